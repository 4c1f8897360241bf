/*
 * Asks a list of image header parsers, in list order, for an image's orientation or type, and
 * returns the first answer that is not the "unknown" result (-1 for orientation, UNKNOWN for
 * type). Each public method wraps its source in a small operation object. runParsers or
 * runTypeParsers then calls that object once per parser until one answers. After each attempt the
 * operation restores the source so the next parser reads from the same start: a file descriptor
 * goes through rewindAndGet, a stream is reset to its mark, and a ByteBuffer gets its position
 * back.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import pool.ArrayBufferPool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import streams.PoolBufferedInputStream;

public abstract class ImageHeaderParserUtils {
    /**
     * Opens a new pooled buffered stream on the descriptor for each parser, so a parser never
     * starts partway through bytes another parser consumed.
     */
    public static int getOrientation(List<ImageHeaderParser> parsers, ParcelFileDescriptorRewinder rewinder, final ArrayBufferPool byteArrayPool) throws IOException {
    final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder = rewinder;
    return runParsers(parsers, new ParserIntOperation() {
        @Override
        public int apply(ImageHeaderParser parser) throws IOException {
            InputStream is = null;
            int orientation;
            try {
                is = new PoolBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                orientation = parser.getOrientation(is, byteArrayPool);
            } catch (Throwable th) {
                // On failure the stream is closed with close errors swallowed, the descriptor is
                // rewound, and the original error is rethrown, so a failing parser ends the loop
                // in runParsers instead of letting the next parser try.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException closeException) {
                    }
                }
                parcelFileDescriptorRewinder.rewindAndGet();
                throw th;
            }
            // Close errors are ignored here because the orientation has already been read.
            try {
                is.close();
            } catch (IOException closeException) {
            }
            // Rewind so the next reader starts at the beginning of the file.
            parcelFileDescriptorRewinder.rewindAndGet();
            return orientation;
        }
    });
    }

    /**
     * A null stream yields -1 without consulting any parser.
     */
    public static int getOrientation(List<ImageHeaderParser> parsers, InputStream is, final ArrayBufferPool byteArrayPool) throws IOException {
    if (is == null) {
        return -1;
    }
    // The parsers are kept apart by mark/reset, so a stream without mark support is wrapped in a
    // PoolBufferedInputStream that takes its buffer from byteArrayPool.
    if (!is.markSupported()) {
        is = new PoolBufferedInputStream(is, byteArrayPool);
    }
    // Each parser may read up to this many bytes past the mark; beyond that, the reset in the
    // operation may throw an IOException under the InputStream contract.
    is.mark(5242880);
    final InputStream finalIs = is;
    return runParsers(parsers, new ParserIntOperation() {
        @Override
        public int apply(ImageHeaderParser parser) throws IOException {
            try {
                return parser.getOrientation(finalIs, byteArrayPool);
            } finally {
                // reset runs in finally, so even a parser that throws leaves the stream at the
                // mark before the exception propagates.
                finalIs.reset();
            }
        }
    });
    }

    /**
     * Returns the first result other than -1 in list order; e.g. first parser -1, second 6 gives 6
     * and a third parser is never called. An empty list or all -1 answers yield -1, and an
     * exception from any parser ends the search.
     */
    private static int runParsers(List<ImageHeaderParser> parsers, ParserIntOperation operation) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            int result = operation.apply(parsers.get(i));
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    /**
     * Same open, parse, close and rewind cycle as the descriptor form of getOrientation, but
     * asking each parser for the image type.
     */
    public static ImageHeaderParser.ImageType getImageType(List<ImageHeaderParser> parsers, ParcelFileDescriptorRewinder rewinder, final ArrayBufferPool byteArrayPool) throws IOException {
        final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder = rewinder;
        return runTypeParsers(parsers, new ParserTypeOperation() {
            @Override
            public ImageHeaderParser.ImageType apply(ImageHeaderParser parser) throws IOException {
            InputStream is = null;
            ImageHeaderParser.ImageType type;
            try {
                is = new PoolBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                type = parser.getType(is);
            } catch (Throwable th) {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException closeException) {
                    }
                }
                parcelFileDescriptorRewinder.rewindAndGet();
                throw th;
            }
            try {
                is.close();
            } catch (IOException closeException) {
            }
            parcelFileDescriptorRewinder.rewindAndGet();
            return type;
        }
    });
    }

    /**
     * Type counterpart of the stream form of getOrientation: null gives UNKNOWN, streams without
     * mark support are wrapped, and each parser's reads are undone by reset.
     */
    public static ImageHeaderParser.ImageType getImageType(List<ImageHeaderParser> parsers, InputStream is, final ArrayBufferPool byteArrayPool) throws IOException {
    if (is == null) {
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
    if (!is.markSupported()) {
        is = new PoolBufferedInputStream(is, byteArrayPool);
    }
    is.mark(5242880);
    final InputStream finalIs = is;
    return runTypeParsers(parsers, new ParserTypeOperation() {
        @Override
        public ImageHeaderParser.ImageType apply(ImageHeaderParser parser) throws IOException {
            try {
                return parser.getType(finalIs);
            } finally {
                finalIs.reset();
            }
        }
    });
    }

    /**
     * Instead of marking, the buffer's position is saved before each parser and put back in
     * finally, so every parser starts at the position the caller left.
     */
    public static ImageHeaderParser.ImageType getImageType(List<ImageHeaderParser> parsers, final ByteBuffer buffer) throws IOException {
    if (buffer == null) {
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
    return runTypeParsers(parsers, new ParserTypeOperation() {
        @Override
        public ImageHeaderParser.ImageType apply(ImageHeaderParser parser) throws IOException {
            int position = buffer.position();
            try {
                return parser.getType(buffer);
            } finally {
                buffer.position(position);
            }
        }
    });
    }

    /**
     * Returns the first type other than UNKNOWN in list order, or UNKNOWN if the list is empty or
     * no parser recognises the data.
     */
    private static ImageHeaderParser.ImageType runTypeParsers(List<ImageHeaderParser> parsers, ParserTypeOperation operation) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = operation.apply(parsers.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Lets each entry point supply its own way of feeding one parser, while runParsers keeps the
     * shared first-answer loop.
     */
    private interface ParserIntOperation {
        int apply(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    private interface ParserTypeOperation {
        ImageHeaderParser.ImageType apply(ImageHeaderParser imageHeaderParser) throws IOException;
    }
}
