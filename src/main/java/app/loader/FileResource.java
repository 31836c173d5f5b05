/*
 * Wraps a non-null File as a resource whose value is the file itself.
 */
package app.loader;

import java.io.File;

import resource.ResourceHolder;

public final class FileResource implements ResourceHolder {
    public final Object file;

    public FileResource(File file) {
        // Null is rejected at construction, so get() and getResourceClass() never see a null file.
        if (file == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.file = file;
    }

    @Override
    public final Class<File> getResourceClass() {
        return (Class<File>) file.getClass();
    }

    @Override
    public final Object get() {
        return file;
    }

    @Override
    public final int getSize() {
        // Reports a fixed size of 1, whatever the file's length on disk.
        return 1;
    }

    /**
     * The resource holds nothing open, so there is nothing to release.
     */
    @Override
    public final void recycle() {
    }
}
