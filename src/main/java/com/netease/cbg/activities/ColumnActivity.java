/*
 * Shows the articles of one column, chosen by the "kind_flag" intent extra. onCreate reads the
 * flag, builds the views and list presenter in initViews, then asks for "article/kind_detail". On
 * success the kind info is parsed first, then the articles are bound, creating the adapter on
 * first load, and then the kind info fills the header, blurred background, icon and title. A
 * scroll listener fades the toolbar, status bar and layer view in as the list scrolls past the top
 * background's height. Each method is guarded by a static hook, and the anonymous classes keep
 * hooks of their own.
 */
package com.netease.cbg.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.adapter.HeadlineAdapter;
import com.netease.xyqcbg.model.Headline;
import com.netease.cbg.helper.ListPresenter;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.model.ColumnHeaderItem;
import com.netease.cbg.util.ActivityHelper;
import com.netease.cbgbase.net.ImageLoader;
import com.netease.cbgbase.util.CollectionUtil;
import com.netease.cbgbase.utils.DensityUtil;
import com.netease.cbgbase.util.JsonUtil;
import com.netease.cbgbase.util.ToastUtil;
import com.netease.xyqcbg.widget.StatusBarView;
import com.netease.cbgbase.widget.refresh.CbgRefreshLayout;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.net.ErrorInfo2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ColumnActivity extends CbgBaseActivity {
    public static Thunder thunderHook;
    private HeadlineAdapter headlineAdapter;
    private boolean headerVisible = false;
    private ColumnHeaderItem headerItem;
    private ImageView iconView;
    private ListPresenter listPresenter;
    private String kindFlag;
    private Headline.KindInfo kindInfo;
    private ImageView topBgView;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunderHook == null || !ThunderUtil.canDrop(new Object[]{savedInstanceState}, new Class[]{Bundle.class}, this, thunderHook, false, 426)) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_column);
            // A missing extra gives null, which is still put into the request parameters
            // unchanged.
            this.kindFlag = getIntent().getStringExtra("kind_flag");
            setupToolbar();
            setTitle("");
            // initViews must come first, since it creates the listPresenter that loadKindDetail
            // sends the request through.
            initViews();
            loadKindDetail();
            return;
        }
        ThunderUtil.dropVoid(new Object[]{savedInstanceState}, new Class[]{Bundle.class}, this, thunderHook, false, 426);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        if (thunderHook == null || !ThunderUtil.canDrop(new Object[]{savedInstanceState}, new Class[]{Bundle.class}, this, thunderHook, false, 427)) {
            super.onPostCreate(savedInstanceState);
            ActivityHelper.setupStatusBar(this);
            ActivityHelper.setStatusBarDarkMode(this, false);
            return;
        }
        ThunderUtil.dropVoid(new Object[]{savedInstanceState}, new Class[]{Bundle.class}, this, thunderHook, false, 427);
    }

    private void initViews() {
        if (thunderHook == null || !ThunderUtil.canDrop(new Object[0], null, this, thunderHook, false, 428)) {
            // These views are kept final so the anonymous scroll listener below can set their
            // alpha.
            final StatusBarView statusBar = (StatusBarView) findViewById(R.id.status_bar);
            ActivityHelper.fitStatusBarView(statusBar);
            this.iconView = (ImageView) findViewById(R.id.iv_toolbar_icon);
            this.topBgView = (ImageView) findViewById(R.id.iv_column_top_bg);
            this.titleView = (TextView) findViewById(R.id.tv_toolbar_title);
            final View layerView = findViewById(R.id.view_layer);
            final View toolbarLayout = findViewById(R.id.layout_toolbar);
            this.listPresenter = new ListPresenter(this, true);
            this.listPresenter.init();
            this.listPresenter.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                public static Thunder scrollThunder;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (scrollThunder == null || !ThunderUtil.canDrop(new Object[]{recyclerView, new Integer(newState)}, new Class[]{RecyclerView.class, Integer.TYPE}, this, scrollThunder, false, 421)) {
                        super.onScrollStateChanged(recyclerView, newState);
                    } else {
                        ThunderUtil.dropVoid(new Object[]{recyclerView, new Integer(newState)}, new Class[]{RecyclerView.class, Integer.TYPE}, this, scrollThunder, false, 421);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Same hook check written inverted: the hook path returns early and the body
                    // follows.
                    if (scrollThunder != null && ThunderUtil.canDrop(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, this, scrollThunder, false, 422)) {
                        ThunderUtil.dropVoid(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, this, scrollThunder, false, 422);
                        return;
                    }
                    super.onScrolled(recyclerView, dx, dy);
                    // Skips frames before the background is laid out, which also avoids dividing
                    // by a zero height.
                    if (ColumnActivity.this.topBgView.getHeight() > 0) {
                        // fade the toolbar in as the top background scrolls away
                        float alpha = ((float) ColumnActivity.this.listPresenter.getRecyclerView().computeVerticalScrollOffset()) * 1.0f;
                        float maxHeight = (float) ColumnActivity.this.topBgView.getHeight();
                        // Progress is the scroll offset over the background height, such as 150 px
                        // of 300 px giving 0.5.
                        float progress = alpha / maxHeight;
                        updateHeaderAlpha(progress);
                        // Math.round turns 0.5 into 1 and 0.4 into 0, so the header counts as
                        // visible from half the background height on.
                        int offset = Math.round(progress);
                        boolean isVisible = offset >= 1;
                        // The status bar mode is switched only when visibility flips, not on every
                        // scroll event.
                        if (isVisible != ColumnActivity.this.headerVisible) {
                            ActivityHelper.setStatusBarDarkMode(ColumnActivity.this, isVisible);
                        }
                        ColumnActivity.this.headerVisible = isVisible;
                    }
                }

                private void updateHeaderAlpha(float progress) {
                    if (scrollThunder == null || !ThunderUtil.canDrop(new Object[]{new Float(progress)}, new Class[]{Float.TYPE}, this, scrollThunder, false, 423)) {
                        // Progress passes 1 once the list scrolls beyond the background, so 1.7 is
                        // clamped to 1 and negatives to 0.
                        float clamped = Math.min(1.0f, Math.max(0.0f, progress));
                        toolbarLayout.setAlpha(clamped);
                        statusBar.setAlpha(clamped);
                        layerView.setAlpha(clamped);
                        return;
                    }
                    ThunderUtil.dropVoid(new Object[]{new Float(progress)}, new Class[]{Float.TYPE}, this, scrollThunder, false, 423);
                }
            });
            CbgRefreshLayout mPullRefreshScrollView = this.listPresenter.getRefreshLayout();
            // The pull limits are given in dp (100 and 80) and converted to pixels for this
            // screen's density.
            mPullRefreshScrollView.setPullMaxHeight(DensityUtil.dpToPx(getContext(), 100.0f));
            mPullRefreshScrollView.setHeaderHeight(DensityUtil.dpToPx(getContext(), 80.0f));
            mPullRefreshScrollView.setPullViewBackground(android.R.color.transparent);
            mPullRefreshScrollView.setPullTextColor(getResources().getColor(R.color.color_white));
            return;
        }
        ThunderUtil.dropVoid(new Object[0], null, this, thunderHook, false, 428);
    }

    private void loadKindDetail() {
        if (thunderHook == null || !ThunderUtil.canDrop(new Object[0], null, this, thunderHook, false, 429)) {
            Map<String, String> params = new HashMap<>();
            params.put("max_card_type", "7");
            params.put("kind_flag", this.kindFlag);
            this.listPresenter.request("article/kind_detail", params, new ListPresenter.ResponseListener() {
                public static Thunder callbackThunder;

                @Override
                public void onSuccess(JSONObject result, int extra) {
                    if (callbackThunder == null || !ThunderUtil.canDrop(new Object[]{result, new Integer(extra)}, new Class[]{JSONObject.class, Integer.TYPE}, this, callbackThunder, false, 424)) {
                        try {
                            // A missing "result" object, or any parse failure, lands in the catch
                            // and shows the load error instead of the list.
                            JSONObject response = result.getJSONObject("result");
                            ColumnActivity.this.kindInfo = JsonUtil.parseObject(response.optString("kind_info"), Headline.KindInfo.class);
                            // The flag this activity was opened with replaces whatever flag the
                            // response carried; if kind_info failed to parse, the null is caught
                            // below.
                            ColumnActivity.this.kindInfo.kind_flag = ColumnActivity.this.kindFlag;
                            // Articles are bound before the kind info, because bindKindInfo uses
                            // the adapter that bindArticles creates, and kindInfo has to be set
                            // before that adapter is built.
                            ColumnActivity.this.bindArticles(JsonUtil.parseList(response.optString("article_list"), Headline[].class));
                            ColumnActivity.this.bindKindInfo(ColumnActivity.this.kindInfo);
                        } catch (Exception e) {
                            ColumnActivity.this.listPresenter.showLoadError();
                            e.printStackTrace();
                        }
                    } else {
                        ThunderUtil.dropVoid(new Object[]{result, new Integer(extra)}, new Class[]{JSONObject.class, Integer.TYPE}, this, callbackThunder, false, 424);
                    }
                }

                @Override
                public void onFailure(ErrorInfo2 response) {
                    if (callbackThunder == null || !ThunderUtil.canDrop(new Object[]{response}, new Class[]{ErrorInfo2.class}, this, callbackThunder, false, 425)) {
                        // Every failure response shows the same long network-error toast, whatever
                        // the error.
                        ToastUtil.show(ColumnActivity.this.getContext(), "网络连接异常，请检查后重试", 1);
                    } else {
                        ThunderUtil.dropVoid(new Object[]{response}, new Class[]{ErrorInfo2.class}, this, callbackThunder, false, 425);
                    }
                }
            });
            return;
        }
        ThunderUtil.dropVoid(new Object[0], null, this, thunderHook, false, 429);
    }

    private void bindKindInfo(Headline.KindInfo info) {
        if (thunderHook == null || !ThunderUtil.canDrop(new Object[]{info}, new Class[]{Headline.KindInfo.class}, this, thunderHook, false, 430)) {
            // A null kind info is ignored, leaving the header and toolbar unchanged.
            if (info != null) {
                // The header is created and attached once; later binds only refresh its data, and
                // headlineAdapter must already exist.
                if (this.headerItem == null) {
                    this.headerItem = new ColumnHeaderItem();
                    this.listPresenter.getRecyclerView().setHeaderItem(this.headerItem);
                    this.headlineAdapter.setHasHeader(true);
                }
                this.headerItem.setData(info);
                // The same image is loaded twice: blurred, center-cropped and faded in as the top
                // background, and plain as the toolbar icon.
                ImageLoader.ImageRequest request = new ImageLoader.ImageRequest(this.topBgView, info.kind_image).setCenterCrop(true).setFade(true).setBlur(6, 10);
                ImageLoader.getInstance().load(request);
                ImageLoader.getInstance().loadImage(this.iconView, info.kind_image);
                this.titleView.setText(info.kind_name);
                // The header's empty view is shown only when the adapter holds no articles.
                if (CollectionUtil.isEmpty(this.headlineAdapter.getItems())) {
                    this.headerItem.setEmptyViewVisible(true);
                } else {
                    this.headerItem.setEmptyViewVisible(false);
                }
                // Redraws the list so the changed header data and empty view appear.
                this.headlineAdapter.notifyDataSetChanged();
                return;
            }
            return;
        }
        ThunderUtil.dropVoid(new Object[]{info}, new Class[]{Headline.KindInfo.class}, this, thunderHook, false, 430);
    }

    private void bindArticles(List<Headline> articles) {
        if (thunderHook == null || !ThunderUtil.canDrop(new Object[]{articles}, new Class[]{List.class}, this, thunderHook, false, 431)) {
            // A null list leaves the presenter as it was, without finishing loading.
            if (articles != null) {
                // The first load builds the adapter with the current kindInfo and attaches it;
                // later loads hand the new list to the presenter.
                if (this.headlineAdapter == null) {
                    this.headlineAdapter = new HeadlineAdapter(this, articles);
                    this.headlineAdapter.setKindInfo(this.kindInfo);
                    this.listPresenter.setAdapter(this.headlineAdapter);
                    this.headlineAdapter.setShowColumn(false);
                } else {
                    this.listPresenter.updateData(articles);
                }
                this.listPresenter.finishLoading();
                // fewer than a full page means the list has ended
                if (articles.size() >= 15) {
                    // A full page of 15 or more returns here and leaves the list open for more; a
                    // page of 4 goes on below.
                    return;
                }
                // An empty list after a short page shows the empty view; otherwise it shows the
                // no-more view.
                if (CollectionUtil.isEmpty(this.headlineAdapter.getItems())) {
                    this.listPresenter.showEmptyView();
                } else {
                    this.listPresenter.showNoMoreView();
                }
            }
        } else {
            ThunderUtil.dropVoid(new Object[]{articles}, new Class[]{List.class}, this, thunderHook, false, 431);
        }
    }
}
