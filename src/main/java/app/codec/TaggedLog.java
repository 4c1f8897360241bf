/*
 * Wraps Android logging and prefixes each tag with a fixed string plus ": ". error and info write
 * to logcat, while debug discards its message.
 */
package app.codec;

import android.util.Log;

public abstract class TaggedLog {
    private static String withTag(String tag) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SecurityComp10105306");
        stringBuilder.append(": ");
        stringBuilder.append(tag);
        return stringBuilder.toString();
    }

    public static void error(String tag, String message) {
        Log.e(withTag(tag), message);
    }

    public static void debug(String tag, String message) {
    }

    public static void info(String tag, String message) {
        Log.i(withTag(tag), message);
    }
}
