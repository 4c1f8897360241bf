/*
 * Stream helpers that copy bytes from an input to an output through a 1024-byte buffer, optionally
 * closing both, read a whole stream into a byte array, or close a Closeable while ignoring
 * IOException. copyStream and readBytes both delegate to copyStreamWithOptions.
 */
package app.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class IoUtils {
    /**
     * Only IOException is swallowed, so a runtime exception from close still propagates. A null
     * argument is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (final IOException e) {
                // Fine
            }
        }
    }

    public static long copyStream(final InputStream input, final OutputStream output) throws IOException {
        return copyStreamWithOptions(input, output, false, bufferSize);
    }

    /**
     * Returns the number of bytes copied. For example, a 2500-byte input yields 2500 after several
     * reads of at most bufferSize bytes each. With close=true both streams are closed in the
     * finally block, even if a read or write throws.
     */
    public static long copyStreamWithOptions(final InputStream input, final OutputStream output, boolean close, final int bufferSize) throws IOException {

        long total = 0;

        final byte[] buffer = new byte[bufferSize];

        try {
            int n;
            while ((n = input.read(buffer, 0, bufferSize)) != -1) {
                total += n;
                output.write(buffer, 0, n);
            }
        } finally {
            if (close) {
                closeQuietly(input);
                closeQuietly(output);
            }
        }

        return total;
    }

    /**
     * Loads the entire stream into memory, so its size is bounded only by the available heap.
     */
    public static byte[] readBytes(InputStream inputStream, boolean close) throws IOException {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        copyStreamWithOptions(inputStream, baos, close, bufferSize);
        return baos.toByteArray();
    }

    private static final int bufferSize = 1024;
}
