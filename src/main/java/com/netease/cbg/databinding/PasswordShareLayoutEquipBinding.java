/*
 * Inflates and binds a share poster layout whose root is a FrameLayout, exposing an equip
 * container, an avatar, a nickname TextView, an arrow ImageView and a RoundLinearLayout. The
 * one-argument inflate delegates to the three-argument inflate with no parent, which inflates
 * R.layout.password_share_layout_equip, attaches it when asked and passes the root to bind. bind
 * looks up five ids in order and throws naming the first one it cannot find. Each of the three
 * static methods first offers the call to ThunderUtil when thunder is set, each with its own
 * number, so an accepted drop in an outer method means the inner ones never run.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.widget.RoundLinearLayout;

public final class PasswordShareLayoutEquipBinding implements ViewBinding {
    /**
     * Static and checked at the start of all three factory methods; while it is null, none of them
     * return early.
     */
    public static Thunder thunder;
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final FrameLayout equipContainer;

    @NonNull
    public final ImageView posterShareAvatar;

    @NonNull
    public final RoundLinearLayout posterShareMainLayout;

    @NonNull
    public final TextView posterShareUserNickName;

    @NonNull
    public final ImageView shareUpArrowIconImageView;

    /**
     * Private; bind is the only path that creates an instance, after all five children have been
     * found.
     */
    private PasswordShareLayoutEquipBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout equipContainer,
            @NonNull ImageView posterShareAvatar, @NonNull RoundLinearLayout posterShareMainLayout,
            @NonNull TextView posterShareUserNickName, @NonNull ImageView shareUpArrowIconImageView) {
        this.root = rootView;
        this.equipContainer = equipContainer;
        this.posterShareAvatar = posterShareAvatar;
        this.posterShareMainLayout = posterShareMainLayout;
        this.posterShareUserNickName = posterShareUserNickName;
        this.shareUpArrowIconImageView = shareUpArrowIconImageView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static PasswordShareLayoutEquipBinding inflate(@NonNull LayoutInflater inflater) {
        // If canDrop accepts the single inflater argument, drop's cast result is returned and the
        // delegation below is skipped.
        if (thunder != null) {
            Class[] parameterTypes = {LayoutInflater.class};
            if (ThunderUtil.canDrop(new Object[]{inflater}, parameterTypes, null, thunder, true, 19246)) {
                return (PasswordShareLayoutEquipBinding) ThunderUtil.drop(new Object[]{inflater}, parameterTypes, null, thunder, true, 19246);
            }
        }
        ThunderUtil.canTrace(19246);
        // Passing null and false means the three-argument method never reaches parent.addView on
        // this path, so the null parent is not dereferenced.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PasswordShareLayoutEquipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean is boxed for the Object array while Boolean.TYPE marks it as primitive in
        // the parameter types.
        if (thunder != null) {
            Class[] parameterTypes = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, Boolean.valueOf(attachToParent)}, parameterTypes, null, thunder, true, 19247)) {
                return (PasswordShareLayoutEquipBinding) ThunderUtil.drop(new Object[]{inflater, parent, Boolean.valueOf(attachToParent)}, parameterTypes, null, thunder, true, 19247);
            }
        }
        ThunderUtil.canTrace(19247);
        // Inflating with attachToRoot false returns the layout's own root instead of parent, which
        // bind needs; attaching is handled separately below.
        View root = inflater.inflate(R.layout.password_share_layout_equip, parent, false);
        // A caller passing true must supply a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Sharing bind means both inflate methods throw the same missing-view exception when a
        // required id is absent.
        return bind(root);
    }

    @NonNull
    public static PasswordShareLayoutEquipBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] parameterTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, null, thunder, true, 19248)) {
                return (PasswordShareLayoutEquipBinding) ThunderUtil.drop(new Object[]{rootView}, parameterTypes, null, thunder, true, 19248);
            }
        }
        ThunderUtil.canTrace(19248);
        // i holds the id currently searched for; e.g. if equip_container and poster_share_avatar
        // are found but poster_share_main_layout is not, the message names
        // poster_share_main_layout.
        int i = R.id.equip_container;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.equip_container);
        if (frameLayout != null) {
            i = R.id.poster_share_avatar;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.poster_share_avatar);
            if (imageView != null) {
                i = R.id.poster_share_main_layout;
                RoundLinearLayout roundLinearLayout = (RoundLinearLayout) ViewBindings.findChildViewById(rootView, R.id.poster_share_main_layout);
                if (roundLinearLayout != null) {
                    i = R.id.poster_share_user_nick_name;
                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.poster_share_user_nick_name);
                    if (textView != null) {
                        i = R.id.share_up_arrow_icon_image_view;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.share_up_arrow_icon_image_view);
                        if (imageView2 != null) {
                            // The root is cast to FrameLayout only here, after all five lookups
                            // succeed, so a root of another type fails at this point with
                            // ClassCastException.
                            return new PasswordShareLayoutEquipBinding((FrameLayout) rootView,
                                    frameLayout, imageView, roundLinearLayout, textView, imageView2);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the int id in i into its
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
