package app.codec;

import java.io.IOException;

import resource.Resource;

/**
 * Decodes a source of one type into a resource.
 *
 * @param <T> The type of the source to be decoded.
 * @param <Z> The type of the decoded resource.
 */
public interface ResourceDecoder<T, Z> {

    /**
     * Returns whether this decoder can decode the given source.
     *
     * @param source The raw data.
     * @param options Configurable options for the decoder.
     */
    boolean handles(
            T source, Options options) throws IOException;

    /**
     * Decode the given source and return its decoded representation.
     *
     * @param source The raw data.
     * @param width The requested width.
     * @param height The requested height.
     * @param options Configurable options for the decoder.
     */
    Resource<Z> decode(
            T source, int width, int height, Options options) throws IOException;
}
