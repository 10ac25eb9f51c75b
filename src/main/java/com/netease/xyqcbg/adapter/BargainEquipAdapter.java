/*
 * Binds bargain records on equipment into list rows. Each row shows the current offer price beside
 * the item's struck-through price, a status label, a pay or bargain-again button, and a mm:ss
 * countdown when the pay deadline is under an hour away. newViewHolder builds each row and wires
 * its four action views to one shared click listener. bindBargainViewHolder fills the row and tags
 * those views with the row position so the listener can find the item. Select mode swaps the
 * action bar for a toggle backed by selectedEquips, which toggleSelected, selectAll and
 * clearSelection edit. The label shakes for two seconds the first time a newest record is shown,
 * and the static shownBargainIds set, shared by all instances, stops it from shaking again once a
 * full run completes.
 */
package com.netease.xyqcbg.adapter;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.BargainRecord;
import com.netease.cbg.util.DisplayFormatUtil;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.adapter.ViewHolderAdapter;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.xyqcbg.widget.PriceTextView;
import com.netease.xyqcbg.model.BargainEquip;
import com.netease.xyqcbg.viewholders.EquipViewHolder;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Most methods first check the static thunder field. When it is set and ThunderUtil.canDrop
 * accepts the arguments, ThunderUtil handles the call and its result is returned without running
 * the rest of the body.
 */
public class BargainEquipAdapter extends ViewHolderAdapter {
    /**
     * Items chosen in select mode. Membership relies on BargainEquip's equals and hashCode, and
     * getSelectedEquips hands out a copy rather than this set.
     */
    private Set<BargainEquip> selectedEquips = new HashSet<>();

    /**
     * setSelectMode only stores this flag. Rows change on their next bind, where true shows the
     * selection toggle and hides the control bar.
     */
    private boolean selectMode;

    /**
     * Shared by the pay, bargain-again, record and find-similar views of every row. newViewHolder
     * copies the current value into each new view, so it must be set before rows are created;
     * views made earlier keep the old value.
     */
    private View.OnClickListener itemClickListener;

    /**
     * Bargain ids whose shake animation has run to the end. The set is static, so it outlives any
     * adapter and is shared by all instances, and nothing here removes entries.
     */
    public static final Set<Integer> shownBargainIds = new HashSet<>();

    @Override
    protected CommonHolder createViewHolder(int position, ViewGroup parent) {
        return newViewHolder(position, parent);
    }

    @Override
    protected void setUpdateView(CommonHolder holder, int position) {
        bindBargainViewHolder((BargainEquipViewHolder) holder, position);
    }

    /**
     * Inflates one row against parent without attaching it, so the parent's layout params apply,
     * then attaches the shared listener to the four action views.
     */
    protected BargainEquipViewHolder newViewHolder(int position, ViewGroup parent) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{int.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{position, parent}, parameterTypes, this, thunder, false,
                    8294)) {
                return (BargainEquipViewHolder) ThunderUtil.drop(new Object[]{position, parent}, parameterTypes, this,
                        thunder, false, 8294);
            }
        }

        View view = LayoutInflater.from(getContext()).inflate(R.layout.bargain_equip_list_item, parent, false);
        BargainEquipViewHolder holder = new BargainEquipViewHolder(view);
        holder.payButton.setOnClickListener(itemClickListener);
        holder.bargainRecordLayout.setOnClickListener(itemClickListener);
        holder.bargainAgainButton.setOnClickListener(itemClickListener);
        holder.findSimilarButton.setOnClickListener(itemClickListener);
        return holder;
    }

    /**
     * Fills the row from the item at position. It also writes pass_fair_show and accept_bargain on
     * the item itself on every bind, so binding changes the model.
     */
    protected void bindBargainViewHolder(BargainEquipViewHolder holder, int position) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{BargainEquipViewHolder.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{holder, position}, parameterTypes, this, thunder, false, 8295)) {
                ThunderUtil.dropVoid(new Object[]{holder, position}, parameterTypes, this, thunder, false, 8295);
                return;
            }
        }

        BargainEquip equip = (BargainEquip) getItem(position);
        equip.pass_fair_show = 1;
        equip.accept_bargain = false;
        holder.setEquip(equip);
        holder.hideCollectLayout();

        // The last row hides its bottom divider.
        holder.bottomDivider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        holder.redPointIcon.setVisibility(equip.checkHaveNewBargain() ? View.VISIBLE : View.GONE);
        // Find-similar appears only for the codes isBargainAllowed accepts. These are the
        // statusTexts keys except 2, so status 2 and 3 never show it.
        holder.findSimilarButton.setVisibility(isBargainAllowed(equip.status) ? View.VISIBLE : View.GONE);

        BargainRecord record = equip.getCurrentRecord();
        // The old price and the price description start hidden, and only the status 2 or 3 branch
        // with a record shows them again, so a recycled row never keeps them.
        holder.oldPriceView.setVisibility(View.GONE);
        holder.txtPriceDesc.setVisibility(View.GONE);
        String text = null;
        // The label is gray in every case except status 2 or 3 with a record, where the record
        // supplies its own background.
        int labelBackgroundResource = R.drawable.bg_bargain_label_gray;

        // With status 2 or 3 but no record, text stays null and the label is hidden. For other
        // statuses, a code missing from statusTexts, such as 8, also gives null.
        if (equip.status == 2 || equip.status == 3) {
            if (record != null) {
                text = record.getXyqDesc();
                labelBackgroundResource = record.getXyqLabelBackground();

                // 显示当前最新价格
                if (record.resp_price > 0) {
                    holder.setPrice(record.resp_price);
                } else {
                    holder.setPrice(record.price);
                }

                // The item's own price is shown struck through beside the bargain price.
                holder.oldPriceView.setPriceFen(equip.price);
                holder.oldPriceView.setStrikeThrough(true);
                holder.oldPriceView.setVisibility(View.VISIBLE);
                // An invalid record greys the price; a valid one uses the primary colour.
                if (record.isInvalid()) {
                    holder.setPriceColor(ResourceUtil.getColor2(R.color.textGrayColor));
                } else {
                    holder.setPriceColor(ResourceUtil.getColor2(R.color.colorPrimary));
                }

                holder.txtPriceDesc.setVisibility(View.VISIBLE);
            }
        } else {
            text = statusTexts.get(equip.status);
        }

        // The label's parent is the animation target. Any animator left on it by an earlier bind
        // of this recycled view is ended first, so the new row does not inherit a running shake.
        clearBargainAnimation((View) holder.extraRightText.getParent());

        if (!TextUtils.isEmpty(text)) {
            holder.extraRightText.setText(text);
            holder.extraRightText.setVisibility(View.VISIBLE);
            holder.extraRightText.setBackgroundResource(labelBackgroundResource);
            // The shake plays only for the newest record whose id has not yet finished a full run.
            // A row rebound before the 2 s are up therefore shakes again.
            if (record != null && equip.isCurrentRecordNewest() && !shownBargainIds.contains(record.bargainid)) {
                BargainEquipAdapter.playBargainAnimation((View) holder.extraRightText.getParent(), record);
            }
        } else {
            holder.extraRightText.setVisibility(View.GONE);
        }

        // Each action view is tagged with the row position so the shared listener can tell rows
        // apart. The tags are rewritten whenever a recycled view is rebound.
        holder.payButton.setTag(position);
        holder.bargainAgainButton.setTag(position);
        holder.bargainRecordLayout.setTag(position);
        holder.findSimilarButton.setTag(position);

        // Both action buttons start hidden. Only the non-select branch for status 2 or 3 with a
        // valid record turns one back on.
        holder.payButton.setVisibility(View.GONE);
        holder.bargainAgainButton.setVisibility(View.GONE);
        // Select mode hides the control bar and divider, and the toggle reflects whether the item
        // is in selectedEquips.
        if (selectMode) {
            holder.toggleSelected.setVisibility(View.VISIBLE);
            holder.toggleSelected.setSelected(selectedEquips.contains(equip));
            holder.controlLayout.setVisibility(View.GONE);
            holder.dividerLine.setVisibility(View.GONE);
        } else {
            holder.toggleSelected.setVisibility(View.GONE);
            holder.controlLayout.setVisibility(View.VISIBLE);
            holder.dividerLine.setVisibility(View.VISIBLE);
            if (equip.status == 2 || equip.status == 3) {
                if (record != null && !record.isInvalid()) {
                    // Record status 1 or 3 shows the pay button, status 2 shows bargain-again, and
                    // any other record status shows neither.
                    if (record.status == 1 || record.status == 3) {
                        holder.payButton.setVisibility(View.VISIBLE);
                        if (record.resp_valid_time != null) {
                            // The countdown views live inside the pay button's own layout.
                            TextView min = (TextView) holder.payButton.findViewById(R.id.bargain_tips_min);
                            TextView sec = (TextView) holder.payButton.findViewById(R.id.bargain_tips_sec);
                            TextView colon = (TextView) holder.payButton.findViewById(R.id.bargain_colon);
                            // The helper gives seconds; they are turned into milliseconds, which
                            // the value is compared against and split as below.
                            Long msec = TimeUnit.SECONDS.toMillis(DisplayFormatUtil.getSecondsUntil(record.resp_valid_time));
                            // A deadline already past sets the record status to 5 and binds the
                            // row again. Because 5 is none of 1, 2 or 3, the second pass shows no
                            // button and cannot reach this branch again. The return stops the
                            // first pass from going on.
                            if (msec < 0) {
                                record.status = 5; // mark 失效中
                                // 时间过了本地维护一下，重新刷新
                                bindBargainViewHolder(holder, position);
                                return;
                            }

                            // At one hour or more the mm:ss digits are hidden, since they have no
                            // hour field. For example, 3600000 ms hides them, while 3599000 ms
                            // shows 59:59.
                            if (msec >= TimeUnit.HOURS.toMillis(1)) {
                                min.setVisibility(View.GONE);
                                sec.setVisibility(View.GONE);
                                colon.setVisibility(View.GONE);
                            } else {
                                // Example: 125000 ms is 125 s, which gives second 5 and minute 2,
                                // shown zero-padded as 02:05.
                                int second = (int) ((msec / 1000) % 60);
                                int minute = (int) ((msec / 1000 / 60) % 60);
                                min.setVisibility(View.VISIBLE);
                                sec.setVisibility(View.VISIBLE);
                                colon.setVisibility(View.VISIBLE);
                                min.setText(String.format(Locale.CHINA, "%02d", minute));
                                sec.setText(String.format(Locale.CHINA, "%02d", second));
                            }
                        }
                    } else if (record.status == 2) {
                        holder.bargainAgainButton.setVisibility(View.VISIBLE); // 可重新砍价
                    }
                }
            }
        }
    }

    /**
     * Row holder built on EquipViewHolder. Besides looking up the bargain views, it adds the label
     * TextView to layoutExtraRight, which is the parent the shake animation rotates.
     */
    public static class BargainEquipViewHolder extends EquipViewHolder {
        private View payButton; // 待付款控制条
        private View bottomDivider;
        private Button bargainAgainButton; // 再次bargain
        private ImageView redPointIcon;
        private PriceTextView oldPriceView;
        private View bargainRecordLayout;
        private TextView extraRightText;
        private View controlLayout;
        private View dividerLine;
        private Button findSimilarButton;

        public BargainEquipViewHolder(View itemView) {
            super(itemView);
            payButton = itemView.findViewById(R.id.btn_to_pay);
            bargainAgainButton = (Button) itemView.findViewById(R.id.btn_bargain_again);
            bottomDivider = itemView.findViewById(R.id.bottom_divider);
            redPointIcon = (ImageView) findViewById(R.id.iv_red_point);
            oldPriceView = (PriceTextView) findViewById(R.id.txt_old_price_desc);

            // The label is created in code, with 5 px side padding and white text over the
            // background chosen at bind time.
            extraRightText = new TextView(itemView.getContext());
            extraRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.text_size_M));
            extraRightText.setPadding(5, 0, 5, 0);
            extraRightText.setTextColor(ResourceUtil.getColor2(R.color.color_white));
            layoutExtraRight.addView(extraRightText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            bargainRecordLayout = findViewById(R.id.layout_bargain_record);
            controlLayout = itemView.findViewById(R.id.layout_control);
            dividerLine = itemView.findViewById(R.id.divider_line);

            // All three parts of the old price use the same text size.
            oldPriceView.setTextSizeDecimal(ResourceUtil.getDimen(R.dimen.text_size_M));
            oldPriceView.setTextSizeLabel(ResourceUtil.getDimen(R.dimen.text_size_M));
            oldPriceView.setTextSizeInt(ResourceUtil.getDimen(R.dimen.text_size_M));

            findSimilarButton = (Button) itemView.findViewById(R.id.btn_find_similar);
            controlLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 吃掉点击事件.
                }
            });
        }
    }

    /**
     * Ends the animator kept in the view's tag and clears the tag. It casts any non-null tag to
     * ObjectAnimator, so this view's tag must hold nothing else. end() snaps the view to the final
     * keyframe: rotation 0 and scale 1.
     */
    public static void clearBargainAnimation(View view) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, parameterTypes, null, thunder, true, 8296)) {
                ThunderUtil.dropVoid(new Object[]{view}, parameterTypes, null, thunder, true, 8296);
                return;
            }
        }

        if (view.getTag() != null) {
            ((ObjectAnimator)view.getTag()).end();
            view.setTag(null);
        }
    }

    /**
     * Starts a 2000 ms shake on view, keeps the animator in the view's tag, and after 2000 ms
     * records the bargain id.
     */
    public static void playBargainAnimation(View view, BargainRecord record) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{View.class, BargainRecord.class};
            if (ThunderUtil.canDrop(new Object[]{view, record}, parameterTypes, null, thunder, true, 8297)) {
                ThunderUtil.dropVoid(new Object[]{view, record}, parameterTypes, null, thunder, true, 8297);
                return;
            }
        }

        // Ends any earlier shake on the same view first, so two animators never drive it at once.
        clearBargainAnimation(view);
        // Scale stays at 1 throughout, while rotation swings between -15 and 15 degrees every
        // tenth of the run and returns to 0 at the end.
        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(.25f, 1f), Keyframe.ofFloat(.5f, 1f), Keyframe.ofFloat(.75f, 1f), Keyframe.ofFloat(1f, 1f)), PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(.25f, 1f), Keyframe.ofFloat(.5f, 1f), Keyframe.ofFloat(.75f, 1f), Keyframe.ofFloat(1f, 1f)), PropertyValuesHolder.ofKeyframe(View.ROTATION, Keyframe.ofFloat(0, 0), Keyframe.ofFloat(0.1f, -15), Keyframe.ofFloat(0.2f, 15), Keyframe.ofFloat(0.3f, -15), Keyframe.ofFloat(0.4f, 15), Keyframe.ofFloat(0.5f, -15), Keyframe.ofFloat(0.6f, 15), Keyframe.ofFloat(0.7f, -15), Keyframe.ofFloat(0.8f, 15), Keyframe.ofFloat(0.9f, -15), Keyframe.ofFloat(1f, 0)));
        animator.setDuration(2000);
        animator.start();
        // clearBargainAnimation ends whatever is in this tag, and the delayed check compares
        // against it. A rebind that clears or replaces the tag within the 2 s means the id is not
        // recorded.
        view.setTag(animator);

        view.postDelayed(new Runnable() {
            public static Thunder thunder;

            @Override
            public void run() {
                if (thunder != null) {
                    Class[] parameterTypes = null;
                    if (ThunderUtil.canDrop(new Object[]{}, parameterTypes, this, thunder, false, 8293)) {
                        ThunderUtil.dropVoid(new Object[]{}, parameterTypes, this, thunder, false, 8293);
                        return;
                    }
                }

                // only remember the bargain once its animation ran to the end on this view
                if (animator == view.getTag()) {
                    shownBargainIds.add(record.bargainid);
                }
            }
        }, 2000);
    }

    /**
     * Fixed label texts per item status: 0, 1 and 7 read as delisted, 4, 5 and 6 as sold, and 2 as
     * on sale. Status 3 has no entry here and takes its text from the bargain record.
     */
    public static final SparseArray<String> statusTexts = new SparseArray<>();
    static {
        statusTexts.put(0, "商品已下架");
        statusTexts.put(1, "商品已下架");
        statusTexts.put(7, "商品已下架");
        statusTexts.put(5, "商品已售出");
        statusTexts.put(6, "商品已售出");
        statusTexts.put(4, "商品已售出");
        statusTexts.put(2, "上架中");
    }

    public BargainEquipAdapter(Context context) {
        super(context);
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Flips membership of the item at index. Nothing here redraws the row, so the toggle updates
     * on the next bind.
     */
    public void toggleSelected(int index) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{index}, parameterTypes, this, thunder, false, 8298)) {
                ThunderUtil.dropVoid(new Object[]{index}, parameterTypes, this, thunder, false, 8298);
                return;
            }
        }

        BargainEquip equip = (BargainEquip) getItem(index);
        if (selectedEquips.contains(equip)) {
            selectedEquips.remove(equip);
        } else {
            selectedEquips.add(equip);
        }
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void clearSelection() {
        if (thunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, parameterTypes, this, thunder, false, 8299)) {
                ThunderUtil.dropVoid(new Object[]{}, parameterTypes, this, thunder, false, 8299);
                return;
            }
        }

        selectedEquips.clear();
    }

    /**
     * Adds every current item. Items already in the set are kept once.
     */
    public void selectAll() {
        if (thunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, parameterTypes, this, thunder, false, 8300)) {
                ThunderUtil.dropVoid(new Object[]{}, parameterTypes, this, thunder, false, 8300);
                return;
            }
        }

        selectedEquips.addAll(getDatas());
    }

    /**
     * Compares sizes only, so an empty list with no selection counts as all selected.
     */
    public boolean isAllSelected() {
        if (thunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, parameterTypes, this, thunder, false, 8301)) {
                return (Boolean) ThunderUtil.drop(new Object[]{}, parameterTypes, this, thunder, false, 8301);
            }
        }
        return selectedEquips.size() == getCount();
    }

    public boolean isNoneSelected() {
        if (thunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, parameterTypes, this, thunder, false, 8302)) {
                return (Boolean) ThunderUtil.drop(new Object[]{}, parameterTypes, this, thunder, false, 8302);
            }
        }
        return selectedEquips.size() == 0;
    }

    /**
     * Returns a copy, so later toggles do not change what the caller holds.
     */
    public Set<BargainEquip> getSelectedEquips() {
        if (thunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, parameterTypes, this, thunder, false, 8303)) {
                return (Set<BargainEquip>) ThunderUtil.drop(new Object[]{}, parameterTypes, this, thunder, false, 8303);
            }
        }
        return new HashSet<>(selectedEquips);
    }

    /**
     * True for codes 0, 1, 4, 5, 6 and 7. Its only use here is to decide whether find-similar is
     * shown.
     */
    private boolean isBargainAllowed(int status) {
        return status == 0 // 下架
                || status == 1 //下架
                || status == 5 // 已售出
                || status == 6 // 已售出
                || status == 4
                || status == 7; // 下架
    }

    /**
     * While null, every method body in this adapter runs normally.
     */
    public static Thunder thunder;
}
