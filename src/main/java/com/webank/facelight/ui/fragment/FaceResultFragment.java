/*
 * Shows the outcome of a face verification and turns the user's response into a VerifyResult for
 * the SDK's result callback. onCreate copies the outcome from the fragment arguments and reads the
 * shared WbCloudFaceVerifySdk instance. The base class then calls initContent during view
 * creation, which binds views and picks one of three layouts: local error, success or server
 * error. Button clicks and the back key share the clickHandled flag, so only the first of them
 * acts. Complete, exit and back finish the activity after reporting; retry instead raises the
 * SDK's retry count and switches to the live-capture fragment.
 */
package com.webank.facelight.ui.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.webank.facelight.R;
import com.webank.facelight.api.WbCloudFaceVerifySdk;
import com.webank.facelight.api.result.VerifyError;
import com.webank.facelight.api.result.VerifyResult;
import com.webank.facelight.ui.FaceVerifyActivity;
import com.webank.normal.tools.LogUtils;
import com.webank.simple.wbanalytics.AnalyticsService;

public class FaceResultFragment extends BaseFragment {

    /********************* 布局组件 *********************/
    private ImageView successImage;
    private ImageView failImage;
    private TextView tipTypeView;
    private LinearLayout reasonLayout;
    /**
     * The three reason lines are filled from showMsg or from faceMsg; showServerErrorView can
     * split faceMsg across all three.
     */
    private TextView reasonView;
    private TextView reasonView2;
    private TextView reasonView3;
    private TextView completeButton;
    private TextView retryButton;
    private TextView exitButton;

    /**
     * Shared SDK singleton set in onCreate; it supplies the retry count, agreement number, result
     * callback and first image.
     */
    private WbCloudFaceVerifySdk sdk;

    /*********************** 变量 ************************/
    /**人脸核身是否上传比对成功*/
    private boolean uploadVerifySuccess = false;
    /**是否为本地错误*/
    private boolean localError = false;
    /**显示的错误信息*/
    private String showMsg;
    /**错误码*/
    private int errorCode;
    /**人脸核身错误码*/
    private String faceCode;
    /**人脸核身错误信息*/
    private String faceMsg;
    /**签名*/
    private String sign;
    /**活体分数*/
    private String liveRate;
    /**比对分数*/
    private String similarity;
    /**是否允许重试："0"-不允许*/
    private String isRetry;

    /**
     * Image from the SDK's first image info, attached only to success results; it stays null when
     * that info is missing.
     */
    private String image;
    /**是否已处理点击或返回*/
    private boolean clickHandled;


    /**
     * Called from initContent during onCreateView, after onCreate has filled the flags, so the
     * branch below sees the argument values. localError is checked first, so it wins even when
     * uploadVerifySuccess is also true.
     */
    private void bindViews(){
        successImage = findView(R.id.verify_result_sucess);
        failImage = findView(R.id.verify_result_fail);
        tipTypeView = findView(R.id.tip_type);
        reasonLayout = findView(R.id.reasonLl);
        reasonView = findView(R.id.reason);
        reasonView2 = findView(R.id.reason2);
        reasonView3 = findView(R.id.reason3);
        completeButton = findClickableView(R.id.complete_button);
        retryButton = findClickableView(R.id.retry_button);
        exitButton = findClickableView(R.id.exit_button);
        // 显示对应的人脸核身结果布局
        if (localError) {
            showLocalErrorView();
        } else if (uploadVerifySuccess) {
            showSuccessView();
        } else {
            showServerErrorView();
        }
    }

    @Override
    public void initContent() {
        // The result layout must be added before bindViews so that its views exist in the
        // container.
        addLayout(R.layout.wbcf_verify_result_layout);
        hideTitleBar();
        bindViews();
    }

    @Override
    public void onClick(View v) {
        // Only the retry branch puts anything in this bundle.
        Bundle bundle = new Bundle();
        int id = v.getId();
        // "完成"
        if (id == R.id.complete_button) {
            // This flag is shared with the back-key listener: the first click or back press sets
            // it, and later ones are ignored, so at most one of these handlers runs per fragment
            // instance.
            if (clickHandled) {
                return;
            }
            clickHandled = true;
            // The SDK running flag is set before the callback hears the outcome; a success result
            // carries sign, scores and image with a null error.
            sdk.setRunning(true);
            if (sdk.getResultCallback() != null) {
                VerifyResult result = new VerifyResult();
                result.setSuccess(true);
                result.setAgreementNo(sdk.getAgreementNo());
                result.setSign(sign);
                result.setLiveRate(liveRate);
                result.setSimilarity(similarity);
                result.setImage(image);
                result.setError((VerifyError) null);
                sdk.getResultCallback().onFinish(result);
            }
            // When detached it returns without finishing; otherwise control falls through to the
            // finish at the end of the method.
            if (getActivity() == null) {
                return;
            }
        // "再次尝试"
        } else if (id == R.id.retry_button) {
            if (clickHandled) {
                return;
            }
            clickHandled = true;
            // getMaxRetry is used here as a retry counter: each click adds one, and the error
            // views hide the retry button once it reaches 3. From 0, clicks take it to 1, 2 and 3,
            // after which the screen offers only exit.
            int retryCount = sdk.getMaxRetry();
            LogUtils.i("FaceResultFragment", "origin retryCount=" + retryCount);
            retryCount += 1;
            LogUtils.i("FaceResultFragment", "after click retryCount=" + retryCount);
            sdk.setMaxRetry(retryCount);
            AnalyticsService.trackCustomEvent(getActivity(), "resultpage_retry_clicked", "retryCount=" + retryCount, null);
            // The bundle flags isTryAgain for the next fragment, and the method returns so that
            // the activity is not finished.
            bundle.putBoolean("isTryAgain", true);
            ((FaceVerifyActivity)getActivity()).transitToFragment(FaceVerifyActivity.FragmentType.FaceLiveFragment, bundle);
            return;
        } else if (id == R.id.exit_button) {
            if (clickHandled) {
                return;
            }
            clickHandled = true;
            // Unlike the complete branch, the detached check comes before any reporting, so a
            // detached fragment reports nothing.
            if (getActivity() == null) {
                return;
            }
            sdk.setRunning(true);
            // Local errors are reported under the native-process domain, with showMsg as the
            // description and faceMsg as the reason.
            if (localError) {
                if (sdk.getResultCallback() != null) {
                    VerifyResult result = new VerifyResult();
                    result.setSuccess(false);
                    result.setAgreementNo(sdk.getAgreementNo());
                    result.setSign(sign);
                    result.setLiveRate(liveRate);
                    result.setSimilarity(similarity);
                    VerifyError error = new VerifyError();
                    error.setDomain("WBFaceErrorDomainNativeProcess");
                    error.setCode(faceCode);
                    error.setDesc(showMsg);
                    error.setReason(faceMsg);
                    result.setError(error);
                    sdk.getResultCallback().onFinish(result);
                } else {
                    // With no callback the activity is finished at once and nothing is reported.
                    getActivity().finish();
                    return;
                }
            } else {
                if (sdk.getResultCallback() != null) {
                    VerifyResult result = new VerifyResult();
                    result.setSuccess(false);
                    result.setAgreementNo(sdk.getAgreementNo());
                    result.setSign(sign);
                    result.setLiveRate(liveRate);
                    result.setSimilarity(similarity);
                    VerifyError error = new VerifyError();
                    // Codes 51100 and 51200 are reported under the network domain with the
                    // localized request-fail text. Any other code, null included, goes to the
                    // server domain with faceMsg as the description.
                    if ("51100".equals(faceCode)
                            || "51200".equals(faceCode)) {
                        error.setDomain("WBFaceErrorDomainCompareNetwork");
                        error.setCode(faceCode);
                        error.setDesc(getSafeString(R.string.wbcf_request_fail));
                    } else {
                        error.setDomain("WBFaceErrorDomainCompareServer");
                        error.setCode(faceCode);
                        error.setDesc(faceMsg);
                    }
                    error.setReason(faceMsg);
                    result.setError(error);
                    sdk.getResultCallback().onFinish(result);
                } else {
                    getActivity().finish();
                    return;
                }
            }
        } else {
            return;
        }
        // Reached by complete with an attached activity, and by exit after the callback has run.
        getActivity().finish();
    }

    /**
     * Only the complete button is made visible here; retry and exit keep whatever visibility the
     * layout gives them.
     */
    private void showSuccessView() {
        tipTypeView.setText(R.string.wbcf_verify_success);
        successImage.setVisibility(View.VISIBLE);
        reasonLayout.setVisibility(View.GONE);
        completeButton.setVisibility(View.VISIBLE);
    }

    private void showLocalErrorView() {
        tipTypeView.setText(R.string.wbcf_verify_failed);
        failImage.setVisibility(View.VISIBLE);
        // An isRetry of "0" removes retry and restyles exit as the main button. Any other value
        // shows retry only while the SDK's retry count is below 3.
        if (isRetry.equals("0")) {
            retryButton.setVisibility(View.GONE);
            exitButton.setText(R.string.wbcf_quit_verify);
            exitButton.setTextColor(getSafeColor(R.color.wbcf_white));
            exitButton.setBackgroundResource(R.drawable.wbcf_button_bg);
        } else {
            if (sdk.getMaxRetry() < 3) {
                retryButton.setVisibility(View.VISIBLE);
            } else {
                retryButton.setVisibility(View.GONE);
            }
        }
        exitButton.setVisibility(View.VISIBLE);
        LogUtils.i("FaceResultFragment", "本地错误！" + "errorCode=" + faceCode + "; errorMsg=" + faceMsg + "; showMsg=" + showMsg);
        // A local error shows the prepared showMsg in the first reason line only.
        reasonView.setText(showMsg);
        reasonView2.setVisibility(View.GONE);
        reasonView3.setVisibility(View.GONE);
    }

    private void showServerErrorView() {
        tipTypeView.setText(R.string.wbcf_verify_failed);
        failImage.setVisibility(View.VISIBLE);
        if (isRetry.equals("0")) {
            retryButton.setVisibility(View.GONE);
            exitButton.setText(R.string.wbcf_quit_verify);
            exitButton.setTextColor(getSafeColor(R.color.wbcf_white));
            exitButton.setBackgroundResource(R.drawable.wbcf_button_bg);
        } else {
            if (sdk.getMaxRetry() < 3) {
                retryButton.setVisibility(View.VISIBLE);
            } else {
                retryButton.setVisibility(View.GONE);
            }
        }
        exitButton.setVisibility(View.VISIBLE);
        // A null faceCode or a null faceMsg falls back to the generic error text in the first
        // line.
        if (faceCode != null) {
            if (faceCode.equals("51100")
                    || faceCode.equals("51200")) {
                LogUtils.i("FaceResultFragment", "faceCode=" + faceCode + ";faceMsg=" + faceMsg);
                reasonView.setText(getSafeString(R.string.wbcf_request_fail));
                reasonView2.setVisibility(View.GONE);
            } else {
                if (faceMsg != null) {
                    LogUtils.i("FaceResultFragment", "faceMsg=" + faceMsg);
                    // faceMsg is split on semicolons into up to three lines. "a;b;c;d" gives "a",
                    // "b" and "cd", because every later semicolon is stripped from the third part.
                    // "a;b" gives "a" and "b", and text with no semicolon stays whole in the first
                    // line.
                    if (faceMsg.contains(";")) {
                        int i = faceMsg.indexOf(";");
                        String reason1 = faceMsg.substring(0, i);
                        String temp = faceMsg.substring(i + 1);
                        LogUtils.i("FaceResultFragment", "i=" + i + " ;reason1=" + reason1 + " ;temp=" + temp);
                        if (temp.contains(";")){
                            int k = temp.indexOf(";");
                            String reason2 = temp.substring(0, k);
                            String temp2 = temp.substring(k + 1);
                            LogUtils.i("FaceResultFragment",  "i=" + k + " ;reason2=" + reason2 + " ;temp=" + temp2);
                            String reason3 = temp2.replaceAll(";", "");
                            LogUtils.i("FaceResultFragment",  "i=" + k + " ;reason3=" + reason3);
                            reasonView.setText(reason1);
                            reasonView2.setText(reason2);
                            reasonView3.setText(reason3);
                            // The early return keeps reasonView3 visible only in the three-part
                            // case; every other path hides it at the end.
                            return;
                        } else {
                            LogUtils.i("FaceResultFragment", "no more msg! reason2=" + temp);
                            reasonView.setText(reason1);
                            reasonView2.setText(temp);
                        }

                    } else {
                        reasonView.setText(faceMsg);
                        reasonView2.setVisibility(View.GONE);
                    }
                } else {
                    LogUtils.e("FaceResultFragment", "faseMsg is null！");
                    reasonView.setText(getSafeString(R.string.wbcf_error_msg));
                    reasonView2.setVisibility(View.GONE);
                }
            }
        } else {
            LogUtils.e("FaceResultFragment", "FaceResultView showFailView,faceCode is null！");
            reasonView.setText(getSafeString(R.string.wbcf_error_msg));
            reasonView2.setVisibility(View.GONE);
            }
        reasonView3.setVisibility(View.GONE);
        }

    /**
     * A view's OnKeyListener gets key events only while the view has focus, so it is made
     * focusable in touch mode and given focus first. Because onResume calls this, focus and
     * listener are set again each time the fragment resumes.
     */
    private void setupBackKeyListener() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Acts only on the release of back, and only if no button has been handled. Other
                // keys return false so they pass on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && !clickHandled) {
                    clickHandled = true;
                    // The success path mirrors the complete button; the failure path builds the
                    // same result as the exit button's non-local branch, choosing the domain by
                    // faceCode.
                    if (uploadVerifySuccess) {
                        sdk.setRunning(true);
                        if (sdk.getResultCallback() != null) {
                            VerifyResult result = new VerifyResult();
                            result.setSuccess(true);
                            result.setAgreementNo(sdk.getAgreementNo());
                            result.setSign(sign);
                            result.setLiveRate(liveRate);
                            result.setSimilarity(similarity);
                            result.setImage(image);
                            result.setError((VerifyError) null);
                            sdk.getResultCallback().onFinish(result);
                        }
                        // When detached, the key is still consumed but the activity is not
                        // finished.
                        if (getActivity() == null) {
                            return true;
                        }
                    } else {
                        if (getActivity() == null) {
                            return true;
                        }
                        sdk.setRunning(true);
                        if (sdk.getResultCallback() != null) {
                            VerifyResult result = new VerifyResult();
                            result.setSuccess(false);
                            result.setAgreementNo(sdk.getAgreementNo());
                            result.setSign(sign);
                            result.setLiveRate(liveRate);
                            result.setSimilarity(similarity);
                            VerifyError error = new VerifyError();
                            if ("51100".equals(faceCode)
                                    || "51200".equals(faceCode)) {
                                error.setDomain("WBFaceErrorDomainCompareNetwork");
                                error.setCode(faceCode);
                                error.setDesc(getSafeString(R.string.wbcf_request_fail));
                            } else {
                                error.setDomain("WBFaceErrorDomainCompareServer");
                                error.setCode(faceCode);
                                error.setDesc(faceMsg);
                            }
                            error.setReason(faceMsg);
                            result.setError(error);
                            sdk.getResultCallback().onFinish(result);
                        }
                    }
                    // Finishes after reporting, or straight away when no callback is set.
                    getActivity().finish();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: both flags false and every string
        // null.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            uploadVerifySuccess = bundle.getBoolean("FACE_UPLOAD_VERIFY_SUCCESS");
            localError = bundle.getBoolean("faceLocalError");
            showMsg = bundle.getString("faceShowMsg");
            errorCode = bundle.getInt("errorCode");
            faceCode = bundle.getString("faceCode");
            faceMsg = bundle.getString("faceMsg");
            sign = bundle.getString("sign");
            liveRate = bundle.getString("liveRate");
            similarity = bundle.getString("similiraty");
            isRetry = bundle.getString("isRetry");
        }
        sdk = WbCloudFaceVerifySdk.getInstance();
        // The image is taken only when both the SDK and its first image info exist.
        if (sdk != null && sdk.getFirstImageInfo() != null) {
            image = sdk.getFirstImageInfo().image;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setupBackKeyListener();
    }

}
