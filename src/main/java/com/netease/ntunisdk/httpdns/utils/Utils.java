/*
 * Static helpers for the HTTPDNS code. They read and write small text files, load an asset and
 * parse the httpdns_config.txt asset as JSON, and produce hex MD5 digests and IPv4 strings. They
 * also resolve a name through the system resolver and list the device's configured DNS servers.
 * The helpers keep no state of their own. Only getDNSServer reads outside state, the context held
 * by the HttpDNSProxy singleton, and it returns an empty list until that context is set. Most
 * failures are logged and turned into a null, empty or false result; getDNSServer is the only
 * method declaring a checked exception.
 */
package com.netease.ntunisdk.httpdns.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.netease.ntunisdk.httpdns.HttpDNSProxy;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONObject;

public class Utils {
    private static final String TAG = "Utils";

    /**
     * 判断文件是否存在
     * @param filePath 目录名+文件名
     */
    public static boolean isFileExists(String filePath){
        LogUtil.i(TAG, "Utils [isFileExists]");
        if(TextUtils.isEmpty(filePath)){
            LogUtil.i(TAG, "Utils [isFileExists] param error");
        }
        File saveFile = new File(filePath);
        return saveFile.exists();
    }

    /**将字符存入文件
     * @param config 要写入的内容
     * @param filePath 目录名+文件名
     * @param isDelOld 是否删除已存在的
     */
    public static boolean info2File(String config, String filePath, boolean isDelOld){
        // Returns true only once the text has been written. An empty config or path, a failed
        // create or an I/O error all give false.
        LogUtil.i(TAG, "Utils [info2File]");
        if(TextUtils.isEmpty(config)
                ||TextUtils.isEmpty(filePath)){
            LogUtil.i(TAG, "Utils [info2File] param error");
            return false;
        }
        File saveFile = new File(filePath);
        // When isDelOld is false, an existing file is kept and the new text is appended, because
        // the stream below opens in append mode: writing "b" to a file holding "a" leaves "ab".
        if(saveFile.exists()
                && isDelOld){
            //存在,而且要删除旧的
            LogUtil.i(TAG, "Utils [info2File] 文件存在，删除文件");
            saveFile.delete();
        }
        if(!saveFile.getParentFile().exists()){
            LogUtil.i(TAG, "Utils [info2File] 父目录不存在，创建父目录");
            saveFile.getParentFile().mkdirs();//创建父目录文件
        }
        if(!saveFile.exists()){//如果文件不存在
            try {
                saveFile.createNewFile();
            } catch (IOException e) {
                LogUtil.w(TAG, "Utils [info2File] createNewFile ="+e);
            }
        }
        if(saveFile.exists()){
            BufferedWriter buffer = null;
            try {
                // No charset is given, so the text is encoded with the platform default. Returning
                // inside try still runs finally, whose close flushes the buffered text to the
                // file.
                buffer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(saveFile, true)));
                LogUtil.i(TAG, "Utils [info2File] config="+config);
                buffer.write(config);
                return true;
            } catch (FileNotFoundException e) {
                LogUtil.w(TAG, "Utils [info2File] FileNotFoundException="+e);
            }catch (IOException e) {
                LogUtil.w(TAG, "Utils [info2File] IOException1="+e);
            }finally {
                try {
                    if(null != buffer){
                        buffer.close();
                    }
                } catch (IOException e) {
                    LogUtil.w(TAG, "Utils [info2File] IOException2="+e);
                }
            }
        }
        return false;
    }

    /**
     * Returns null when the file is missing. If reading throws, nothing has been appended to
     * builder yet, so the result is an empty string rather than null.
     */
    public static String file2Info(String filePath){
        LogUtil.i(TAG, "Utils [file2Info]");
        if(TextUtils.isEmpty(filePath)){
            LogUtil.i(TAG, "Utils [file2Info] param error");
        }
        String content = "";
        File saveFile = new File(filePath);
        if(!saveFile.exists()){
            LogUtil.i(TAG, "Utils [file2Info] 文件不存在");
            return null;
        }
        StringBuilder builder = new StringBuilder("");
        try {
            FileInputStream in = new FileInputStream(saveFile);  //打开文件输入流
            byte[] buffer = new byte[1024];
            // Bytes are collected first and decoded once with the platform charset.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int len = in.read(buffer);

            while(len > 0) {
                bytes.write(buffer,0,len);
                len = in.read(buffer);
            }
            in.close();
            builder.append(new String(bytes.toByteArray()));
        }catch (Exception e) {
            LogUtil.w(TAG, "Utils [info2File] Exception="+e);
        }
        content = builder.toString();
        LogUtil.i(TAG, "Utils [file2Info] result ="+content);
        return content;
    }

    /**
     * 将一个32位无符号的int转换为ipv4地址
     */
    public static String intToIp(int ip) {
        return ((ip >> 24 ) & 0xFF) + "." +
                ((ip >> 16 ) & 0xFF) + "." +
                ((ip >> 8 ) & 0xFF) + "." +
                (ip & 0xFF);
    }

    /**
     * 对字符串进行md5加密
     */
    public static String str2MD5(String str){
        // The digest becomes a non-negative BigInteger printed in hex, which drops leading zero
        // digits. The loop pads back to 32 characters: a digest whose first byte is 0x0A prints 31
        // digits and gets one "0" prepended.
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // across platforms. A null str throws NullPointerException, which is not caught here.
            messageDigest.update(str.getBytes());
            byte[] byteArray = messageDigest.digest();
            BigInteger bigInt = new BigInteger(1,byteArray);
            String md5 = bigInt.toString(16);
            while(md5.length() < 32){
                md5 = "0" + md5;
            }
            return md5;
        } catch (NoSuchAlgorithmException e) {
            // Returns the four-letter text "null", not a null reference, when MD5 is unavailable.
            return "null";
        }
    }

    /**
     * Resolves through InetAddress.getAllByName, so the system resolver answers, not HTTPDNS.
     * Returns the address strings in resolver order; each add(i, ...) appends, since the list
     * grows by one per step. The list is empty, never null, when resolution fails or any other
     * exception occurs.
     */
    public static ArrayList<String> dns(String domain) {
        LogUtil.i(TAG, "Utils [dns]");
        ArrayList<String> mResultStrings = new ArrayList<>();
        LogUtil.i(TAG, "Utils [dns] domain="+domain);
        InetAddress[] inetAddress;
        try {
            inetAddress = InetAddress.getAllByName(domain);
            if (inetAddress != null && inetAddress.length > 0) {
                for (int i = 0; i < inetAddress.length; i++) {
                    mResultStrings.add(i, inetAddress[i].getHostAddress());
                }
            } else {
                LogUtil.i(TAG, "Utils [dns] inetAddress is null");
            }

        }catch (UnknownHostException e){
            LogUtil.i(TAG, "Utils [dns] error code =1002");
            LogUtil.i(TAG, "Utils [dns] UnknownHostException="+e);
        }catch (Exception e){
            LogUtil.i(TAG, "Utils [dns] error code =1002");
            LogUtil.i(TAG, "Utils [dns] UnknownHostException="+e);
        }
        return mResultStrings;
    }

    /**
     * 解析assets目录下的文件
     * @param context
     * @param fileName 文件路径名字
     * @return content
     */
    public static String getAssetFileContent(Context context, String fileName){
        // Returns null for a null context, an empty file name, or an I/O error such as a missing
        // asset.
        if(null == context
                || TextUtils.isEmpty(fileName)){
            LogUtil.i(TAG, "Utils [getAssetFileContent] param is error");
            return null;
        }
        String content = null;
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            // The buffer is sized by available() and filled by a single read; the bytes are
            // decoded with the platform default charset.
            byte [] buffer = new byte[in.available()];
            in.read(buffer);
            content = new String(buffer);
        }catch (java.io.IOException e){
            LogUtil.i(TAG, "Utils [getAssetFileContent] IOException1="+e.toString());
            e.printStackTrace();
        }finally{
            try {
                if(in != null){
                    in.close();
                }
            } catch (IOException e) {
                LogUtil.i(TAG, "Utils [getAssetFileContent] IOException2="+e.toString());
                e.printStackTrace();
            }
        }
        return content;
    }

    /**
     * 从文件中读取jsonobject数据
     * @param context
     * @return JSONObject
     */
    public static JSONObject getCfgFileContent(Context context){
        // Starting from an empty object means callers always get a non-null JSONObject. A missing
        // context, a missing or empty asset, or unparsable text all yield {}.
        JSONObject json = new JSONObject();
        if(null == context){
            LogUtil.i(TAG, "Utils [getCfgFileContent] param is error");
            return json;
        }
        String str = Utils.getAssetFileContent(context, "httpdns_config.txt");
        if(!TextUtils.isEmpty(str)){
            try{
                json = new JSONObject(str);
            }catch (Exception e){
                LogUtil.i(TAG, "Utils [getCfgFileContent] soUuidsMd5 ="+str);
                e.printStackTrace();
            }
        }
        LogUtil.i(TAG, "Utils [getCfgFileContent] soUuidsMd5 ="+json.toString());
        return json;
    }

    /**
     * Lists DNS server addresses as strings, with an empty list when the HttpDNSProxy singleton
     * has no context.
     */
    public static ArrayList<String> getDNSServer() throws Exception{
        ArrayList<String> DNSServers = new ArrayList<>();
        Context context = HttpDNSProxy.getInstance().getmContext();
        if(context == null){
            return DNSServers;
        }
        // From API 21 on, servers are taken from the LinkProperties of every network whose type
        // matches the active network's type. Several such networks all contribute, and this branch
        // does not remove duplicates.
        if (Build.VERSION.SDK_INT >= 21) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // activeNetInfo is null when no network is active; an empty list is returned then.
            NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
            if (activeNetInfo == null) {
                return DNSServers;
            }
            Network[] networks = cm.getAllNetworks();
            for (Network network : networks) {
                NetworkInfo networkInfo = cm.getNetworkInfo(network);
                if (networkInfo != null && networkInfo.getType() == activeNetInfo.getType()) {
                    LinkProperties prop = cm.getLinkProperties(network);
                    for (InetAddress dns : prop.getDnsServers()) {
                        DNSServers.add(dns.getHostAddress());
                    }
                }
            }
        } else {
            // Before API 21, android.os.SystemProperties is read by reflection for net.dns1 to
            // net.dns4. Null or empty values are skipped and repeats dropped. Any reflection
            // failure propagates to the caller through the throws clause.
            Class<?> systemManager = Class.forName("android.os.SystemProperties");
            Method get = systemManager.getMethod("get", String.class);
            String netDns1 = (String) get.invoke(null, "net.dns1");
            String netDns2 = (String) get.invoke(null, "net.dns2");
            String netDns3 = (String) get.invoke(null, "net.dns3");
            String netDns4 = (String) get.invoke(null, "net.dns4");
            String[] netDnsArray = new String[]{netDns1, netDns2, netDns3, netDns4};
            for (String netDns : netDnsArray) {
                if (netDns == null || "".equals(netDns)) {
                    continue;
                }
                if(!DNSServers.contains(netDns)){
                    DNSServers.add(netDns);
                }
            }
        }
        return DNSServers;
    }
}
