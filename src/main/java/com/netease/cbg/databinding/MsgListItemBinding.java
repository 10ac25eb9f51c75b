/*
 * Holds typed references to the views of one message list row whose root is a LinearLayout. The
 * static bind method takes an already inflated row and looks up each required child by id in a
 * fixed order. Each lookup runs only if the one before succeeded, so the first miss ends the chain
 * and the method throws with that id's name. Before any lookup, a non-null static thunder field
 * lets ThunderUtil.canDrop decide whether ThunderUtil.drop supplies the result instead. getRoot
 * returns the row root that was passed to bind.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class MsgListItemBinding implements ViewBinding {
    /**
     * Static, so every call of bind reads the same value; while it is null, bind always goes
     * straight to the view lookup.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView bargainPrepayTipText;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView fromUserText;

    @NonNull
    public final LinearLayout mainLayout;

    @NonNull
    public final ImageView newIcon;

    @NonNull
    public final TextView sendTimeText;

    @NonNull
    public final TextView subjectText;

    @NonNull
    public final ImageView toggleSelectedIcon;

    /**
     * Private, so only bind creates instances, and only after every argument has been found
     * non-null.
     */
    private MsgListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView fromUserText,
            @NonNull ImageView newIcon, @NonNull LinearLayout container, @NonNull LinearLayout mainLayout,
            @NonNull TextView sendTimeText, @NonNull TextView subjectText, @NonNull ImageView toggleSelectedIcon,
            @NonNull TextView bargainPrepayTipText) {
        this.root = rootView;
        this.fromUserText = fromUserText;
        this.newIcon = newIcon;
        this.container = container;
        this.mainLayout = mainLayout;
        this.sendTimeText = sendTimeText;
        this.subjectText = subjectText;
        this.toggleSelectedIcon = toggleSelectedIcon;
        this.bargainPrepayTipText = bargainPrepayTipText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static MsgListItemBinding bind(@NonNull View rootView) {
        // When thunder is set and canDrop accepts the argument array, the cast result of drop is
        // returned and no child is searched for; the same number goes to canDrop, drop and
        // canTrace.
        if (thunder != null) {
            Class[] parameterTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, null, thunder, true, 15833)) {
                return (MsgListItemBinding) ThunderUtil.drop(new Object[]{rootView}, parameterTypes, null, thunder, true, 15833);
            }
        }
        ThunderUtil.canTrace(15833);
        // i always holds the id being searched for, so the final throw names the first missing
        // view; e.g. if from_user is found but iv_new is not, i equals R.id.iv_new when the throw
        // runs.
        int i = R.id.from_user;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.from_user);
        if (textView != null) {
            i = R.id.iv_new;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_new);
            if (imageView != null) {
                // The cast happens before the remaining lookups, so a root that is not a
                // LinearLayout fails here with ClassCastException rather than with the
                // missing-view message.
                LinearLayout linearLayout = (LinearLayout) rootView;
                i = R.id.main;
                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.main);
                if (linearLayout2 != null) {
                    i = R.id.send_time;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.send_time);
                    if (textView2 != null) {
                        i = R.id.subject;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.subject);
                        if (textView3 != null) {
                            i = R.id.toggle_selected;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.toggle_selected);
                            if (imageView2 != null) {
                                i = R.id.tv_bargain_prepay_tip;
                                TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_bargain_prepay_tip);
                                if (textView4 != null) {
                                    return new MsgListItemBinding(linearLayout, textView, imageView, linearLayout,
                                            linearLayout2, textView2, textView3, imageView2, textView4);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the int id held in i
        // into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
