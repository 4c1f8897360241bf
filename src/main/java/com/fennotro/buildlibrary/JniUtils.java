/*
 * Gives static Java entry points to a native library that is loaded when the class initializes.
 * Each entry point passes its arguments straight to a private native method and returns that
 * method's result. The class also holds a process-wide isSelectingFile flag with accessors, and
 * two instance methods that read a whole raw resource, found by name or by id, into a byte array.
 */
package com.fennotro.buildlibrary;

import android.content.Context;

import java.io.InputStream;

import app.util.IoUtils;

public class JniUtils {

    /**
     * Static, so every caller in the process shares one value.
     */
    public static boolean isSelectingFile = false;

    /**
     * 基础加密
     */
    public static byte[] encodeBytesArrayJNI(byte[] source) {
        return encodeBytesJNI(source);
    }

    /**
     * 基础解密
     */
    public static byte[] decodeBytesArrayJNI(byte[] jiami) {
        return decodeBytesJNI(jiami);
    }

    public static byte[] decryptResourceJNI(Context context, String resname) {
        return decryptResByNameJNI(context, resname);
    }

    public static byte[] decryptResourceJNI(Context context, int resId) {
        return decryptResByIdJNI(context, resId);
    }

    public byte[] getBytes(Context context, String res) {
        byte[] buffer = new byte[0];
        InputStream is = null;
        try {
            // The name is looked up among raw resources; if it is missing or opening fails, the
            // catch returns the initial empty array.
            int resource = context.getResources().getIdentifier(res, "raw", context.getPackageName());

            is = context.getResources().openRawResource(resource);
            // The buffer's size comes from available(), and a single read call fills it.
            buffer = new byte[is.available()];

            is.read(buffer);
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Runs whether or not reading succeeded; is may still be null here if opening failed.
            IoUtils.closeQuietly(is);
        }
        return buffer;
    }

    public byte[] getBytes(Context context, int res) {
        byte[] buffer = new byte[0];
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(res);
            buffer = new byte[is.available()];

            is.read(buffer);
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            IoUtils.closeQuietly(is);
        }
        return buffer;
    }

    private static native byte[] encodeBytesJNI(byte[] source);

    private static native byte[] decodeBytesJNI(byte[] jiami);

    private static native String stringFromJNI();

    private static native byte[] decryptResByNameJNI(Context context, String resname);

    private static native byte[] decryptResByIdJNI(Context context, int resId);

    public static String stringFromJni() {
        return stringFromJNI();
    }

    public static boolean isIsSelectingFile() {
        return isSelectingFile;
    }

    public static void setIsSelectingFile(boolean isSelectingFile) {
        JniUtils.isSelectingFile = isSelectingFile;
    }

    static {
        // Runs once, on first use of the class, before any native method can be called; if the
        // library cannot load, class initialization fails.
        System.loadLibrary("native-lib-sticker");
    }

}
