/*
 * Runs certificate verification as a chain of main-looper Handler messages. The chain fetches the
 * core factor, reusing the static coreFactorResp when present, initialises the HKE service on a
 * background thread and requests a server random. It then posts that random to get a P1 signature
 * and authenticates with it. The outcome reaches the wrapped callback set by verify, either as
 * ACTIVE, NOTINSTALLED or EXPIRED, or as an ERROR whose arg1 names the failing step. A separate
 * method gets a payment P1 signature and has the HKE service sign a business message with it.
 */
package com.netease.epay.sdk.rsa;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.com.cfca.sdk.hke.HKECertificateExpiredException;
import cn.com.cfca.sdk.hke.data.AuthenticateInfo;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.api.ApiProxyManager;
import com.netease.epay.sdk.base.api.IHKEService;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.LoadingHandler;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.BackgroundDispatcher;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.rsa.cert.CertificateInstallHelper;
import com.netease.epay.sdk.rsa.cert.CertificateService;
import com.netease.epay.sdk.rsa.hke.HKEHandler;
import com.netease.epay.sdk.rsa.model.GetCoreFactorResp;
import com.netease.epay.sdk.rsa.model.GetPOneSignResp;

import org.json.JSONObject;

public class YZTVerify {
    /**
     * Shared with GetCoreFactorRequest and ManageRSAController; a non-null value skips the network
     * fetch at the start of the next verify.
     */
    public static GetCoreFactorResp coreFactorResp;
    /**
     * Message codes for the handler; ERROR messages carry one of the step codes in arg1.
     */
    private static final int ERROR = -1;
    private static final int GET_CORE_FACTOR = 1;
    private static final int GET_RANDOM_NUMBER = 2;
    private static final int GET_PONE_SIGN = 3;
    private static final int AUTHENTICATE = 4;
    private FragmentActivity activity;
    /**
     * Stored by the GET_PONE_SIGN step and read by AUTHENTICATE.
     */
    private GetPOneSignResp pOneSignResp;
    /**
     * Server random from the HKE service, posted to the P1 sign endpoint.
     */
    private String randomNumber = null;
    /**
     * True inside an H5c web view or after setHideLoading; it stops the loading indicator from
     * being shown or dismissed.
     */
    private boolean hideLoading;
    /**
     * Wrapper installed by verify; every step outcome goes through it, so verify must run before
     * the handler gets any step.
     */
    private Callback callback;

    /**
     * Bound to the main looper, so each step runs on the UI thread even when it is sent from the
     * background dispatcher.
     */
    private final Handler verifyHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_CORE_FACTOR: {
                    // A cached response skips the request; showLoading is false here because
                    // verify already manages the indicator.
                    if (coreFactorResp == null) {
                        new GetCoreFactorRequest(activity).start(new NetCallback<GetCoreFactorResp>() {

                            @Override
                            public void success(FragmentActivity activity, GetCoreFactorResp getCoreFactorResp) {
                                if (getCoreFactorResp != null && getCoreFactorResp.coreFactor != null) {
                                    // HKE initialisation runs off the main thread, then the chain
                                    // resumes through the handler.
                                    BackgroundDispatcher.getInstance().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            initializeHKEApi();
                                            sendMessage(GET_RANDOM_NUMBER);
                                        }
                                    });
                                } else {
                                    sendMessage(ERROR, GET_CORE_FACTOR);
                                }
                            }

                            @Override
                            public boolean parseFailureBySelf(NewBaseResponse newBaseResponse) {
                                // Returning true claims the failure, so it surfaces only as an
                                // ERROR for GET_CORE_FACTOR, with the response attached.
                                sendMessage(ERROR, GET_CORE_FACTOR, newBaseResponse);
                                return true;
                            }
                        }, false);

                    } else {
                        BackgroundDispatcher.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                initializeHKEApi();
                                sendMessage(GET_RANDOM_NUMBER);
                            }
                        });
                    }
                    break;
                }
                case GET_RANDOM_NUMBER: {
                    if (coreFactorResp != null) {
                        // Passes the name, ID type, identity number and phone indexes and the
                        // device ID from the core factor; on success the random is kept for the P1
                        // sign request, and on failure EP0513_P is uploaded.
                        ApiProxyManager.get().visit(IHKEService.class).requestHKEServerRandom(
                                coreFactorResp.coreFactor.trueNameIndex,
                                coreFactorResp.coreFactor.idType,
                                coreFactorResp.coreFactor.identityNoIndex,
                                coreFactorResp.coreFactor.phoneNoIndex,
                                coreFactorResp.coreFactor.deviceId,
                                new IHKEService.Callback<String>() {
                                    @Override
                                    public void onError(Exception e) {
                                        sendMessage(ERROR, GET_RANDOM_NUMBER, e);
                                        ExceptionUtil.uploadSentry("EP0513_P");
                                    }

                                    @Override
                                    public void onSuccess(String random) {
                                        randomNumber = random;
                                        sendMessage(GET_PONE_SIGN);
                                    }
                                }
                        );
                    }

                    break;
                }
                case GET_PONE_SIGN: {
                    JSONObject jsonObject = new JsonBuilder().build();
                    LogicUtil.jsonPut(jsonObject, "random", randomNumber);
                    HttpClient.startRequest(RSAConstants.GET_PONE_SIGN, jsonObject, false, activity, new NetCallback<GetPOneSignResp>() {

                        @Override
                        public boolean parseFailureBySelf(NewBaseResponse newBaseResponse) {
                            // Sends the step's ERROR but still returns the default handling
                            // result, unlike GET_CORE_FACTOR, which claims the failure.
                            sendMessage(ERROR, GET_PONE_SIGN, newBaseResponse);
                            return super.parseFailureBySelf(newBaseResponse);
                        }

                        @Override
                        public void success(FragmentActivity activity, GetPOneSignResp getPOneSignResp) {
                            if (getPOneSignResp != null) {
                                pOneSignResp = getPOneSignResp;
                                sendMessage(AUTHENTICATE);
                            } else {
                                sendMessage(ERROR, GET_PONE_SIGN);
                            }
                        }

                    }, false);
                    break;
                }
                case AUTHENTICATE: {
                    // Reached only after GET_PONE_SIGN stored a non-null response.
                    ApiProxyManager.get().visit(IHKEService.class).authenticateWithServerSignature(
                            pOneSignResp.p1Sign,
                            new IHKEService.Callback<AuthenticateInfo>() {
                                @Override
                                public void onError(Exception e) {
                                    // An expired certificate is a result, not an error: it is
                                    // reported as EXPIRED with no authentication info, while
                                    // EP0514 is uploaded for every failure.
                                    if ((Object) e instanceof HKECertificateExpiredException) {
                                        callback.onSuccess(CertificateService.CertificateStatus.EXPIRED, null);
                                    } else {
                                        sendMessage(ERROR, AUTHENTICATE, e);
                                    }
                                    ExceptionUtil.uploadSentry("EP0514", e != null ? e.getMessage() : "");
                                }

                                @Override
                                public void onSuccess(AuthenticateInfo authenticateInfo) {
                                    // A null or empty certificate list means NOTINSTALLED; one or
                                    // more certificates means ACTIVE, and the info is passed on in
                                    // both cases.
                                    if (authenticateInfo.getCertificates() == null ||
                                            authenticateInfo.getCertificates().size() <= 0) {
                                        callback.onSuccess(CertificateService.CertificateStatus.NOTINSTALLED, authenticateInfo);
                                    } else {
                                        callback.onSuccess(CertificateService.CertificateStatus.ACTIVE, authenticateInfo);
                                    }
                                }
                            }
                    );
                    break;
                }
                case ERROR: {
                    ExceptionUtil.uploadSentry("EP0515");
                    // obj holds the NewBaseResponse or exception attached to the step, or null
                    // when none was attached.
                    callback.onError(msg.arg1, msg.obj);
                    break;
                }
            }
        }

        // These overloads post to this handler, so the next step starts only after the current
        // message has been handled.
        private void sendMessage(int what) {
            sendMessage(Message.obtain(this, what));
        }

        private void sendMessage(int what, int requestWhat) {
            sendMessage(Message.obtain(this, what, requestWhat, 0));
        }

        private void sendMessage(int what, int requestWhat, Object obj) {
            sendMessage(Message.obtain(this, what, requestWhat, 0, obj));
        }
    };

    public YZTVerify(FragmentActivity activity) {
        this.activity = activity;
        // Decided once, at construction, from the activity.
        this.hideLoading = CertificateInstallHelper.isH5cWebView(activity);
    }

    /**
     * Requests a payment P1 signature for the first certificate's serial number and the optional
     * business text. It then asks the HKE service to sign the returned source with that signature,
     * and callback receives either the signed message or an HkeException.
     */
    public void getP1SignThenSignMessageWithBusinessMessage(String businessMessage,
                                                            AuthenticateInfo authenticate1, Context context,
                                                            IHKEService.Callback<String> callback) {
        JSONObject jsonObject = new JsonBuilder().build();
        // Assumes authenticate1 holds at least one certificate.
        LogicUtil.jsonPut(jsonObject, "certSN", authenticate1.getCertificates().get(0).getSerialNumber());
        if (!TextUtils.isEmpty(businessMessage))
            LogicUtil.jsonPut(jsonObject, "businessText", businessMessage);
        // The context is cast to FragmentActivity for the request, so it must be one.
        HttpClient.startRequest(RSAConstants.GET_PAYP1_SIGN, jsonObject, false, (FragmentActivity) context, new NetCallback<GetPOneSignResp>() {

            @Override
            public void success(FragmentActivity fragmentActivity, GetPOneSignResp resp) {
                // Both the signature and its source are required; if either is empty, the call
                // fails with FC1403 and no message.
                if (!TextUtils.isEmpty(resp.p1Sign) && !TextUtils.isEmpty(resp.p1Source)) {
                    ApiProxyManager.get().visit(IHKEService.class).signMessageWithBusinessMessage(
                            resp.p1Source,
                            resp.p1Sign,
                            new IHKEService.Callback<String>() {
                                @Override
                                public void onError(Exception e) {
                                    // Any HKE signing exception is replaced by a generic FC1403
                                    // error, and EP0512 is uploaded.
                                    callback.onError(new IHKEService.HkeException("FC1403",
                                            "SDK内部出现错误退出"));
                                    ExceptionUtil.uploadSentry("EP0512");
                                }

                                @Override
                                public void onSuccess(String signedMessage) {
                                    callback.onSuccess(signedMessage);
                                }
                            }
                    );
                } else {
                    callback.onError(new IHKEService.HkeException("FC1403", null));
                }
            }

            @Override
            public void onUnhandledFail(FragmentActivity fragmentActivity, NewBaseResponse response) {
                // Unhandled server failures pass the response's retcode and retdesc through as the
                // error.
                callback.onError(new IHKEService.HkeException(response.retcode, response.retdesc));
            }

        }, !hideLoading);
    }

    /**
     * Wraps the caller's callback so the loading indicator is dismissed before either outcome,
     * shows the indicator, then starts the chain at GET_CORE_FACTOR.
     */
    public void verify(Callback callback) {
        this.callback = new Callback() {
            @Override
            public void onSuccess(CertificateService.CertificateStatus status, @Nullable AuthenticateInfo authenticateInfo) {
                if (!hideLoading) {
                    LoadingHandler.getInstance().dismissLoading(activity);
                }
                callback.onSuccess(status, authenticateInfo);
            }

            @Override
            public void onError(int errorCode, Object msg) {
                // The ERROR step has already uploaded EP0515, so each error uploads both codes.
                ExceptionUtil.uploadSentry("EP0516");
                if (!hideLoading) {
                    LoadingHandler.getInstance().dismissLoading(activity);
                }
                callback.onError(errorCode, msg);
            }
        };
        if (!hideLoading) {
            LoadingHandler.getInstance().showLoading(activity);
        }
        verifyHandler.sendMessage(Message.obtain(verifyHandler, GET_CORE_FACTOR));
    }

    private void initializeHKEApi() {
        ApiProxyManager.get().visit(IHKEService.class).initialize(activity);
    }

    /**
     * Registers HKEHandler under IHKEService in ApiProxyManager, the key that every HKE call in
     * this class looks up.
     */
    public static void load() {
        ApiProxyManager.get().register(IHKEService.class, new HKEHandler());
    }

    /**
     * Call before verify to take effect on it; once set, hiding can't be switched off on this
     * instance.
     */
    public void setHideLoading() {
        this.hideLoading = true;
    }

    /**
     * onError receives the failing step code and a NewBaseResponse, an exception or null.
     */
    public interface Callback {
        void onSuccess(CertificateService.CertificateStatus status, @Nullable AuthenticateInfo authenticateInfo);

        void onError(int event, Object msg);

    }
}
