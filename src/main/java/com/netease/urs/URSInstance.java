/*
 * Serves both as the public entry point for account login, SMS, QR code, OAuth and token calls and
 * as an SDK instance with launch, start, stop and shutdown hooks. Nearly every API method forwards
 * unchanged to the URSApiImpl that delegateLazy supplies, which is built from the service keeper
 * master. Each lifecycle hook calls the base class first. Launch then registers this instance as a
 * proxy service and shutdown unregisters it, while start and stop set and clear a started flag.
 * registerModules and createConfigurationModule hand the base class its feature modules and its
 * configuration module.
 */
package com.netease.urs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.func.NFunc0R;
import com.netease.android.extension.modular.SDKLaunchMode;
import com.netease.android.extension.modular.SDKModule;
import com.netease.android.extension.modular.base.SDKConfigurationModule;
import com.netease.android.extension.servicekeeper.controller.ServiceKeeperController;
import com.netease.android.extension.servicekeeper.error.SDKServiceKeeperException;
import com.netease.android.extension.servicekeeper.master.IServiceKeeperMaster;
import com.netease.android.extension.servicekeeper.service.proxy.ProxyService;
import com.netease.android.extension.usage.NLazy;
import com.netease.nis.captcha.CaptchaListener;
import com.netease.urs.annotation.SDKExport;
import com.netease.urs.err.URSException;
import com.netease.urs.export.URSCallback;
import com.netease.urs.model.CheckTokenResult;
import com.netease.urs.model.LoginResult;
import com.netease.urs.model.MailAccount;
import com.netease.urs.model.OAuthToken;
import com.netease.urs.model.PhoneAccountCheckResult;
import com.netease.urs.model.ReceiveSMSResult;
import com.netease.urs.model.Token2Ticket;
import com.netease.urs.model.URSConfig;
import com.netease.urs.model.URSPhoneAccount;
import com.netease.urs.model.URSPhoneNumber;
import com.netease.urs.modules.calculationverification.CalculationVerificationModule;
import com.netease.urs.modules.login.auth.AuthConfig;
import com.netease.urs.utils.LogcatUtils;

import java.util.HashMap;
import java.util.List;

import ne.ApiTrace;
import ne.ConfigModule;
import ne.CoreModule;
import ne.OauthModule;
import ne.QrLoginModule;
import ne.RequestModule;
import ne.SDKInstanceBase;
import ne.ServiceKeys;
import ne.SessionModule;
import ne.SmsModule;
import qe.SDKActivityContext;
import re.OperatorType;

public class URSInstance extends SDKInstanceBase<URSConfig> implements URSApi {

    public static final String VERSION_NAME = "1.6.11";
    public static final int VERSION_CODE = 1;

    /**
     * Set to true in onSDKStart and to false in onSDKStop, and read by isSDKStarted. It is
     * separate from the inherited isRunning field that isStarting returns.
     */
    private boolean sdkStarted;
    /**
     * Handle returned when onSDKLaunch registers this instance. It stays null if registration
     * failed or launch has not run, and onSDKShutdown unregisters it only when it is set.
     */
    private ProxyService<?> instanceProxy;

    /**
     * Every URSApi call goes through delegateLazy.get(). The supplier fetches the service keeper
     * master once per run and gives that same master both to URSApiImpl and to the AppIdHolder it
     * wraps, so both work against one master.
     */
    private final NLazy<URSApi> delegateLazy = new NLazy<>(new NFunc0R<URSApi>() {
        @Override
        public URSApi call() {
            final IServiceKeeperMaster master = getServiceKeeperMaster();
            return new URSApiImpl(master, new AppIdHolder(master));
        }
    });

    /**
     * Names the ServiceKeeperController after the product id, so instances for different product
     * ids get distinct controller names. For example, product id 42 gives the name
     * SKC_NAME_URS_SDK_42.
     */
    public URSInstance(@NonNull Context context, @NonNull URSConfig config) {
        super(context, config, null, new ServiceKeeperController(context, "SKC_NAME_URS_SDK_" + config.getProductId()));
    }

    /**
     * Private, so ordinary Java callers cannot reach it. It reports a SET_APPID_BY_BUSINESS trace
     * carrying the given app id before it touches the delegate.
     */
    @Deprecated
    @SDKExport
    private void setTempAppId(String appId) {
        ApiTrace.create("SET_APPID_BY_BUSINESS").put("appIdOfBusiness", appId).report(getServiceKeeperMaster());
        URSApi api = delegateLazy.get();
        // The app id is applied only when the delegate is itself an AppIdHolder. Otherwise the
        // call does nothing beyond the trace it has already reported.
        if (api instanceof AppIdHolder) {
            ((AppIdHolder) api).setAppId(appId);
        }
    }

    @Override
    public void authLogout() {
        this.delegateLazy.get().authLogout();
    }

    @Override
    public void clearAppId() {
        // The trace is reported before the delegate runs, so it is sent even if clearing then
        // fails.
        ApiTrace.create("API_CLEAR_APPID").report(this.getServiceKeeperMaster());
        this.delegateLazy.get().clearAppId();
    }

    @Override
    public void loginByMail(@NonNull String mail, @NonNull String password, @NonNull Activity activity, URSCallback<MailAccount> callback) {
        this.delegateLazy.get().loginByMail(mail, password, activity, callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.delegateLazy.get().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs the base launch first, then registers this instance under
     * ServiceKeys.BASIC_SDK_INSTANCE so that it can be looked up by that key.
     */
    @Override
    public void onSDKLaunch(SDKLaunchMode startMode) {
        super.onSDKLaunch(startMode);
        try {
            this.instanceProxy = this.getServiceKeeperMaster().register(new ProxyService<URSInstance>(ServiceKeys.BASIC_SDK_INSTANCE, this));
        } catch (SDKServiceKeeperException ssk) {
            LogcatUtils.e("[URSInstance]onSDKLaunch, register SUID__BASIC_SDK_INSTANCE service, error: ", ssk);
        }
    }

    /**
     * Runs the base shutdown first, then unregisters the proxy saved at launch. The null check
     * skips unregistering when launch never registered one.
     */
    @Override
    public void onSDKShutdown(SDKLaunchMode shutdownMode) {
        super.onSDKShutdown(shutdownMode);
        if (null != this.instanceProxy) {
            this.getServiceKeeperMaster().unregister(this.instanceProxy);
        }
    }

    /**
     * sdkStarted changes only after the base start returns, so an exception there leaves the flag
     * unchanged.
     */
    @Override
    public void onSDKStart(SDKLaunchMode startMode) {
        super.onSDKStart(startMode);
        this.sdkStarted = true;
    }

    /**
     * Clears sdkStarted only after the base stop returns, mirroring onSDKStart.
     */
    @Override
    public void onSDKStop(SDKLaunchMode stopMode) {
        super.onSDKStop(stopMode);
        this.sdkStarted = false;
    }

    /**
     * Convenience overload that passes a null CaptchaListener to the four-argument version, which
     * forwards to the delegate.
     */
    public void receivePhoneAccountRegisterSMSCode(@NonNull String phoneNumber, @NonNull Activity activity, URSCallback<ReceiveSMSResult> callback) {
        this.receivePhoneAccountRegisterSMSCode(phoneNumber, activity, callback, null);
    }

    /**
     * Same pattern as above: a null CaptchaListener goes to the four-argument receiveSMSCode.
     */
    public void receiveSMSCode(@NonNull String phoneNumber, @NonNull Activity activity, URSCallback<ReceiveSMSResult> callback) {
        this.receiveSMSCode(phoneNumber, activity, callback, null);
    }

    /**
     * Appends nine modules in this order to the given list without clearing it, so any entries
     * already present stay ahead of them. Core, network status, request, session and log modules
     * come before the SMS, QR login, OAuth and calculation verification modules.
     */
    @Override
    public void registerModules(@NonNull List<SDKModule<URSConfig>> modules) {
        modules.add(new CoreModule());
        modules.add(new com.netease.urs.modules.networkstatus.NetworkStatusModule());
        modules.add(new RequestModule());
        modules.add(new SessionModule());
        modules.add(new com.netease.urs.modules.sdklog.SdkLogModule());
        modules.add(new SmsModule());
        modules.add(new QrLoginModule());
        modules.add(new OauthModule());
        modules.add(new CalculationVerificationModule());
    }

    /**
     * Variant of authLogout that takes an SDKActivityContext and forwards it unchanged.
     */
    @Override
    public void authLogout(SDKActivityContext activityContext) {
        this.delegateLazy.get().authLogout(activityContext);
    }

    @Override
    public void loginByMail(@NonNull String mail, @NonNull String password, boolean remember, @NonNull Activity activity, URSCallback<MailAccount> callback, CaptchaListener listener) {
        this.delegateLazy.get().loginByMail(mail, password, remember, activity, callback, listener);
    }

    /**
     * Defaults remember to false and chains through the five-argument overload, which adds a null
     * CaptchaListener. So loginByPhoneNum(p, pw, a, cb) ends as the delegate call with remember
     * false and listener null.
     */
    public void loginByPhoneNum(@NonNull String phoneNumber, @NonNull String password, @NonNull Activity activity, URSCallback<URSPhoneAccount> callback) {
        this.loginByPhoneNum(phoneNumber, password, false, activity, callback);
    }

    @Override
    public void onActivityResult(@NonNull SDKActivityContext activityContext, int activityRequestCode, int activityResultCode, Intent data) {
        this.delegateLazy.get().onActivityResult(activityContext, activityRequestCode, activityResultCode, data);
    }

    @Override
    public void receivePhoneAccountRegisterSMSCode(@NonNull String phoneNumber, @NonNull Activity activity, URSCallback<ReceiveSMSResult> callback, CaptchaListener listener) {
        this.delegateLazy.get().receivePhoneAccountRegisterSMSCode(phoneNumber, activity, callback, listener);
    }

    @Override
    public void receiveSMSCode(@NonNull String phoneNumber, @NonNull Activity activity, URSCallback<ReceiveSMSResult> callback, CaptchaListener listener) {
        this.delegateLazy.get().receiveSMSCode(phoneNumber, activity, callback, listener);
    }

    /**
     * Adds a null CaptchaListener and passes everything else unchanged to the six-argument
     * override.
     */
    public void loginByPhoneNum(@NonNull String phoneNumber, @NonNull String password, boolean remember, @NonNull Activity activity, URSCallback<URSPhoneAccount> callback) {
        this.loginByPhoneNum(phoneNumber, password, remember, activity, callback, null);
    }

    @Override
    public void loginByPhoneNum(@NonNull String phoneNumber, @NonNull String password, boolean remember, @NonNull Activity activity, URSCallback<URSPhoneAccount> callback, CaptchaListener listener) {
        this.delegateLazy.get().loginByPhoneNum(phoneNumber, password, remember, activity, callback, listener);
    }

    @Override
    public void checkPhoneAccountExist(@NonNull String phoneNumber, URSCallback<PhoneAccountCheckResult> callback) {
        this.delegateLazy.get().checkPhoneAccountExist(phoneNumber, callback);
    }

    @Override
    public void checkQRCode(@NonNull String uuid, @NonNull String appSecret, URSCallback<LoginResult> callback) {
        this.delegateLazy.get().checkQRCode(uuid, appSecret, callback);
    }

    @Override
    public void checkQRCodeForMail(@NonNull String uuid, @NonNull String appSecret, URSCallback<LoginResult> callback) {
        this.delegateLazy.get().checkQRCodeForMail(uuid, appSecret, callback);
    }

    @Override
    public void checkToken(@NonNull String token, URSCallback<CheckTokenResult> callback) {
        this.delegateLazy.get().checkToken(token, callback);
    }

    /**
     * Returns a new ConfigModule on every call, and this instance keeps no reference to it.
     */
    @NonNull
    @Override
    protected SDKConfigurationModule<URSConfig> createConfigurationModule() {
        return new ConfigModule();
    }

    /**
     * Deprecated, but still forwarded unchanged, like the other deprecated methods here.
     */
    @Override
    @Deprecated
    public void ensureInit(URSCallback<String> callback) {
        this.delegateLazy.get().ensureInit(callback);
    }

    @Override
    public void fetchTransformedData(@NonNull HashMap<String, String> paramsMap, @NonNull String endPoint, URSCallback<HashMap<String, String>> callback) {
        this.delegateLazy.get().fetchTransformedData(paramsMap, endPoint, callback);
    }

    /**
     * Returns the delegate's result directly instead of through a callback.
     */
    @Override
    public String getAppIdFromCache() {
        return this.delegateLazy.get().getAppIdFromCache();
    }

    @Override
    public void getDeviceId(URSCallback<String> callback) {
        this.delegateLazy.get().getDeviceId(callback);
    }

    /**
     * Synchronous, unlike getDeviceId, which reports through a callback.
     */
    @Override
    public String getDeviceIdFromCache() {
        return this.delegateLazy.get().getDeviceIdFromCache();
    }

    @Override
    public LoginResult getLoginResult() {
        return this.delegateLazy.get().getLoginResult();
    }

    @Override
    public void getMobileSecureCenterUrl(String appId, String productKey, URSCallback<String> callback) {
        this.delegateLazy.get().getMobileSecureCenterUrl(appId, productKey, callback);
    }

    @Override
    @Deprecated
    public String getOnlyForCompatOldApiKey() {
        return this.delegateLazy.get().getOnlyForCompatOldApiKey();
    }

    /**
     * Uses the Context supplied by the caller, not the one given to the constructor.
     */
    @Override
    public OperatorType getOperatorType(Context context) {
        return this.delegateLazy.get().getOperatorType(context);
    }

    /**
     * The String parameter named callback is passed through as the fourth argument, and results
     * arrive through loginCallback.
     */
    @Override
    public void getWebLoginUrl(@NonNull String state, @Nullable String extra, @Nullable String format, @Nullable String callback, URSCallback<Token2Ticket> loginCallback) {
        this.delegateLazy.get().getWebLoginUrl(state, extra, format, callback, loginCallback);
    }

    @Override
    public boolean isInited() {
        return this.delegateLazy.get().isInited();
    }

    @Override
    public boolean isPreLoginResultValid() {
        return this.delegateLazy.get().isPreLoginResultValid();
    }

    /**
     * Reflects only the start and stop hooks on this instance, not launch or shutdown.
     */
    public boolean isSDKStarted() {
        return this.sdkStarted;
    }

    /**
     * Returns the base class's isRunning field, which this class never writes, so its meaning
     * comes from SDKInstanceBase.
     */
    public boolean isStarting() {
        return this.isRunning;
    }

    /**
     * The varargs state arrives as an array, so leaving it out passes an empty array. The same
     * holds for the other OAuth login methods below.
     */
    @Override
    public void loginByAliPayOauth(@NonNull Activity activity, URSCallback<OAuthToken> loginCallback, String... state) {
        this.delegateLazy.get().loginByAliPayOauth(activity, loginCallback, state);
    }

    /**
     * Takes only a callback; no phone number or activity is passed.
     */
    @Override
    public void loginByOnePass(URSCallback<URSPhoneAccount> callback) {
        this.delegateLazy.get().loginByOnePass(callback);
    }

    @Override
    public void loginByQQOauth(@NonNull Activity activity, URSCallback<OAuthToken> loginCallback, String... state) {
        this.delegateLazy.get().loginByQQOauth(activity, loginCallback, state);
    }

    @Override
    public void loginByQRCode(@NonNull String uuid, @NonNull String appSecret, URSCallback<LoginResult> callback) {
        this.delegateLazy.get().loginByQRCode(uuid, appSecret, callback);
    }

    @Override
    public void loginByQRCodeForMail(@NonNull String uuid, @NonNull String appSecret, URSCallback<LoginResult> callback) {
        this.delegateLazy.get().loginByQRCodeForMail(uuid, appSecret, callback);
    }

    @Override
    public void loginBySMS(@NonNull String phoneNumber, @NonNull String smsCode, URSCallback<URSPhoneAccount> callback) {
        this.delegateLazy.get().loginBySMS(phoneNumber, smsCode, callback);
    }

    /**
     * Unlike loginBySMS, it takes no SMS code, so only the phone number and callback are
     * forwarded.
     */
    @Override
    public void loginByUpSMS(@NonNull String phoneNumber, URSCallback<URSPhoneAccount> callback) {
        this.delegateLazy.get().loginByUpSMS(phoneNumber, callback);
    }

    @Override
    public void loginByWechatOauth(@NonNull Activity activity, URSCallback<OAuthToken> loginCallback, String... state) {
        this.delegateLazy.get().loginByWechatOauth(activity, loginCallback, state);
    }

    @Override
    public void loginByWeiboOauth(@NonNull Activity activity, URSCallback<OAuthToken> loginCallback, String... state) {
        this.delegateLazy.get().loginByWeiboOauth(activity, loginCallback, state);
    }

    @Override
    public void loginMailBySMS(@NonNull String mail, @NonNull String smsCode, URSCallback<Object> callback) {
        this.delegateLazy.get().loginMailBySMS(mail, smsCode, callback);
    }

    @Override
    public void loginMailByUpSMS(@NonNull String mail, URSCallback<Object> callback) {
        this.delegateLazy.get().loginMailByUpSMS(mail, callback);
    }

    /**
     * Forwards the token and callback unchanged. authLogout is a separate call that takes no
     * token.
     */
    @Override
    public void logout(String token, URSCallback<Object> callback) {
        this.delegateLazy.get().logout(token, callback);
    }

    @Override
    public void prefetchPhoneNumbers(URSCallback<URSPhoneNumber> callback) {
        this.delegateLazy.get().prefetchPhoneNumbers(callback);
    }

    @Override
    public void receiveMailCheckSMS(@NonNull String mail, URSCallback<ReceiveSMSResult> callback) {
        this.delegateLazy.get().receiveMailCheckSMS(mail, callback);
    }

    @Override
    public void registerPhoneAccountBySMS(@NonNull String phoneNumber, @NonNull String password, String smsCode, URSCallback<URSPhoneAccount> callback) {
        this.delegateLazy.get().registerPhoneAccountBySMS(phoneNumber, password, smsCode, callback);
    }

    @Override
    public void registerPhoneAccountByUpSMS(@NonNull String phoneNumber, String password, URSCallback<URSPhoneAccount> callback) {
        this.delegateLazy.get().registerPhoneAccountByUpSMS(phoneNumber, password, callback);
    }

    @Override
    public void requestPhoneNum(URSCallback<String> callback) {
        this.delegateLazy.get().requestPhoneNum(callback);
    }

    @Override
    public void requestTicketByToken(@NonNull String token, URSCallback<Token2Ticket> callback) {
        this.delegateLazy.get().requestTicketByToken(token, callback);
    }

    /**
     * Passes the interval in milliseconds straight through, so any range check belongs to the
     * delegate.
     */
    @Override
    public void setMinCallInterval(long millis) {
        this.delegateLazy.get().setMinCallInterval(millis);
    }

    /**
     * Declared to throw URSException, which comes unchanged from the delegate.
     */
    @Override
    @Deprecated
    public void setUpAuthConfigs(List<AuthConfig> configs) throws URSException {
        this.delegateLazy.get().setUpAuthConfigs(configs);
    }

    /**
     * As with setUpAuthConfigs, any URSException from the delegate propagates unchanged.
     */
    @Override
    @Deprecated
    public void updateBusinessId(String appId) throws URSException {
        this.delegateLazy.get().updateBusinessId(appId);
    }

    /**
     * Forwards unchanged and takes no callback, so the caller gets no result from this method.
     */
    @Override
    public void uploadImmediately() {
        this.delegateLazy.get().uploadImmediately();
    }
}
