/* Stand-in for libcsimpletcp.so, the CC live SDK's native TCP client that TcpClientManager loads
 * (System.loadLibrary("csimpletcp")); the build compiles it with gcc into target/native/.
 *
 * The socket work itself is done by the Java stand-in of TCPNativeInterface (stubs/com/netease/cc/
 * tcpclient), so this library only has to load: it reports the JNI version it was built for. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}
