/*
 * Keeps per-product login settings and account data in two layers: an in-memory concurrent map and
 * one shared "NELoginConfig" SharedPreferences file. Stored entries are named product + "_" + key,
 * so several products can share the file. Values whose key contains a word from ENCRYPT_KEYS are
 * AES-encrypted with the product's local key when written and decrypted when read. Reads check the
 * map before the file. Migration methods move unprefixed legacy entries under the prefix and
 * re-encrypt stored values. The debug, host, IPv6, HTTPS and signature switches are static, so
 * every instance shares them.
 */
package com.netease.loginapi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.loginapi.expose.Reserved;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.URSUIProcessErrorCallback;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.library.exception.DecryptionException;
import com.netease.loginapi.util.AESUtil;
import com.netease.loginapi.util.Commons;
import com.netease.loginapi.util.SdkErrorTraceInfo;
import com.netease.loginapi.util.SdkErrorTraceLogger;
import com.netease.loginapi.util.Trace;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class NEConfig {

    public static final String SDK_VERSION = "2.4.7.3";
    public static final int SDK_VERSION_CODE = 21041401;
    private static final String TAG = "NEConfig";

    private static final String KEY_APPSID = "appsid";
    private static final String KEY_USER_NAME = "username";
    private static final String KEY_ACCOUNT_TYPE = "_k_accounttype";
    private static final String KEY_ID = "id";
    private static final String KEY_KEY = "key";


    private static final String KEY_TOKEN = "token";

    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_FLAG_PASS = "flag_pass";

    private static final String _KEY_LONGITUDE = "_key_longitude";
    private static final String _KEY_LATITUDE = "_key_latitude";
    private static final String KEY_SSN = "ssn";
    /**
     * Every instance writes to this one preferences file; only the product prefix keeps their
     * entries apart.
     */
    private static final String PREFERENCE_NAME = "NELoginConfig";


    //业务层的初始化方式，新版或者旧版
    private static final String KEY_INIT_WAY = "init_way";

    //旧版
    public static final int OLD_INIT_WAY = 1;
    //新版
    public static final int NEW_INIT_WAY = 2;

    private static final String KEY_URS_SERVER_PUBLIC_KEY = "server_public_key";
    private static final String KEY_URS_CLIENT_PRIVATE_KEY = "client_private_key";
    /**
     * Holds only strings, because putInMap stores value.toString(). For encrypted keys it holds
     * ciphertext, the same as the file. Product and the two URS keys live only here, with no
     * prefix.
     */
    private final ConcurrentHashMap<String, Object> sMap = new ConcurrentHashMap<String, Object>();
    /**
     * Checked against the unprefixed key passed to get. For these keys, a value that fails to
     * decrypt is returned as stored instead of null.
     */
    final static String[] IGNORE_DECRYPTION_ERROR_KEYS = {
            KEY_USER_NAME
    };
    /**
     * isEncrypedKey matches these as substrings of the full prefixed key. So "abc_token" is
     * encrypted while "abc_mobile" is stored plain. If a product name contains one of these words,
     * every key of that product is encrypted.
     */
    final static String[] ENCRYPT_KEYS = {
            "id",
            "key",
            KEY_APPSID,
            "token",
            KEY_URS_SERVER_PUBLIC_KEY,
            KEY_URS_CLIENT_PRIVATE_KEY,
            KEY_SSN,
            KEY_USER_NAME
    };
    private static final String KEY_PRODUCT = "product";

    private static final String KEY_Encrpt = "_k_encrpt";

    /**
     * 是否是调试模式，默认是关闭的。
     **/
    public static boolean SDK_DEBUG = false;

    /**
     * Static, like the HTTPS and signature switches, so one setting applies to every product.
     */
    private static boolean useIpv6 = false;
    /**
     * 默认开启https
     **/
    private static boolean useHTTPS = true;


    /**
     * 是否允许多个Signature
     */
    private static boolean ALLOW_MULTIPLE_SIGNATURES = false;
    private String p_uniqueID;
    private String p_uniqueID_cf;
    private URSUIProcessErrorCallback ursuiProcessErrorCallback;
    private Activity defaultErrorProcessingActivity;
    //当前要连的host
    private static String currentHost;


    @Deprecated
    public static void closeSdkLocation() {
    }

    /**
     * 设置调试模式
     */
    public static void setDebug(boolean debug) {
        SDK_DEBUG = debug;
        // Unlike openSdkDebug, this also passes the flag to Trace, with level 10.
        Trace.setLogLevel(debug, 10);
    }

    /**
     * 开启sdk 调试日志输出
     */
    public static void openSdkDebug() {
        // Only the flag changes; Trace's log level is left as it was.
        SDK_DEBUG = true;
    }

    /**
     * 获取当前host.
     *
     * @return 如果当前没有设置过host，将返回null 否则返回上次使用的host
     */
    public static String getCurrentHost() {
        return currentHost;
    }

    /**
     * 将设置的host传递至SDK
     */
    public static void setHost(String host) {
        // Static, so one host is shared by all products; a null is stored as given.
        NEConfig.currentHost = host;
    }

    /**
     * 允许多个Signature
     */
    public static void allowMultipleSignatures() {
        NEConfig.ALLOW_MULTIPLE_SIGNATURES = true;
    }

    public static boolean isAllowMultipleSignatures() {
        return NEConfig.ALLOW_MULTIPLE_SIGNATURES;
    }


    /**
     * The pattern needs at least one hex digit, so an empty string is not hex and get returns it
     * without decrypting. Any error while matching counts as hex, which sends the value on to
     * decryption.
     */
    private static boolean isHex(String input) {
        try {
            Pattern pattern = Pattern.compile("([0-9a-fA-F])+");
            return pattern.matcher(input).matches();
        } catch (Throwable e) {
            //nothing to do
        }
        return true;
    }

    /**
     * Every file read and write depends on SDKManager's context, so that context must be available
     * before get or put reach the file.
     */
    static SharedPreferences getConfigSharedPreferences() {
        return SDKManager.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns on the first matching word; a null key would throw from contains.
     */
    private static boolean isEncrypedKey(String key) {
        for (String encrypedKey : ENCRYPT_KEYS) {
            if (key.contains(encrypedKey)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isUseIpv6() {
        return useIpv6;
    }

    public static void setUseIpv6(boolean useIpv6) {
        NEConfig.useIpv6 = useIpv6;
    }

    public static boolean isUseHTTPS() {
        return useHTTPS;
    }

    public static void setUseHTTPS(boolean useHTTPS) {
        NEConfig.useHTTPS = useHTTPS;
    }

    private com.netease.loginapi.privacy.PrivacyLevel privacyLevel;

    public com.netease.loginapi.privacy.PrivacyLevel getPrivacyLevel() {
        return privacyLevel;
    }

    /**
     * Each setter stores its value and returns the same builder. Nothing is checked until build
     * hands the builder to the private constructor.
     */
    public static class NEConfigBuilder implements Reserved {
        private double longitude;
        private double latitude;
        private String product;
        private String ursServerPublicKey, ursClientPrivateKey;
        private LoginOptions.AccountType accountType;
        private String id, key, username, token, mobile, flagpass, SSN;
        private com.netease.loginapi.privacy.PrivacyLevel privacyLevel;
        private String accessId, appSign, ursServerPublicDatPath, ursClientPrivateDatPath;
        private boolean httpDnsEnable;
        private com.netease.urs.model.URSConfig.LocalSecurityMode localSecurityMode;

        public NEConfigBuilder() {

        }

        public NEConfigBuilder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public NEConfigBuilder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public NEConfigBuilder product(String product) {
            this.product = product;
            return this;
        }

        public NEConfigBuilder ursServerPublicKey(String ursServerPublicKey) {
            this.ursServerPublicKey = ursServerPublicKey;
            return this;
        }

        public NEConfigBuilder ursClientPrivateKey(String ursClientPrivateKey) {
            this.ursClientPrivateKey = ursClientPrivateKey;
            return this;
        }

        public NEConfigBuilder accountType(LoginOptions.AccountType accountType) {
            this.accountType = accountType;
            return this;
        }

        public NEConfigBuilder id(String id) {
            this.id = id;
            return this;
        }

        public NEConfigBuilder key(String key) {
            this.key = key;
            return this;
        }

        public NEConfigBuilder username(String username) {
            this.username = username;
            return this;
        }

        public NEConfigBuilder token(String token) {
            this.token = token;
            return this;
        }

        public NEConfigBuilder mobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public NEConfigBuilder flagpass(String flagpass) {
            this.flagpass = flagpass;
            return this;
        }

        public NEConfigBuilder setPrivacyLevel(com.netease.loginapi.privacy.PrivacyLevel privacyLevel) {
            this.privacyLevel = privacyLevel;
            return this;
        }

        /** The app's access id with the URS server. */
        public NEConfigBuilder accessId(String accessId) {
            this.accessId = accessId;
            return this;
        }

        /** The signature of the app the server checks. */
        public NEConfigBuilder setAppSign(String appSign) {
            this.appSign = appSign;
            return this;
        }

        /** The asset file holding the server's public key (read when no key is given). */
        public NEConfigBuilder setUrsServerPublicDatPath(String path) {
            this.ursServerPublicDatPath = path;
            return this;
        }

        /** The asset file holding the client's private key (read when no key is given). */
        public NEConfigBuilder setUrsClientPrivateDatPath(String path) {
            this.ursClientPrivateDatPath = path;
            return this;
        }

        public NEConfigBuilder setHttpDnsEnable(boolean enable) {
            this.httpDnsEnable = enable;
            return this;
        }

        public NEConfigBuilder setLocalSecurityMode(com.netease.urs.model.URSConfig.LocalSecurityMode mode) {
            this.localSecurityMode = mode;
            return this;
        }

        public NEConfig build() {
            return new NEConfig(this);
        }
    }

    private String accessId, appSign, ursServerPublicDatPath, ursClientPrivateDatPath;
    private boolean httpDnsEnable;
    private com.netease.urs.model.URSConfig.LocalSecurityMode localSecurityMode;

    public String getAccessId() {
        return accessId;
    }

    public String getAppSign() {
        return appSign;
    }

    public String getUrsServerPublicDatPath() {
        return ursServerPublicDatPath;
    }

    public String getUrsClientPrivateDatPath() {
        return ursClientPrivateDatPath;
    }

    public boolean isHttpDnsEnable() {
        return httpDnsEnable;
    }

    public com.netease.urs.model.URSConfig.LocalSecurityMode getLocalSecurityMode() {
        return localSecurityMode;
    }

    /**
     * Product, the two keys, the privacy level and the server settings (access id, app sign, key
     * files, http dns, security mode) are taken from the builder; its other fields are not used here.
     */
    private NEConfig(NEConfigBuilder builder) {
        // Only putInMap is used here, so these values stay in memory, unprefixed and unencrypted.
        // A null product is skipped, and later keys then start with "null_", e.g. "null_token".
        privacyLevel = builder.privacyLevel;
        setProduct(builder.product);
        setURSServerPublicKey(builder.ursServerPublicKey);
        setURSClientPrivateKey(builder.ursClientPrivateKey);
        accessId = builder.accessId;
        appSign = builder.appSign;
        ursServerPublicDatPath = builder.ursServerPublicDatPath;
        ursClientPrivateDatPath = builder.ursClientPrivateDatPath;
        httpDnsEnable = builder.httpDnsEnable;
        localSecurityMode = builder.localSecurityMode;
    }

    /**
     * Both entries are encrypted, since their prefixed names contain "id" and "key". The file gets
     * both in a single editor. If encryption fails for one, putInMap skips its null result.
     */
    public void setAppIdAndKey(String appId, String key) {

        String locaId = convertToProductKey(KEY_ID);
        String localKey = convertToProductKey(KEY_KEY);

        String newId = encryptValue(locaId, appId);
        String newKey = encryptValue(localKey, key);

        putInMap(locaId, newId);
        putInMap(localKey, newKey);

        putInSp(new String[]{locaId, localKey}, new String[]{newId, newKey});
    }

    public void setCoordinates(double longitude, double latitude) {
        //不保存 只放在内存
        putInMap(_KEY_LONGITUDE, longitude);
        putInMap(_KEY_LATITUDE, latitude);
    }

    public Double getLongitude() {
        // putInMap 以字符串形式保存
        Object value = getFromMap(_KEY_LONGITUDE);
        // Gives null until setCoordinates has run.
        return value == null ? null : Double.valueOf(value.toString());
    }

    public Double getLatitude() {
        Object value = getFromMap(_KEY_LATITUDE);
        return value == null ? null : Double.valueOf(value.toString());
    }

    @Deprecated
    public boolean needMobInit() {
        // A failed decryption also reads as null, so an id or key that cannot be decrypted reports
        // that initialisation is needed.
        return get(KEY_ID) == null || get(KEY_KEY) == null;
    }

    public void newInitDone() {
        // Stored as "2" or "1" under the prefixed init_way entry. It is not encrypted unless the
        // product name contains an ENCRYPT_KEYS word.
        put(KEY_INIT_WAY, "" + NEW_INIT_WAY);
    }

    public void oldInitDone() {
        put(KEY_INIT_WAY, "" + OLD_INIT_WAY);
    }


    public int getInitWay() {
        return Commons.asInt(get(KEY_INIT_WAY), 0);
    }

    public boolean checkIfInit(int type) {
        // True only when the stored init way equals type and both id and key decrypt to non-empty
        // strings. After reset or resetInitState the id check fails, so it is false for either
        // way.
        return getInitWay() == type && !TextUtils.isEmpty(get(KEY_ID)) && !TextUtils.isEmpty(get(KEY_KEY));
    }

    public String getProduct() {
        return getFromMap(KEY_PRODUCT);
    }

    public void setProduct(String product) {
        putInMap(KEY_PRODUCT, product);
    }


    public String getURSServerPublicKey() {
        // Kept in memory only; nothing here writes the public or private key to the file.
        return getFromMap(KEY_URS_SERVER_PUBLIC_KEY);
    }

    public void setURSServerPublicKey(String ursServerPublicKey) {
        putInMap(KEY_URS_SERVER_PUBLIC_KEY, ursServerPublicKey);
    }

    public String getURSClientPrivateKey() {
        return getFromMap(KEY_URS_CLIENT_PRIVATE_KEY);
    }

    public void setURSClientPrivateKey(String ursClientPrivateKey) {
        putInMap(KEY_URS_CLIENT_PRIVATE_KEY, ursClientPrivateKey);
    }

    public LoginOptions.AccountType getAccountType() {
        String val = get(KEY_ACCOUNT_TYPE);
        // An empty or missing entry gives UNKNOWN without parsing.
        if (TextUtils.isEmpty(val)) {
            return LoginOptions.AccountType.UNKNOWN;
        }
        return LoginOptions.AccountType.from(Commons.asInt(val, 0));
    }

    public void setAccountType(LoginOptions.AccountType accountType) {
        // accountType must not be null, since its code is read; the code is stored as a decimal
        // string.
        put(KEY_ACCOUNT_TYPE, "" + accountType.code);
    }

    public String getId() {
        return get(KEY_ID);
    }

    public String getKey() {
        return get(KEY_KEY);
    }

    public String getUserName() {
        // Because username is in IGNORE_DECRYPTION_ERROR_KEYS, a stored value that fails to
        // decrypt comes back as the stored text instead of null.
        return get(KEY_USER_NAME);
    }

    public void setUserName(String userName) {
        put(KEY_USER_NAME, userName);
    }

    public String getToken() {
        return get(KEY_TOKEN);
    }

    public void setToken(String token) {
        put(KEY_TOKEN, token);
    }

    /**
     * 根据token判定是何种账号
     */
    public LoginOptions.AccountType getAccountTypeByToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            // The check ignores case: "YD_abc" gives MOBILE, "abc" gives EMAIL, and null or ""
            // gives UNKNOWN.
            return token.toLowerCase().startsWith("yd_") ? LoginOptions.AccountType.MOBILE : LoginOptions.AccountType.EMAIL;
        }

        return LoginOptions.AccountType.UNKNOWN;
    }

    public LoginOptions.AccountType getAccountTypeBySsn(String ssn) {
        if (!TextUtils.isEmpty(ssn)) {
            // Same rule as for tokens, but the prefix here is "yd." with a dot, so "yd_abc" gives
            // EMAIL.
            return ssn.toLowerCase().startsWith("yd.") ? LoginOptions.AccountType.MOBILE : LoginOptions.AccountType.EMAIL;
        }

        return LoginOptions.AccountType.UNKNOWN;
    }

    public String getMobile() {
        return get(KEY_MOBILE);
    }

    public void setMobile(String mobile) {
        // A null is ignored, so an existing mobile is kept; the other setters pass null on to put.
        if (mobile == null) {
            return;
        }

        put(KEY_MOBILE, mobile);
    }

    public String getFlagPass() {
        return get(KEY_FLAG_PASS);
    }

    public void setFlagPass(String flagPass) {
        // A null changes nothing while flag_pass is unencrypted: encryptValue hands the null back
        // and putInMapAndSp returns.
        put(KEY_FLAG_PASS, flagPass);
    }

    public String getSSN() {
        return get(KEY_SSN);
    }

    public void setSSN(String ssn) {
        put(KEY_SSN, ssn);
    }

    private void putInMap(String key, Object value) {
        // A null key or value is dropped silently; ConcurrentHashMap would otherwise throw on
        // null.
        if (key == null || value == null) {
            return;
        }
        sMap.put(key, value.toString());
    }

    private <T> T getFromMap(String key) {
        // Unchecked cast: the map holds only strings, so T must be String or a supertype, or the
        // caller gets a ClassCastException.
        return (T) sMap.get(key);
    }

    private synchronized void put(String key, String value) {
        // Takes an unprefixed key. reencryptValue, whose keys already carry the prefix, calls
        // putInMapAndSp directly so the prefix is not added twice.
        putInMapAndSp(convertToProductKey(key), value);
    }

    private void putInMapAndSp(String key, String value) {
        value = encryptValue(key, value);
        // Null means either encryption failed or the value was null. In both cases nothing is
        // written and any existing entry stays.
        if (value == null) {
            return;
        }
        putInMap(key, value);
        putInSp(key, value);
    }

    private void putInSp(String key, String value) {
        SharedPreferences.Editor editor = getConfigSharedPreferences().edit();
        editor.putString(key, value);
        // apply writes in the background. The map was updated first, so reads in this process see
        // the new value at once.
        editor.apply();

    }

    private void putInSp(String keys[], String values[]) {

        // Mismatched, null or empty arrays write nothing.
        if (keys == null || values == null || keys.length != values.length || keys.length == 0) {
            return;
        }

        SharedPreferences.Editor editor = getConfigSharedPreferences().edit();
        for (int i = 0; i < keys.length; i++) {
            editor.putString(keys[i], values[i]);
        }
        editor.apply();
    }

    private String encryptValue(String key, String value) {
        if (isEncrypedKey(key)) {
            try {
                // The AES key comes from SDKManager for the current product, so the product must
                // be set before any encrypted write.
                return AESUtil.encrypt(value, SDKManager.obtain(getProduct()).localKey());
            } catch (Exception e) {
                SdkErrorTraceInfo info = new SdkErrorTraceInfo(this);
                info.setFunction(NEConfig.class.getName());
                info.setErrorCode(String.valueOf(-25));
                info.setMsg(Trace.simpleStackTrace(e));
                SdkErrorTraceLogger.INSTANCE(getProduct()).log(info);
            }
            // After logging error -25 it returns null, which its callers take as "store nothing".
            return null;
        }
        return value;

    }

    String get(String key) {
        return get(key, true);
    }

    /**
     * With plusProduct false the key is read exactly as given, which the migration code uses for
     * unprefixed legacy entries. A value found only in the file is not copied into the map.
     */
    String get(String key, boolean plusProduct) {
        String rawKey = key;
        if (plusProduct) {//前缀补上product
            key = convertToProductKey(key);
        }
        Object v = sMap.get(key);
        String value;
        if (v != null) {
            value = v.toString();
        } else {
            value = getConfigSharedPreferences().getString(key, null);
        }

        // Whether to decrypt is decided on the full key, while the ignore list below is checked
        // against rawKey.
        if (value != null && isEncrypedKey(key)) {
            try {
                String productKey = SDKManager.obtain(getProduct()).localKey();
                if (TextUtils.isEmpty(productKey)) {
                    // An empty local key is raised as URSException, and the URSException catch
                    // below rethrows it rather than returning null.
                    throw URSException.ofRuntime(-1, "AES KEY IS EMPTY");
                }
                //如果不是hex格式，原样返回，不用解密
                if (!isHex(value)) {
                    // Values that are not hex, such as plain text, are returned without
                    // decrypting.
                    return value;
                }
                value = AESUtil.decrypt(value, productKey);
            } catch (DecryptionException e) {
                SdkErrorTraceInfo info = new SdkErrorTraceInfo(this);
                info.setFunction(NEConfig.class.getName());
                info.setErrorCode(String.valueOf(-26));
                info.setMsg(Trace.simpleStackTrace(e));
                SdkErrorTraceLogger.INSTANCE(getProduct()).log(info);
                // For username the still-encrypted value is returned; for any other key, null.
                return Commons.inArray(rawKey, IGNORE_DECRYPTION_ERROR_KEYS) ? value : null;
            } catch (URSException e) {
                throw e;
            } catch (Exception e) {
                SdkErrorTraceInfo info = new SdkErrorTraceInfo(this);
                info.setFunction(NEConfig.class.getName());
                info.setErrorCode(String.valueOf(-26));
                info.setMsg(Trace.simpleStackTrace(e));
                SdkErrorTraceLogger.INSTANCE(getProduct()).log(info);
                // Any other failure is logged with the same code -26 and gives null for every key,
                // username included.
                return null;
            }
        }

        return value;
    }

    private String convertToProductKey(String key) {
        // For product "abc" and key "token" this gives "abc_token".
        return getProduct() + "_" + key;
    }

    private synchronized boolean remove(SharedPreferences cfg, String... keys) {
        return remove(cfg, true, keys);
    }

    /**
     * The prefix is applied again in the second loop, because reassigning k in the first loop does
     * not change the array. The method always returns true, since apply reports no result.
     */
    private synchronized boolean remove(SharedPreferences cfg, boolean plusProduct, String... keys) {
        SharedPreferences.Editor editor = cfg.edit();
        for (String k : keys) {
            if (plusProduct) {
                k = convertToProductKey(k);
            }
            editor.remove(k);
        }
        editor.apply();
        for (String k : keys) {
            sMap.remove(plusProduct ? convertToProductKey(k) : k);
        }
        return true;
    }

    /**
     * Per instance; once true, encrptSPData returns at once.
     */
    boolean hasLoadOldVersion = false;

    public synchronized void encrptSPData() {
        if (hasLoadOldVersion)
            return;
        // The flag is set before the product check, so a call made while the product is empty uses
        // up the one attempt for this instance.
        hasLoadOldVersion = true;
        if (TextUtils.isEmpty(getProduct()))
            return;
        SharedPreferences preferences = getConfigSharedPreferences();
        String isEncrypted = preferences.getString(convertToProductKey(KEY_Encrpt), null);
        // When the prefixed "_k_encrpt" entry is not "1", every prefixed entry goes through
        // encryption and the flag is then written.
        if (!"1".equals(isEncrypted)) {
            reencryptValue();
            put(KEY_Encrpt, "1");
        } else {
            String ky = preferences.getString(convertToProductKey(KEY_KEY), null);
            // With the flag already set, a stored key value of exactly 32 characters triggers
            // another pass.
            if (ky != null && ky.length() == 32) {
                //升级到新算法
                reencryptValue();
            }
        }

    }

    private void reencryptValue() {
        // Stored values are passed on as read, without decrypting, and are also copied into the
        // map. Entries whose key matches no ENCRYPT_KEYS word are rewritten unchanged. Each value
        // is cast to String, so a non-string entry under the prefix would throw
        // ClassCastException.
        Map<String, ?> kvs = getConfigSharedPreferences().getAll();
        if (kvs.size() > 0) {
            String prefix = getProduct() + "_";
            for (String key : kvs.keySet()) {
                if (key.startsWith(prefix)) {
                    putInMapAndSp(key, (String) kvs.get(key));
                }
            }
        }
    }

    public void clearLoginData() {
        // Removes the prefixed login entries from the file and the map. Id, key and init way stay,
        // so checkIfInit still holds afterwards.
        remove(getConfigSharedPreferences(),
                KEY_APPSID,
                KEY_TOKEN,
                KEY_MOBILE,
                KEY_FLAG_PASS,
                KEY_USER_NAME, KEY_SSN);
    }

    public void reset() {
        // Runs as two separate edits: the init entries and "URSRSK_0" first, then the login
        // entries.
        remove(getConfigSharedPreferences(),
                KEY_INIT_WAY,
                KEY_ID,
                KEY_KEY,
                "URSRSK_0");
        clearLoginData();
    }

    public void resetInitState() {
        // Leaves the login data in place, unlike reset.
        remove(getConfigSharedPreferences(), KEY_INIT_WAY, KEY_ID, KEY_KEY);
    }

    public void loadOld() {
        // Plain entries are moved first, then the account type and init way; each is read
        // unprefixed and written prefixed.
        loadOld(KEY_ID, KEY_KEY, KEY_APPSID, KEY_TOKEN,
                KEY_MOBILE, KEY_FLAG_PASS, KEY_USER_NAME, KEY_SSN);
        loadOldAccountType();
        loadOldInitWay();
    }

    private void loadOldInitWay() {
        // The unprefixed entry is not removed here; removeOld deletes it.
        int initWay = Commons.asInt(get(KEY_INIT_WAY, false), 0);
        if (initWay != 0) {
            put(KEY_INIT_WAY, "" + initWay);
        }
    }

    private void loadOldAccountType() {
        String accountType = get(KEY_ACCOUNT_TYPE, false);
        if (!TextUtils.isEmpty(accountType)) {
            setAccountType(LoginOptions.AccountType.from(Commons.asInt(accountType, 0)));
            // The old entry is removed only after the prefixed copy has been written.
            remove(getConfigSharedPreferences(), false, KEY_ACCOUNT_TYPE);
        }
    }

    private void loadOld(String... keys) {
        boolean needEncryptLog = false;
        for (String key : keys) {
            // Reading through get decrypts when the unprefixed key is an encrypted one. put then
            // re-encrypts the value under the prefixed key before the old entry is removed.
            String value = get(key, false);
            if (!TextUtils.isEmpty(value)) {
                put(key, value);
                remove(getConfigSharedPreferences(), false, key);
                needEncryptLog = true;
            }
        }
        if (needEncryptLog){
            // The flag tells encrptSPData the prefixed entries are already encrypted. Its full
            // pass then runs only if the stored key has 32 characters.
            put(KEY_Encrpt, "1");
        }
    }

    public void removeOld(){
        // Deletes these unprefixed entries from the file and the map without reading them, so
        // loadOld must run first if they are to be kept.
        remove(getConfigSharedPreferences(), false,
                KEY_ID, KEY_KEY, KEY_APPSID, KEY_TOKEN,
                KEY_MOBILE, KEY_FLAG_PASS, KEY_USER_NAME, KEY_ACCOUNT_TYPE, KEY_INIT_WAY);
    }

    public String getP_uniqueID() {
        return p_uniqueID;
    }

    public void setP_uniqueID(String p_uniqueID) {
        this.p_uniqueID = p_uniqueID;
    }

    public String getP_uniqueID_cf() {
        return p_uniqueID_cf;
    }

    public void setP_uniqueID_cf(String p_uniqueID_cf) {
        this.p_uniqueID_cf = p_uniqueID_cf;
    }

    public URSUIProcessErrorCallback getUrsuiProcessErrorCallback() {
        return ursuiProcessErrorCallback;
    }

    public void setUrsuiProcessErrorCallback(URSUIProcessErrorCallback ursuiProcessErrorCallback) {
        this.ursuiProcessErrorCallback = ursuiProcessErrorCallback;
    }

    public Activity getDefaultErrorProcessingActivity() {
        return defaultErrorProcessingActivity;
    }

    public void setDefaultErrorProcessingActivity(Activity defaultErrorProcessingActivity) {
        this.defaultErrorProcessingActivity = defaultErrorProcessingActivity;
    }
}
