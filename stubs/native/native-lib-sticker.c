/*
 * Stand-in for the absent native library "native-lib-sticker" behind
 * com.fennotro.buildlibrary.JniUtils. It decodes nothing: encode and decode give back their
 * input, and the resource calls give back the raw resource's own bytes (read through
 * JniUtils.getBytes). The art the project ships is plain placeholders.
 */
#include <jni.h>

static jbyteArray raw_bytes(JNIEnv *env, jobject context, const char *sig, jvalue res) {
    jclass cls = (*env)->FindClass(env, "com/fennotro/buildlibrary/JniUtils");
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "()V");
    jmethodID get = (*env)->GetMethodID(env, cls, "getBytes", sig);
    jobject utils = (*env)->NewObject(env, cls, init);
    jvalue args[2];
    args[0].l = context;
    args[1] = res;
    return (jbyteArray) (*env)->CallObjectMethodA(env, utils, get, args);
}

JNIEXPORT jbyteArray JNICALL
Java_com_fennotro_buildlibrary_JniUtils_encodeBytesJNI(JNIEnv *env, jclass cls, jbyteArray source) {
    return source;
}

JNIEXPORT jbyteArray JNICALL
Java_com_fennotro_buildlibrary_JniUtils_decodeBytesJNI(JNIEnv *env, jclass cls, jbyteArray source) {
    return source;
}

JNIEXPORT jstring JNICALL
Java_com_fennotro_buildlibrary_JniUtils_stringFromJNI(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jbyteArray JNICALL
Java_com_fennotro_buildlibrary_JniUtils_decryptResByNameJNI(JNIEnv *env, jclass cls, jobject context, jstring name) {
    jvalue res;
    res.l = name;
    return raw_bytes(env, context, "(Landroid/content/Context;Ljava/lang/String;)[B", res);
}

JNIEXPORT jbyteArray JNICALL
Java_com_fennotro_buildlibrary_JniUtils_decryptResByIdJNI(JNIEnv *env, jclass cls, jobject context, jint id) {
    jvalue res;
    res.i = id;
    return raw_bytes(env, context, "(Landroid/content/Context;I)[B", res);
}
