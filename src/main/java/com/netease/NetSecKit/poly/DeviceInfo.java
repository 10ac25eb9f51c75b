/*
 * Static helpers that gather device and environment facts. They fetch a fingerprint or mobile-data
 * string over Binder from a service found by reflection, and read screen size, network type, proxy
 * presence and last known location; another helper checks an RSA signature. Reflected class,
 * method and property names come from decodeString, a cyclic XOR of the kind SecurityStore also
 * uses. Each helper catches its own exceptions and falls back to a fixed value (null, 0 or a
 * zeroed location) instead of throwing.
 */
package com.netease.NetSecKit.poly;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;

@SuppressWarnings("deprecation")
public class DeviceInfo {
	
    public static int state = 0;
    public static int sdkVersion = 2;

    /**
     * Type 1 returns the service's fingerprint and type 2 its mobile data; any other type returns
     * an empty string, and null means the lookup or the call failed.
     */
    public static String getServiceInfo(int type) {
		String str = "";
		try {
			Class clazz = Class.forName(decodeString("", ""));
			if (clazz != null) {
				// The reflected method takes one String and is invoked statically; for a static
				// method, invoke ignores the receiver argument.
				Method method = clazz.getDeclaredMethod(decodeString("", ""), new Class[] { String.class });
				method.setAccessible(true);
				Object binder = method.invoke(clazz, new Object[] { decodeString("", "") });
				// asInterface returns the local object if the binder lives in this process,
				// otherwise a SecurityServiceProxy that marshals each call.
				ISecurityService securityService = SecurityServiceStub.asInterface((IBinder) binder);
				if (securityService != null) {
					if (type == 1) {
						str = securityService.getFingerPrint();
					} else if (type == 2) {
						str = securityService.getMobileData();
					}
					// Reached only with a non-null service, so an empty string tells an
					// unsupported type apart from a failed lookup.
					return str;
				}
			}
		} catch (Exception e) {
		}
		return null;
    }
	
	public static String getScreenSize(Context context) {
		Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
		Point point = new Point();
		int width = 0;
		int height = 0;
		// From API 17, getRealSize reports the full display including system decorations; older
		// versions fall back to getWidth and getHeight.
		if (android.os.Build.VERSION.SDK_INT >= 17) {
			display.getRealSize(point);
			width = point.x;
			height = point.y;
		}
		if (android.os.Build.VERSION.SDK_INT < 17) {
			width = display.getWidth();
			height = display.getHeight();
		}
		// Width and height are concatenated with no separator, so 1080 by 1920 gives "10801920".
		return width + "" + height;
	}
	
    // 返回网络类型: -1 未知, 0 无网络, 1 WiFi, 移动网络按子类型返回 2、3 或 4
    public static int getNetworkType(Context context) {
        
		if (context != null) {
			NetworkInfo netInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
			// A null NetworkInfo gives 0, an unavailable one gives -1, and a type other than 1 or
			// 0 also falls through to -1.
			if ((netInfo != null) && (netInfo.isAvailable())) {
				int typeCode = netInfo.getType();
				if (typeCode == 1) {
					return 1;
				}
				if (typeCode == 0) {
					int subType = netInfo.getSubtype();
					TelephonyManager telManager = (TelephonyManager) context.getSystemService("phone");
					// Subtype 13 without roaming gives 4, and subtype 13 while roaming gives 2.
					// Subtypes 3, 5, 8, 9, 10, 12, 14 and 15 give 3, as does 6 when not roaming;
					// every other mobile subtype gives 2.
					if ((subType == 13) && (!telManager.isNetworkRoaming())) {
						return 4;
					} else if ((subType != 3) && (subType != 8) && (subType != 5) && (subType != 15) && (subType != 14) && (subType != 12) && (subType != 10) && (subType != 9) && ((subType != 6) || (telManager.isNetworkRoaming()))) {
						if ((subType != 1) && (subType != 2) && (subType != 4) && (subType != 11)) {
							if ((subType == 7) && (telManager.isNetworkRoaming())) {
								return 2;
							} else {
								return 2;
							}
						} else {
							return 2;
						}
					} else {
						return 3;
					}
				}
			} else if (netInfo == null) {
				return 0;
			}
		}
		return -1;

    }
	
	public static int isProxyEnabled(Context context) {
		int iVersion = android.os.Build.VERSION.SDK_INT;
		// From API 14 the proxy is read from system properties, and on earlier versions from
		// android.net.Proxy.
		boolean bIfChecked = iVersion < 14 ? false : true;
		try {
			String hostname = null;
			int portNumber = -1;
			if (bIfChecked) {
				hostname = System.getProperty(decodeString("", ""));
				String portStr = System.getProperty(decodeString("", ""));
				// A missing port property falls back to a decoded default string; a non-numeric
				// value makes parseInt throw, and the catch turns that into 0.
				String port = portStr != null ? portStr : decodeString("", "");
				portNumber = Integer.parseInt(port);
			} else {
				hostname = Proxy.getHost(context);
				portNumber = Proxy.getPort(context);
			}
			// Returns 1 only when a non-empty host and a port other than -1 are both present.
			if ((!TextUtils.isEmpty(hostname)) && (portNumber != -1)) {
				return 1;
			} else {
				return 0;
			}
		} catch (Exception e) {
		}
		return 0;
	}
	
    // 按密钥逐字符异或还原字符串
    public static String decodeString(String text, String key) {
        // Character i of text is XORed with key[i % key.length]; XOR is its own inverse, so the
        // same call encodes and decodes, and 'a' (0x61) XOR 'k' (0x6B) gives 0x0A.
        char[] tKey = key.toCharArray();
        char[] tA = text.toCharArray();
        int i = 0;
        StringBuffer tValue = new StringBuffer();
        for (; i < text.length(); i++) {
            tValue.append((char) (tA[i] ^ tKey[i % (tKey.length)]));
        }
        return tValue.toString();
    }
    
    public static double[] getLocation(Context ctx) {
    	
        double location[] = {0, 0};
        
        try {
        	LocationManager lManager = (LocationManager) ctx.getSystemService("location");
            // Without fine-location permission (any result other than PERMISSION_GRANTED, which is
            // 0), the zeroed pair is returned.
            if (ctx.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") != 0) {
            	return location;
            }
            Location bestLocation = null;
            List<String> providers = lManager.getProviders(true);
            // GPS is preferred; the network provider is consulted only when GPS is not enabled or
            // has no last fix.
            if (providers.contains("gps")){
                bestLocation = lManager.getLastKnownLocation("gps");
            }
            if (bestLocation == null && providers.contains("network")) {
                bestLocation = lManager.getLastKnownLocation("network");
            }
            if (bestLocation != null) {
                // Index 0 holds longitude and index 1 latitude, so callers must not read the array
                // latitude-first.
                location[0] = bestLocation.getLongitude();
                location[1] = bestLocation.getLatitude();
            }
        } catch (Exception e) {
        }
        
		return location;
		
	}
	
    // 用公钥解密后与期望值比较, 相等返回 1, 否则返回 0
    public static int verifyRsaSignature(byte[] cleartext, byte[] signature, byte[] publicKeyRSA) {
    	
        boolean pass = false;
        try {
            // The signature is decrypted with the public key under PKCS#1 padding, and the
            // recovered bytes are compared with cleartext directly. cleartext must therefore be
            // exactly the bytes the signer encrypted; no hash is computed here.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // publicKeyRSA must be a DER-encoded X.509 SubjectPublicKeyInfo.
            X509EncodedKeySpec x509 = new X509EncodedKeySpec(publicKeyRSA);
            KeyFactory factory = KeyFactory.getInstance("RSA");
            PublicKey pubKey = factory.generatePublic(x509);
            cipher.init(Cipher.DECRYPT_MODE, pubKey);
            byte[] decryptedData = cipher.doFinal(signature);
            pass = Arrays.equals(decryptedData, cleartext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pass ? 1 : 0;
        
	}
	
}
