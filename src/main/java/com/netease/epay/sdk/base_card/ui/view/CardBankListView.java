/*
 * A ListView for picking a bank when a card is added: two headers hold a collapsing banner and a
 * search bar with recommended banks, a letter sidebar jumps to sections, and a floating letter
 * overlay follows the scroll. setOnCardBankListViewChangedListener and setAdapter must come before
 * setOverlayView, because setOverlayView builds the headers, initTopBarView reads the listener,
 * and all later filtering and scrolling read the adapter. Text typed into the header search field
 * or into the outer fixed field is copied to the other field by SearchTextWatcher and passed to
 * filterData. filterData feeds updateListData, which updates the adapter and toggles the empty
 * view, sidebar, overlay and recommended row. The onScroll listener shows the outer search bar
 * once the header has scrolled away and keeps the floating letter in step with the section rows.
 */
package com.netease.epay.sdk.base_card.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.NetLoadImageView;
import com.netease.epay.sdk.base_card.R;
import com.netease.epay.sdk.base_card.model.SupportAllBank;
import com.netease.epay.sdk.base_card.ui.CardBankAdapter;
import com.netease.epay.sdk.base_card.ui.CardBankListAdapter;

import java.util.ArrayList;

/**
 * 《添加银行卡页面》对listview的层层封装
 */

public class CardBankListView extends ListView {

    /**
     * List position 0; its height and bottom edge drive the margin change of the inside search box
     * in onScroll.
     */
    private View mHeaderView;

    private View noDataView;

    /**
     * Field in the fixed bar outside the list; it is shown once the list has scrolled past its
     * first header.
     */
    private EditText searchTextOutside;
    /**
     * Field inside the top bar header at list position 1; it is created by initTopBarView, so it
     * exists only after setOverlayView.
     */
    private EditText searchTextInside;
    private TextView tvInputCardHint;
    private TextView overLayLetterView;
    private View overLayView;
    private SidebarView sidebarView_main;
    private View recommendView;
    private ArrayList<SupportAllBank> recommendBanks;
    /**
     * Cap on the icons shown in the recommended row; there are exactly three icon slots in its
     * layout.
     */
    private static final int MAX_SHOW_CARD_NUM = 3;

    private View mTopBarView;

    private OnCardBankListViewChangedListener mOnCardBankListViewChangedListener;
    private CardBankAdapter mAdapter;

    /**
     * Flag from the last updateListData; while it is true the floating letter overlay is always
     * kept invisible.
     */
    private boolean isFilter;

    /**
     * Shared by both search fields: one background when focused and the gray container background
     * when not.
     */
    private View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
        if (hasFocus) {
            v.setBackground(v.getResources().getDrawable(R.drawable.epaysdk_bg_edittext_gray_shape));
        } else {
            v.setBackground(v.getResources().getDrawable(R.drawable.epaysdk_bg_container_gray));
        }
    };

    public CardBankListView(Context context) {
        super(context);
    }

    public CardBankListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardBankListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 添加头布局
     */
    private void addListViewHeader() {
        initHeaderView();
        initTopBarView();
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * This overload keeps the CardBankAdapter so that filterData, scrollToLetter and
     * updateListData can reach getData, getPositionForSection and updateData.
     */
    public void setAdapter(CardBankAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = adapter;
    }

    /**
     * Setting the inside field makes its watcher copy the text outside and filter once; the second
     * call then finds equal text and stops.
     */
    public void setBankCardNumber(String bankCardNumber) {
        searchTextInside.setText(bankCardNumber);
        searchTextOutside.setText(bankCardNumber);
    }

    /**
     * Empty text restores the adapter's data, and the listener decides the filter flag (false
     * without a listener). Other text filters only when every character lies in U+4E00–U+9FA5;
     * digits or Latin letters leave the list as it is. E.g. a Chinese substring keeps the banks
     * whose name contains it, except entries indexed "#".
     */
    private void filterData(String filterStr) {
        ArrayList<SupportAllBank> filterDataList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDataList = mAdapter.getData();
            boolean isFilter = false;
            if (mOnCardBankListViewChangedListener != null) {
                isFilter = mOnCardBankListViewChangedListener.filter();
            }
            updateListData(filterDataList, isFilter);
        } else {
            if (filterStr.matches("[\u4e00-\u9fa5]+")) {
                ArrayList<SupportAllBank> data = mAdapter.getData();
                for (SupportAllBank bankInfo : data) {
                    if (bankInfo.bankName.contains(filterStr)) {
                        if (!bankInfo.index.equals("#")) {
                            filterDataList.add(bankInfo);
                        }
                    }
                }
                updateListData(filterDataList, true);
            }
        }
        // Runs after every call, even when non-Chinese text left the list unchanged.
        sidebarView_main.reset();
    }

    public void updateInputCardHint() {
        if (tvInputCardHint == null) {
            return;
        }

        // Without an identified user the hint keeps the text from its layout.
        if (BaseData.identityInfo != null && BaseData.identityInfo.identified) {
            tvInputCardHint.setText(String.format("输入银行名称或%s的银行卡号", BaseData.identityInfo.trueNameMask));
        }
    }

    /**
     * view is the parent layout that holds the outer search bar, the overlay, the sidebar and the
     * empty view. It must be called only once: each call adds both headers again.
     */
    public void setOverlayView(View view) {
        addListViewHeader();
        noDataView = view.findViewById(R.id.tv_no_bank);
        tvInputCardHint = view.findViewById(R.id.tv_input_card_hint_outside);
        searchTextOutside = view.findViewById(R.id.et_searchText_outside);
        // Each watcher is given the other field as its target, so text typed in either field is
        // copied to its twin.
        searchTextOutside.addTextChangedListener(new SearchTextWatcher(searchTextInside));
        searchTextOutside.setOnFocusChangeListener(focusChangeListener);
        searchTextInside.addTextChangedListener(new SearchTextWatcher(searchTextOutside));
        searchTextInside.setOnFocusChangeListener(focusChangeListener);
        View v_divier_footer_search = view.findViewById(R.id.v_divier_footer_search);
        overLayView = view.findViewById(R.id.rl_overlayView);
        overLayLetterView = view.findViewById(R.id.tv_overlayView);
        View fl_outside_fixed = view.findViewById(R.id.fl_outside_fixed);
        sidebarView_main = view.findViewById(R.id.sidebarView_main);
        TextView textView_dialog = view.findViewById(R.id.textView_dialog);
        sidebarView_main.setTextView(textView_dialog);
        //设置右侧触摸监听
        sidebarView_main.setOnLetterClickedListener(str -> scrollToLetter(str));
        setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down while the keyboard is open hides it and clears the focus of both
                // fields.
                if (event.getAction() == MotionEvent.ACTION_DOWN && LogicUtil.isSoftInputActive(getContext()) && getContext() instanceof Activity) {
                    LogicUtil.hideSoftInput((Activity) getContext());
                    clearSearchFocus();
                }
                // 获得历史事件的数量
                int pointerIndex = event.getActionIndex();
                int histotySize = event.getHistorySize();
                for (int i = 0; i < histotySize; i++) {
                    float historicalY = event.getHistoricalY(pointerIndex, i);
                    // 得到result，并与0比较，就可以知道用户滑动了
                    float result = event.getY(pointerIndex) - historicalY;

                    //向下滑动
                    if (result < -10) {
                        if (LogicUtil.isSoftInputActive(getContext())) {
                            v.postDelayed(() -> {
                                if (v.getContext() instanceof Activity)
                                    LogicUtil.hideSoftInput((Activity) v.getContext());
                            }, 100);
                        }
                    }
                }
                // Returning false lets the ListView still handle the touch and scroll.
                return false;
            }
        });

        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The branches below read child 1, so at least two visible children are needed.
                if (visibleItemCount <= 1) {
                    return;
                }
                final AbsListView listView = view;
                int topBarHeight = fl_outside_fixed.getHeight();
                // While the header is at the top, the outer bar is hidden and the inside search
                // box's side margins grow from 0 to 16 dp as the header scrolls away. E.g. header
                // 200 px, bottom 100 px: 16 dp × 100 / 200 = 8 dp.
                if (firstVisibleItem == 0) {
                    fl_outside_fixed.setVisibility(View.GONE);
                    int topHeight = listView.getChildAt(0).getBottom();
                    int rightOffset = UiUtil.dp2px(CardBankListView.this.getContext(), 16) * (mHeaderView.getHeight() - topHeight) / mHeaderView.getHeight();
                    View view_top_search = mTopBarView.findViewById(R.id.rl_inside_fixed);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view_top_search.getLayoutParams();
                    marginLayoutParams.rightMargin = rightOffset;
                    marginLayoutParams.leftMargin = rightOffset;
                    view_top_search.setLayoutParams(marginLayoutParams);
                } else if (firstVisibleItem == 1) {
                    //顶部悬浮搜索框可见
                    fl_outside_fixed.setVisibility(View.VISIBLE);

                    // Child 0 here is the top bar header, whose tag is no ViewHolder, so its
                    // section is "" and differs from the first bank row's letter; the overlay is
                    // shown once that row reaches the divider under the search box.
                    View currentView = listView.getChildAt(0);
                    View lastView = listView.getChildAt(1);
                    String currentSection = getViewSection(currentView);
                    String lastSection = getViewSection(lastView);
                    int lastViewTop = lastView.getTop();
                    if (!currentSection.equals(lastSection)) {
                        updateLetter(lastSection, overLayLetterView);
                        //超过搜索框
                        if (lastViewTop <= v_divier_footer_search.getBottom()) {
                            updateLetterOverLayView(View.VISIBLE);
                            sidebarView_main.setSelected(lastSection);
                        } else {
                            updateLetterOverLayView(View.INVISIBLE);
                        }
                    }
                } else if (firstVisibleItem > 1) {
                    //顶部悬浮搜索框可见
                    fl_outside_fixed.setVisibility(View.VISIBLE);
                    // Finds the first border between sections among the visible rows and returns
                    // after handling it. E.g. bar 120 px, overlay 40 px: next-section top 70 (≤
                    // 80) shows the next letter unshifted; top 100 shows the current letter
                    // shifted up by 20; top 130 shows the current letter unshifted.
                    for (int i = 0; i < visibleItemCount - 1; i++) {
                        View currentView = listView.getChildAt(i);
                        View lastView = listView.getChildAt(i + 1);
                        String currentSection = getViewSection(currentView);
                        String lastSection = getViewSection(lastView);
                        // Rows with an empty letter, such as the headers, are skipped.
                        if (!TextUtils.isEmpty(currentSection)) {
                            //说明已经开始显示字母分组的item
                            if (!currentSection.equals(lastSection)) {
                                updateLetterOverLayView(View.VISIBLE);
                                int lastViewTop = lastView.getTop();
                                //小者为布局的顶部坐标值
                                if (lastViewTop <= topBarHeight - overLayView.getHeight()) {
                                    overLayView.setTranslationY(0);
                                    updateLetter(lastSection, overLayLetterView);
                                    sidebarView_main.setSelected(lastSection);
                                    return;
                                } else if (lastViewTop < topBarHeight) {
                                    updateLetter(currentSection, overLayLetterView);
                                    overLayView.setTranslationY(lastViewTop - topBarHeight);
                                    return;
                                } else {
                                    overLayView.setTranslationY(0);
                                    updateLetter(currentSection, overLayLetterView);
                                    sidebarView_main.setSelected(currentSection);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The letter is read from the ViewHolder tag of an adapter row; headers, null views and other
     * tags all give "".
     */
    private String getViewSection(View view) {
        if (view == null) {
            return "";
        }
        Object tag = view.getTag();
        if (tag instanceof CardBankAdapter.ViewHolder) {
            CardBankAdapter.ViewHolder holder = (CardBankAdapter.ViewHolder) tag;
            return holder.tvfirstletter.getText().toString();
        }
        return "";
    }

    private static void updateLetter(String letter, TextView letterView) {
        letterView.setText(letter);
    }

    /**
     * 设置右侧字母
     */
    public void updateArrLetters(String[] strings) {
        // The sidebar stays hidden until letters are supplied here.
        sidebarView_main.updateArrLetters(strings);
        sidebarView_main.setVisibility(View.VISIBLE);
    }

    private void initHeaderView() {
        mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.epaysdk_frag_listview_header, this, false);
        addHeaderView(mHeaderView);
    }


    private void initTopBarView() {
        // Inflated with this ListView as parent but not attached, so the layout params fit;
        // addHeaderView makes it position 1, right after mHeaderView, which onScroll and
        // scrollToLetter rely on.
        mTopBarView = LayoutInflater.from(getContext()).inflate(R.layout.epaysdk_frag_listview_inside_fixed_bar, this, false);
        View llCameraScan = mTopBarView.findViewById(R.id.ll_camera_scan);
        // The scan button is wired only if a listener was set before; a click sends a local
        // broadcast with the scan action.
        if (mOnCardBankListViewChangedListener != null) {
            mOnCardBankListViewChangedListener.setScanViewVisible(llCameraScan);

            llCameraScan.setOnClickListener(v1 -> {

                Intent intent = new Intent("com.netease.epaysdk.scan.bankcard");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            });
        }


        searchTextInside = mTopBarView.findViewById(R.id.input_card);
        searchTextInside.setBackground(getResources().getDrawable(R.drawable.epaysdk_bg_container_gray));

        addHeaderView(mTopBarView);
    }

    /**
     * 更新推荐银行
     */
    public void updateRecommendBanks(ArrayList<SupportAllBank> recommendBankData) {
        // A null argument keeps the previous list, so updateListData can show the row again with
        // updateRecommendBanks(null).
        if (recommendBankData != null) {
            this.recommendBanks = recommendBankData;
        }
        // Needs mTopBarView, so it works only after setOverlayView has built the headers.
        recommendView = mTopBarView.findViewById(R.id.rl_cards_recommend);
        if (recommendBanks == null || recommendBanks.isEmpty()) {
            recommendView.setVisibility(View.GONE);
        } else {
            recommendView.setVisibility(View.VISIBLE);
            updateBankIcons(recommendView, recommendBanks);
            recommendView.setOnClickListener(v -> {
                if (mOnCardBankListViewChangedListener != null) {
                    mOnCardBankListViewChangedListener.jumpToRecommendBankList(recommendBanks);
                }
            });
            mTopBarView.findViewById(R.id.v_divier_header).setVisibility(View.VISIBLE);
            View item_cards = mTopBarView.findViewById(R.id.ll_cards_item);
            item_cards.setVisibility(View.VISIBLE);
            mTopBarView.findViewById(R.id.ll_cards_item).setOnClickListener(v -> {
                if (mOnCardBankListViewChangedListener != null) {
                    mOnCardBankListViewChangedListener.jumpToAddBankPage(recommendBanks);
                }
            });
            // A holder made from the top bar's own views lets
            // CardBankListAdapter.updateCardBankItem fill the single inline item with the first
            // recommended bank.
            CardBankListAdapter.ViewHolder holder = new CardBankListAdapter.ViewHolder();
            holder.bankIcon = mTopBarView.findViewById(R.id.iv_item_cards_icon);
            holder.txtBankName = mTopBarView.findViewById(R.id.tv_item_cards_card_name);
            holder.txtBankDiscount = mTopBarView.findViewById(R.id.tv_item_cards_card_discount);
            holder.txtCouponInfo = mTopBarView.findViewById(R.id.tv_coupon_info);
            holder.txtTip = mTopBarView.findViewById(R.id.tv_item_cards_card_tip);
            holder.ivNext = mTopBarView.findViewById(R.id.iv_item_cards_next);
            holder.txtCardAdd = mTopBarView.findViewById(R.id.tv_item_cards_add);
            CardBankListAdapter.updateCardBankItem(mTopBarView, holder, recommendBanks.get(0));
        }
    }

    private static void updateBankIcons(View recommendView, ArrayList<SupportAllBank> recommendBanks) {
        // E.g. 5 banks show icons 1–3, and 2 banks show icons 1 and 2 and hide icon 3.
        int showCardNum = Math.min(recommendBanks.size(), MAX_SHOW_CARD_NUM);
        for (int i = 0; i < MAX_SHOW_CARD_NUM; i++) {
            NetLoadImageView ivCard;
            if (i == 0) {
                ivCard = recommendView.findViewById(R.id.iv_item_cards_icon1);
            } else if (i == 1) {
                ivCard = recommendView.findViewById(R.id.iv_item_cards_icon2);
            } else {
                ivCard = recommendView.findViewById(R.id.iv_item_cards_icon3);
            }
            if (i < showCardNum) {
                ivCard.setVisibility(View.VISIBLE);
                ivCard.setImageUrl(recommendBanks.get(i).getIconUrl());
            } else {
                ivCard.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 滚动至目标字母
     */
    private void scrollToLetter(String str) {
        // An adapter index is moved by 2 to skip the two headers, e.g. section at 5 scrolls to
        // list position 7; 0 or less is used unchanged.
        int targetIndex = mAdapter.getPositionForSection(str);
        if (targetIndex > 0) {
            targetIndex += 2;
        }
        setSelectionFromTop(targetIndex, 0);
    }

    /**
     * 点击空白处，清楚输入框焦点
     */
    public void clearSearchFocus() {
        if (searchTextInside.hasFocus()) {
            searchTextInside.clearFocus();
        }
        if (searchTextOutside.hasFocus()) {
            searchTextOutside.clearFocus();
        }
    }


    /**
     * 更新列表
     */

    public void updateListData(ArrayList<SupportAllBank> filterDataList, boolean isFilter) {
        // The adapter is always updated; the visibility changes below run only after
        // setOverlayView has bound the views.
        this.isFilter = isFilter;
        mAdapter.updateData(filterDataList, isFilter);
        if (noDataView == null || recommendView == null || sidebarView_main == null) {
            return;
        }
        // A null list hides the empty view, as a non-empty one does.
        if (filterDataList != null && filterDataList.isEmpty()) {
            noDataView.setVisibility(VISIBLE);
        } else {
            noDataView.setVisibility(GONE);
        }

        // While filtering, the sidebar and the recommended row are hidden; otherwise both come
        // back with the stored recommendations.
        sidebarView_main.setVisibility(isFilter ? GONE : VISIBLE);
        updateLetterOverLayView(View.VISIBLE);
        if (isFilter) {
            //需要过滤搜索
            recommendView.setVisibility(GONE);
        } else {
            updateRecommendBanks(null);
        }

    }

    /**
     * 更新悬浮字母布局显示
     */
    private void updateLetterOverLayView(int visible) {
        // The filter flag overrides any requested visibility.
        if (isFilter) {
            overLayView.setVisibility(View.INVISIBLE);
        } else {
            overLayView.setVisibility(visible);
        }
    }

    public class SearchTextWatcher implements TextWatcher {
        private EditText searchText;

        public SearchTextWatcher(EditText searchEditText) {
            this.searchText = searchEditText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int count, int after) {
            // The trimmed text is copied only when it differs from the other field's text, so the
            // twin watcher finds equal text and stops, and filterData runs once per edit.
            String sourceToFilter = s.toString().trim();
            String toFilter = searchText.getText().toString().trim();
            if (searchText != null && !sourceToFilter.equals(toFilter)) {
                searchText.setText(sourceToFilter);
                filterData(sourceToFilter);
                // True for the watcher on the outer field. On its first character the inside field
                // takes its input type from that character (a digit gives the number type) and
                // gets focus with the cursor at the end.
                if (searchText == searchTextInside) {
                    //内嵌输入框，且filterStr为首次过滤（一位银行卡号）
                    if (sourceToFilter.length() == 1) {
                        if (Character.isDigit(searchTextInside.getText().charAt(0))) {
                            searchTextInside.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        } else {
                            searchTextInside.setRawInputType(InputType.TYPE_CLASS_TEXT);
                        }
                        searchTextInside.requestFocus();
                        searchTextInside.setSelection(sourceToFilter.length());
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The hint shows only while this field is empty; it is bound in setOverlayView.
            if (s.toString().length() == 0) {
                tvInputCardHint.setVisibility(VISIBLE);
            } else {
                tvInputCardHint.setVisibility(GONE);
            }
        }
    }

    /**
     * filter() decides whether an empty search still counts as filtered; setScanViewVisible lets
     * the host adjust the scan entry.
     */
    public interface OnCardBankListViewChangedListener {
        void jumpToAddBankPage(ArrayList<SupportAllBank> recommendBankData);

        void jumpToRecommendBankList(ArrayList<SupportAllBank> recommendBankData);


        void setScanViewVisible(View llCameraScan);

        boolean filter();
    }

    /**
     * Must be set before setOverlayView, or the scan button gets no click handler.
     */
    public void setOnCardBankListViewChangedListener(OnCardBankListViewChangedListener onCardBankListViewChangedListener) {
        this.mOnCardBankListViewChangedListener = onCardBankListViewChangedListener;
    }
}
