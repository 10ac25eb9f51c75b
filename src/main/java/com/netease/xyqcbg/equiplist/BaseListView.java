/*
 * Loads one page of a list from the server on each loadPage call and passes the parsed rows to the
 * flow-list adapter base. Each call builds a request from requestParams with a "page" argument and
 * attaches a ProgressNetCallback. That callback reports load start and completion, sends parsed
 * rows to onPageLoaded, and lets onRequestError handle a failure before the default handling runs.
 * Subclasses supply parseList, and the last request sent is kept so that onRequestCancelled can
 * cancel it.
 */
package com.netease.xyqcbg.equiplist;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.network.CbgHttpRequest;
import com.netease.cbgbase.adapter.SimpleListAdapter;
import com.netease.cbgbase.widget.FlowListHelper;
import com.netease.xyqcbg.net.EquipRequest;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.ProgressNetCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseListView<T> extends FlowListHelper.FlowListAdapter<T> {
    /**
     * When this is non-null, each guarded method first asks ThunderUtil.canDrop; if it agrees,
     * ThunderUtil handles the call and the method's own body is skipped, so the code below runs
     * only when no patch claims the call.
     */
    public static Thunder patchThunder;

    /**
     * Holds only the last request loadPage sent, so onRequestCancelled cancels that request and
     * leaves any earlier one still in flight.
     */
    private CbgHttpRequest currentRequest = null;
    /**
     * Copied into every new callback; it starts true and becomes false after the first page that
     * parses to a non-null list.
     */
    private boolean canReload = true;
    protected EquipRequest requestParams;
    /**
     * The reload tag and view are handed to each callback when loadPage runs, so setReloadView
     * only affects pages loaded after it is called.
     */
    private Object reloadViewTag;
    private View reloadView;

    /**
     * Leaves requestParams null; setRequestParams must be called before loadPage, which
     * dereferences it.
     */
    public BaseListView(Context context) {
        super(context);
    }

    /**
     * Also starts without request parameters, so setRequestParams is needed before loading.
     */
    public BaseListView(Context context, SimpleListAdapter<T> adapter) {
        this(context, (EquipRequest) null, adapter);
    }

    public BaseListView(Context context, GameContext gameContext,
                        String url, SimpleListAdapter<T> adapter) {
        super(context, adapter);
        // The request is built from the game context and URL once, at construction.
        this.requestParams = EquipRequest.create(gameContext, url);
    }

    public BaseListView(Context context, EquipRequest requestParams, SimpleListAdapter<T> adapter) {
        super(context, adapter);
        this.requestParams = requestParams;
    }

    @Override
    public void loadPage(final int pageNum) {
        if (patchThunder != null) {
            Class[] argTypes = {int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(pageNum)}, argTypes, this, patchThunder, false, 7771)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(pageNum)}, argTypes, this, patchThunder, false, 7771);
                return;
            }
        }
        EquipRequest requestParam = requestParams;
        Bundle args = new Bundle();
        // The page number reaches the request only as the "page" entry in this Bundle.
        args.putInt("page", pageNum);
        ProgressNetCallback callback = new ProgressNetCallback(context, false) {
            public static Thunder thunder;

            @Override
            public void onStart() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 7770)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 7770);
                    return;
                }
                notifyLoadStart();
            }

            @Override
            protected void onSuccess(JSONObject response) throws JSONException {
                if (thunder != null) {
                    Class[] argTypes = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{response}, argTypes, this, thunder, false, 7767)) {
                        ThunderUtil.dropVoid(new Object[]{response}, argTypes, this, thunder, false, 7767);
                        return;
                    }
                }
                List<T> items = parseList(response);
                // A null parse result ends the handler, so no rows are added and canReload keeps
                // its value.
                if (items == null)
                    return;
                onPageLoaded(items, response);
                // This is set only after rows were delivered, so reload stays allowed on later
                // loads until the first successful page.
                BaseListView.this.canReload = false;
            }

            @Override
            protected void onError(ErrorInfo2 error) {
                if (thunder != null) {
                    Class[] argTypes = {ErrorInfo2.class};
                    if (ThunderUtil.canDrop(new Object[]{error}, argTypes, this, thunder, false, 7768)) {
                        ThunderUtil.dropVoid(new Object[]{error}, argTypes, this, thunder, false, 7768);
                        return;
                    }
                }

                // If a subclass returns true it has taken over the error; otherwise the callback's
                // default error handling runs.
                if(!onRequestError(error, pageNum)){
                    super.onError(error);
                }
            }

            @Override
            protected void onFinish() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 7769)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 7769);
                    return;
                }
                super.onFinish();
                // Completion is reported only after the base callback's own finish handling.
                notifyLoadComplete();
            }

        };
        // Reload state is copied into the callback before the request is created from it.
        callback.setReloadView(reloadViewTag, reloadView);
        callback.setCanReload(canReload);
        currentRequest = requestParams.createRequest(context, args, callback);
        // Extra arguments from the request parameters are added to the request through addHeaders.
        if (requestParam.extraArgs != null) {
            currentRequest.addHeaders(requestParam.extraArgs);
        }
        currentRequest.send();
    }

    @Override
    public void onRequestCancelled() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder, false, 7772)) {
            ThunderUtil.dropVoid(new Object[0], null, this, patchThunder, false, 7772);
            return;
        }
        // There is nothing to cancel before the first loadPage.
        if(currentRequest != null){
            currentRequest.cancel();
        }
    }

    /**
     * Returns the rows for one page; returning null makes loadPage drop that response without
     * calling onPageLoaded.
     */
    protected abstract List<T> parseList(JSONObject jsonObject) throws JSONException;

    /**
     * The default returns false, so every error also gets the standard handling; pageNum tells
     * which page failed.
     */
    protected boolean onRequestError(final ErrorInfo2 error, final int pageNum){
        return false;
    }

    public void setRequestParams(EquipRequest requestParams) {
        this.requestParams = requestParams;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public BaseListView<T> setReloadView(Object tag, View reloadView) {
        this.reloadViewTag = tag;
        this.reloadView = reloadView;
        return this;
    }
}
