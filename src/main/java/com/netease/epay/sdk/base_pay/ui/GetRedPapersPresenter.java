package com.netease.epay.sdk.base_pay.ui;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.network.AbsNetCallback;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONObject;

/**
 * Asks, on the pay result page, for the red papers the paid order won; when the server gives a
 * page for them, the result page loads it (its activity area). Like the auto-renewal query there,
 * a failed query leaves the page as it is.
 */
public class GetRedPapersPresenter {

    /** The answer of "get_red_papers.htm": the page showing the won red papers (may be empty). */
    public static class RedPapersResponse {
        public String activeUrl;
    }

    private PayResultFragment frag;

    public GetRedPapersPresenter(PayResultFragment frag) {
        this.frag = frag;
    }

    public void getRedPapers() {
        if (frag == null || frag.getActivity() == null) {
            return;
        }
        JSONObject src = new JsonBuilder().build();
        LogicUtil.jsonPut(src, "orderId", PayData.mainOrderId);
        HttpClient.startRequest("get_red_papers.htm", src, false, frag.getActivity(), new AbsNetCallback<RedPapersResponse>() {
            @Override
            public void success(FragmentActivity activity, RedPapersResponse response) {
                if (frag != null && frag.isAdded() && response != null && !TextUtils.isEmpty(response.activeUrl)) {
                    frag.loadActivePage(response.activeUrl);
                }
            }

            @Override
            public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
            }
        });
    }

    /** The result page's view is gone: a later answer is dropped. */
    public void destroy() {
        frag = null;
    }
}
