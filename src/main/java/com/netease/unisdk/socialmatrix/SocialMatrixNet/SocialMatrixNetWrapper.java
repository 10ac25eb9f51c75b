/*
 * Exposes a native library to Java through static JNI declarations. Each has a thin static wrapper
 * that forwards its arguments and, where the native side takes one, adds a length for the string
 * payload. The static initializer must load the library before any native method can run. Three On
 * methods carry events the other way: each sends the event to every client in the list returned by
 * c_2.j().i(), in list order, so all clients share that one registry.
 */
package com.netease.unisdk.socialmatrix.SocialMatrixNet;

import com.netease.unisdk.socialmatrix.SocialMatrixNet.callback.ErrorCallback;
import com.netease.unisdk.socialmatrix.SocialMatrixNet.callback.UniMatrixCallback;
import com.netease.unisdk.socialmatrix.SocialMatrixNet.state.ISocialMatrixNetClient;
import com.netease.unisdk.socialmatrix.SocialMatrixNet.state.ReconnectStatus;

import ee.c_2;

import fe.d_2;

import java.util.HashMap;
import java.util.List;

public class SocialMatrixNetWrapper {

    static {
        // A load failure is only printed, so the class still initializes and any later native call
        // throws UnsatisfiedLinkError instead.
        try{
            System.loadLibrary("native-lib");

        }catch (Throwable e){
           e.printStackTrace();
        }
    }

    public static native void jniSetup(String key, int size, ErrorCallback errorCallback);

    public static native void jniDestroy();

    public static native void jniUpdate();

    public static native void jniEnableDebug(int enable);

    public static native void jniAddServerPushCallback(int module, int cmd, UniMatrixCallback callback );

    public static native void jniCallServerMethod(int module, int cmd, String name, int size, UniMatrixCallback callback );

    public static native void jniAddDataHelloPropStr(String key, String val );

    public static native void jniAddDataHelloPropInt(String key, int val );

    public static native void jniAddDataHelloPropLong(String key, long val );

    public static native void jniAddDataHelloPropFloat(String key, float val );

    public static native void jniRemoveDataHelloProp(String key );

    public static native void jniResetDataHelloProp();

    public static native String jniGetAid();

    public static native String jniGetVersion();

    public static native void jniSetSecure(String key, int size);

    public static native int jniGetModuleCmd(String method);

    public static void OnServerError(int errorCode, String msg){
        List<ISocialMatrixNetClient> clients = c_2.j().i();
        for(ISocialMatrixNetClient client : clients){
            client.OnServerError(errorCode,msg);
        }
    }

    public static void OnUnhandleServerPush(int module, int cmd, int sStep, String servername, String jsonString) {
        HashMap<String, Object> jsonData = null;
        if (jsonString != null) {
            // When jsonString is null, d_2.b is skipped and every client receives a null map, so
            // clients must accept null data.
            jsonData = d_2.b(jsonString);
        }

        List<ISocialMatrixNetClient> clients = c_2.j().i();
        for(ISocialMatrixNetClient client : clients){
            client.OnUnhandleServerPush(module, cmd, sStep, servername, jsonData);
        }
    }

    public static void OnReconnect(int type){
        // type is used as an enum ordinal: 0 selects the first ReconnectStatus constant. A value
        // outside the constant count throws ArrayIndexOutOfBoundsException before any client is
        // notified.
        ReconnectStatus status = ReconnectStatus.values()[type];
        List<ISocialMatrixNetClient> clients = c_2.j().i();
        for(ISocialMatrixNetClient client : clients){
            client.OnReconnect(status);
        }
    }


    /**
     * 功能描述：初始化，key 连同其字节长度一起传给 native 层
     */
    public static void setup(String key, ErrorCallback callback){
        // getBytes() uses the platform default charset, so size is an encoded byte count rather
        // than a char count: under UTF-8, "密钥" is 2 chars but 6 bytes. A null key throws
        // NullPointerException before native code is reached.
        jniSetup(key, key.getBytes().length, callback);
    }

    public static void destroy(){
        jniDestroy();
    }

    public static void update(){
        jniUpdate();
    }

    public static void enableDebug(int debugEnable){
        jniEnableDebug(debugEnable);
    }

    public static void addServerPushCallback(int module, int cmd, UniMatrixCallback callback){
        jniAddServerPushCallback(module, cmd, callback);
    }

    /**
     * 功能描述：调用服务器方法，args 连同其字节长度一起传给 native 层
     */
    public static void callServerMethod(int module, int cmd, String args, UniMatrixCallback callback){
        // As in setup, size is the default-charset byte length of args. A null args throws
        // NullPointerException, so the native method is not called.
        jniCallServerMethod(module, cmd, args, args.getBytes().length, callback);
    }

    public static void addDataPropStr(String key, String val){
        jniAddDataHelloPropStr(key, val);
    }
    public static void addDataPropInt(String key, int val){
        jniAddDataHelloPropInt(key, val);
    }
    public static void addDataPropLong(String key, long val){
        jniAddDataHelloPropLong(key, val);
    }
    public static void addDataPropFloat(String key, float val){
        jniAddDataHelloPropFloat(key, val);
    }

    public static void removeDataHelloProp(String key){
        jniRemoveDataHelloProp(key);
    }

    public static void resetDataHelloProp(){
        jniResetDataHelloProp();
    }

    public static void setSecure(String key){
        // Unlike setup, size here is the UTF-16 char count of key, which equals the byte count
        // only for single-byte characters. A null key throws NullPointerException.
        jniSetSecure(key, key.length());
    }
    public static int getModuleCmd(String name){
        return jniGetModuleCmd(name);
    }

    public static String getVersion(){
        return jniGetVersion();
    }

}
