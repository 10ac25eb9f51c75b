/*
 * Shows an error page with the error description and one button per suggested action. newInstance
 * sends a tracking event and packs the actions, error code, description and home flag into the
 * fragment arguments. onCreate unpacks them, and onViewCreated builds a SuggestActionView for each
 * action, handing it the error data, the home flag and the close listener. The close listener
 * lives only in a field, so it is lost if the fragment is recreated from saved state, and it is
 * cleared in onDestroy.
 */
package com.netease.epay.sdk.ui;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.epay.sdk.ExitUtil;
import com.netease.epay.sdk.view.SuggestActionView;
import com.netease.epay.sdk.base.model.SuggestAction;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epay.sdk.messenger.R;

import java.util.List;

/**
 * 包含按钮操作列表的异常流程页，以及有相关操作器
 */
public class SuggestActionFragment extends SdkFragment {

    private View.OnClickListener closeClickListener; // 承接关闭事件

    // 以下四个字段从arguments中读取
    private SuggestAction[] actions;
    private String errorCode;
    private String errorDesc;
    private boolean isHome;

    // 创建此页面的入口
    @Keep
    public static SuggestActionFragment newInstance(List<SuggestAction> actions, String errorCode, String errorDesc, boolean isHome) {
        // The tracking event is sent as soon as the fragment is built, whether or not it is ever
        // shown.
        DATrackUtil.trackSuggestActionOccur("triggerSuggestAction", errorCode, errorDesc);
        Bundle bundle = new Bundle();
        // actions must be non-null; the list is copied into a SuggestAction[] because Bundle
        // stores Parcelable arrays.
        bundle.putParcelableArray("suggestions", actions.toArray(new SuggestAction[]{}));
        bundle.putString("errorcode", errorCode);
        bundle.putString("errordesc", errorDesc);
        bundle.putBoolean("isHome", isHome);

        SuggestActionFragment actionFragment = new SuggestActionFragment();
        actionFragment.setArguments(bundle);

        return actionFragment;
    }

    /** As above, with a listener for the page's close action (null: the page's own). */
    public static SuggestActionFragment newInstance(View.OnClickListener closeClickListener, List<SuggestAction> actions, String errorCode, String errorDesc, boolean isHome) {
        // The listener is set straight on the field after the arguments and is never written into
        // the bundle.
        SuggestActionFragment fragment = newInstance(actions, errorCode, errorDesc, isHome);
        fragment.setCloseClickListener(closeClickListener);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.epaysdk_frag_suggestaction, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is read without a null check, which holds for instances made by
        // newInstance.
        errorCode = getArguments().getString("errorcode");
        errorDesc = getArguments().getString("errordesc");
        isHome = getArguments().getBoolean("isHome");
        Parcelable[] parcelables = getArguments().getParcelableArray("suggestions");
        // If the array's runtime type is not SuggestAction[], as can happen once arguments have
        // been rebuilt from a parcel, the flow ends through ExitUtil.failCallback with code -100.
        // In that case actions stays null.
        if (parcelables instanceof SuggestAction[]) {
            actions = (SuggestAction[]) parcelables;
        } else {
            ExitUtil.failCallback("-100", "用户手动退出该业务");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tv = (TextView) UiUtil.findById(view, R.id.tv_titlemsg_msg);
        tv.setText(errorDesc);

        LinearLayout plist = (LinearLayout) UiUtil.findById(view, R.id.btnContainer);

        // With actions null, no buttons are added and the page shows only the description.
        if (actions != null) {
            for (SuggestAction action : actions) {
                SuggestActionView actionView = new SuggestActionView(getContext());
                actionView.bindAction(this, action, errorCode, errorDesc);
                actionView.setIsHomeUrl(isHome);
                actionView.setCloseClick(closeClickListener);

                // Width 0 with weight 1 gives every action an equal share of a horizontal
                // container, however many actions there are.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.weight = 1;
                plist.addView(actionView, lp);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference keeps the destroyed fragment from holding on to the caller's
        // listener.
        closeClickListener = null;
    }

    public void setCloseClickListener(View.OnClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }
}
