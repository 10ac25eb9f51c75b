/*
 * Fetches auto-renewal sign-up details for the id given at construction and passes them to the
 * result fragment for display. queryAutoRenewalInfo posts the id to query_auto_renewal_info.htm,
 * then caches and shows a response that carries autoRenewalInfo and drops anything else.
 * showAutoRenewalInfo reuses the cached response when hasAutoRenewalInfo holds and queries again
 * otherwise.
 */
package com.netease.epay.sdk.base_pay.ui;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.model.OpenAutoRenewalBaseInfo;
import com.netease.epay.sdk.base.network.AbsNetCallback;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONObject;

/**
 * 业务方先授权全局的自动续费，我们根据业务方传给我们的自动续费id，再去查询自动续费开通信息
 * 查询可能失败，在支付成功页查询的，没拿到信息不必进行下步操作。
 */
public class GetAutoRenewalInfoPresenter {





    /**
     * Set only by a successful query whose response has non-null autoRenewalInfo; otherwise it
     * keeps its earlier value, which starts as null.
     */
    private OpenAutoRenewalBaseInfo openBaseInfo;
    private PayResultFragment frag;
    private String autoRenewalId;




    public GetAutoRenewalInfoPresenter(PayResultFragment payResultFrag,String autoRenewalId) {
        this.frag=payResultFrag;
        this.autoRenewalId=autoRenewalId;
    }

    /**拿开通自动续费的信息*/
    public void queryAutoRenewalInfo(){
        JSONObject src = new JsonBuilder().build();
        LogicUtil.jsonPut(src, "autoRenewalId", autoRenewalId);
        HttpClient.startRequest("query_auto_renewal_info.htm", src,  false,frag.getActivity(), new AbsNetCallback<OpenAutoRenewalBaseInfo>() {
            @Override
            public void success(FragmentActivity activity, OpenAutoRenewalBaseInfo data) {
                // Only responses with autoRenewalInfo are cached, so an incomplete response
                // neither replaces the cache nor reaches the fragment.
                if(data!=null&&data.autoRenewalInfo!=null){
                    openBaseInfo=data;
                    frag.showOpenAutoRenewalInfo(openBaseInfo);
                }
            }
            // Left empty, so a failed query leaves the cache unchanged and shows nothing.
            @Override
            public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
            }
        });
    }

    public void showAutoRenewalInfo() {
        // The test uses hasAutoRenewalInfo rather than a null check on the field, so a cached
        // object that fails it starts a fresh query.
        if(openBaseInfo!=null&&openBaseInfo.hasAutoRenewalInfo()){
            frag.showOpenAutoRenewalInfo(openBaseInfo);
        }else {
            queryAutoRenewalInfo();
        }
    }
}
