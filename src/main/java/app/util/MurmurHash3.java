/*
 * Computes the 32-bit MurmurHash3 of length bytes of data, starting at index and mixed with seed.
 * Full 4-byte blocks are read little-endian and folded into the hash. The one to three leftover
 * bytes are then mixed in, and a final avalanche spreads every bit. The same bytes and seed always
 * give the same result, and index+length must stay within data or an
 * ArrayIndexOutOfBoundsException is thrown.
 */
package app.util;

public abstract class MurmurHash3 {
    public static int hash32(final byte[] data, int index, int length, int seed) {
        int hash = seed;
        // Rounds length down to a multiple of four, so length 7 gives 4: one block, leaving 3 tail
        // bytes.
        final int hashOfAllBlocks = length & ~3;
        // index advances by four per block, so after the loop it points at the first tail byte.
        for(final int edge = (index + hashOfAllBlocks); index < edge; index += 4) {
            int currentData = (data[index] & 0xff) |
                              (data[index + 1] & 0xff) << 8 |
                              (data[index + 2] & 0xff) << 16 |
                              (data[index + 3] << 24);
            currentData *= BLOCK_MULTIPLIER_1;
            currentData = Integer.rotateLeft(currentData, 15);
            currentData *= BLOCK_MULTIPLIER_2;
            hash = Integer.rotateLeft((hash ^ currentData), 13) * 5 + 0xe6546b64;
        }
        // lots of fall throughs
        int remainingBytes = 0;
        // A 3-byte tail sets bits 16-23, then 8-15, then 0-7 before the shared mixing in case 1,
        // while a tail of 0 skips all of it.
        switch (length & 3) {
            case 3:
                remainingBytes |= (data[index + 2] & 0xff) << 16;
            case 2:
                remainingBytes |= (data[index + 1] & 0xff) << 8;
            case 1:
                remainingBytes |= (data[index] & 0xff);
                remainingBytes *= BLOCK_MULTIPLIER_1;
                remainingBytes = Integer.rotateLeft(remainingBytes, 15);
                remainingBytes *= BLOCK_MULTIPLIER_2;
                hash ^= remainingBytes;
        }
        // Mixing in the length makes inputs that differ only by trailing zero bytes hash
        // differently, since a zero tail leaves the hash unchanged.
        hash ^= length;
        // These xor-shift and multiply steps form the final mix, so a one-bit change in the input
        // affects many output bits.
        hash = hash ^ (hash >>> 16);
        hash *= 0x85ebca6b;
        hash = hash ^ (hash >>> 13);
        hash *= 0xc2b2ae35;
        hash = hash ^ (hash >>> 16);
        return hash;
    }

    private static final int BLOCK_MULTIPLIER_1 = 0xcc9e2d51;
    private static final int BLOCK_MULTIPLIER_2 = 0x1b873593;
}
