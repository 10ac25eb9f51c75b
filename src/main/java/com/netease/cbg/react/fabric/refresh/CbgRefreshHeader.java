/*
 * Header view for the refresh layout: it wraps an inflated layout and shows a looping loading
 * animation and a tip text chosen by refresh state. While the header moves, each onMoving call
 * sends JS an "onRefreshing" event on the refresh layout's id, carrying whether the user is
 * dragging and the offset in dp. The header translates with the content as it is pulled.
 */
package com.netease.cbg.react.fabric.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import com.netease.cbgbase.util.DimenUtils;

@SuppressLint("ViewConstructor")
public class CbgRefreshHeader extends SimpleComponent implements RefreshHeader {
    public static Thunder thunder;
    private final AnimationDrawable loadingAnimation;
    private final TextView tipText;
    /**
     * Kept to get the context and React tag that events are sent with; the header's own id is not
     * used for that.
     */
    private final SmartRefreshLayout refreshLayout;
    public CbgRefreshHeader(@NonNull View wrapped, SmartRefreshLayout refreshLayout) {
        super(wrapped);
        this.refreshLayout = refreshLayout;
        // The wrapped view must contain these ids, and cbg_load_anim must load as an
        // AnimationDrawable, or the constructor fails on the lookup or the cast.
        ImageView loading = wrapped.findViewById(R.id.iv_xyq_logo);
        tipText = wrapped.findViewById(R.id.tv_refresh_tip);
        loading.setImageResource(R.drawable.cbg_load_anim);
        loadingAnimation = (AnimationDrawable) (loading.getDrawable());
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        Thunder thunder = CbgRefreshHeader.thunder;
        if (thunder != null) {
            Class[] cs = {RefreshLayout.class, RefreshState.class, RefreshState.class};
            if (ThunderUtil.canDrop(new Object[]{refreshLayout, oldState, newState}, cs, this, thunder, false, 21765)) {
                ThunderUtil.dropVoid(new Object[]{refreshLayout, oldState, newState}, cs, this, CbgRefreshHeader.thunder, false, 21765);
                return;
            }
        }
        ThunderUtil.canTrace(21765);
        super.onStateChanged(refreshLayout, oldState, newState);
        // Only the Refreshing state runs the animation; every other state, including finish and
        // None, stops it.
        if (newState == RefreshState.Refreshing) {
            loadingAnimation.start();
        } else {
            loadingAnimation.stop();
        }
        // States other than these three, None included, leave the last tip text shown.
        if (newState == RefreshState.PullDownToRefresh) {
            tipText.setText("下拉刷新");
        } else if (newState == RefreshState.ReleaseToRefresh) {
            tipText.setText("松开刷新");
        } else if (newState == RefreshState.Refreshing) {
            tipText.setText("刷新中...");
        } else if (newState == RefreshState.None) {
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (thunder != null) {
            Class[] cs = new Class[5];
            cs[0] = boolean.class;
            cs[1] = float.class;
            Class<Integer> intClass = int.class;
            cs[2] = intClass;
            cs[3] = intClass;
            cs[4] = intClass;
            if (ThunderUtil.canDrop(new Object[]{new Boolean(isDragging), new Float(percent), new Integer(offset), new Integer(height),
                    new Integer(maxDragHeight)}, cs, this, thunder, false, 21764)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(isDragging), new Float(percent), new Integer(offset), new Integer(height),
                        new Integer(maxDragHeight)}, cs, this, thunder, false, 21764);
                return;
            }
        }
        ThunderUtil.canTrace(21764);
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        Context context = refreshLayout.getContext();
        // Events are sent only when the layout was created with a React context, as it is in
        // CbgRefreshControlManager; otherwise the move is only passed to super.
        if (context instanceof ThemedReactContext) {
            ThemedReactContext reactContext = (ThemedReactContext) context;
            WritableMap writableMap = Arguments.createMap();
            writableMap.putBoolean("isDragging", isDragging);
            // The pixel offset is converted to dp and negated, so a 150px pull on a density-3
            // screen is sent as scrollY -50 and a downward pull reads as a negative scroll
            // position.
            writableMap.putInt("scrollY", - DimenUtils.pxToDp(context, offset));
            reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                    refreshLayout.getId(),
                    "onRefreshing",
                    writableMap);
        }
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes SmartRefreshLayout move the header along with the content, without
        // changing the header's height.
        return SpinnerStyle.Translate;
    }
}
