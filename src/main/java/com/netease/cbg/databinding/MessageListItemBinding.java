/*
 * Binds a list row whose root is a SwipeLayout to typed view references. bind looks up fourteen
 * required child views by ID, in a fixed order, and returns a holder of them with fields that
 * cannot change. The static thunder field is checked first: when it is set and ThunderUtil.canDrop
 * accepts the call, bind returns what ThunderUtil.drop gives and skips the lookups. If a child is
 * missing, bind throws a NullPointerException naming the first missing resource, so the layout
 * must keep every ID and view type listed here.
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
import com.netease.xyqcbg.widget.SwipeLayout;

public final class MessageListItemBinding implements ViewBinding {
    /**
     * Public, static and not final; every bind call reads it, and while it is null bind always
     * does its own lookups.
     */
    public static Thunder thunder;
    /**
     * getRoot returns this view; bind fills it by casting the given view to SwipeLayout, so the
     * row's root must be that type.
     */
    @NonNull
    private final SwipeLayout rootView;

    /**
     * Each public field is final and was found non-null by bind, so callers can use these fields
     * without null checks.
     */
    @NonNull
    public final TextView btnDelete;

    @NonNull
    public final TextView btnRead;

    @NonNull
    public final LinearLayout extraInfoContainer;

    @NonNull
    public final ImageView iconMarkChanged;

    @NonNull
    public final ImageView iconMsgNotRead;

    @NonNull
    public final ImageView imageviewIcon;

    @NonNull
    public final LinearLayout layoutIcon;

    @NonNull
    public final LinearLayout layoutMessage;

    @NonNull
    public final TextView messageSubtitleContainer;

    @NonNull
    public final TextView messageTitleContainer;

    @NonNull
    public final ImageView toggleSelected;

    @NonNull
    public final TextView tvBargainPrepayTip;

    @NonNull
    public final TextView tvThirdTitle;

    @NonNull
    public final TextView txtTimeDesc;

    /**
     * Private, so instances come only from bind, which has already checked every argument; the
     * constructor only stores the references.
     */
    private MessageListItemBinding(@NonNull SwipeLayout rootView, @NonNull TextView btnDelete,
            @NonNull TextView btnRead, @NonNull LinearLayout extraInfoContainer,
            @NonNull ImageView iconMarkChanged,
            @NonNull ImageView iconMsgNotRead, @NonNull ImageView imageviewIcon,
            @NonNull LinearLayout layoutIcon, @NonNull LinearLayout layoutMessage,
            @NonNull TextView messageSubtitleContainer, @NonNull TextView messageTitleContainer,
            @NonNull ImageView toggleSelected, @NonNull TextView tvBargainPrepayTip,
            @NonNull TextView tvThirdTitle, @NonNull TextView txtTimeDesc) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.btnRead = btnRead;
        this.extraInfoContainer = extraInfoContainer;
        this.iconMarkChanged = iconMarkChanged;
        this.iconMsgNotRead = iconMsgNotRead;
        this.imageviewIcon = imageviewIcon;
        this.layoutIcon = layoutIcon;
        this.layoutMessage = layoutMessage;
        this.messageSubtitleContainer = messageSubtitleContainer;
        this.messageTitleContainer = messageTitleContainer;
        this.toggleSelected = toggleSelected;
        this.tvBargainPrepayTip = tvBargainPrepayTip;
        this.tvThirdTitle = tvThirdTitle;
        this.txtTimeDesc = txtTimeDesc;
    }

    @Override
    @NonNull
    public SwipeLayout getRoot() {
        return rootView;
    }

    /**
     * rootView is never matched by ID; the fourteen children are searched only beneath it, and the
     * order of the checks below decides which missing view gets reported.
     */
    @NonNull
    public static MessageListItemBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class<?>[] parameterTypes = {
                View.class
            };
            // When canDrop approves the call under the number 15965, drop's result is cast and
            // returned, so no lookup below runs.
            if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, null, thunder, true, 15965)) {
                return (MessageListItemBinding) ThunderUtil.drop(new Object[]{rootView}, parameterTypes, null, thunder, true, 15965);
            }
        }
        ThunderUtil.canTrace(15965);
        // id is set before each lookup, so after a break it still holds the ID that came back
        // null; for example, if icon_msg_not_read and txt_time_desc are both absent, the message
        // names icon_msg_not_read.
        int id;
        // The block ends in a return, so the code after it runs only through break missingId.
        missingId: {
            id = R.id.btn_delete;
            TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btn_read;
            TextView btnRead = ViewBindings.findChildViewById(rootView, id);
            if (btnRead == null) {
                break missingId;
            }

            id = R.id.extra_info_container;
            LinearLayout extraInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (extraInfoContainer == null) {
                break missingId;
            }

            id = R.id.icon_mark_changed;
            ImageView iconMarkChanged = ViewBindings.findChildViewById(rootView, id);
            if (iconMarkChanged == null) {
                break missingId;
            }

            id = R.id.icon_msg_not_read;
            ImageView iconMsgNotRead = ViewBindings.findChildViewById(rootView, id);
            if (iconMsgNotRead == null) {
                break missingId;
            }

            id = R.id.imageview_icon;
            ImageView imageviewIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageviewIcon == null) {
                break missingId;
            }

            id = R.id.layout_icon;
            LinearLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
            if (layoutIcon == null) {
                break missingId;
            }

            id = R.id.layout_message;
            LinearLayout layoutMessage = ViewBindings.findChildViewById(rootView, id);
            if (layoutMessage == null) {
                break missingId;
            }

            id = R.id.message_subtitle_container;
            TextView messageSubtitleContainer = ViewBindings.findChildViewById(rootView, id);
            if (messageSubtitleContainer == null) {
                break missingId;
            }

            id = R.id.message_title_container;
            TextView messageTitleContainer = ViewBindings.findChildViewById(rootView, id);
            if (messageTitleContainer == null) {
                break missingId;
            }

            id = R.id.toggle_selected;
            ImageView toggleSelected = ViewBindings.findChildViewById(rootView, id);
            if (toggleSelected == null) {
                break missingId;
            }

            id = R.id.tv_bargain_prepay_tip;
            TextView tvBargainPrepayTip = ViewBindings.findChildViewById(rootView, id);
            if (tvBargainPrepayTip == null) {
                break missingId;
            }

            // The layout must use exactly tv_third__title, with the double underscore, for this
            // lookup to find the view that becomes tvThirdTitle.
            id = R.id.tv_third__title;
            TextView tvThirdTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvThirdTitle == null) {
                break missingId;
            }

            id = R.id.txt_time_desc;
            TextView txtTimeDesc = ViewBindings.findChildViewById(rootView, id);
            if (txtTimeDesc == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeeded; the cast to SwipeLayout comes
            // last, so a root of the wrong type shows up as ClassCastException, not as the
            // missing-view error.
            return new MessageListItemBinding((SwipeLayout) rootView, btnDelete, btnRead,
                    extraInfoContainer, iconMarkChanged, iconMsgNotRead, imageviewIcon, layoutIcon, layoutMessage,
                    messageSubtitleContainer, messageTitleContainer, toggleSelected,
                    tvBargainPrepayTip, tvThirdTitle, txtTimeDesc);
        }
        // getResourceName turns the numeric ID into its full resource name for the message; the
        // local String may share the label's name because Java keeps labels and variables apart.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is unchecked, so it passes to the caller of bind without any declared
        // throws.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
