/*
 * Loads pages for a RecyclerView-based flow adapter from an EquipRequest and passes the parsed
 * rows to onPageLoaded. Each loadPage builds a request with a "page" argument and a
 * ProgressNetCallback. That callback reports start and completion, treats a null parse result as
 * an empty page, and lets onRequestError take a failure before the default handling. Unlike
 * BaseListView, the request is not kept after it is sent, and a request whose URL lacks "http" is
 * never sent.
 */
package com.netease.xyqcbg.equiplist;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.network.CbgHttpRequest;
import com.netease.cbgbase.widget.base.FlowRecyclerHelper;
import com.netease.xyqcbg.net.EquipRequest;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.ProgressNetCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PagedListView<T> extends FlowRecyclerHelper.RecyclerFlowAdapter<T> {
    public static Thunder patchThunder;

    /**
     * Only setRequestParams fills this, so it must be called before loadPage.
     */
    private EquipRequest requestParams;

    public PagedListView(Context context) {
        super(context);
    }

    public PagedListView(Context context, RecyclerView.Adapter adapter) {
        super(context, adapter);
    }

    @Override
    public void loadPage(final int pageNum) {
        if (patchThunder != null) {
            Class[] argTypes = {int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(pageNum)}, argTypes, this, patchThunder, false, 7766)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(pageNum)}, argTypes, this, patchThunder, false, 7766);
                return;
            }
        }
        EquipRequest requestParam = requestParams;
        Bundle args = new Bundle();
        args.putInt("page", pageNum);
        // Whether progress is shown follows the request's showProgress flag.
        CbgHttpRequest request = requestParams.createRequest(context, args, new ProgressNetCallback(context, requestParam.showProgress) {
            public static Thunder thunder;

            @Override
            public void onStart() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 7765)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 7765);
                    return;
                }
                notifyLoadStart();
            }

            @Override
            protected void onSuccess(JSONObject response) throws JSONException {
                if (thunder != null) {
                    Class[] argTypes = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{response}, argTypes, this, thunder, false, 7762)) {
                        ThunderUtil.dropVoid(new Object[]{response}, argTypes, this, thunder, false, 7762);
                        return;
                    }
                }
                List<T> items = parseList(response);
                if (items == null)
                    items = new ArrayList<>();
                onPageLoaded(items, response);
            }

            @Override
            protected void onError(ErrorInfo2 error) {
                if (thunder != null) {
                    Class[] argTypes = {ErrorInfo2.class};
                    if (ThunderUtil.canDrop(new Object[]{error}, argTypes, this, thunder, false, 7763)) {
                        ThunderUtil.dropVoid(new Object[]{error}, argTypes, this, thunder, false, 7763);
                        return;
                    }
                }
                if(!onRequestError(error)){
                    super.onError(error);
                }
            }

            @Override
            protected void onFinish() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 7764)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 7764);
                    return;
                }
                super.onFinish();
                notifyLoadComplete();
            }

        });
        // A request whose URL contains neither "http" nor "https" is dropped before headers are
        // added or send is called.
        if(!request.getUrl().contains("http") && !request.getUrl().contains("https")) return;
        // Extra arguments are added to the request through addHeaders.
        if (requestParam.extraArgs != null) {
            request.addHeaders(requestParam.extraArgs);
        }
        request.send();
    }

    /**
     * Returns one page of rows from the response; null is turned into an empty page.
     */
    protected abstract List<T> parseList(JSONObject jsonObject) throws JSONException;

    //加载页面失败时回调
    //返回true,不提示网络错误
    protected boolean onRequestError(final ErrorInfo2 error){
        return false;
    }

    public void setRequestParams(EquipRequest requestParams) {
        this.requestParams = requestParams;
    }
}
