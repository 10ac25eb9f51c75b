/*
 * Backs a swipeable message list by binding each Message in mDatas to a MsgViewHolder row. A row
 * shows an icon, a title built from the message title and optional equipment, prices, the time,
 * unread and changed markers, and a selection check. Selection is kept as a set of message ids
 * rather than positions, so the query methods look each id up again through findMessage and skip
 * ids whose message is no longer in the data. A tap on a row is forwarded to an attached ListView
 * as an item click, while the read and delete swipe buttons go to the OnMessageActionListener with
 * the clicked view's id. Most methods first offer their call to ThunderUtil under their own
 * numeric id and return its result instead when canDrop accepts it.
 */
package com.netease.xyqcbg.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.databinding.MessageListItemBinding;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.adapter.ViewHolderAdapter;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.xyqcbg.model.Message;
import com.netease.xyqcbg.widget.SwipeLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.netease.cbg.skin.ColorHelper;

import com.netease.cbgbase.net.ImageLoader;

public class MessageAdapter extends ViewHolderAdapter<Message, MessageAdapter.MsgViewHolder> {
    /**
     * Caches the row's child views once for each inflated row; the root of message_list_item must
     * be a SwipeLayout, since the constructor casts itemView to it.
     */
    public static class MsgViewHolder extends CommonHolder {

        private SwipeLayout swipeLayout;
        private ImageView iconView;
        private TextView titleView;
        private TextView subtitleView;
        private TextView thirdTitleView;
        private TextView timeView;
        private ImageView checkView;
        private View deleteButton;
        private View readButton;
        private View messageLayout;
        private ImageView unreadIcon;
        private ImageView changedIcon;

        /**
         * Generated binding for the same row, used here only to reach extraInfoContainer when
         * extra message content is bound.
         */
        private MessageListItemBinding binding;

        public MsgViewHolder(View itemView) {
            super(itemView);
            binding = MessageListItemBinding.bind(itemView);
            // The inflated root itself is the SwipeLayout, so a different root type in the layout
            // would throw ClassCastException here.
            swipeLayout = (SwipeLayout) itemView;
            iconView = (ImageView) itemView.findViewById(R.id.imageview_icon);
            titleView = (TextView) itemView.findViewById(R.id.message_title_container);
            subtitleView = (TextView) itemView.findViewById(R.id.message_subtitle_container);
            timeView = (TextView) itemView.findViewById(R.id.txt_time_desc);
            checkView = (ImageView) itemView.findViewById(R.id.toggle_selected);
            thirdTitleView = (TextView) findViewById(R.id.tv_third__title);
            readButton = findViewById(R.id.btn_read);
            deleteButton = findViewById(R.id.btn_delete);
            messageLayout = itemView.findViewById(R.id.layout_message);
            unreadIcon = (ImageView) findViewById(R.id.icon_msg_not_read);
            changedIcon = (ImageView) findViewById(R.id.icon_mark_changed);
        }
    }

    /**
     * When set, each guarded method passes its arguments to ThunderUtil, and if canDrop returns
     * true the method returns ThunderUtil's result without running its own body; while this is
     * null, every method runs normally.
     */
    public static Thunder thunder;
    /**
     * Optional; it is only used to turn a row tap into a ListView item click, so when it is unset
     * a tap just closes the swipe.
     */
    private ListView listView;
    private boolean selectMode = false;
    /**
     * Holds the msgid values of selected messages. Because it is keyed by id, a selection can
     * outlive a data reload, and the filtered queries ignore ids that have no matching message.
     */
    private Set<String> selectedIds = new HashSet<>();
    /**
     * Optional receiver for the read and delete swipe buttons; their clicks do nothing beyond
     * closing the swipe when this is null.
     */
    private OnMessageActionListener itemListener;
    private ProductFactory helper;


    /**
     * The helper supplies the component manager whose message helper binds the extra info area in
     * setUpdateView.
     */
    public MessageAdapter(Context context, ProductFactory helper) {
        super(context);
        this.helper = helper;
    }

    /**
     * Scans mDatas in order and returns the first message whose msgid equals the given one.
     * TextUtils.equals treats two nulls as equal, so a null id matches a message with a null
     * msgid. Returns null when nothing matches, and callers use that to skip stale selection ids.
     */
    private Message findMessage(String msgid) {
        if (thunder != null) {
            Class[] argType = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{msgid}, argType, this, thunder, false, 25256)) {
                return (Message) ThunderUtil.drop(new Object[]{msgid},
                        argType, this, thunder, false, 25256);
            }
        }
        ThunderUtil.canTrace(25256);
        for (Message message : mDatas) {
            if (TextUtils.equals(message.msgid, msgid)) {
                return message;
            }
        }
        return null;
    }

    // 是否被选择的消息中有未读且 isBargaining 的消息
    public boolean hasSelectedNewMessage() {
        if (thunder != null) {
            Class[] argType = null;
            if (ThunderUtil.canDrop(new Object[]{}, argType, this, thunder, false, 25263)) {
                return (boolean) ThunderUtil.drop(new Object[]{},
                        argType, this, thunder, false, 25263);
            }
        }
        ThunderUtil.canTrace(25263);
        // Each selected id costs one full findMessage scan, so the work grows with the selected
        // count times the list size; the loop stops at the first message that has new_msg set and
        // passes isBargaining.
        for (String msgid : selectedIds) {
            Message message = findMessage(msgid);
            if (message != null) {
                if (message.new_msg && isBargaining(message)) {
                    return true;
                }
            }
        }
        return false;
    }

    // 清除所有的选择
    public void clearSelection() {
        if (thunder != null) {
            Class[] argType = null;
            if (ThunderUtil.canDrop(new Object[]{}, argType, this, thunder, false, 25268)) {
                ThunderUtil.dropVoid(new Object[]{},
                        argType, this, thunder, false, 25268);
                return;
            }
        }
        ThunderUtil.canTrace(25268);
        // Only empties the id set; rows already drawn keep their checked state until setUpdateView
        // binds them again.
        selectedIds.clear();
    }

    /**
     * Has the same effect as clearSelection, an empty selection set, but is offered to ThunderUtil
     * under its own id, so either one can be taken over separately.
     */
    public void resetSelection() {
        if (thunder != null) {
            Class[] argType = null;
            if (ThunderUtil.canDrop(new Object[]{}, argType, this, thunder, false, 25261)) {
                ThunderUtil.dropVoid(new Object[]{},
                        argType, this, thunder, false, 25261);
                return;
            }
        }
        ThunderUtil.canTrace(25261);
        selectedIds.clear();
    }

    @Override
    protected MsgViewHolder createViewHolder(int position, ViewGroup parent) {
        if (thunder != null) {
            Class[] argType = new Class[]{int.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{position, parent}, argType, this, thunder, false, 25257)) {
                return (MsgViewHolder) ThunderUtil.drop(new Object[]{position, parent},
                        argType, this, thunder, false, 25257);
            }
        }
        ThunderUtil.canTrace(25257);
        // attachToRoot is false, so the parent's layout params are applied while the list adds the
        // view itself.
        View itemView = LayoutInflater.from(mContext).inflate(
                R.layout.message_list_item, parent, false);
        return new MsgViewHolder(itemView);
    }

    public int getSelectedCount() {
        if (thunder != null) {
            Class[] argType = null;
            if (ThunderUtil.canDrop(new Object[]{}, argType, this, thunder, false, 25265)) {
                return (int) ThunderUtil.drop(new Object[]{},
                        argType, this, thunder, false, 25265);
            }
        }
        ThunderUtil.canTrace(25265);
        // Counts every selected id that still resolves to a message, whatever its read state.
        return countSelectedFiltered(false);
    }

    /**
     * Filters selectedIds through findMessage and counts the ids that remain. With countReadOnly
     * false, any id that resolves counts; with true, only ids whose message has new_msg set count.
     * Example: selected {a, b, c}, where a is new, b is read and c is gone from the data, gives 2
     * for false and 1 for true.
     */
    public int countSelectedFiltered(boolean countReadOnly) {
        if (thunder != null) {
            Class[] argType = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{countReadOnly}, argType, this, thunder, false, 25266)) {
                return (int) ThunderUtil.drop(new Object[]{countReadOnly},
                        argType, this, thunder, false, 25266);
            }
        }
        ThunderUtil.canTrace(25266);
        return CollectionUtils.count(CollectionUtils.filter(selectedIds, new CollectionUtils.Filter<String>() {
            // A separate hook for the anonymous filter itself, checked for each id before the
            // filtering rule runs.
            public static Thunder thunder;

            @Override
            public boolean filter(String msgid) {
                if(thunder!=null){
                    Class[] argType=new Class[]{String.class};
                    if(ThunderUtil.canDrop(new Object[]{msgid},argType,this,thunder,false,25254)){
                        return (boolean)ThunderUtil.drop(new Object[]{msgid},
                                argType,this,thunder,false,25254);
                    }
                }
                ThunderUtil.canTrace(25254);
                if (!countReadOnly) {
                    return findMessage(msgid) != null;
                }

                Message message = findMessage(msgid);
                return message != null && message.new_msg;
            }
        }));
    }

    public List<String> getSelectedIds() {
        if (thunder != null) {
            Class[] argType = null;
            if (ThunderUtil.canDrop(new Object[]{}, argType, this, thunder, false, 25270)) {
                return (List<String>) ThunderUtil.drop(new Object[]{},
                        argType, this, thunder, false, 25270);
            }
        }
        ThunderUtil.canTrace(25270);
        // Returns the selected ids that still resolve to a message and drops the stale ones.
        return getSelectedIdsFiltered(false);
    }

    /**
     * Uses the same filtering rule as countSelectedFiltered but returns the remaining ids as a
     * list; with selectNewMsg true, only ids of messages with new_msg set remain.
     */
    public List<String> getSelectedIdsFiltered(boolean selectNewMsg) {
        if (thunder != null) {
            Class[] argType = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{selectNewMsg}, argType, this, thunder, false, 25271)) {
                return (List<String>) ThunderUtil.drop(new Object[]{selectNewMsg},
                        argType, this, thunder, false, 25271);
            }
        }
        ThunderUtil.canTrace(25271);
        return CollectionUtils.filter(selectedIds, new CollectionUtils.Filter<String>() {
            public static Thunder thunder;

            @Override
            public boolean filter(String msgid) {
                if(thunder!=null){
                    Class[] argType=new Class[]{String.class};
                    if(ThunderUtil.canDrop(new Object[]{msgid},argType,this,thunder,false,25255)){
                        return (boolean)ThunderUtil.drop(new Object[]{msgid},
                                argType,this,thunder,false,25255);
                    }
                }
                ThunderUtil.canTrace(25255);
                if (!selectNewMsg) {
                    return findMessage(msgid) != null;
                }
                Message message = findMessage(msgid);
                return message != null && message.new_msg;
            }
        });
    }

    // 是否被选择的的消息中有未读消息
    public boolean hasSelectedUnread() {
        if (thunder != null) {
            Class[] argType = null;
            if (ThunderUtil.canDrop(new Object[]{}, argType, this, thunder, false, 25264)) {
                return (boolean) ThunderUtil.drop(new Object[]{},
                        argType, this, thunder, false, 25264);
            }
        }
        ThunderUtil.canTrace(25264);
        // Stops at the first selected message with new_msg set, and skips ids that no longer
        // resolve.
        for (String msgid : selectedIds) {
            Message message = findMessage(msgid);
            if (message != null) {
                if (message.new_msg) {
                    return true;
                }
            }
        }
        return false;
    }

    public void selectAll() {
        if (thunder != null) {
            Class[] argType = null;
            if (ThunderUtil.canDrop(new Object[]{}, argType, this, thunder, false, 25267)) {
                ThunderUtil.dropVoid(new Object[]{},
                        argType, this, thunder, false, 25267);
                return;
            }
        }
        ThunderUtil.canTrace(25267);
        // Adds every current msgid. The set drops duplicates, so calling this again leaves one
        // entry per id, and ids selected earlier that are no longer in mDatas stay in the set.
        for (Message msg : mDatas) {
            String msgid = msg.msgid;
            selectedIds.add(msgid);
        }
    }

    /**
     * Appends content and strikes through only the appended range, because the span starts at the
     * new length minus the content length. Example: on a builder holding "ab", appending "100"
     * gives "ab100" with the span over indices 2 to 5. SPAN_EXCLUSIVE_EXCLUSIVE stops text
     * appended later from picking up the strike.
     */
    public void appendStrikethrough(SpannableStringBuilder spannable, String content) {
        if (thunder != null) {
            Class[] argType = new Class[]{SpannableStringBuilder.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{spannable, content}, argType, this, thunder, false, 25259)) {
                ThunderUtil.dropVoid(new Object[]{spannable, content},
                        argType, this, thunder, false, 25259);
                return;
            }
        }
        ThunderUtil.canTrace(25259);
        StrikethroughSpan span = new StrikethroughSpan();
        spannable.append(content);
        spannable.setSpan(span, spannable.length() - content.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Appends the equipment name in the default style, then "|" plus the subtitle in gray at 0.75
     * size. Both spans cover only the desc range, measured back from the final length; for
     * example, name "Sword" and subtitle "Lv5" give "Sword|Lv5" with the spans on "|Lv5", indices
     * 5 to 9.
     */
    public void appendEquipName(SpannableStringBuilder spannable, Equip equip) {
        if (thunder != null) {
            Class[] argType = new Class[]{SpannableStringBuilder.class, Equip.class};
            if (ThunderUtil.canDrop(new Object[]{spannable, equip}, argType, this, thunder, false, 25260)) {
                ThunderUtil.dropVoid(new Object[]{spannable, equip},
                        argType, this, thunder, false, 25260);
                return;
            }
        }
        ThunderUtil.canTrace(25260);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.textGrayColor));
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.75f);
        spannable.append(equip.equip_name);
        String desc = "|" + equip.subtitle;
        spannable.append(desc);
        spannable.setSpan(colorSpan, spannable.length() - desc.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(sizeSpan, spannable.length() - desc.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    protected void setUpdateView(final MsgViewHolder holder, final int position) {
        if (thunder != null) {
            Class[] argType = new Class[]{MsgViewHolder.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{holder, position}, argType, this, thunder, false, 25258)) {
                ThunderUtil.dropVoid(new Object[]{holder, position},
                        argType, this, thunder, false, 25258);
                return;
            }
        }
        ThunderUtil.canTrace(25258);
        final Message item = getItem(position);
        ImageLoader.getInstance().display(holder.iconView, item.icon);
        // Unread rows show both the read button and the unread dot, and both are hidden otherwise,
        // so a recycled row does not keep them from a previous message.
        if (!item.new_msg) {
            holder.readButton.setVisibility(View.GONE);
            holder.unreadIcon.setVisibility(View.GONE);
        } else {
            holder.readButton.setVisibility(View.VISIBLE);
            holder.unreadIcon.setVisibility(View.VISIBLE);
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // Picks one of three title forms. Title plus equipment gives a plain
        // "title[name|subtitle]" with no styling. Equipment alone goes through appendEquipName for
        // the gray, smaller suffix. Otherwise the bare title is shown, and it may be null.
        if (item.title != null && item.equip != null) {
            spannable.append(item.title);
            spannable.append("[");
            spannable.append(item.equip.equip_name);
            spannable.append("|");
            spannable.append(item.equip.subtitle);
            spannable.append("]");
            holder.titleView.setText(spannable);
        } else if (item.equip != null) {
            appendEquipName(spannable, item.equip);
            holder.titleView.setText(spannable);
        } else {
            holder.titleView.setText(item.title);
        }
        SpannableStringBuilder subtitle = new SpannableStringBuilder();
        // The price form needs both prices to be non-empty: the old price is struck through in the
        // subtitle and the new price goes to the third line in the primary color. If either price
        // is missing, the plain subtitle is shown instead.
        if (!TextUtils.isEmpty(item.old_price) && !TextUtils.isEmpty(item.new_price)) {
            appendStrikethrough(subtitle, item.old_price);
            holder.subtitleView.setText(subtitle);
            // thirdTitleView is made GONE in the other branch, so it is set back to VISIBLE here
            // for recycled rows that once hid it.
            holder.thirdTitleView.setVisibility(View.VISIBLE);
            holder.thirdTitleView.setText(String.format("%s", item.new_price));
            holder.thirdTitleView.setTextColor(ColorHelper.ColorResolver.resolve(R.color.colorPrimary));
        } else {
            holder.subtitleView.setText(item.subtitle);
            holder.thirdTitleView.setVisibility(View.GONE);
        }
        holder.timeView.setText(item.send_time);

        // Checks appear only in select mode, and their selected state is read from the id set at
        // bind time, so a change in selection shows only after the row is bound again.
        if (selectMode) {
            holder.checkView.setVisibility(View.VISIBLE);
            holder.checkView.setSelected(selectedIds.contains(item.msgid));
        } else {
            holder.checkView.setVisibility(View.GONE);
        }

        // Set in both branches so a recycled row does not keep another message's changed marker.
        if (item.is_changed) {
            holder.changedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.changedIcon.setVisibility(View.GONE);
        }

        // Extra content for the message is bound into extraInfoContainer by the message helper
        // from the product's component manager; this adapter does not look at what is shown there.
        helper.getComponentManager().getMessageHelper().bindMessageExtra(helper, item, holder.binding.extraInfoContainer);

        // Listeners are replaced on every bind and capture this bind's holder, position and item,
        // so a recycled row always acts on the message it currently shows.
        holder.messageLayout.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argType = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argType, this, thunder, false, 25251)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argType, this, thunder, false, 25251);
                        return;
                    }
                }
                ThunderUtil.canTrace(25251);
                // The adapter position is shifted by the ListView's header count so its item-click
                // listener receives a list position; for example, position 2 with one header is
                // reported as 3.
                if (listView != null) {
                    listView.performItemClick(holder.mView, position + listView.getHeaderViewsCount(), getItemId(position));
                }
                // The swipe is closed after every tap, whether or not a ListView is attached.
                holder.swipeLayout.quickClose();
            }
        });
        holder.readButton.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argType = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argType, this, thunder, false, 25252)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argType, this, thunder, false, 25252);
                        return;
                    }
                }
                ThunderUtil.canTrace(25252);
                if (itemListener != null) {
                    // Read and delete share this callback, and the listener tells them apart by
                    // the clicked view's id.
                    itemListener.onChildClick(item, v.getId());
                }
                holder.swipeLayout.quickClose();
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argType = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argType, this, thunder, false, 25253)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argType, this, thunder, false, 25253);
                        return;
                    }
                }
                ThunderUtil.canTrace(25253);
                if (itemListener != null) {
                    itemListener.onChildClick(item, v.getId());
                }
                holder.swipeLayout.quickClose();
            }
        });
    }

    /**
     * Compares sizes only. With readOnly false, the result is whether the set holds as many ids as
     * mDatas has messages; with readOnly true, the result is the opposite. Example: 5 messages and
     * 5 selected ids give true for false and false for true.
     */
    public boolean isAllSelected(boolean readOnly) {
        if (thunder != null) {
            Class[] argType = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{readOnly}, argType, this, thunder, false, 25269)) {
                return (boolean) ThunderUtil.drop(new Object[]{readOnly},
                        argType, this, thunder, false, 25269);
            }
        }
        ThunderUtil.canTrace(25269);
        if (readOnly) {
            return selectedIds.size() != mDatas.size();
        } else {
            return selectedIds.size() == mDatas.size();
        }
    }

    /**
     * Flips the membership of the message at position, removing a selected id or adding an
     * unselected one; the row is not refreshed here.
     */
    public void toggleSelection(int position) {
        if (thunder != null) {
            Class[] argType = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{position}, argType, this, thunder, false, 25262)) {
                ThunderUtil.dropVoid(new Object[]{position},
                        argType, this, thunder, false, 25262);
                return;
            }
        }
        ThunderUtil.canTrace(25262);
        Message msg = getItem(position);
        String msgid = msg.msgid;
        if (selectedIds.contains(msgid)) {
            selectedIds.remove(msgid);
        } else {
            selectedIds.add(msgid);
        }
    }

    /**
     * Returns true only when msg_type is exactly 14 and bargain_status is exactly 1; no other
     * field is checked.
     */
    public boolean isBargaining(Message item) {
        if (item.msg_type == 14 && item.bargain_status == 1) {
            return true;
        }
        return false;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Only stores the flag; rows show or hide their checks the next time setUpdateView binds them.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setItemListener(OnMessageActionListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Receives the row's message and the id of the swipe button that was clicked.
     */
    public interface OnMessageActionListener {
        void onChildClick(Message message, int viewId);
    }
}
