/*
 * Turns any model into a FileResource by casting it to File. handles accepts every input, and
 * decode ignores the requested width, height and options.
 */
package app.loader;

import java.io.File;

import app.codec.Options;
import app.codec.ResourceDecoder;

import resource.ResourceHolder;

public final class FileModelLoader implements ResourceDecoder {
    @Override
    public final boolean handles(Object file, Options options) {
        return true;
    }

    @Override
    public final ResourceHolder decode(Object file, int width, int height, Options options) {
        // A model that is not a File throws ClassCastException here, because handles never turns
        // it away.
        return new FileResource((File) file);
    }
}
