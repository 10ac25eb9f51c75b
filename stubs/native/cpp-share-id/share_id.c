/* Stand-in for libcpp-share-id.so, the epay SDK's native device-id library that SharedId loads
 * (System.loadLibrary("cpp-share-id")); the build compiles it with gcc into target/native/.
 *
 * A kept id record is 36 bytes: a 4-byte tag, the 16-byte id (SharedId.extractId reads bytes 4..19)
 * and the MD5 of the first 20 bytes, which verify() checks. sharedId() turns a device id into its
 * 16-byte MD5. The digests are taken with the JVM's MessageDigest. getPk() gives the public key the
 * device fingerprint's content key is sealed with: the epay server's key can't be had, so it is a
 * key of this stand-in (RSA 1024, X.509, base64). */
#include <jni.h>
#include <string.h>

#define RECORD_LEN 36
#define ID_OFFSET 4
#define ID_LEN 16
#define SUM_OFFSET (ID_OFFSET + ID_LEN)

static const jbyte TAG[ID_OFFSET] = {'S', 'H', 'I', 1};

static const char *PUBLIC_KEY =
    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDn5kdMwoCwIqQ0fn0DXj0vVJjl27g5KRo2m6UbC67T9JD8+X3oWHp8"
    "BMxlvz+MpJlEL1GmA8TI9Y3Yv8BBGJots+m+2KYpDWZC85k17GS1Kqz04G137DX/dJ2nlQ+20mYVMLIy0yuyU0AFCQlI"
    "taIO4056A4e+usbZOYiutP65qQIDAQAB";

/* MD5 of len bytes at data, written to out[16]; 0 on success. */
static int md5(JNIEnv *env, const jbyte *data, jsize len, jbyte out[16]) {
    jclass cls = (*env)->FindClass(env, "java/security/MessageDigest");
    if (cls == NULL) return -1;
    jmethodID getInstance = (*env)->GetStaticMethodID(env, cls, "getInstance",
                                                      "(Ljava/lang/String;)Ljava/security/MessageDigest;");
    jmethodID digest = (*env)->GetMethodID(env, cls, "digest", "([B)[B");
    jstring name = (*env)->NewStringUTF(env, "MD5");
    jobject md = (*env)->CallStaticObjectMethod(env, cls, getInstance, name);
    if ((*env)->ExceptionCheck(env) || md == NULL) return -1;
    jbyteArray in = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, in, 0, len, data);
    jbyteArray sum = (jbyteArray) (*env)->CallObjectMethod(env, md, digest, in);
    if ((*env)->ExceptionCheck(env) || sum == NULL) return -1;
    (*env)->GetByteArrayRegion(env, sum, 0, 16, out);
    return 0;
}

static jbyteArray to_array(JNIEnv *env, const jbyte *data, jsize len) {
    jbyteArray a = (*env)->NewByteArray(env, len);
    if (a != NULL) (*env)->SetByteArrayRegion(env, a, 0, len, data);
    return a;
}

/* MD5 of a string's UTF-8 bytes; 0 on success. */
static int md5_string(JNIEnv *env, jstring plain, jbyte out[16]) {
    if (plain == NULL) return -1;
    const char *s = (*env)->GetStringUTFChars(env, plain, NULL);
    if (s == NULL) return -1;
    int r = md5(env, (const jbyte *) s, (jsize) strlen(s), out);
    (*env)->ReleaseStringUTFChars(env, plain, s);
    return r;
}

JNIEXPORT jstring JNICALL
Java_com_netease_epay_brick_shareid_SharedId_getPk(JNIEnv *env, jclass cls, jint version) {
    return (*env)->NewStringUTF(env, PUBLIC_KEY);
}

JNIEXPORT jbyteArray JNICALL
Java_com_netease_epay_brick_shareid_SharedId_sharedId(JNIEnv *env, jobject self, jstring deviceId) {
    jbyte id[ID_LEN];
    if (md5_string(env, deviceId, id) != 0) return NULL;
    return to_array(env, id, ID_LEN);
}

JNIEXPORT jboolean JNICALL
Java_com_netease_epay_brick_shareid_SharedId_verify(JNIEnv *env, jobject self, jbyteArray data) {
    jbyte record[RECORD_LEN];
    jbyte sum[16];
    if (data == NULL || (*env)->GetArrayLength(env, data) < RECORD_LEN) return JNI_FALSE;
    (*env)->GetByteArrayRegion(env, data, 0, RECORD_LEN, record);
    if (memcmp(record, TAG, ID_OFFSET) != 0) return JNI_FALSE;
    if (md5(env, record, SUM_OFFSET, sum) != 0) return JNI_FALSE;
    return memcmp(record + SUM_OFFSET, sum, 16) == 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jbyteArray JNICALL
Java_com_netease_epay_brick_shareid_SharedId_cacheData(JNIEnv *env, jobject self, jbyteArray deviceId) {
    jbyte record[RECORD_LEN];
    if (deviceId == NULL || (*env)->GetArrayLength(env, deviceId) < ID_LEN) return NULL;
    memcpy(record, TAG, ID_OFFSET);
    (*env)->GetByteArrayRegion(env, deviceId, 0, ID_LEN, record + ID_OFFSET);
    if (md5(env, record, SUM_OFFSET, record + SUM_OFFSET) != 0) return NULL;
    return to_array(env, record, RECORD_LEN);
}

JNIEXPORT jbyteArray JNICALL
Java_com_netease_epay_brick_shareid_SharedId_nativeMd5(JNIEnv *env, jobject self, jbyteArray data, jint len) {
    jbyte sum[16];
    if (data == NULL || len < 0 || len > (*env)->GetArrayLength(env, data)) return NULL;
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    int r = md5(env, bytes, len, sum);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    return r == 0 ? to_array(env, sum, 16) : NULL;
}

JNIEXPORT jbyteArray JNICALL
Java_com_netease_epay_brick_shareid_SharedId_simpleMd5(JNIEnv *env, jobject self, jstring plain) {
    jbyte sum[16];
    return md5_string(env, plain, sum) == 0 ? to_array(env, sum, 16) : NULL;
}

JNIEXPORT jstring JNICALL
Java_com_netease_epay_brick_shareid_SharedId_simpleMd5String(JNIEnv *env, jobject self, jstring plain) {
    static const char HEX[] = "0123456789abcdef";
    jbyte sum[16];
    char hex[33];
    if (md5_string(env, plain, sum) != 0) return NULL;
    for (int i = 0; i < 16; i++) {
        hex[2 * i] = HEX[(sum[i] >> 4) & 0xf];
        hex[2 * i + 1] = HEX[sum[i] & 0xf];
    }
    hex[32] = '\0';
    return (*env)->NewStringUTF(env, hex);
}
