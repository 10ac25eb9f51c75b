/*
 * Shares through the Tencent SDK, with the work split across an Activity. execute registers this
 * provider with ShareManager and starts ShareEntryActivity with key_start_send. That activity
 * calls the target's onShareStart, which calls shareToQQ with a bundle built from title, targetUrl
 * and the subclass's fillBundle. Results arrive at qqListener, either directly or through
 * onActivityResult, which forwards them to Tencent.handleResultData. Screenshot shares with the
 * friend label skip the SDK and go to onRelease instead.
 */
package com.netease.ps.unisharer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QqShareTarget extends ShareTargetProvider {

    public QqShareTarget(final Activity hostActivity) {
        // The app id comes from ShareUtils.getQqAppId.
        this(hostActivity, ShareUtils.getQqAppId(hostActivity));
    }

    public QqShareTarget(final Activity context, final String appId) {
        super(context, appId);
        this.hostActivity = context;
        tencent = Tencent.createInstance(appId, context.getApplicationContext());
    }

    private Activity hostActivity;

    protected int type;
    protected String label;
    protected int iconRes;
    /**
     * Holds the Activity passed to onShareStart, so the listener can finish it. It stays null
     * until a share has started.
     */
    protected Activity activity;

    @Override
    protected ShareTarget createTarget() {
        return new ShareTarget(this) {
            @Override
            public void execute() {
                // Compares the label with the friend string to decide whether a screenshot goes
                // through onRelease. Any other label, such as the zone one, sends the screenshot
                // through the SDK.
                if (QqShareTarget.this.getTarget().shareData.type == 6
                        && getLabel().equals(QqShareTarget.this.hostActivity.getString(R.string.ntes_ps_unisharer__share_with__qq_friend))) {
                    QqShareTarget.this.onRelease();
                } else {
                    // The provider has to be set before ShareEntryActivity starts, because
                    // handleIntent looks it up in ShareManager. With no provider set there,
                    // nothing is shared.
                    ShareManager.getInstance().setProvider(QqShareTarget.this);
                    Intent intent = new Intent(QqShareTarget.this.hostActivity, ShareEntryActivity.class);
                    intent.putExtra("key_start_send", true);
                    QqShareTarget.this.hostActivity.startActivity(intent);
                }
            }

            @Override
            public void onShareStart(Activity activity) {
                super.onShareStart(activity);
                QqShareTarget.this.activity = activity;
                // Repeats the same screenshot check on the path that ShareEntryActivity triggers.
                if (QqShareTarget.this.getTarget().shareData.type == 6
                        && getLabel().equals(activity.getString(R.string.ntes_ps_unisharer__share_with__qq_friend))) {
                    QqShareTarget.this.onRelease();
                } else {
                    QqShareTarget.this.tencent.shareToQQ(activity, new ShareBundleBuilder(shareData).getBundle(), QqShareTarget.this.qqListener);
                }
            }

            @Override
            public String getLabel() {
                return QqShareTarget.this.label;
            }

            @Override
            public int getIconRes() {
                return QqShareTarget.this.iconRes;
            }

            @Override
            public String getKey() {
                return "com.tencent.mobileqq:" + QqShareTarget.this.type;
            }
        };
    }

    /**
     * Reports 0 on completion, 1 on cancel and 2 on error.
     */
    IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            ShareManager.getInstance().notifyResult(QqShareTarget.this, 0);
        }

        @Override
        public void onError(UiError uiError) {
            ShareManager.getInstance().notifyResult(QqShareTarget.this, 2);
            // Finishes the stored activity on error or cancel. On completion it is not finished
            // here; when the result comes through onActivityResult, ShareEntryActivity finishes
            // itself.
            if (activity != null) activity.finish();
        }

        @Override
        public void onCancel() {
            ShareManager.getInstance().notifyResult(QqShareTarget.this, 1);
            if (activity != null) activity.finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // handleResultData sends the decoded result to qqListener.
        Tencent.handleResultData(data, qqListener);
    }

    private class ShareBundleBuilder {

        /**
         * Title and targetUrl are added first, so fillBundle can add to them or clear them, as the
         * zone subclass does for images.
         */
        public ShareBundleBuilder(final ShareData shareData) {
            bundle = new Bundle();
            bundle.putString("title", shareData.title);
            bundle.putString("targetUrl", shareData.url);
            fillBundle(bundle, shareData);
        }

        private Bundle bundle;


        public Bundle getBundle() {
            return bundle;
        }
    }

    /**
     * Adds nothing by default; subclasses supply the keys for each type.
     */
    protected void fillBundle(Bundle bundle, ShareData shareData) {
    }

    private Tencent tencent;

    @Override
    public boolean accepts(final ResolveInfo resolveInfo) {
        // Matches every activity whose package is the QQ app's.
        if (resolveInfo.activityInfo.applicationInfo.packageName.equals("com.tencent.mobileqq")) {
            return true;
        }
        return false;
    }

    @Override
    public ShareTarget resolveTarget(final ShareData shareData, final ResolveInfo resolveInfo) {
        return getTarget().setShareData(shareData).setResolveInfo(resolveInfo);
    }
}
