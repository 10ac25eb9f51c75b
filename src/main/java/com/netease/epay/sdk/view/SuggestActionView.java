package com.netease.epay.sdk.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.ExitUtil;
import com.netease.epay.sdk.base.model.SuggestAction;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.ui.WebViewActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.DATrackUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One button of the error page's suggested actions ({@link SuggestAction}): its title, and on a tap
 * what its way says — close the page, quit the business with the error, open a page (in the SDK or
 * the browser), start another business (route), or call the service line.
 */
public class SuggestActionView extends TextView {
    private SdkFragment fragment;
    private SuggestAction action;
    private String errorCode;
    private String errorDesc;
    /** The page is the business's first page: closing it ends the business. */
    private boolean isHomeUrl;
    private OnClickListener closeClick;

    public SuggestActionView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> perform());
    }

    public void bindAction(SdkFragment fragment, SuggestAction action, String errorCode, String errorDesc) {
        this.fragment = fragment;
        this.action = action;
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
        setText(action.title);
    }

    public void setIsHomeUrl(boolean isHomeUrl) {
        this.isHomeUrl = isHomeUrl;
    }

    /** Replaces the page's own close (e.g. the caller goes back to its input). */
    public void setCloseClick(OnClickListener closeClick) {
        this.closeClick = closeClick;
    }

    private void perform() {
        if (action == null) {
            return;
        }
        DATrackUtil.trackSuggestActionOccur(action.way, errorCode, errorDesc);
        Context context = getContext();
        String way = action.way == null ? SuggestAction.CLOSE : action.way;
        switch (way) {
            case SuggestAction.QUIT:
                ExitUtil.failCallback(errorCode, errorDesc);
                break;
            case SuggestAction.REDIRECT_OUTER:
                if (!TextUtils.isEmpty(action.content)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action.content));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            case SuggestAction.REDIRECT_INNER:
                WebViewActivity.launch(context, action.content);
                break;
            case SuggestAction.ROUTE:
                ControllerRouter.route(action.content, context, routeArgs(action.subContent), null);
                break;
            case SuggestAction.CUS_SERVICE:
                Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + action.content));
                dial.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(dial);
                break;
            default:
                close();
                break;
        }
    }

    private void close() {
        if (closeClick != null) {
            closeClick.onClick(this);
        } else if (fragment != null) {
            FragmentActivity activity = fragment.getActivity();
            fragment.dismissAllowingStateLoss();
            if (isHomeUrl && activity != null) {
                activity.finish();
            }
        }
        if (action.quitAfterClose) {
            ExitUtil.failCallback(errorCode, errorDesc);
        }
    }

    /** The route's arguments: subContent as JSON, or as the "content" of an object when it is plain text. */
    private static JSONObject routeArgs(String json) {
        JSONObject args = new JSONObject();
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                LogicUtil.jsonPut(args, "content", json);
            }
        }
        return args;
    }
}
