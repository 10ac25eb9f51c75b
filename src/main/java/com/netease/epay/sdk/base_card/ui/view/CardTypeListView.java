/*
 * Bank list with a pinned section header that follows scrolling, a letter sidebar for jumping to
 * sections, and a search box that filters banks by Chinese name. The host must call setAdapter
 * before any text reaches the watcher. It must call setOverlayView before updateArrLetters,
 * clearSearchFocus or any scroll, because those read the adapter, search box, overlay and sidebar
 * that it looks up. Sidebar taps go to scrollToLetter, and scrolling moves and relabels the
 * overlay while keeping the sidebar on the visible section. Typing goes through filterData into
 * updateListData, whose isFilter flag hides the overlay and sidebar while a filtered list is
 * shown.
 */
package com.netease.epay.sdk.base_card.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base_card.R;
import com.netease.epay.sdk.base_card.model.SupportAllBank;
import com.netease.epay.sdk.base_card.ui.CardBankAdapter;

import java.util.ArrayList;

public class CardTypeListView extends ListView {
    private TextView overLayLetterView;
    private View overLayView;
    /**
     * Set only through setAdapter; filtering reads its data and replaces what it shows.
     */
    private CardBankAdapter mAdapter;
    private SidebarView sidebarView_main;
    private EditText searchTextOutside;
    private TextView tvInputCardHint;
    /**
     * True while a search result is shown; updateLetterOverLayView then keeps the overlay hidden
     * whatever onScroll asks for.
     */
    private boolean isFilter;
    /**
     * Swaps the search box background on focus change; clearSearchFocus triggers the unfocused
     * branch whenever the list is touched.
     */
    private OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
        if (hasFocus) {
            //获得焦点时，更换背景
            v.setBackground(v.getResources().getDrawable(R.drawable.epaysdk_bg_edittext_gray_shape));
        } else {
            //失去焦点时,背景还原为灰色
            v.setBackground(v.getResources().getDrawable(R.drawable.epaysdk_bg_container_gray));
        }
    };

    public CardTypeListView(Context context) {
        super(context);
    }

    public CardTypeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardTypeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Adds a 10dp spacer as header item 0 and a footer of at least 30dp; scrollToLetter and
     * onScroll both count on that header holding position 0.
     */
    private void addListViewHeader() {
        View view = new View(getContext());
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtil.dp2px(getContext(), 10)));
        addHeaderView(view);
        View bottomView = new View(getContext());
        bottomView.setMinimumHeight(UiUtil.dp2px(getContext(), 30));
        addFooterView(bottomView);
    }


    public class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Trimmed, so input made only of whitespace counts as empty and restores the
            // unfiltered list.
            String key = s.toString().trim();
            filterData(key);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Checks the raw, untrimmed text, so the hint comes back only when the box is truly
            // empty.
            if (s.toString().length() == 0) {
                tvInputCardHint.setVisibility(View.VISIBLE);
                searchTextOutside.setCompoundDrawables(null, null, null, null);

            } else {
                tvInputCardHint.setVisibility(View.GONE);
                searchTextOutside.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.epaysdk_icon_cleanup, 0);
            }
        }

    }

    /**
     * Rebuilds the list for a search key. An empty key pushes the adapter's current data back as
     * unfiltered. A key made only of CJK ideographs keeps every bank whose name contains it,
     * skipping entries indexed "#". Any other key, such as digits, Latin letters or a mix, leaves
     * the shown list untouched. Example: key "建设" keeps each non-"#" bank whose bankName contains
     * "建设".
     */
    private void filterData(String inputStr) {
        ArrayList<SupportAllBank> filteredDataList = new ArrayList<>();
        if (TextUtils.isEmpty(inputStr)) {
            //使用原始数据源
            updateListData(mAdapter.getData(), false);
        } else {
            if (inputStr.matches("[\u4E00-\u9fa5]+")) {
                for (SupportAllBank data : mAdapter.getData()) {
                    if (data.bankName.contains(inputStr) && !data.index.equals("#")) {
                        filteredDataList.add(data);
                    }
                }
                updateListData(filteredDataList, true);
            }
        }
        // Runs for every key, so after each edit the sidebar highlight goes back to its first
        // letter.
        sidebarView_main.reset();
    }

    // 获取View的分区标识
    private String getViewSection(View view) {
        if (view == null) {
            return "";
        } else {
            Object tag = view.getTag();
            if (tag instanceof CardBankAdapter.ViewHolder) {
                return ((CardBankAdapter.ViewHolder) tag).tvfirstletter.getText().toString();
            } else {
                return "";
            }
        }
    }

    /**
     * Puts the section's first row at the top edge. Adapter positions are shifted by one for the
     * header, so adapter position 5 becomes list position 6; position 0 is left as is and lands on
     * the header itself.
     */
    private void scrollToLetter(String letter) {
        int position = mAdapter.getPositionForSection(letter);
        // 位置大于0时加1，跳过列表的Header
        position = position > 0 ? position + 1 : position;
        this.setSelectionFromTop(position, 0);
    }

    /**
     * Overload taking CardBankAdapter; it keeps a typed reference for section lookup and
     * filtering.
     */
    public void setAdapter(CardBankAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = adapter;
    }

    /**
     * Wires the separately inflated header layout: it finds the search box, hint, overlay and
     * sidebar by id and installs the touch and scroll listeners. Each call adds another spacer
     * header, another footer and another text watcher.
     */
    public void setOverlayView(View listViewHeader) {
        addListViewHeader();
        //适配listView的悬浮顶部的搜索框 start
        tvInputCardHint = listViewHeader.findViewById(R.id.tv_input_card_hint_outside);
        searchTextOutside = listViewHeader.findViewById(R.id.et_searchText_outside);
        searchTextOutside.setOnFocusChangeListener(focusChangeListener);
        searchTextOutside.addTextChangedListener(new SearchTextWatcher());
        listViewHeader.findViewById(R.id.v_divier_footer_search);
        //适配listView的悬浮顶部的搜索框 end

        //listview悬浮框 start
        overLayView = listViewHeader.findViewById(R.id.rl_overlayView);
        overLayLetterView = listViewHeader.findViewById(R.id.tv_overlayView);
        //listview悬浮框 end
        //侧边POI start
        sidebarView_main = listViewHeader.findViewById(R.id.sidebarView_main);   //注意：如果悬浮窗是列表头部的话要把这个id放在对应xml文件中，然后再用setOverlayView()填充进去
        TextView textView_dialog = listViewHeader.findViewById(R.id.textView_dialog);
        sidebarView_main.setTextView(textView_dialog);
        sidebarView_main.setOnLetterClickedListener(this::scrollToLetter);
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list takes focus away from the search box.
                clearSearchFocus();
                boolean isScrollDown;
                // Compares the current y with each batched historical sample of the same pointer.
                // A drop of more than 10px, meaning the finger moved up, while the keyboard is
                // open schedules hiding it 100ms later. Example: a historical y of 400 and a
                // current y of 385 give -15, which qualifies.
                int historySize = event.getHistorySize();
                int pointerId = event.getActionIndex();
                for (int i = 0; i < historySize; i++) {
                    isScrollDown = event.getY(pointerId) - event.getHistoricalY(pointerId, i) < -10;   //允许手指微微抖动带来的下滑误差
                    if (isScrollDown && LogicUtil.isSoftInputActive(getContext())) {
                        v.postDelayed(() -> {
                            if (v.getContext() instanceof Activity) {
                                LogicUtil.hideSoftInput(((Activity) v.getContext()));
                            }
                        }, 100);
                    }
                }
                // Returns false so the ListView still receives the touch and scrolls.
                return false;
            }
        });
        this.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With one or no visible children there is no pair of rows to compare, so the
                // overlay is left as it was.
                if (visibleItemCount > 1) {
                    // 第一个条目无悬浮顶
                    if (firstVisibleItem == 0) {
                        updateLetterOverLayView(View.GONE);
                    } else {
                        // 拿到当前悬浮顶
                        int overLayViewHeight = overLayView.getHeight();
                        // Walks adjacent visible rows to find the first section boundary, where
                        // the upper row has a label that differs from the next row's.
                        for (int i = 0; i < visibleItemCount - 1; i++) {
                            View current = view.getChildAt(i);
                            View next = view.getChildAt(i + 1);
                            String curLater = getViewSection(current);
                            String nextLater = getViewSection(next);
                            // 当前条目有分区标识且与下一条目不同时，执行下面的
                            if (!TextUtils.isEmpty(curLater) && !curLater.equals(nextLater)) {
                                // 需要显示
                                updateLetterOverLayView(View.VISIBLE);
                                // Where the next section's row sits relative to the overlay
                                // decides the state. Above the top (nextY < 0), the next section
                                // has taken over, so its letter is shown unshifted. Within the
                                // overlay height, the overlay is pushed up by the overlap: height
                                // 40 and nextY 25 give translationY -15 while the current letter
                                // still shows. Otherwise the current letter stays in place.
                                int nextY = next.getTop();
                                if (nextY < 0) {
                                    // 即将滚动出界，设置成原位置，开始推入悬浮顶
                                    // 设置位置尤其需要注意悬浮条移入移出的问题
                                    overLayView.setTranslationY(0);
                                    updateLetter(nextLater, overLayLetterView);
                                    sidebarView_main.setSelected(nextLater);
                                } else if (nextY < overLayViewHeight) {
                                    updateLetter(curLater, overLayLetterView);
                                    overLayView.setTranslationY(nextY - overLayViewHeight);
                                } else {
                                    // 推入状态完成，设置成原位置
                                    overLayView.setTranslationY(0);
                                    updateLetter(curLater, overLayLetterView);
                                    sidebarView_main.setSelected(curLater);
                                }
                                break;
                            } else {
                                // 判断如果是最后一个
                                if (i == visibleItemCount - 2) {
                                    // 推入状态完成，设置成原位置
                                    overLayView.setTranslationY(0);
                                    // With no boundary among the visible rows, the label of the
                                    // last compared row is shown and selected.
                                    updateLetter(curLater, overLayLetterView);
                                    sidebarView_main.setSelected(curLater);
                                }
                            }
                        }
                        // 当列表项第二个条目滚动到第一个时，特殊处理标题不能及时更新的问题。
                        if (firstVisibleItem == 1) {
                            View firstView = view.getChildAt(0);
                            String letterNew = getViewSection(firstView);
                            // firstVisibleItem 1 means the spacer header has just scrolled away;
                            // the overlay appears only once the first bank row's top has moved
                            // above the list edge.
                            int distance = firstView.getTop();
                            updateLetter(letterNew, overLayLetterView);
                            if (distance < 0) {
                                updateLetterOverLayView(View.VISIBLE);
                                sidebarView_main.setSelected(letterNew);
                            } else {
                                updateLetterOverLayView(View.GONE);
                            }
                        }
                    }
                }
            }
        });
        //侧边POI end
    }

    /**
     * Filter mode forces the overlay hidden whatever visibility is requested.
     */
    private void updateLetterOverLayView(int visiable) {
        if (isFilter) {
            overLayView.setVisibility(View.GONE);
            return;
        }
        overLayView.setVisibility(visiable);
    }

    private static void updateLetter(String str, TextView textView) {
        textView.setText(str);
    }

    /**
     * Requires setOverlayView first, since the sidebar is found there; it also makes the sidebar
     * visible.
     */
    public void updateArrLetters(String[] arrLetters) {
        sidebarView_main.updateArrLetters(arrLetters);
        sidebarView_main.setVisibility(View.VISIBLE);
    }


    /**
     * Records filter mode, which the overlay logic reads, then passes the data and flag to the
     * adapter; the sidebar is hidden while filtering.
     */
    public void updateListData(ArrayList<SupportAllBank> data, boolean isFilter) {
        this.isFilter = isFilter;
        mAdapter.updateData(data, isFilter);
        if (sidebarView_main == null) {    // 调用setOverlayView()之前sidebarView_main为null
            return;
        }
        sidebarView_main.setVisibility(isFilter ? View.GONE : View.VISIBLE);
    }

    /**
     * Needs setOverlayView first, because searchTextOutside is null until then.
     */
    public void clearSearchFocus() {
        if (searchTextOutside.hasFocus()) {
            searchTextOutside.clearFocus();
        }
    }

}
