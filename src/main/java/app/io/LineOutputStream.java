package app.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Counts bytes written and tracks an at-line-start flag. The flag starts false and is set true
 * only by writeNewLineIfNeeded or setAtLineStart; writing '\n' bytes does not set it.
 */
public class LineOutputStream extends FilterOutputStream {


    public static final byte[] CRLF = new byte[] {
        '\r', '\n'
    };
    public static final byte[] LF = new byte[] {
        '\n'
    };
    public static final byte[] NEWLINE = new byte[] {
        '\n'
    };

    private long byteCount = 0L;
    private boolean atLineStart = false;

    /**
     * Wrap a given output stream.
     *
     * @param out
     *            the output stream to wrap.
     */
    public LineOutputStream(final OutputStream out) {
        super(out);
    }

    /**
     * Total number of bytes written through this stream.
     *
     * @return total number of bytes written.
     */
    public long getByteCount() {
        return this.byteCount;
    }

    /**
     * Whether the stream is at the start of a line.
     *
     * @return the current value of the at-line-start flag.
     */
    public boolean isAtLineStart() {
        return this.atLineStart;
    }

    /**
     * Set the is-at-line-start flag.
     *
     * @param atLineStart
     *            new value for flag to set.
     */
    public void setAtLineStart(final boolean atLineStart) {
        this.atLineStart = atLineStart;
    }

    /**
     * Writes a CRLF to the stream.
     *
     * @throws IOException
     *             on any I/O error.
     */
    public void writeCrlf() throws IOException {
        write(CRLF);
    }

    /**
     * Write a new line if the stream if not already at a new line.
     *
     * @throws IOException
     *             on any I/O error.
     */
    public void writeNewLineIfNeeded() throws IOException {
        if (!isAtLineStart()) {
            // This write clears the flag, so it must be set true afterwards, not before.
            write(NEWLINE);
            setAtLineStart(true);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see java.io.FilterOutputStream#write(byte[], int, int)
     */
    @Override
    public void write(final byte[] buffer, final int offset, final int length) throws IOException {
        // Every write, including a newline written here, clears the flag.
        setAtLineStart(false);
        this.out.write(buffer, offset, length);
        // Overriding the array form forwards the whole range in one call instead of
        // FilterOutputStream's byte-by-byte loop, and counts length bytes at once.
        this.byteCount += length;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.io.FilterOutputStream#write(int)
     */
    @Override
    public void write(final int b) throws IOException {
        setAtLineStart(false);
        this.out.write(b);
        this.byteCount++;
    }

}
