/*
 * Wraps one HTTP request with a loading dialog and error handling. onStart either shows the dialog
 * at once or, in delayed mode, posts a runnable to the main handler. dispatchJSONResponse sends
 * status "OK" to dispatchSuccess and the subclass's onSuccess, and anything else to dispatchFail.
 * dispatchFinish cancels any pending show, hides the dialog and calls onFinish. Failures route by
 * ErrorInfo2.type: type 1 goes to an interceptor, a maintenance listener or an error dialog, and
 * type 2 gives a toast and an optional reload view. Most methods first offer the call to the
 * static thunder hook.
 */
package com.netease.xyqcbg.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.network.CbgHttpRequest;
import com.netease.cbg.network.handler.BaseRequest;
import com.netease.cbg.util.CbgHttpUtil;
import com.netease.cbg.util.DebugUtil;
import com.netease.cbg.widget.LoadingDialog;
import com.netease.xyqcbg.net.check.CheckListener;
import com.netease.cbgbase.util.AppInfo;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.cbgbase.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ProgressNetCallback {
    /**
     * Static hook checked at the top of most methods: when it is non-null and ThunderUtil.canDrop
     * accepts the call, ThunderUtil handles it and the method's own body is skipped.
     */
    public static Thunder thunder;
    /**
     * Values for mShowBlackBg, passed on to ProgressDialogHelper.create; the field itself defaults
     * to 1.
     */
    public static final int SHOW_BLACK_BG_FALSE = 0;
    public static final int SHOW_BLACK_BG_TRUE = 1;
    protected Context mContext;
    /**
     * Error from the last dispatchFail that had a context; onStart clears it and getErrorInfo
     * exposes it.
     */
    private ErrorInfo2 mErrorInfo;
    /**
     * Gates the dialog, its dismissal, the exception toast and the reload view; each constructor
     * sets it, and showProgressDialog(boolean) or setDialog can change it later.
     */
    private boolean mShowProgress = true;
    private String mLoadingTips;
    private BaseRequest mRequestInterceptor;
    private Dialog mProgressDialog;
    private CbgHttpRequest mCbgHttpRequest;
    /**
     * Defaults to the negation of AppType's isXyq check; the same value goes to
     * ProgressDialogHelper on both create and dismiss.
     */
    private boolean mIsShowProgressFull = !AppType.getInstance().isXyq();
    /**
     * Applied to the dialog on every show; false unless setCancelable or setDialog changes it.
     */
    private boolean cancelable;
    private int mShowBlackBg = 1;
    private View mReloadView;
    private Object mTargetObject;
    private boolean mCanReload = true;
    /**
     * Dim amount for a LoadingDialog; the value 0 also marks delayed mode in isLoadingDelayShow.
     */
    private float mDialogDim = 0.6f;
    @NonNull
    private final Runnable mShowLoadingDialogRunnable = new Runnable() {
        private Thunder thunder;

        @Override
        public void run() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4775)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4775);
                return;
            }
            if (mCbgHttpRequest != null) {
                mCbgHttpRequest.addRequestArg("is_show_loading_delay_hit", "1");
            }
            showProgressDialog();
        }
    };
    /**
     * Milliseconds before the dialog appears; 0 turns delayed mode off. getLoadingConfig or
     * setShowLoadingDelayTime fills it.
     */
    private long mShowLoadingDelayTime = 0;

    /**
     * Progress is on only when loadingTips is non-empty: "" gives no dialog, while any text shows
     * the dialog with that text.
     */
    public ProgressNetCallback(Context context, String loadingTips) {
        this.mContext = context;
        this.mLoadingTips = loadingTips;
        mShowProgress = !TextUtils.isEmpty(mLoadingTips);
        getLoadingConfig(context);
    }

    /**
     * Empty tips, so a callback built this way starts with progress off and shows no exception
     * toasts.
     */
    public ProgressNetCallback(Context context) {
        this(context, "");
        getLoadingConfig(context);
    }

    /**
     * When progress is on, the tips default to the standard loading text.
     */
    public ProgressNetCallback(Context context, boolean isShowProgress) {
        mContext = context;
        mShowProgress = isShowProgress;
        if (mShowProgress) {
            mLoadingTips = "加载中";
        }
        getLoadingConfig(context);
    }

    /**
     * Always shows progress with the given black-background mode; mLoadingTips stays null, so
     * showProgressDialog falls back to the default text.
     */
    public ProgressNetCallback(Context context, int mShowBlackBg) {
        mShowProgress = true;
        mContext = context;
        this.mShowBlackBg = mShowBlackBg;
        getLoadingConfig(context);
    }

    /**
     * Reads the delay only when progress is on and the context is a CbgBaseActivity with a
     * GameContext; otherwise the delay keeps its current value, 0 unless set.
     */
    private void getLoadingConfig(Context context) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, argTypes, this, thunder, false, 4777)) {
                ThunderUtil.dropVoid(new Object[]{context}, argTypes, this, thunder, false, 4777);
                return;
            }
        }
        if (mShowProgress && context instanceof CbgBaseActivity) {
            GameContext gameContext = ((CbgBaseActivity) context).getNullableProductFactory();
            if (gameContext == null) {
                return;
            }
            mShowLoadingDelayTime = gameContext.getBaseConfig().loadingDelayTime.getValue();
        }
    }

    /**
     * Sets dim to 0 and returns this for chaining; together with a positive delay, this switches
     * on delayed mode.
     */
    public ProgressNetCallback setNullDialogDim() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4778)) {
            return (ProgressNetCallback) ThunderUtil.drop(new Object[0], null, this, thunder, false, 4778);
        }
        setDialogDim(0);
        return this;
    }

    public void setDialogDim(float mDialogDim) {
        this.mDialogDim = mDialogDim;
    }

    public boolean isShowProgress() {
        return mShowProgress;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * A non-null reloadView lets exceptions show a reload button, provided mCanReload is true and
     * a request is set.
     */
    public ProgressNetCallback setReloadView(Object cbgHttpRequest, View reloadView) {
        this.mTargetObject = cbgHttpRequest;
        this.mReloadView = reloadView;
        return this;
    }

    public ProgressNetCallback setCanReload(boolean canReload) {
        this.mCanReload = canReload;
        return this;
    }


    /**
     * A missing status_code reads as "ERR" and, like any code other than "OK", becomes a type-1
     * error carrying that status and the whole JSON. If onSuccess throws, the exception becomes a
     * type-2 failure instead.
     */
    public void dispatchJSONResponse(JSONObject json) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{json}, argTypes, this, thunder, false, 4779)) {
                ThunderUtil.dropVoid(new Object[]{json}, argTypes, this, thunder, false, 4779);
                return;
            }
        }
        String status = json.optString("status_code", "ERR");
        if ("OK".equals(status)) {
            try {
                dispatchSuccess(json);
            } catch (Exception e) {
                e.printStackTrace();
                // Type 2 sends this through handleException to onException, so it surfaces as a
                // toast rather than as an error dialog.
                dispatchFail(ErrorInfo2.ofException(2, e));
            }
        } else {
            dispatchFail(ErrorInfo2.ofJson(1, status, json));
        }
        dispatchFinish();
    }

    /**
     * An interceptor whose handleError returns true consumes the error; otherwise the raw response
     * JSON goes to onErrorResponse.
     */
    private void handleJsonError(ErrorInfo2 errorInfo) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ErrorInfo2.class};
            if (ThunderUtil.canDrop(new Object[]{errorInfo}, argTypes, this, thunder, false, 4780)) {
                ThunderUtil.dropVoid(new Object[]{errorInfo}, argTypes, this, thunder, false, 4780);
                return;
            }
        }
        if (mRequestInterceptor != null && mRequestInterceptor.handleError(errorInfo)) {
            return;
        }
        onErrorResponse(errorInfo.response);
    }

    /**
     * The dialog is hidden before onSuccess runs. A JSONException from onSuccess skips this
     * dispatchFinish and propagates to the caller.
     */
    public final void dispatchSuccess(JSONObject response) throws JSONException {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{response}, argTypes, this, thunder, false, 4781)) {
                ThunderUtil.dropVoid(new Object[]{response}, argTypes, this, thunder, false, 4781);
                return;
            }
        }
        onHideDialog();
        onSuccess(response);
        dispatchFinish();
    }

    /**
     * With no context, only the dialog is hidden: nothing is stored, and onError and
     * dispatchFinish are skipped. A null errorInfo is replaced by a type-0 error, which onError
     * ignores.
     */
    public final void dispatchFail(ErrorInfo2 errorInfo) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ErrorInfo2.class};
            if (ThunderUtil.canDrop(new Object[]{errorInfo}, argTypes, this, thunder, false, 4782)) {
                ThunderUtil.dropVoid(new Object[]{errorInfo}, argTypes, this, thunder, false, 4782);
                return;
            }
        }
        onHideDialog();
        if (mContext == null) {
            return;
        }
        this.mErrorInfo = errorInfo;
        if (this.mErrorInfo == null) {
            this.mErrorInfo = new ErrorInfo2();
            this.mErrorInfo.type = 0;
        }
        // Logout happens before onError, so it still occurs when a subclass silences onError.
        if (this.mErrorInfo.isSessionExpired()) {
            AccountManager.getInstance().logout();
        }
        onError(this.mErrorInfo);
        dispatchFinish();
    }

    /**
     * Type 1 takes the JSON path and type 2 takes the exception path; any other type, including
     * the 0 used for null input, does nothing. Subclasses override this to silence or replace both
     * paths.
     */
    protected void onError(ErrorInfo2 errorInfo) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ErrorInfo2.class};
            if (ThunderUtil.canDrop(new Object[]{errorInfo}, argTypes, this, thunder, false, 4783)) {
                ThunderUtil.dropVoid(new Object[]{errorInfo}, argTypes, this, thunder, false, 4783);
                return;
            }
        }
        switch (errorInfo.type) {
            case 1:
                handleJsonError(errorInfo);
                break;
            case 2:
                handleException(errorInfo);
                break;
        }
    }

    protected void handleException(ErrorInfo2 errorInfo) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ErrorInfo2.class};
            if (ThunderUtil.canDrop(new Object[]{errorInfo}, argTypes, this, thunder, false, 4784)) {
                ThunderUtil.dropVoid(new Object[]{errorInfo}, argTypes, this, thunder, false, 4784);
                return;
            }
        }
        onException(errorInfo.exception);
    }

    /**
     * Does nothing while progress is off. Otherwise it toasts a no-network message when offline,
     * or else the text CbgHttpUtil builds for the error, and then tries the reload view.
     */
    public void onException(Throwable error) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Throwable.class};
            if (ThunderUtil.canDrop(new Object[]{error}, argTypes, this, thunder, false, 4785)) {
                ThunderUtil.dropVoid(new Object[]{error}, argTypes, this, thunder, false, 4785);
                return;
            }
        }
        if (!mShowProgress) {
            return;
        }
        if (!AppInfo.isNetworkConnected(mContext)) {
            ToastUtils.showToast(mContext, "无网络，请开启网络连接");
        } else {
            ToastUtils.showToast(mContext, CbgHttpUtil.instance.volleyErrorMsg(error));
        }
        handleReloadView();
    }

    /**
     * Needs both a reload view and mCanReload. It passes mCbgHttpRequest, so with no request set,
     * onReloadView returns at once.
     */
    protected void handleReloadView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4786)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4786);
            return;
        }
        if (mReloadView != null && mCanReload) {
            onReloadView(mCbgHttpRequest, mReloadView);
            return;
        }
    }

    /**
     * 显示重新加载
     *
     * @param request    重新发送请求的request
     * @param reloadView 重新加载的按钮等视图
     */
    public void onReloadView(final CbgHttpRequest request, final View reloadView) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{CbgHttpRequest.class, View.class};
            if (ThunderUtil.canDrop(new Object[]{request, reloadView}, argTypes, this, thunder, false, 4787)) {
                ThunderUtil.dropVoid(new Object[]{request, reloadView}, argTypes, this, thunder, false, 4787);
                return;
            }
        }
        // Without a request there is nothing to resend; without a stored reload view, nothing is
        // shown.
        if (request == null) {
            return;
        }
        if (mReloadView == null) {
            return;
        }
        mReloadView = reloadView;
        mReloadView.setVisibility(View.VISIBLE);
        // The reload view must contain a TextView with id tv_reload_data. Each click passes 1000
        // ms to ViewUtils.disableForDelay, resends the same request and hides the view again.
        TextView tvReloadData = (TextView) mReloadView.findViewById(R.id.tv_reload_data);
        tvReloadData.setOnClickListener(new View.OnClickListener() {

            private Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 4776)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 4776);
                        return;
                    }
                }
                ViewUtils.disableForDelay(v, 1000);
                request.send();
                reloadView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * UI is shown only for an Activity that is not finishing. If that activity implements
     * CheckListener and the response has is_cbg_cbg_cbg_maintain true, the activity handles it;
     * otherwise a message dialog shows.
     */
    protected void onErrorResponse(JSONObject response) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{response}, argTypes, this, thunder, false, 4788)) {
                ThunderUtil.dropVoid(new Object[]{response}, argTypes, this, thunder, false, 4788);
                return;
            }
        }
        if (!(mContext instanceof Activity)) { //已经无法把错误信息弹出来了
            return;
        }
        if (isActivityFinishing()) {
            return;
        }
        if (mContext instanceof CheckListener && response.optBoolean("is_cbg_cbg_cbg_maintain")) {
            ((CheckListener) mContext).onXyqMaintain(this, response);
        } else {
            showErrorDialog(response);
        }
    }

    protected void showErrorDialog(JSONObject response) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{response}, argTypes, this, thunder, false, 4789)) {
                ThunderUtil.dropVoid(new Object[]{response}, argTypes, this, thunder, false, 4789);
                return;
            }
        }
        if (!(mContext instanceof Activity)) {
            return;
        }
        // Falls back to a fixed unknown-error text when msg is absent. When
        // DebugUtil.setWrongResponseToClipboard returns true, no dialog is shown.
        String errorMsg = response.optString("msg", "未知错误内容");
        if (DebugUtil.setWrongResponseToClipboard(mContext, errorMsg)) {
            return;
        }
        DialogUtils.showMessage(mContext, errorMsg);
    }

    /**
     * A non-Activity context counts as not finishing, which is why callers also test for Activity.
     */
    public boolean isActivityFinishing() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4790)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 4790);
        }
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            return activity.isFinishing();
        }
        return false;
    }

    /**
     * Call before sending. It clears the last error, then shows the dialog now or, in delayed
     * mode, marks the request with is_show_loading_delay_enable and posts the runnable. Example:
     * with progress on, dim 0 and a delay of 500, the runnable is posted for 500 ms; a response
     * after 300 ms removes it in dispatchFinish, and no dialog appears.
     */
    public void onStart() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4791)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4791);
            return;
        }
        mErrorInfo = null;
        if (isLoadingDelayShow()) {
            setNullDialogDim();
            if (mCbgHttpRequest != null) {
                mCbgHttpRequest.addRequestArg("is_show_loading_delay_enable", "1");
            }
            HandlerUtil.getMainHandler().postDelayed(mShowLoadingDialogRunnable, mShowLoadingDelayTime);
        } else {
            showProgressDialog();
        }
    }

    /**
     * 显示Dialog：出现mShowLoadingDelayTime延时类型（即非隐式Loading）的页面一般不加遮罩
     */
    private void showProgressDialog() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4792)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4792);
            return;
        }

        if (!(mContext instanceof Activity)) {
            return;
        }

        if (isActivityFinishing()) {
            return;
        }

        // The dialog is created once and reused until onHideDialog clears it. On a LoadingDialog,
        // dim and tips are reapplied on every show, and empty tips fall back to the default text.
        if (mShowProgress) {
            if (mProgressDialog == null) {
                mProgressDialog = ProgressDialogHelper.create(mContext, mIsShowProgressFull, mShowBlackBg);
            }
            if (mProgressDialog instanceof LoadingDialog) {
                ((LoadingDialog) mProgressDialog).setDimAmount(mDialogDim);
                if (!TextUtils.isEmpty(mLoadingTips)) {
                    ((LoadingDialog) mProgressDialog).setTips(mLoadingTips);
                } else {
                    ((LoadingDialog) mProgressDialog).setTips("加载中");
                }
            }
            mProgressDialog.setCancelable(cancelable);
            // A dialog that is already showing is not shown again, and exceptions from show() are
            // swallowed.
            try {
                if (!mProgressDialog.isShowing()) {
                    mProgressDialog.show();
                }
            } catch (Exception e) {
                //ignore
            }
        }
    }

    /**
     * 页面是否为出现mShowLoadingDelayTime延时类型
     */
    private boolean isLoadingDelayShow() {
        // All three conditions are needed. Example: a delay of 800 with dim 0.6 is not delayed
        // mode, so the dialog shows at once.
        return mShowProgress && mShowLoadingDelayTime > 0 && mDialogDim == 0;
    }

    protected void onFinish() {
    }

    /**
     * Receives the whole response object. When this is reached through dispatchJSONResponse, an
     * exception thrown here becomes a type-2 failure.
     */
    protected abstract void onSuccess(JSONObject response) throws JSONException;

    /**
     * Ignores success and, built with empty tips, shows no dialog or toast; JSON errors still
     * reach the error dialog.
     */
    public static class EmptyNetCallback extends ProgressNetCallback {
        public EmptyNetCallback(Context context) {
            super(context);
        }

        @Override
        protected void onSuccess(JSONObject response) {
            // do nothing
        }
    }

    /**
     * Removes the delayed-show runnable only while delayed mode still holds, then hides the dialog
     * and calls onFinish. dispatchSuccess, dispatchFail and dispatchJSONResponse all end by
     * calling it.
     */
    public final void dispatchFinish() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4793)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4793);
            return;
        }
        if (isLoadingDelayShow()) {
            HandlerUtil.getMainHandler().removeCallbacks(mShowLoadingDialogRunnable);
        }
        onHideDialog();
        onFinish();
    }

    /**
     * Dismisses the dialog through ProgressDialogHelper and drops the reference, so the next show
     * creates a fresh one. Does nothing while progress is off, even if a dialog exists.
     */
    protected void onHideDialog() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4794)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4794);
            return;
        }
        if (mShowProgress && mProgressDialog != null) {
            ProgressDialogHelper.dismiss(mProgressDialog, mContext, mIsShowProgressFull);
            mProgressDialog = null;
        }

    }

    /**
     * Resends the request set by setCbgHttpRequest; does nothing when none is set.
     */
    public void runAgain() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4795)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4795);
            return;
        }
        if (mCbgHttpRequest != null) {
            mCbgHttpRequest.send();
        }
    }

    /**
     * Only changes the flag: tips and the delay read in the constructor are not recomputed.
     */
    public ProgressNetCallback showProgressDialog(boolean showProgressDialog) {
        mShowProgress = showProgressDialog;
        return this;
    }

    public ProgressNetCallback setShowProgressFull(boolean isShowProgressFull) {
        mIsShowProgressFull = isShowProgressFull;
        return this;
    }

    /**
     * This request gets the delay-tracking args and is the one that the reload button and runAgain
     * resend.
     */
    public void setCbgHttpRequest(CbgHttpRequest request) {
        mCbgHttpRequest = request;
    }

    public CbgHttpRequest getCbgHttpRequest() {
        return mCbgHttpRequest;
    }

    public ProgressNetCallback setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ErrorInfo2 getErrorInfo() {
        return mErrorInfo;
    }

    /**
     * Turns progress on with the given tips; empty tips still show the default text.
     */
    public void setDialog(String message, boolean cancelable) {
        this.mShowProgress = true;
        this.mLoadingTips = message;
        this.cancelable = cancelable;
    }

    /** Shows the loading dialog only when the request takes longer than this many milliseconds. */
    public void setShowLoadingDelayTime(long delayMillis) {
        // This takes effect only while dim is 0, for example after setNullDialogDim; otherwise the
        // dialog shows at once.
        this.mShowLoadingDelayTime = delayMillis;
    }

    /**
     * Gets the first chance to handle type-1 errors in handleJsonError.
     */
    public void setRequestInterceptor(BaseRequest interceptor) {
        this.mRequestInterceptor = interceptor;
    }
}
