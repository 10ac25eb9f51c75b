/*
 * Relays share steps and results to the provider that ShareManager holds. An intent with
 * key_start_send starts the share through the provider's target and keeps the activity open for
 * the result. Any other intent is treated as a callback: it goes to the provider's onShareStart,
 * then the provider is cleared and the activity finishes. onActivityResult forwards to the
 * provider and finishes. The Weibo response handler maps errCode to a result code when the
 * provider is a WeiboShare.
 */
package com.netease.ps.unisharer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.netease.godlikeshare.ResponseHandler;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

public class ShareEntryActivity extends Activity implements
        ResponseHandler, IWeiboHandler.Response {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both creation and onNewIntent go through handleIntent, so an existing instance handles
        // later intents the same way.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        handleIntent(intent);
    }

    private void handleIntent(final Intent intent) {
        final ShareTargetProvider handler = ShareManager.getInstance().getProvider();
        if (intent.getBooleanExtra("key_start_send", false)) {
            if (handler != null) {
                // The activity stays open here; the QQ listener or onActivityResult finishes it.
                handler.getTarget().onShareStart(this);
            }
        } else {
            if (handler != null) {
                handler.onShareStart(this, intent);
            }
            // The provider is cleared even when it was null, so a later callback finds no provider
            // and is ignored.
            ShareManager.getInstance().setProvider(null);
            finish();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        final ShareTargetProvider handler = ShareManager.getInstance().getProvider();
        if (handler != null) {
            handler.onActivityResult(requestCode, resultCode, data);
            // The provider is cleared only if one existed, but the activity finishes either way.
            ShareManager.getInstance().setProvider(null);
        }

        finish();
    }

    @Override
    public void onResponse(final com.netease.godlikeshare.BaseResponse baseRes) {

    }

    @Override
    public void onResponse(final BaseResponse resp) {
        final ShareTargetProvider provider = ShareManager.getInstance().getProvider();
        if (provider != null && provider instanceof WeiboShare) {
            int code;
            // errCode 0, 1 and 2 pass through unchanged, and any other value becomes 4. The
            // provider is not cleared here.
            switch (resp.errCode) {
                case 0:
                    code = 0;
                    break;
                case 1:
                    code = 1;
                    break;
                case 2:
                    code = 2;
                    break;
                default:
                    code = 4;
            }
            ShareManager.getInstance().notifyResult(provider, code);
        }
    }
}
