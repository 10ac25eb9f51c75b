package com.netease.loginapi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.loginapi.expose.Reserved;
import com.netease.loginapi.expose.URSAPIBuilder;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.http.AsyncHttpComms;
import com.netease.loginapi.http.ResponseReader;
import com.netease.loginapi.http.URSHttp;
import com.netease.loginapi.http.comms.AsyncCommsBuilder;
import com.netease.loginapi.http.comms.HttpCommsBuilder;
import com.netease.loginapi.util.Devices;
import com.netease.loginapi.util.SdkUtils;
import com.netease.loginapi.util.Trace;
import com.netease.loginapi.util.encryption.AESUtils;
import com.netease.loginapi.util.encryption.RSAUtils;
import com.netease.loginapi.util.encryption.RandomNumUtils;
import com.netease.urs.android.http.HttpMethod;
import com.netease.urs.android.http.HttpResponse;
import com.netease.urs.android.http.utils.parameter.library.Parameterizable;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

public class DeviceInfoUploader {

    private DeviceInfoUploader() {}

    public static DeviceInfoUploader INSTANCE = new DeviceInfoUploader();

    public static final String LOCAL_HEADER_NAME = "LH_DeviceInfo";

    /**
     * 上传设备信息
     * @param context   Context
     * @param rtid      当前请求的RTID
     * @param utid      当前登录中处于临时态的UTID
     * @param product   产品名
     * @param calledObject 被业务api调用的api对象
     */
    @SuppressWarnings("unchecked")
    public void requestUpload(final Context context, final String rtid,
                                 String utid, String product, URSAPIBuilder calledObject) {
        // Nothing is sent unless utid passes SdkUtils.validateId and rtid is exactly 32 characters
        // long.
        if (context == null || !SdkUtils.validateId(utid) || TextUtils.isEmpty(rtid) || rtid.length() != 32) {
            return;
        }
        final Info mInfo = new Info(context, rtid, utid, product);
        Trace.p(DeviceInfoUploader.class, "提交的设备信息：%s", mInfo);
        // Fire-and-forget. The response is read as a plain string and both outcomes are only
        // logged, so callers get no result.
        URSHttp.async
                (new AsyncHttpComms.AsyncCommsCallback() {

                    @Override
                    public void onSuccess(Object o, AsyncCommsBuilder asyncCommsBuilder, int i, Object o2) {
                        Trace.p(DeviceInfoUploader.class, "Response:%s", o);
                    }

                    @Override
                    public void onError(URSException e, AsyncCommsBuilder asyncCommsBuilder, int i, Object o) {
                        Trace.p(DeviceInfoUploader.class, "Error:%s", e);
                    }
                })
                .setResponseReader(new StringResponseReader())
                .parallel()
                .want(String.class)
                .request(HttpMethod.GET, "https://fl.reg.example/urs/__utm.gif", mInfo);
    }

    /**
     * Request payload. The device details are gathered into mDeviceInfoJson, which toString
     * returns.
     */
    private static class Info implements Reserved, Parameterizable {
        private String di;
        private String utid;
        private String time;
        private String rtid;
        private String src = "SDK_Android";
        private String aesKey;
        private String product;
        private transient Context context;
        private transient JSONObject mDeviceInfoJson = new JSONObject();

        public Info(Context context, String rtid, String utid, String product) {
            this.context = context;
            // On early return utid, rtid and time stay null and mDeviceInfoJson remains an empty
            // object.
            if (this.context == null || TextUtils.isEmpty(utid)) {
                return;
            }
            this.utid = utid;
            this.rtid = rtid;
            this.time = System.currentTimeMillis() + "";
            this.product = product;
            // Null when any put throws. request then returns without ever calling the callback.
            mDeviceInfoJson = initDeviceInfo(context);
        }

        private JSONObject initDeviceInfo(Context context) {
            JSONObject jsobj = new JSONObject();
            try {
                String btname = Devices.getBluetoothName(context);
                jsobj.put("sn", "android");
                jsobj.put("sv", Build.VERSION.SDK_INT);
                jsobj.put("dn", btname);
                jsobj.put("md", Build.MODEL);
                jsobj.put("rs", Devices.getResolution(context));
                jsobj.put("ca", Devices.getSimOperatorName(context));
                jsobj.put("nw", Devices.getNetType(context));
                jsobj.put("im", Devices.getIMEI(context));
                // Placeholders, replaced by the request-time location lookup only when a fix
                // arrives.
                jsobj.put("la", "");
                jsobj.put("lo", "");
                jsobj.put("mac", Devices.getMacAddr(context));
                jsobj.put("is", Devices.isEmulator());
                jsobj.put("uid", Devices.getDeviceId(context));
                // Filled from the same Devices.getDeviceId call as "uid".
                jsobj.put("idcf", Devices.getDeviceId(context));
                jsobj.put("aid", Devices.getAndroidId(context));
                jsobj.put("pdt", product);
                jsobj.put("pv", getProductVersionName(context));
                jsobj.put("yv", "2.4.7.3");
                NEConfig config;
                // The p_uid and p_idcf keys appear only when a config is registered for this
                // product and carries those values.
                if (!TextUtils.isEmpty(product) && (config = URSdk.getConfig(product)) != null) {
                    if (config.getP_uniqueID() != null) {
                        jsobj.put("p_uid", config.getP_uniqueID());
                    }
                    if (config.getP_uniqueID_cf() != null) {
                        jsobj.put("p_idcf", config.getP_uniqueID_cf());
                    }
                }
                return jsobj;
            } catch (Exception e) {
                return null;
            }
        }

        private String getProductVersionName(Context context) {
            String productVersionName;
            try {
                PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                productVersionName = pinfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package yields an empty version rather than failing the whole payload.
                productVersionName = "";
            }
            return productVersionName;
        }


        @SuppressLint("MissingPermission")
        public void request(final Callback callback) {
            // Either condition ends the call silently, and callback.onFinish is never invoked.
            if (context == null || mDeviceInfoJson == null) {
                return;
            }
            // Location is attempted only when the location permissions checked here are granted.
            // Otherwise the payload is finished with empty "la" and "lo".
            if (Devices.checkSelfPermissions(context,
                    new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})) {
                try {
                    LocationManager locationManager =
                            (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    if(locationManager == null) {
                        return;
                    }

                    // A single fix from the network provider. Passing null for the Looper delivers
                    // the callback on the calling thread's Looper, so this thread needs one.
                    locationManager.requestSingleUpdate(
                            LocationManager.NETWORK_PROVIDER,
                            new LocationListener() {
                                @Override
                                public void onLocationChanged(Location location) {
                                    Trace.p(DeviceInfoUploader.class, "onLocationChanged");
                                    if (location != null) {
                                        // 记录经纬度
                                        try {
                                            mDeviceInfoJson.put("la", location.getLatitude());
                                            mDeviceInfoJson.put("lo", location.getLongitude());
                                        } catch (Exception e) {
                                            //ignore
                                        }
                                    }

                                    // Runs even when location is null, so a missing fix still
                                    // completes the upload with the placeholder coordinates.
                                    onGetLocationStateComplete(callback);
                                }

                                @Override
                                public void onStatusChanged(String provider, int status, Bundle extras) {
                                    Trace.p(DeviceInfoUploader.class, "onStatusChanged:%s", status);
                                }

                                @Override
                                public void onProviderEnabled(String provider) {
                                    Trace.p(DeviceInfoUploader.class, "onProviderEnabled");
                                }

                                @Override
                                public void onProviderDisabled(String provider) {
                                    Trace.p(DeviceInfoUploader.class, "onProviderDisabled");
                                    // Completes without coordinates when the network provider is
                                    // off. onStatusChanged and onProviderEnabled only log.
                                    onGetLocationStateComplete(callback);
                                }
                            },
                            null
                    );
                } catch (Exception e) {
                    Trace.p(DeviceInfoUploader.class, "Error:%s", e);
                    // Any failure while requesting the update still completes the payload, without
                    // coordinates.
                    onGetLocationStateComplete(callback);
                }
            } else {
                onGetLocationStateComplete(callback);
            }
        }


        /**
         * A fresh 16-character random key encrypts the JSON with AES, and that key is itself
         * RSA-encrypted so the receiver can recover it. Both results are URL-encoded as UTF-8 into
         * di and aesKey.
         */
        private void onGetLocationStateComplete(Callback callback) {
            try {
                String randomkey = RandomNumUtils.createRandomString(16);
                String bodyEncode = AESUtils.encrypt(mDeviceInfoJson.toString(), randomkey);
                String sercetKey = RSAUtils.rsaEncode(randomkey);

                di = URLEncoder.encode(bodyEncode, "utf-8");
                aesKey = URLEncoder.encode(sercetKey, "utf-8");
            } catch (UnsupportedEncodingException | InvalidKeyException | NoSuchAlgorithmException
                    | NoSuchPaddingException | InvalidAlgorithmParameterException
                    | IllegalBlockSizeException | BadPaddingException e) {
                // ignore
            }
            callback.onFinish(this);
        }

        @Override
        public String toString() {
            return mDeviceInfoJson.toString();
        }

        @Override
        public boolean addNullValue() {
            // Returning true asks for null fields to be included as parameters.
            return true;
        }

        public interface Callback {
            void onFinish(Info info);
        }
    }


    private static class StringResponseReader implements ResponseReader {

        @Override
        public Object read(HttpCommsBuilder<?, ?> builder, HttpResponse response) throws URSException {
            try {
                // The body is returned unparsed as a UTF-8 string. IO failures are wrapped as
                // URSException.
                return response.getResponseAsString("utf-8");
            } catch (IOException ex) {
                throw URSException.from(ex);
            }
        }

        @Override
        public Object findBizError(HttpResponse response) throws URSException {
            // No business error is ever extracted from the response.
            return null;
        }
    }
}
