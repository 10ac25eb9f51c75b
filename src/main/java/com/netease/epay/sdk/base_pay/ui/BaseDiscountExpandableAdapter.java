/*
 * Binds discount groups to an ExpandableListView. Each group is a card showing a name, amount,
 * tag, deadline and check icon. Groups flagged hasChild list the red papers read from
 * PayData.deduction as their children. Tapping a usable, unchecked card reports its index through
 * OnCheckListener, and markedPosition holds the checked index, with -1 meaning none. A child list
 * longer than three rows is cut to three rows plus a "more" row until tapping that row sets the
 * group's isMore flag. getChildrenCount and getChildView must agree on this row count, because the
 * list asks for child views only within it.
 */
package com.netease.epay.sdk.base_pay.ui;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.netease.epay.sdk.base.model.RedPaper;
import com.netease.epay.sdk.base.model.RedPaperInfo;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.base_pay.R;
import com.netease.epay.sdk.base_pay.model.Deduction;
import com.netease.epay.sdk.base_pay.model.DiscountGroupItem;
import com.netease.epay.sdk.base_pay.view.DottedLineView;

import java.util.ArrayList;
import java.util.List;

/**
 * The idea of the listview here is the list of cells,
 * but the idea of ExpandableListView is the parent-child.
 * When we use the ExpandableListView, each parent is a list of each cell,
 * but again, each parent cell has a child.
 */
public class BaseDiscountExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * ViewType类型 显示更多
     */
    private final static int TYPE_MORE = 1;

    /**
     * Used only to expand or collapse a group from the expand button; when it is null that button
     * does nothing.
     */
    private ExpandableListView          list;
    /**
     * Shared with the caller: the adapter writes isMore and isMark on these items, and every
     * position used here indexes into this list.
     */
    private List<DiscountGroupItem> groups;
    private OnCheckListener onCheckListener;
    /**
     * markedPosition should be the index of the initially checked group or -1, because
     * notifyNothingSelected indexes groups with it whenever it is not -1.
     */
    public BaseDiscountExpandableAdapter(ExpandableListView list, List<DiscountGroupItem> groups,int markedPosition,OnCheckListener onCheckListener) {
        this.list = list;
        this.groups = groups;
        this.markedPosition=markedPosition;
        this.onCheckListener=onCheckListener;
    }
    /*默认显示的单项数量，超出后收起*/
    int firstShowChildCount=3;
    /**
     * Index of the checked group, or -1 for none; onGroupClick compares taps against it so that
     * tapping the card already checked is ignored.
     */
    int  markedPosition;


    /**
     * Returns null when PayData.deduction or its hongbaoInfo is absent. Every group with hasChild
     * reads this same list, so children are not kept per group.
     */
    private ArrayList<RedPaper> getRedPager() {
        Deduction deduction = PayData.deduction;
        if (deduction == null) {
            return null;
        }
        RedPaperInfo redPaperInfo = deduction.hongbaoInfo;
        if (redPaperInfo == null) {
            return null;
        }
        return redPaperInfo.hongbaos;
    }


    /**
     * Unusable cards and the card already at markedPosition do not reach the listener, but the
     * list is redrawn in every case. Neither markedPosition nor isMark is changed here, so the
     * check icon moves only if the listener updates them before the redraw.
     */
    private void onGroupClick(int position) {
        if (groups.get(position).isUseable && markedPosition != position) {
            /**标签点中*/
            if (onCheckListener != null) {
                onCheckListener.onCheck(position);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Switches a child row between normal and grey colors; the color of tvAmount is left to its
     * enabled state and not set directly.
     */
    private void updateChildTextColor(ViewGroup parent, ChildViewHolder childViewHolder, boolean useable) {
        childViewHolder.tvAmount.setEnabled(useable);
        childViewHolder.divider.setLineColor(ContextCompat.getColor(parent.getContext(), useable ? R.color.epaysdk_divier_dottedLine : R.color.epaysdk_high_secondary));
        childViewHolder.tvDesc.setTextColor(ContextCompat.getColor(parent.getContext(), useable ? R.color.epaysdk_high_primary : R.color.epaysdk_high_secondary));
        childViewHolder.tvDeadline.setTextColor(ContextCompat.getColor(parent.getContext(), useable ? R.color.epaysdk_low_primary : R.color.epaysdk_high_secondary));
    }


    /**
     * Same scheme for a card: the amount follows its enabled state, while the name, description
     * and deadline get fixed colors chosen by usability.
     */
    private void updateParentTextColor(ViewGroup parent, ParentViewHolder parentViewHolder, boolean useable) {
        parentViewHolder.tvDiscountAmount.setEnabled(useable);
        parentViewHolder.tvDiscountName.setTextColor(ContextCompat.getColor(parent.getContext(), useable ? R.color.epaysdk_high_primary : R.color.epaysdk_high_secondary));
        parentViewHolder.tvDesc.setTextColor(ContextCompat.getColor(parent.getContext(), useable ? R.color.epaysdk_low_primary : R.color.epaysdk_high_secondary));
        parentViewHolder.tvDeadline.setTextColor(ContextCompat.getColor(parent.getContext(), useable ? R.color.epaysdk_low_primary : R.color.epaysdk_high_secondary));
    }


    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The more row appears only as the last row of a collapsed long list. For example, five
        // red papers with isMore false make getChildrenCount return 4, so rows 0 to 2 are papers
        // and row 3 is the more row; after a tap the count becomes 5.
        if (isLastChild && getChildrenCount(groupPosition) > firstShowChildCount && !groups.get(groupPosition).isMore) {
            //如果超过默认显示的行数，而且是第一次展开，view采用显示更多布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.epaysdk_item_discount_child_more, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting isMore makes getChildrenCount return the full list size on the
                    // refresh that follows, which removes the more row.
                    groups.get(groupPosition).isMore = true;
                    notifyDataSetChanged();
                }
            });
            return view;
        } else {
            ChildViewHolder childViewHolder = null;
            if (convertView != null) {
                childViewHolder = (ChildViewHolder) convertView.getTag();
                // Normal child rows always get a holder tag, so a recycled view without one is a
                // former more row and is replaced by a new child layout.
                if (childViewHolder == null) { //各种多余因素，反正加好了
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.epaysdk_item_discount_child, null);
                    childViewHolder = new ChildViewHolder(convertView);
                    convertView.setTag(childViewHolder);
                }
            } else {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.epaysdk_item_discount_child, null);
                childViewHolder = new ChildViewHolder(convertView);
                convertView.setTag(childViewHolder);
            }

            ArrayList<RedPaper> redPaperList = getRedPager();

            if (redPaperList != null) {
                // childPosition can index the red-paper list directly because the more row is
                // handled above, and the other rows never go past firstShowChildCount or the list
                // size.
                RedPaper child = redPaperList.get(childPosition);
                // Hidden on the last row, where the framed background is used instead.
                childViewHolder.bottomDivider.setVisibility(isLastChild ? View.GONE : View.VISIBLE);
                childViewHolder.tvAmount.setText("¥" + child.hongbaoAmount);
                childViewHolder.tvDeadline.setText(child.deadline);
                childViewHolder.tvDesc.setText(child.msg);
                // The flag passed in is the red paper's own isMark, so marked papers keep the
                // normal colors and unmarked ones are greyed.
                updateChildTextColor(parent, childViewHolder, child.isMark);
            }
            // The last row gets the framed background; other rows get back the layout's own
            // background.
            if (isLastChild) {
                //如果是最后一个，则背景带分割线
                convertView.setBackgroundResource(R.drawable.epaysdk_item_discount_child_frame_more);
            } else {
                ViewCompat.setBackground(convertView, childViewHolder.defaultBackground);
            }
            return convertView;
        }
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // A group without hasChild has no children, whatever the red-paper list holds.
        if (groups.get(groupPosition).hasChild) {
            ArrayList<RedPaper> redPaperList = getRedPager();
            if (redPaperList == null) {
                return 0;
            }
            int count = redPaperList.size();
            // Example with firstShowChildCount at 3: a list of 2 gives 2 rows, and a list of 6
            // gives 4 rows while collapsed (three papers plus the more row) and 6 once isMore is
            // set.
            if (count > firstShowChildCount) {
                if (groups.get(groupPosition).isMore) {
                    return count;
                } else {
                    return firstShowChildCount + 1;
                }
            } else {
                return count;
            }
        }
        return 0;
    }


    @Override
    public Object getGroup(int groupPosition) {
        // Returns null; group data is read straight from groups by position.
        return null;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder parentViewHolder = null;
        if (convertView != null) {
            // A reused view is expected to carry the ParentViewHolder tag set in the branch below.
            parentViewHolder = (ParentViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.epaysdk_item_discount_parent, null, false);
            parentViewHolder = new ParentViewHolder(convertView);
            convertView.setTag(parentViewHolder);
        }


        DiscountGroupItem group = groups.get(groupPosition);

        /**设置根据是否展开背景样式*/
        int bgRes = 0;
        // Usable cards switch between an expanded frame and a plain card background, while
        // unusable cards use the disabled background whether or not they are expanded.
        if (group.isUseable) {
            if (isExpanded) {
                bgRes = R.drawable.epaysdk_item_discount_parent_frame;
            } else {
                bgRes = R.drawable.epaysdk_bg_discount_card;
            }
        } else {
            bgRes = R.drawable.epaysdk_bg_discount_card_dis;
        }

        parentViewHolder.rlContent.setBackgroundResource(bgRes);


        // Applied only when rlContent sits in a FrameLayout: the first card gets no top gap, and
        // each later card gets 10dp converted to pixels.
        if (parentViewHolder.rlContent.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) parentViewHolder.rlContent.getLayoutParams();
            layoutParams.topMargin = groupPosition == 0 ? 0 :UiUtil.dp2px(parent.getContext(),10);
            parentViewHolder.rlContent.setLayoutParams(layoutParams);
        }


        // A new listener is set on every bind so that the captured groupPosition matches the group
        // this view now shows.
        parentViewHolder.rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDiscountExpandableAdapter.this.onGroupClick(groupPosition);
            }
        });

        /*标题*/
        parentViewHolder.tvDiscountName.setText(group.name);
        parentViewHolder.tvDiscountName.setAlpha(group.isUseable ? 1f : 0.8f);  //灰化
        /*时间标签*/
        parentViewHolder.tvTime.setVisibility(TextUtils.isEmpty(group.tag) ? View.GONE : View.VISIBLE);
        parentViewHolder.tvTime.setText(group.tag);
        /*是否需要展开*/
        parentViewHolder.tvExpand.setVisibility(group.isNeedExpand ? View.VISIBLE : View.GONE);
        parentViewHolder.tvExpand.setText(isExpanded ? parent.getContext().getResources().getString(R.string.epaysdk_collapse) : parent.getContext().getResources().getString(R.string.epaysdk_expand));
        // The tap acts on the isExpanded value captured at the last bind of this view.
        parentViewHolder.tvExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list == null) {
                    return;
                }
                if (isExpanded) {
                    list.collapseGroup(groupPosition);
                } else {
                    list.expandGroup(groupPosition);
                }
            }
        });
        /*选中图标*/
        parentViewHolder.ivChoose.setVisibility(group.isUseable ? View.VISIBLE : View.GONE);
        // The icon follows group.isMark, not markedPosition.
        parentViewHolder.ivChoose.setBackgroundResource(group.isMark ? R.drawable.epaysdk_icon_check_on : R.drawable.epaysdk_icon_check_off);
        /*金额*/
        SpannableString ss = new SpannableString(group.amount);
        // group.amount must be non-null because it is wrapped and tested directly. For example,
        // "¥5.00" gets a 20dp yen sign and a 30dp "5.00" in normal weight, while "9折" is drawn
        // whole at 19dp in bold.
        if (group.amount.startsWith("¥")) {
            ss.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(30, true), 1, group.amount.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            parentViewHolder.tvDiscountAmount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            ss.setSpan(new AbsoluteSizeSpan(19, true), 0, group.amount.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            parentViewHolder.tvDiscountAmount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        parentViewHolder.tvDiscountAmount.setText(ss);
        parentViewHolder.tvDiscountAmount.setAlpha(group.isUseable ? 1f : 0.8f);  //灰化
        /*描述*/
        parentViewHolder.tvDesc.setAlpha(group.isUseable ? 1f : 0.8f);  //灰化
        parentViewHolder.tvDesc.setText(group.msg);
        /*到期时间*/
        if (TextUtils.isEmpty(group.deadline)) {
            parentViewHolder.tvDeadline.setVisibility(View.GONE);
        } else {
            // Visibility is set back to VISIBLE because a reused view may have hidden it for an
            // earlier group.
            parentViewHolder.tvDeadline.setVisibility(View.VISIBLE);
            parentViewHolder.tvDeadline.setAlpha(group.isUseable ? 1f : 0.8f);  //灰化
            parentViewHolder.tvDeadline.setText(group.deadline);
        }

        // Colors depend on usability alone, and the 0.8 alpha set above adds a further fade to
        // unusable cards.
        updateParentTextColor(parent, parentViewHolder, group.isUseable);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children cannot be selected through the list; the more row reacts only through its own
        // click listener.
        return false;
    }

    /**
     * 第一层cell的ViewHolder,用来显示第一层cell（标签，也属性)需要显示的一些内容
     */
    static class ParentViewHolder {
        public View     divider;
        public TextView tvDiscountName;
        public TextView tvExpand;
        public TextView tvTime;
        public ImageView ivChoose;
        public TextView  tvDiscountAmount;
        public TextView  tvDesc;
        public TextView  tvDeadline;
        public RelativeLayout rlContent;

        ParentViewHolder(View root) {
            divider = root.findViewById(R.id.divider);
            tvDiscountName = root.findViewById(R.id.tvDiscountName);
            tvExpand = root.findViewById(R.id.tvExpand);
            tvTime = root.findViewById(R.id.tvTime);
            ivChoose = root.findViewById(R.id.ivChoose);
            tvDiscountAmount = root.findViewById(R.id.tvDiscountAmount);
            tvDesc = root.findViewById(R.id.tvDesc);
            tvDeadline = root.findViewById(R.id.tvDeadline);
            rlContent = root.findViewById(R.id.rlContent);
        }
    }

    static class ChildViewHolder {
        public TextView    tvAmount;
        public TextView    tvDeadline;
        public TextView    tvDesc;
        public DottedLineView divider;
        public View        bottomDivider;
        public android.graphics.drawable.Drawable defaultBackground;

        ChildViewHolder(View root) {
            // Captured before anything changes the background, so it is the layout's own drawable;
            // getChildView uses it to undo the framed last-row background on a recycled view.
            defaultBackground = root.getBackground();
            tvAmount = root.findViewById(R.id.tvAmount);
            tvDeadline = root.findViewById(R.id.tvDeadline);
            tvDesc = root.findViewById(R.id.tvDesc);
            divider = root.findViewById(R.id.divider);
            bottomDivider = root.findViewById(R.id.bottomDivider);
        }
    }


    /**
     * Clears the mark on the current group and reports -1 to the listener, even when nothing was
     * marked. It does not refresh the list itself, so the cleared icon shows only after the next
     * redraw.
     */
    public void notifyNothingSelected() {
        if (markedPosition != -1) {
            groups.get(markedPosition).isMark = false;
            markedPosition = -1;
        }
        if (onCheckListener != null) {
            onCheckListener.onCheck(markedPosition);
        }
    }

    /**
     * Receives the tapped group's index from onGroupClick, or -1 from notifyNothingSelected.
     */
    interface OnCheckListener {
        void onCheck(int position);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null; child rows read the red-paper list directly.
        return null;
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions within a group, so children of different groups share ids.
        return childPosition;
    }
}
