/*
 * Stand-in for the game's C++ side (the cocos2d-x game is not rebuilt here): P2PWrapper's four native
 * methods, which log through android.util.Log what reached the game.
 */
#include <jni.h>
#include <stdio.h>

#define NATIVE(method) JNIEXPORT void JNICALL Java_com_dorbenia_monstermath_p2p_P2PWrapper_##method

static void tellGame(JNIEnv *env, const char *event, jstring message) {
    char text[1024];
    const char *chars = message ? (*env)->GetStringUTFChars(env, message, NULL) : NULL;
    snprintf(text, sizeof text, "Game got %s%s%s", event, chars ? ": " : "", chars ? chars : "");
    if (chars) {
        (*env)->ReleaseStringUTFChars(env, message, chars);
    }
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "MyGame"), (*env)->NewStringUTF(env, text));
}

NATIVE(onFoundMatchWithMinPlayersMaxPlayerViewControllerDelegate)(JNIEnv *env, jclass c) { tellGame(env, "a match", NULL); }
NATIVE(onReceiveDataFromPlayer)(JNIEnv *env, jclass c, jstring message) { tellGame(env, "data", message); }
NATIVE(onAfterDisconnect)(JNIEnv *env, jclass c) { tellGame(env, "a disconnect", NULL); }
NATIVE(onExitFindMatchWithoutSuccess)(JNIEnv *env, jclass c) { tellGame(env, "no match", NULL); }
