/*
 * Encodes bytes with Android Base64 flag 0 (DEFAULT), and null input returns null.
 */
package app.util;

import android.util.Base64;

public abstract class Base64Utils {
    public static String encodeBase64(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, 0);
    }
}
