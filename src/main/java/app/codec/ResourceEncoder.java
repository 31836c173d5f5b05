package app.codec;

import resource.Resource;

/**
 * An interface for writing data from a resource to a file.
 *
 * @param <T> The type of the data contained by the resource.
 */
public interface ResourceEncoder<T> extends FileEncoder<Resource<T>> {

    /**
     * Returns the {@link EncodeStrategy} that this {@link ResourceEncoder} will use.
     *
     * @param options The options containing user customization information.
     */
    EncodeStrategy getEncodeStrategy(Options options);
}
