/*
 * Stand-in for ApiKeys' native library "keys" (com.example.utils.ApiKeys, System.loadLibrary("keys")).
 *
 * The real library hides the app's strings (the service's base URL, its endpoints, the config key).
 * This one hides and decodes nothing: every string method answers from a Java system property, read
 * through JNI at call time, so settings point the app at this machine:
 *   keys.base_url  the service stand-in's base URL (stubs.StandIns sets it); getBaseUrl answers it with a
 *                  trailing '/', the endpoint methods answer paths under it
 *   keys.api_key   the config key handed to com.bumptech.glide.d.v (which decodes nothing); "" if unset
 * The device checks answer as a plain device does: ADB off, no VPN.
 * Built by the pom's exec-maven-plugin "jni" execution into target/native/libkeys.so.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* System.getProperty(name, fallback); with a NULL fallback an unset property throws IllegalStateException. */
static jstring property(JNIEnv *env, const char *name, const char *fallback) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    if (system == NULL) return NULL;
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    if (get == NULL) return NULL;
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, name));
    if (value != NULL || (*env)->ExceptionCheck(env)) return value;
    if (fallback != NULL) return (*env)->NewStringUTF(env, fallback);
    char message[200];
    snprintf(message, sizeof message, "keys stand-in: system property %s is not set (stubs.StandIns.start() sets it)", name);
    (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"), message);
    return NULL;
}

/* keys.base_url, with one '/' before path. */
static jstring under_base(JNIEnv *env, const char *path) {
    jstring base = property(env, "keys.base_url", NULL);
    if (base == NULL) return NULL;
    const char *chars = (*env)->GetStringUTFChars(env, base, NULL);
    if (chars == NULL) return NULL;
    size_t length = strlen(chars);
    char *url = malloc(length + strlen(path) + 2);
    if (url == NULL) {
        (*env)->ReleaseStringUTFChars(env, base, chars);
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/OutOfMemoryError"), "keys stand-in");
        return NULL;
    }
    strcpy(url, chars);
    if (length == 0 || chars[length - 1] != '/') strcat(url, "/");
    strcat(url, path);
    (*env)->ReleaseStringUTFChars(env, base, chars);
    jstring result = (*env)->NewStringUTF(env, url);
    free(url);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_example_utils_ApiKeys_getApiKey(JNIEnv *env, jobject self) {
    return property(env, "keys.api_key", "");
}

JNIEXPORT jstring JNICALL Java_com_example_utils_ApiKeys_getBaseUrl(JNIEnv *env, jobject self, jobject context) {
    return under_base(env, "");
}

JNIEXPORT jboolean JNICALL Java_com_example_utils_ApiKeys_isAdbEnabledNative(JNIEnv *env, jobject self, jobject context) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_example_utils_ApiKeys_isVpnActiveNative(JNIEnv *env, jobject self, jobject context) {
    return JNI_FALSE;
}

/* The paths the service stand-in (stubs/java/stubs/ServiceStandIn.java) serves. Flag, reset and account
   info carry the names DeviceSecurityInterceptor exempts from its VPN check. */
JNIEXPORT jstring JNICALL Java_com_example_utils_ApiKeys_getEndpointFlag(JNIEnv *env, jobject self) {
    return under_base(env, "flag_device.php");
}

JNIEXPORT jstring JNICALL Java_com_example_utils_ApiKeys_getEndpointVerify(JNIEnv *env, jobject self) {
    return under_base(env, "verify.php");
}

JNIEXPORT jstring JNICALL Java_com_example_utils_ApiKeys_getEndpointReset(JNIEnv *env, jobject self) {
    return under_base(env, "reset_device.php");
}

JNIEXPORT jstring JNICALL Java_com_example_utils_ApiKeys_getEndpointPromo(JNIEnv *env, jobject self) {
    return under_base(env, "promo.php");
}

JNIEXPORT jstring JNICALL Java_com_example_utils_ApiKeys_getEndpointAccountInfo(JNIEnv *env, jobject self) {
    return under_base(env, "get_account_info.php");
}
