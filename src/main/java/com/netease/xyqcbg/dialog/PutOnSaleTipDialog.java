/*
 * Shows a listing tip dialog with a text, a help icon handed to callers, and a "more about" link.
 * The link opens the game's configured help page in CustomWebActivity and then closes the dialog.
 * The constructor looks up the views and wires the link. getContainerView, createContentView and
 * getContentAreaView supply BaseCustomDialog with the root, the inflated layout and the content
 * area. Every method except getHelpIcon first offers its call to the static thunder hook.
 */
package com.netease.xyqcbg.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.web.CustomWebActivity;
import com.netease.cbgbase.widget.dialog.BaseCustomDialog;

/**
 * 上架提示
 */
public class PutOnSaleTipDialog extends BaseCustomDialog {

    public static Thunder thunder;
    private ImageView helpIcon;
    private TextView tipText;
    private TextView moreAboutText;

    /**
     * The listener captures activity and gameContext, so the help URL is read when the link is
     * tapped, not when the dialog is built.
     */
    public PutOnSaleTipDialog(final Activity activity, final GameContext gameContext) {
        super(activity);
        tipText = (TextView) findView(R.id.tv_put_on_sale_tip);
        helpIcon = (ImageView) findView(R.id.ns_put_on_sale_help_icon);
        moreAboutText = (TextView) findView(R.id.tv_more_about);
        moreAboutText.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 5583)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 5583);
                        return;
                    }
                }
                Intent intent = new Intent(activity, CustomWebActivity.class);
                // The URL is passed under the extra key "key_param_url".
                intent.putExtra("key_param_url", gameContext.getConfig().putOnSaleHelpUrl.getValue());
                activity.startActivity(intent);
                // Dismissed after the web page is started, so the dialog is already gone when the
                // user returns.
                dismiss();
            }
        });
    }

    @Override
    public View getContainerView() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 5584)) {
                return (View) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 5584);
            }
        }
        return getRootView();
    }

    @Override
    public View createContentView() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 5585)) {
                return (View) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 5585);
            }
        }
        return inflateLayout(R.layout.dialog_put_on_sale);
    }

    @Override
    public View getContentAreaView() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 5586)) {
                return (View) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 5586);
            }
        }
        return findView(R.id.layout_put_on_sale_dialog);
    }

    /**
     * Hands out the icon view directly, without a hook check, so callers configure it themselves.
     */
    public ImageView getHelpIcon() {
        return helpIcon;
    }

    public void setTipText(String text) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{text}, argTypes, this, thunder, false, 5587)) {
                ThunderUtil.dropVoid(new Object[]{text}, argTypes, this, thunder, false, 5587);
                return;
            }
        }
        // Replaces the whole tip text each time.
        this.tipText.setText(text);
    }

    public void setMoreAboutVisible(boolean visible) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{visible}, argTypes, this, thunder, false, 5588)) {
                ThunderUtil.dropVoid(new Object[]{visible}, argTypes, this, thunder, false, 5588);
                return;
            }
        }
        // Hiding uses GONE rather than INVISIBLE, so the hidden link takes no layout space.
        this.moreAboutText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
