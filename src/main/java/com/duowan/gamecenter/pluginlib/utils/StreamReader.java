package com.duowan.gamecenter.pluginlib.utils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A class used to read standard C data types one by one from an InputStream.
 * This class provides a wrapper around an InputStream to keep track of how many bytes read.
 */
final class StreamReader {

    /**
     * Endianness of numbers.
     * True if numbers are read in big endian form, false if little endian (the default)
     */
    private boolean bigEndian;

    /**
     * Number of bytes read since the object was created or the counter was reset.
     */
    private int bytesRead;

    /**
     * InputStream from which data is read.
     */
    private InputStream stream;

    /**
     * Default constructor. Leaves object in a state where data cannot be read.
     */
    public StreamReader() {
    }

    /**
     * Constructs the StreamReader object using a standard InputStream.
     *
     * @param stream The InputStream containing the data.
     * @param e      The endianness of numbers in the stream.
     */
    public StreamReader(InputStream stream, boolean e) {
        reset(stream, e);
    }

    /**
     * Reinitializes the stream using another InputStream.
     *
     * @param stream New source of data.
     * @param e      New endianness of data.
     */
    public final void reset(InputStream stream, boolean e) {
        // The byte counter restarts at zero with each new stream.
        this.stream = stream;
        bigEndian = e;
        bytesRead = 0;
    }

    /**
     * Closes the resource and resets object parameters.
     */
    public final void close() {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
        }
        // Resets to no stream, so a second close returns at once. Errors from closing are ignored.
        reset(null, false);
    }

    /**
     * Reads four bytes from stream to create an int.
     * The order of bytes is considered according to the value of bigEndian.
     *
     * @return The 32-bit integer read from stream.
     * @throws IOException Thrown is EOF is reached, or IO error occurs.
     */
    public final int readInt() throws IOException {
        return readIntOfSize(4);
    }

    /**
     * Reads [0,4] bytes to generate an int.
     * Useful when some int values are encoded into less bytes than normal.
     *
     * @param size The number of bytes to read. Must be within [0,4].
     */
    public final int readIntOfSize(int size) throws IOException {
        // Size 0 reads nothing and returns 0. Sizes below 4 are not sign-extended, so one byte
        // 0xFF yields 255, while a full 4-byte read can be negative.
        if (size < 0 || size > 4) {
            throw new IllegalArgumentException();
        }
        int value = 0;
        // Big endian takes the first byte as most significant. Bytes 0x01 0x02 with size 2 give
        // 0x0102 = 258, and little endian gives 0x0201 = 513.
        if (bigEndian) {
            int shift = (size - 1) * 8;
            while (shift >= 0) {
                int byteValue = stream.read();
                if (byteValue == -1) {
                    throw new EOFException();
                }
                // Counted per byte, so bytes read before an EOFException stay in bytesRead.
                bytesRead++;
                value = value | (byteValue << shift);
                shift -= 8;
            }
        } else {
            int shift = 0;
            int maxShift = size * 8;
            while (shift != maxShift) {
                int byteValue = stream.read();
                if (byteValue == -1) {
                    throw new EOFException();
                }
                bytesRead++;
                value = value | (byteValue << shift);
                shift += 8;
            }
        }
        return value;
    }

    /**
     * Reads the given number of int from the stream.
     *
     * @param count The number of integers to read.
     * @return The array of read integers.
     * @throws IOException Thrown if EOF is reached.
     */
    public final int[] readIntArray(int count) throws IOException {
        // A negative count throws NegativeArraySizeException before anything is read.
        int[] array = new int[count];
        readIntArrayInto(array, 0, count);
        return array;
    }

    /**
     * Reads integers from the stream and places them in a provided array.
     * Reads at the specified offset, storing the given number of integers.
     *
     * @param dest   The array where read numbers will be stored.
     * @param offset The offset in the array at which integers will be written.
     * @param count  The number of integers to read.
     * @throws IOException Thrown is EOF is reached.
     */
    public final void readIntArrayInto(int[] dest, int offset, int count) throws IOException {
        // dest needs room for offset + count entries. A count of zero or less reads nothing.
        while (count > 0) {
            dest[offset] = readInt();
            count--;
            offset++;
        }
    }

    /**
     * Skips a given amount of bytes from the stream.
     *
     * @param count The number of bytes to skip.
     * @throws IOException Thrown is EOF is reached.
     */
    public final void skipBytes(int count) throws IOException {
        if (count <= 0) {
            return;
        }
        // InputStream.skip may return fewer than count, so skipping repeats until count bytes are
        // passed. Reaching EOF first ends in EOFException, with bytesRead including what was skipped.
        while (count > 0) {
            long skipped = stream.skip(count);
            if (skipped <= 0) {
                if (stream.read() == -1) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            bytesRead += skipped;
            count -= skipped;
        }
    }

    /**
     * Skips four bytes from the stream (size of int).
     *
     * @throws IOException Thrown is EOF is reached.
     */
    public final void skipInt() throws IOException {
        skipBytes(4);
    }

}
