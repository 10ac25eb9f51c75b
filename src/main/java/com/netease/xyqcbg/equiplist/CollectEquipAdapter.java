/*
 * Binds collected-equip rows inside a swipeable list item. Each bind sets the find-similar overlay
 * from the equip status, can dim the header with a status icon, and shows selection, memo,
 * reminder price, try-on and coupon tips. It also attaches click handlers for the swipe actions
 * and for the row. Memo and reminder edits open a CollectNoteDialog whose callback writes the new
 * value into the row's CollectEquip and calls notifyDataSetChanged, so the next bind redraws it.
 * The flags from the setters are read only at bind time, so a change applies to rows bound after
 * it.
 */
package com.netease.xyqcbg.equiplist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.StringUtils;
import com.netease.xyqcbg.model.CollectEquip;
import com.netease.xyqcbg.utils.CollectNoteDialog;
import com.netease.xyqcbg.viewholders.CollectEquipViewHolder;
import com.netease.xyqcbg.widget.SwipeLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectEquipAdapter extends ItemListAdapter {
    public static Thunder thunder;
    /**
     * couponTips, memoLayout, memoText and priceDownTip are reassigned on every bind, so they hold
     * only the views of the most recently bound row.
     */
    private TextView couponTips;
    private View memoLayout;
    private TextView memoText;
    /**
     * hideMemoEdit and hideRemindPrice hide the matching swipe buttons; showDisabled is set by
     * setSelectMode and puts every row in the overlay state whatever its status.
     */
    private boolean hideMemoEdit;
    private boolean hideRemindPrice;
    private boolean showDisabled;
    private boolean showStatus;
    private boolean selectable = false;
    private GameContext session;
    protected ItemActionListener actionListener;
    private CollectActionListener actionCallback;
    private boolean similarSearch;
    /**
     * Holds game_ordersn strings rather than CollectEquip objects, so rows are matched to the
     * selection by order number, not by object identity.
     */
    private Set<String> selectedOrders = new HashSet();
    private TextView priceDownTip;

    /**
     * Gets a tap on the row body, with the holder, position and item captured when that row was
     * bound.
     */
    public interface ItemActionListener {
        void onItemAction(CollectEquipViewHolder viewHolder, int i, CollectEquip collectEquip);
    }

    /**
     * Told of the three swipe-menu actions before the adapter's own handling; for delete it is the
     * only handler, so without one a delete tap just closes the menu.
     */
    public interface CollectActionListener {
        void onDelete(Equip equip);

        void onSetMemo(Equip equip);

        void onPriceRemind(Equip equip);
    }

    /**
     * Called by ItemListAdapter only when a new row view has been inflated; goes through
     * newViewHolder so a subclass can supply its own holder.
     */
    @Override
    protected Object createViewHolder(View itemView) {
        return newViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(Object holder, int position, Object o) {
        // The casts rely on every holder coming from newViewHolder and every item being a
        // CollectEquip, as parseList produces.
        bindEquipItem((CollectEquipViewHolder) holder, position, (CollectEquip) o);
    }

    public CollectEquipAdapter(Context context, GameContext gameContext) {
        super(context, R.layout.list_item_my_collect_swipe);
        this.session = gameContext;
    }

    public void bindEquipItem(CollectEquipViewHolder holder, int position, CollectEquip item) {
        if (thunder != null) {
            Class[] clsArr = new Class[]{CollectEquipViewHolder.class, Integer.TYPE, CollectEquip.class};
            if (ThunderUtil.canDrop(new Object[]{holder, Integer.valueOf(position), item}, clsArr, this, thunder, false, 7796)) {
                ThunderUtil.dropVoid(new Object[]{holder, Integer.valueOf(position), item}, clsArr, this, thunder, false, 7796);
                return;
            }
        }
        final CollectEquip data = item;
        final CollectEquipViewHolder collectEquipViewHolder = holder;
        final int i = position;
        // Find-similar applies only to kinds listed in the session config; for any other kind the
        // similarSearch branch is never taken.
        boolean canAssess = this.session.getConfig().similarSearchKinds.contains(Integer.valueOf(data.kindid));
        int status;
        // Select mode wins over status: the overlay shows and the find-similar button keeps its
        // space but is invisible, whatever equip_status is.
        if (this.showDisabled) {
            collectEquipViewHolder.setShowCollectDescLayout(false);
            collectEquipViewHolder.mTvFindSimilarOverly.setVisibility(View.VISIBLE);
            collectEquipViewHolder.mTvFindSimilar.setVisibility(View.INVISIBLE);
        } else {
            status = data.equip_status;
            // Example: with similarSearch on and an eligible kind, status 4 with storage_type 1
            // shows the overlay, while the same item with storage_type 3 hides both find-similar
            // views; status 2 or 3 falls to default and shows the description layout.
            switch (status) {
                case 0:
                case 1:
                case 4:
                case 5:
                case 6:
                case 7:
                    if (this.similarSearch && canAssess) {
                        collectEquipViewHolder.setShowCollectDescLayout(false);
                        if (data.storage_type != 3) {
                            collectEquipViewHolder.mTvFindSimilarOverly.setVisibility(View.VISIBLE);
                            collectEquipViewHolder.mTvFindSimilar.setVisibility(View.INVISIBLE);
                            break;
                        }
                        collectEquipViewHolder.mTvFindSimilarOverly.setVisibility(View.GONE);
                        collectEquipViewHolder.mTvFindSimilar.setVisibility(View.GONE);
                        break;
                    }
                    collectEquipViewHolder.setShowCollectDescLayout(true);
                    collectEquipViewHolder.mTvFindSimilar.setVisibility(View.GONE);
                    collectEquipViewHolder.mTvFindSimilarOverly.setVisibility(View.GONE);
                    break;
                default:
                    collectEquipViewHolder.setShowCollectDescLayout(true);
                    collectEquipViewHolder.mTvFindSimilar.setVisibility(View.GONE);
                    collectEquipViewHolder.mTvFindSimilarOverly.setVisibility(View.GONE);
                    break;
            }
        }
        // Status styling runs before bindEquip, and only when showStatus is set.
        if (this.showStatus) {
            applyEquipStatus(collectEquipViewHolder, data);
        }
        collectEquipViewHolder.bindEquip(this.context, data);
        collectEquipViewHolder.showSelected(this.selectable);
        // The checked state comes from selectedOrders by order number, so it follows the set last
        // given to setSelectedOrders at the next bind.
        if (this.selectable) {
            collectEquipViewHolder.setSelected(this.selectedOrders.contains(data.game_ordersn));
        }
        final SwipeLayout swipeLayout2 = (SwipeLayout) holder.mView.findViewById(R.id.container);
        // Row views are recycled, so the swipe layout is reset here before this bind's handlers
        // are attached.
        swipeLayout2.quickClose();
        View view = holder.mView.findViewById(R.id.tv_price_remind);
        view.setVisibility(this.hideRemindPrice ? View.GONE : View.VISIBLE);
        // Handlers are replaced on every bind and capture this bind's data, holder and position,
        // so a tap acts on the item the row shows now.
        view.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] clsArr = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, clsArr, this, thunder, false, 7788)) {
                        ThunderUtil.dropVoid(new Object[]{v}, clsArr, this, thunder, false, 7788);
                        return;
                    }
                }
                // Closes the swipe menu and lets the listener react, then opens the reminder
                // dialog even when no actionCallback is set.
                swipeLayout2.close();
                if (CollectEquipAdapter.this.actionCallback != null) {
                    CollectEquipAdapter.this.actionCallback.onPriceRemind(data);
                }
                CollectEquipAdapter.this.showRemindEditor(data);
            }
        });
        view = holder.mView.findViewById(R.id.layout_set_memo);
        view.setVisibility(this.hideMemoEdit ? View.GONE : View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] clsArr = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, clsArr, this, thunder, false, 7789)) {
                        ThunderUtil.dropVoid(new Object[]{v}, clsArr, this, thunder, false, 7789);
                        return;
                    }
                }
                // Same order as the reminder button: close, notify, then always open the memo
                // dialog.
                swipeLayout2.close();
                if (CollectEquipAdapter.this.actionCallback != null) {
                    CollectEquipAdapter.this.actionCallback.onSetMemo(data);
                }
                CollectEquipAdapter.this.showMemoEditor(data);
            }
        });
        holder.mView.findViewById(R.id.layout_delete_collect).setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] clsArr = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, clsArr, this, thunder, false, 7790)) {
                        ThunderUtil.dropVoid(new Object[]{v}, clsArr, this, thunder, false, 7790);
                        return;
                    }
                }
                // Delete only notifies actionCallback; the adapter itself removes nothing from the
                // list.
                swipeLayout2.close();
                if (CollectEquipAdapter.this.actionCallback != null) {
                    CollectEquipAdapter.this.actionCallback.onDelete(data);
                }
            }
        });
        swipeLayout2.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] clsArr = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, clsArr, this, thunder, false, 7791)) {
                        ThunderUtil.dropVoid(new Object[]{v}, clsArr, this, thunder, false, 7791);
                        return;
                    }
                }
                // Row taps go to actionListener, not actionCallback; with no listener set the tap
                // does nothing.
                if (CollectEquipAdapter.this.actionListener != null) {
                    CollectEquipAdapter.this.actionListener.onItemAction(collectEquipViewHolder, i, data);
                }
            }
        });
        this.priceDownTip = (TextView) holder.mView.findViewById(R.id.tv_price_down_notify_tip);
        // status is reused as a visibility value, 0 being View.VISIBLE and 8 View.GONE, so the tip
        // shows only for a positive reminder price; remindful_price 0 hides it.
        status = data.remindful_price > 0 ? 0 : 8;
        this.priceDownTip.setVisibility(status);
        this.priceDownTip.setText(String.format("提醒价格￥%s", new Object[]{StringUtils.formatCents(data.remindful_price)}));
        this.priceDownTip.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] clsArr = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, clsArr, this, thunder, false, 7792)) {
                        ThunderUtil.dropVoid(new Object[]{v}, clsArr, this, thunder, false, 7792);
                        return;
                    }
                }
                // Tapping the tip opens the editor directly, without closing the swipe menu or
                // notifying actionCallback.
                CollectEquipAdapter.this.showRemindEditor(data);
            }
        });
        holder.mView.findViewById(R.id.tv_try_on_tip).setVisibility(data.tried_on ? View.VISIBLE : View.GONE);
        this.memoLayout = holder.mView.findViewById(R.id.layout_memo);
        this.memoText = (TextView) holder.mView.findViewById(R.id.tv_collect_memo);
        this.memoText.setText(data.memo);
        // A null or empty memo hides the whole memo block; after the dialog stores a non-empty
        // memo, the refresh makes it show again.
        this.memoLayout.setVisibility(TextUtils.isEmpty(data.memo) ? View.GONE : View.VISIBLE);
        this.memoText.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] clsArr = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, clsArr, this, thunder, false, 7793)) {
                        ThunderUtil.dropVoid(new Object[]{v}, clsArr, this, thunder, false, 7793);
                        return;
                    }
                }
                CollectEquipAdapter.this.showMemoEditor(data);
            }
        });
        this.couponTips = (TextView) holder.mView.findViewById(R.id.tv_coupon_tips);
        // The coupon tip shows only when a default coupon exists and its display name is
        // non-empty.
        if (data.default_coupon != null) {
            if (TextUtils.isEmpty(data.default_coupon.display_name)) {
                this.couponTips.setVisibility(View.GONE);
            } else {
                this.couponTips.setVisibility(View.VISIBLE);
                this.couponTips.setText(data.default_coupon.display_name);
            }
        } else {
            this.couponTips.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a new CollectNoteDialog on each call; the result is written back into the same
     * CollectEquip object that the row shows.
     */
    private void showMemoEditor(final CollectEquip equip) {
        if (thunder != null) {
            Class[] clsArr = new Class[]{CollectEquip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, clsArr, this, thunder, false, 7797)) {
                ThunderUtil.dropVoid(new Object[]{equip}, clsArr, this, thunder, false, 7797);
                return;
            }
        }
        new CollectNoteDialog(this.context, this.session).showMemoDialog(equip, new CollectNoteDialog.MemoCallback() {
            public static Thunder thunder;

            @Override
            public void onMemoSet(String memo) {
                if (thunder != null) {
                    Class[] clsArr = new Class[]{String.class};
                    if (ThunderUtil.canDrop(new Object[]{memo}, clsArr, this, thunder, false, 7794)) {
                        ThunderUtil.dropVoid(new Object[]{memo}, clsArr, this, thunder, false, 7794);
                        return;
                    }
                }
                equip.memo = memo;
                // The memo is stored only on the local item; refreshing the whole list rebinds the
                // row so the memo text and block visibility follow the new value.
                CollectEquipAdapter.this.dataAdapter.notifyDataSetChanged();
            }
        });
    }

    private void showRemindEditor(final CollectEquip equip) {
        if (thunder != null) {
            Class[] clsArr = new Class[]{CollectEquip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, clsArr, this, thunder, false, 7798)) {
                ThunderUtil.dropVoid(new Object[]{equip}, clsArr, this, thunder, false, 7798);
                return;
            }
        }
        // A new dialog is created per call, as for the memo editor.
        new CollectNoteDialog(this.context, this.session).showPriceReminderDialog(equip, new CollectNoteDialog.PriceCallback() {
            public static Thunder thunder;

            @Override
            public void onPriceSet(long remindfulPrice) {
                if (thunder != null) {
                    Class[] clsArr = new Class[]{Long.TYPE};
                    if (ThunderUtil.canDrop(new Object[]{Long.valueOf(remindfulPrice)}, clsArr, this, thunder, false, 7795)) {
                        ThunderUtil.dropVoid(new Object[]{Long.valueOf(remindfulPrice)}, clsArr, this, thunder, false, 7795);
                        return;
                    }
                }
                // Stores the new price on the item, and the refresh rebinds the row so the
                // price-down tip shows or hides by the new value.
                equip.remindful_price = remindfulPrice;
                CollectEquipAdapter.this.dataAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Dims the list header to 0.6 alpha and swaps the right header text for a status icon;
     * statuses with no icon go to showNormalStatus, which undoes all three changes, so with
     * showStatus on a recycled row does not keep a dimmed header from an earlier item.
     */
    private void applyEquipStatus(CollectEquipViewHolder holder, CollectEquip equip) {
        if (thunder != null) {
            Class[] clsArr = new Class[]{CollectEquipViewHolder.class, CollectEquip.class};
            if (ThunderUtil.canDrop(new Object[]{holder, equip}, clsArr, this, thunder, false, 7799)) {
                ThunderUtil.dropVoid(new Object[]{holder, equip}, clsArr, this, thunder, false, 7799);
                return;
            }
        }
        holder.tvHeaderRight.setVisibility(View.GONE);
        holder.ivEquipStatusLogo.setVisibility(View.VISIBLE);
        holder.mView.findViewById(R.id.header_equip_list).setAlpha(0.6f);
        switch (equip.equip_status) {
            case 0:
            case 1:
            case 7:
                holder.ivEquipStatusLogo.setImageResource(R.drawable.icon_collect_equip_down);
                return;
            case 4:
            case 5:
            case 6:
                holder.ivEquipStatusLogo.setImageResource(R.drawable.icon_collect_equip_sell);
                return;
            // Status 3 gets the down icon only when getIsDueOffsale() returns 1; any other value
            // shows the normal header.
            case 3:
                if (equip.getIsDueOffsale() == 1) {
                    holder.ivEquipStatusLogo.setImageResource(R.drawable.icon_collect_equip_down);
                    return;
                } else {
                    showNormalStatus(holder);
                    return;
                }
            default:
                showNormalStatus(holder);
                return;
        }
    }

    private void showNormalStatus(CollectEquipViewHolder holder) {
        if (thunder != null) {
            Class[] clsArr = new Class[]{CollectEquipViewHolder.class};
            if (ThunderUtil.canDrop(new Object[]{holder}, clsArr, this, thunder, false, 7800)) {
                ThunderUtil.dropVoid(new Object[]{holder}, clsArr, this, thunder, false, 7800);
                return;
            }
        }
        holder.tvHeaderRight.setVisibility(View.VISIBLE);
        holder.ivEquipStatusLogo.setVisibility(View.GONE);
        holder.mView.findViewById(R.id.header_equip_list).setAlpha(1.0f);
    }

    public void setRemindPriceHidden(boolean hidden) {
        this.hideRemindPrice = hidden;
    }

    public void setMemoEditHidden(boolean hidden) {
        this.hideMemoEdit = hidden;
    }

    public void setSimilarSearch(boolean similarSearch) {
        this.similarSearch = similarSearch;
    }

    public void setSelectMode(boolean showDisabled) {
        this.showDisabled = showDisabled;
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    public void setCollectActionListener(CollectActionListener helper) {
        this.actionCallback = helper;
    }

    public void setItemActionListener(ItemActionListener dataAdapter) {
        this.actionListener = dataAdapter;
    }

    /**
     * Stores the holder as the view's tag, which getItemView in ItemListAdapter reads back when
     * the view is recycled.
     */
    protected CollectEquipViewHolder newViewHolder(View itemView) {
        if (thunder != null) {
            Class[] clsArr = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{itemView}, clsArr, this, thunder, false, 7801)) {
                return (CollectEquipViewHolder) ThunderUtil.drop(new Object[]{itemView}, clsArr, this, thunder, false, 7801);
            }
        }
        CollectEquipViewHolder holder = new CollectEquipViewHolder(itemView);
        itemView.setTag(holder);
        return holder;
    }

    @Override
    @SuppressLint({"JSONGetValueError"})
    protected List<CollectEquip> parseList(JSONObject data) {
        if (thunder != null) {
            Class[] clsArr = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{data}, clsArr, this, thunder, false, 7802)) {
                return (List) ThunderUtil.drop(new Object[]{data}, clsArr, this, thunder, false, 7802);
            }
        }
        try {
            return JsonUtil2.fromJsonList(data.getString("equip_list"), CollectEquip[].class);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Replaces the selection with the order numbers of the given items; duplicate order numbers
     * collapse, and a null set throws when iterated. Rows are not redrawn here; the new state
     * appears at their next bind.
     */
    public void setSelectedOrders(Set<CollectEquip> orders) {
        if (thunder != null) {
            Class[] clsArr = new Class[]{Set.class};
            if (ThunderUtil.canDrop(new Object[]{orders}, clsArr, this, thunder, false, 7803)) {
                ThunderUtil.dropVoid(new Object[]{orders}, clsArr, this, thunder, false, 7803);
                return;
            }
        }
        if (this.selectedOrders == null) {
            this.selectedOrders = new HashSet();
        }
        this.selectedOrders.clear();
        for (CollectEquip order : orders) {
            this.selectedOrders.add(order.game_ordersn);
        }
    }
}
