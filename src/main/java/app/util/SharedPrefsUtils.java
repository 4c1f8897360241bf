/*
 * failWorldReadable ignores all its arguments and always throws IllegalStateException, so a call
 * never returns normally.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class SharedPrefsUtils {
    public static void failWorldReadable(Context context, SharedPreferences.Editor editor, String filename) {
        throw new IllegalStateException("world-readable shared preferences should only be used by apk");
    }
}
