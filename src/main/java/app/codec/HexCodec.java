/*
 * Converts between byte arrays and hex text at two characters per byte. toHex writes lowercase,
 * and fromHex accepts either case. On bad input, fromHex logs through TaggedLog and returns what
 * it decoded so far instead of throwing.
 */
package app.codec;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public abstract class HexCodec {
    public static String toHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 turns the signed byte into 0..255, so -1 gives "ff", not
            // "ffffffff".
            String toHexString = Integer.toHexString(bytes[i] & 255);
            // A single digit gets a leading zero, e.g. 10 becomes "0a", so every byte takes
            // exactly two characters.
            if (toHexString.length() == 1) {
                stringBuilder.append('0');
            }
            stringBuilder.append(toHexString);
        }
        return stringBuilder.toString();
    }

    /**
     * Converts an hex string to a byte array.
     *
     * @param str the hex string
     * @return the byte array
     */
    public static byte[] fromHex(String str) {
        if (TextUtils.isEmpty(str)) {
            return new byte[0];
        }

        String orig = str.toUpperCase(Locale.ENGLISH);
        // The integer division drops an odd trailing character.
        byte[] result = new byte[orig.length() / 2];

        try {
            byte[] origStr = orig.getBytes("UTF-8");
            for (int i = 0; i < result.length; i++) {
                byte high = (byte) (Byte.decode("0x" + new String(new byte[]{origStr[i * 2]}, "UTF-8")) << 4);
                byte low = Byte.decode("0x" + new String(new byte[]{origStr[i * 2 + 1]}, "UTF-8"));
                // The shifted high nibble and the low nibble share no bits, so XOR joins them:
                // "7F" gives 0x70 ^ 0x0F = 0x7F.
                result[i] = (byte) (high ^ low);
            }
        } catch (UnsupportedEncodingException | NumberFormatException ue) {
            // A non-hex character ends the loop, and every byte after it stays zero in the
            // returned array.
            TaggedLog.error("HexUtil", "hex string 2 byte array exception : " + ue.getMessage());
        }
        return result;
    }
}
