package app.codec;

import java.io.File;

/**
 * Writes data to an output file.
 *
 * @param <T> The type of the data that will be written to a file.
 */
public interface FileEncoder<T> {

    /**
     * Writes the given data to the given file.
     *
     * @param data    The data to write.
     * @param file    The File to write the data to.
     * @param options The options modifying the encode process.
     */
    boolean encode(T data, File file, Options options);
}
