/*
 * Inflates and binds a friend search layout whose root is a ScrollView holding a confirm Button,
 * an EditText and two LinearLayouts. inflate creates the view tree from
 * R.layout.party_fragment_search_friend, attaches it to the parent only when asked, and then hands
 * the root to bind. Both paths therefore share the same missing-view check: bind looks up four ids
 * in order and throws naming the first one not found. Each static method first offers the call to
 * ThunderUtil when thunder is set, each with its own number, and returns drop's result if canDrop
 * accepts.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class PartyFragmentSearchFriendBinding implements ViewBinding {
    /**
     * Static and read by both inflate and bind; while it is null, both always run their normal
     * path.
     */
    public static Thunder thunder;
    @NonNull
    private final ScrollView root;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final EditText nIdInput;

    @NonNull
    public final LinearLayout recentChosenAccountContainer;

    @NonNull
    public final LinearLayout recentChosenAccountLayout;

    /**
     * The parameter order differs from the field declaration order: the container comes before the
     * EditText, matching the argument order used in bind.
     */
    private PartyFragmentSearchFriendBinding(@NonNull ScrollView rootView, @NonNull Button confirmButton,
            @NonNull LinearLayout recentChosenAccountContainer, @NonNull EditText nIdInput,
            @NonNull LinearLayout recentChosenAccountLayout) {
        this.root = rootView;
        this.confirmButton = confirmButton;
        this.recentChosenAccountContainer = recentChosenAccountContainer;
        this.nIdInput = nIdInput;
        this.recentChosenAccountLayout = recentChosenAccountLayout;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static PartyFragmentSearchFriendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean is boxed with Boolean.valueOf so it fits the Object array, while
        // Boolean.TYPE in parameterTypes records it as a primitive.
        if (thunder != null) {
            Class[] parameterTypes = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, Boolean.valueOf(attachToParent)}, parameterTypes, null, thunder, true, 19244)) {
                return (PartyFragmentSearchFriendBinding) ThunderUtil.drop(new Object[]{inflater, parent, Boolean.valueOf(attachToParent)}, parameterTypes, null, thunder, true, 19244);
            }
        }
        ThunderUtil.canTrace(19244);
        // Inflating with attachToRoot false makes inflate return the layout's own root rather than
        // parent, which is what bind needs; attaching is done separately below.
        View root = inflater.inflate(R.layout.party_fragment_search_friend, parent, false);
        // When attachToParent is true, addView is called on parent, so a caller passing true must
        // also pass a non-null parent or a NullPointerException follows.
        if (attachToParent) {
            parent.addView(root);
        }
        // Delegating to bind makes inflate throw the same missing-view exception if the layout
        // lacks any required id.
        return bind(root);
    }

    @NonNull
    public static PartyFragmentSearchFriendBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] parameterTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, null, thunder, true, 19245)) {
                return (PartyFragmentSearchFriendBinding) ThunderUtil.drop(new Object[]{rootView}, parameterTypes, null, thunder, true, 19245);
            }
        }
        ThunderUtil.canTrace(19245);
        // i is set before each lookup; e.g. if btn_confirm and container_recent_chosen_account are
        // found but et_n_id is not, the message names et_n_id.
        int i = R.id.btn_confirm;
        Button button = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_confirm);
        if (button != null) {
            i = R.id.container_recent_chosen_account;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.container_recent_chosen_account);
            if (linearLayout != null) {
                i = R.id.et_n_id;
                EditText editText = (EditText) ViewBindings.findChildViewById(rootView, R.id.et_n_id);
                if (editText != null) {
                    i = R.id.layout_recent_chosen_account;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_recent_chosen_account);
                    if (linearLayout2 != null) {
                        // The root is cast to ScrollView only after all four lookups succeed, so a
                        // wrong root type shows up as ClassCastException at this point.
                        return new PartyFragmentSearchFriendBinding((ScrollView) rootView,
                                button, linearLayout, editText, linearLayout2);
                    }
                }
            }
        }
        // Reached only when one lookup returned null; the ids after it are never searched for.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(i)));
    }
}
