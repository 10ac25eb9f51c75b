package com.netease.cbg.network.check;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.xyqcbg.net.ProgressNetCallback;
import com.netease.xyqcbg.net.ResponseHandler;

import org.json.JSONObject;

/**
 * A check the server asks for before it answers a request (here: verifying the user's mobile).
 * The refused request's callback is kept, so it can be run again once the check is passed.
 */
public abstract class BaseRequestChecker extends ActivityRequest {

    public BaseRequestChecker(CbgBaseActivity activity) {
        super(activity);
    }

    public void onNeedVerifyMobile(ResponseHandler request, JSONObject result) {
        if (request != null) {
            addCallback(request, result);
        }
    }

    /** A request whose callback is no ResponseHandler: it is kept here, and the check runs as for one. */
    public void onNeedVerifyMobile(ProgressNetCallback request, JSONObject result) {
        if (request instanceof ResponseHandler) {
            onNeedVerifyMobile((ResponseHandler) request, result);
        } else {
            if (request != null) {
                addCallback(request, result);
            }
            onNeedVerifyMobile((ResponseHandler) null, result);
        }
    }
}
