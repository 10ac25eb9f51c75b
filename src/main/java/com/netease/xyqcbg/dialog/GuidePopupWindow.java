/*
 * Shows a guide bubble as a PopupWindow near an anchor view, plus static helpers that decide from
 * a stored flag whether a guide should appear. The constructor inflates the layout, fills in the
 * hint, then measures the content once and caches its width and height. The showAtAnchor methods
 * use that cached size to center the bubble and lift it above the anchor, and setHintText
 * re-measures when it reveals the confirm button. When the context is a LifecycleOwner, the bubble
 * closes itself on ON_STOP, and when the confirm button is GONE at show time it closes itself
 * after 2.5 seconds. Each method first offers its call to the static thunder hook through
 * ThunderUtil.
 */
package com.netease.xyqcbg.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbgbase.setting.item.BooleanSetting;
import com.netease.cbgbase.util.DimenUtils;

/**
 * 引导气泡
 */
public class GuidePopupWindow extends PopupWindow {
    public static Thunder thunder;
    /**
     * Kept for the isFinishing check in showAsDropDown and for the dp-to-pixel conversions.
     */
    private final Context context;
    private final View contentView;
    private final Button confirmButton;
    /**
     * Natural size of the content, measured with unspecified constraints; showAtAnchor and
     * showAtAnchorWithOffset read these to position the bubble.
     */
    private int contentHeight;
    private int contentWidth;

    public GuidePopupWindow(Context context, String hintText) {
        this.context = context;
        // Only a lifecycle-aware context gets automatic dismissal on stop; with any other context
        // the bubble stays until it is dismissed in some other way.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> onLifecycleChanged(source, event));
        }
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        contentView = LayoutInflater.from(context).inflate(R.layout.new_guide_view_tips_layout, null);
        TextView tipText = contentView.findViewById(R.id.text_hint);
        confirmButton = contentView.findViewById(R.id.confirm_btn);
        // A null or empty hint keeps whatever text the layout already holds.
        if (!TextUtils.isEmpty(hintText)) {
            tipText.setText(hintText);
        }
        confirmButton.setOnClickListener(v -> onConfirmClick(v));
        // measure(0, 0) passes UNSPECIFIED specs on both axes, so the cached size is the
        // wrap-content size, computed before any window exists.
        contentView.measure(0, 0);
        contentHeight = contentView.getMeasuredHeight();
        contentWidth = contentView.getMeasuredWidth();
        setContentView(contentView);
        setFocusable(false);
        // Neither focusable nor outside-touchable, so touches outside the bubble do not dismiss
        // it.
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setElevation(DimenUtils.dpToPx(context, 4.0F));
    }

    private void onLifecycleChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{LifecycleOwner.class, Lifecycle.Event.class};
            if (ThunderUtil.canDrop(new Object[]{source, event}, argTypes, this, thunder, false, 5414)) {
                ThunderUtil.dropVoid(new Object[]{source, event}, argTypes, this, thunder, false, 5414);
                return;
            }
        }
        // Only ON_STOP closes the bubble, and only while it is showing.
        if (event == Lifecycle.Event.ON_STOP && isShowing()) {
            dismiss();
        }
    }

    private void onConfirmClick(View view) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, argTypes, this, thunder, false, 5413)) {
                ThunderUtil.dropVoid(new Object[]{view}, argTypes, this, thunder, false, 5413);
                return;
            }
        }
        dismiss();
    }

    /**
     * The text becomes the confirm button's label and the button is made visible, so the bubble
     * now shows its confirm button. Because the button takes up space, the content is measured
     * again so later centering uses the new size. A null or empty value leaves the button and the
     * cached size unchanged.
     */
    public void setHintText(String hintText) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{hintText}, argTypes, this, thunder, false, 5406)) {
                ThunderUtil.dropVoid(new Object[]{hintText}, argTypes, this, thunder, false, 5406);
                return;
            }
        }
        if (!TextUtils.isEmpty(hintText)) {
            confirmButton.setText(hintText);
            confirmButton.setVisibility(View.VISIBLE);
            contentView.measure(0, 0);
            contentHeight = contentView.getMeasuredHeight();
            contentWidth = contentView.getMeasuredWidth();
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class, int.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{anchor, xoff, yoff}, argTypes, this, thunder, false, 5407)) {
                ThunderUtil.dropVoid(new Object[]{anchor, xoff, yoff}, argTypes, this, thunder, false, 5407);
                return;
            }
        }
        // A finishing Activity returns early, so nothing is shown and no delayed dismiss is
        // scheduled.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        //如果没有确认按钮就直接延时2.5s关闭
        if (confirmButton.getVisibility() == View.GONE) {
            anchor.postDelayed(this::dismiss, 2500);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }


    public void showAtAnchor(View anchor) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{anchor}, argTypes, this, thunder, false, 5408)) {
                ThunderUtil.dropVoid(new Object[]{anchor}, argTypes, this, thunder, false, 5408);
                return;
            }
        }
        // Centers using the root width from the anchor's left edge, which is where showAsDropDown
        // measures x from; for example, a root 1080 px wide and content 600 px wide give xoff 240.
        int xoff = (anchor.getRootView().getMeasuredWidth() - contentWidth) / 2;
        // A negative yoff moves the bubble up from the anchor's bottom edge by the content height
        // plus 50dp; for example, height 120 px at density 3 gives -120 - 150 = -270.
        showAsDropDown(anchor, xoff, -contentHeight - DimenUtils.dpToPx(context, 50.0F));
    }

    public void showAtAnchorWithOffset(View anchor, int offset) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{anchor, offset}, argTypes, this, thunder, false, 5409)) {
                ThunderUtil.dropVoid(new Object[]{anchor, offset}, argTypes, this, thunder, false, 5409);
                return;
            }
        }
        int xoff = (anchor.getRootView().getMeasuredWidth() - contentWidth) / 2;
        // The caller's offset replaces the fixed 50dp gap. Offset 0 puts the bubble's bottom level
        // with the anchor's bottom edge, and positive values move it down.
        showAsDropDown(anchor, xoff, -contentHeight + offset);
    }

    /**
     * Builds the key from "new_user_guide", the Activity's full class name and alias; a null alias
     * is appended as "null". getValue is read before setValue(false), so the result is the value
     * stored before this call, and every call writes false. After any call, later calls for the
     * same class and alias therefore return false.
     */
    public static boolean shouldShowGuide(Activity activity, String alias) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Activity.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{activity, alias}, argTypes, null, thunder, true, 5410)) {
                return (boolean) ThunderUtil.drop(new Object[]{activity, alias}, argTypes, null, thunder, true, 5410);
            }
        }
        String key = "new_user_guide" + activity.getClass().getName() + alias;
        BooleanSetting setting = new BooleanSetting(key, AppConfigSetting.getInstance(), true);
        boolean show = setting.getValue();
        setting.setValue(false);
        return show;
    }

    /**
     * Same one-shot check as the Activity version, keyed on the Fragment's class name instead.
     */
    public static boolean shouldShowGuide(Fragment fragment, String alias) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Fragment.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{fragment, alias}, argTypes, null, thunder, true, 5411)) {
                return (boolean) ThunderUtil.drop(new Object[]{fragment, alias}, argTypes, null, thunder, true, 5411);
            }
        }
        String key = "new_user_guide" + fragment.getClass().getName() + alias;
        BooleanSetting setting = new BooleanSetting(key, AppConfigSetting.getInstance(), true);
        boolean show = setting.getValue();
        setting.setValue(false);
        return show;
    }

    /**
     * Uses the key exactly as given and writes false only when the stored value was true, so
     * repeat calls skip the write.
     */
    public static boolean shouldShowGuideForKey(String key) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{key}, argTypes, null, thunder, true, 5412)) {
                return (boolean) ThunderUtil.drop(new Object[]{key}, argTypes, null, thunder, true, 5412);
            }
        }
        BooleanSetting setting = new BooleanSetting(key, AppConfigSetting.getInstance(), true);
        boolean show = setting.getValue();
        if (show) {
            setting.setValue(false);
        }
        return show;
    }
}
