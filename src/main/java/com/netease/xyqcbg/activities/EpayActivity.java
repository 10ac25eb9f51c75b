/*
 * Web activity for a payment page: initData fills in a default URL from the game config and a
 * default title, and loadPage asks a lazily created WebTicketHelper for a web ticket for that URL
 * instead of loading the URL directly. On success, the ticket's recommend URL replaces url and is
 * loaded in the web view. On an invalid-token error, a dialog offers a way to the home screen's Me
 * tab and the stored ticket is cleared; on any other error, a toast is shown and the activity
 * finishes. Each method and callback first checks its static Thunder field and, when
 * ThunderUtil.canDrop accepts the call, hands it to ThunderUtil and skips its own body.
 */
package com.netease.xyqcbg.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.HomeTabConstant;
import com.netease.cbg.urssdk.UrsLoginManager.WebTicketCallback;
import com.netease.cbg.urssdk.model.ErrorInfo;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.cbgbase.utils.ResUtil;
import com.netease.cbgbase.util.ToastUtil;
import com.netease.cbgbase.web.CustomWebActivity;
import com.netease.loginapi.expose.vo.WebTicket;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.common.ExceptionLogger;
import com.netease.xyqcbg.common.WebTicketHelper;

@Deprecated
public class EpayActivity extends CustomWebActivity {

    public static Thunder thunder;
    /**
     * Null until getPayHelper first builds it; read it through that getter.
     */
    private WebTicketHelper payHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 231)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 231);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        // Logs the runtime simple class name, so a subclass is logged under its own name.
        ExceptionLogger.log(getClass().getSimpleName() + ".onCreate");
    }

    @Override
    protected void initData() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 232)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 232);
                return;
            }
        }
        super.initData();
        // Runs after super.initData, so these defaults fill only values the base left empty;
        // TextUtils.isEmpty counts both null and "" as missing.
        if (TextUtils.isEmpty(url)) {
            url = GameContext.getDefault().getConfig().getString("epay_url");
        }
        if (TextUtils.isEmpty(title)) {
            title = "网易支付";
        }
    }

    @Override
    protected void initViews() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 233)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 233);
                return;
            }
        }
        super.initViews();
    }

    @Override
    protected void onResume() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 234)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 234);
                return;
            }
        }
        super.onResume();
        ExceptionLogger.log(getClass().getSimpleName() + ".onResume");
    }

    public WebTicketHelper getPayHelper() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 235)) {
                // Unlike the void methods, the intercepted path returns whatever ThunderUtil.drop
                // produces, cast to WebTicketHelper.
                return (WebTicketHelper) ThunderUtil.drop(new Object[]{}, argTypes, this, thunder, false, 235);
            }
        }
        // The first call builds the helper with this activity; later calls return that same
        // instance.
        if (payHelper == null) {
            payHelper = new WebTicketHelper(this);
        }
        return payHelper;
    }

    @Override
    protected void loadPage() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 236)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 236);
                return;
            }
        }
        // The page loads only from the success callback, so the web view shows nothing until the
        // ticket request answers.
        getPayHelper().requestWebTicket(url, new WebTicketCallback() {
            public static Thunder thunder;

            @Override
            public void onSuccess(WebTicket ticket) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{WebTicket.class};
                    if (ThunderUtil.canDrop(new Object[]{ticket}, argTypes, this, thunder, false, 229)) {
                        ThunderUtil.dropVoid(new Object[]{ticket}, argTypes, this, thunder, false, 229);
                        return;
                    }
                }
                // Overwrites url with the ticket's recommend URL, so any later use of url points
                // at that address rather than the configured one.
                EpayActivity.this.url = ticket.getRecommendUrl();
                EpayActivity.this.webView.loadUrl(EpayActivity.this.url);
            }

            @Override
            public void onError(int errCode, String errDesc) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{int.class, String.class};
                    if (ThunderUtil.canDrop(new Object[]{errCode, errDesc}, argTypes, this, thunder, false, 230)) {
                        ThunderUtil.dropVoid(new Object[]{errCode, errDesc}, argTypes, this, thunder, false, 230);
                        return;
                    }
                }
                // Only error codes that match the invalid-token rule take this branch; the alert
                // is shown and the stored ticket is cleared at once, without waiting for the
                // click.
                if (ErrorInfo.ERROR_URS_TOKEN_CHECK_MATCHER_TOKEN_INVALID.match(errCode)) {
                    DialogUtil.showAlert(EpayActivity.this.getContext(), "登录已失效，请重新登录", ResUtil.getString(R.string.i_know), new DialogInterface.OnClickListener() {
                        public static Thunder thunder;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (thunder != null) {
                                Class[] argTypes = new Class[]{DialogInterface.class, int.class};
                                if (ThunderUtil.canDrop(new Object[]{dialog, which}, argTypes, this, thunder, false, 228)) {
                                    ThunderUtil.dropVoid(new Object[]{dialog, which}, argTypes, this, thunder, false, 228);
                                    return;
                                }
                            }
                            // The button opens HomeActivity on the Me tab; this activity is not
                            // finished here.
                            HomeActivity.Companion.start(EpayActivity.this.getContext(), HomeTabConstant.TAB_ME, null);
                        }
                    });
                    EpayActivity.this.getPayHelper().updateWebTicket((WebTicket) null, false);
                    return;
                }
                // Any other error appends a retry hint to the error text and closes the page.
                ToastUtil.show(EpayActivity.this, errDesc + ",请重试");
                EpayActivity.this.finish();
            }
        });
    }
}
