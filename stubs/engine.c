/* Stand-in for the game's native engine: each native method logs what it is handed (tag GOW_NATIVE). */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *name, int n, jobject *values) {
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jmethodID valueOf = (*env)->GetStaticMethodID(env, string, "valueOf",
            "(Ljava/lang/Object;)Ljava/lang/String;");
    jmethodID concat = (*env)->GetMethodID(env, string, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
    jobject line = (*env)->NewStringUTF(env, name);
    for (int i = 0; i < n; i++) {
        line = (*env)->CallObjectMethod(env, line, concat, (*env)->NewStringUTF(env, " "));
        line = (*env)->CallObjectMethod(env, line, concat,
                (*env)->CallStaticObjectMethod(env, string, valueOf, values[i]));
    }
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "GOW_NATIVE"), line);
}

JNIEXPORT void JNICALL
Java_com_cymeza_gatesofwar_pushNotifications_RegistrationIntentService_gotPushNotificationToken(
        JNIEnv *env, jobject self, jstring token) {
    say(env, "gotPushNotificationToken", 1, &token);
}

JNIEXPORT void JNICALL Java_com_cymeza_gatesofwar_GOWNativeActivity_gotLoginResult(
        JNIEnv *env, jobject self, jint resultCode, jstring name, jstring id, jstring authCode) {
    char code[12];
    snprintf(code, sizeof code, "%d", (int) resultCode);
    jobject values[] = {(*env)->NewStringUTF(env, code), name, id, authCode};
    say(env, "gotLoginResult", 4, values);
}

JNIEXPORT void JNICALL Java_com_cymeza_gatesofwar_GOWNativeActivity_gotNotification(
        JNIEnv *env, jobject self, jobject data) {
    say(env, "gotNotification", 1, &data);
}
