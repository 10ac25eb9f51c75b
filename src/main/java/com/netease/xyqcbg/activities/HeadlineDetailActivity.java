/*
 * Shows an article in the inherited web view under a collapsing-toolbar header that holds the
 * title, a time string and a view count, and reports one view to the server. onCreate reads the
 * intent extras before building the views, because initHeadlineViews writes those values into the
 * text views and sends the article id. The count shown first comes from the intent and is replaced
 * by the server's count once the update request succeeds. A web hook shows the header only while
 * the web view is on the starting URL.
 */
package com.netease.xyqcbg.activities;

import android.os.Bundle;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.web.CustomWebActivity;
import com.netease.cbgbase.web.hook.WebHook;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.net.HttpRequester;
import com.netease.xyqcbg.net.JsonResponseCallback;

import org.json.JSONObject;

public class HeadlineDetailActivity extends CustomWebActivity {
	public static Thunder thunder;

	/**
	 * Holds the key_headline_model extra, which is displayed as the time text.
	 */
	private String headlineModel;
	/**
	 * Starts from the key_headline_scancount extra, or 0 when that extra is absent, and is later
	 * overwritten by the server's scan_count.
	 */
	private int scanCount;
	private String articleId;
	private TextView scanCountView;
	private TextView timeView;
	private TextView titleView;
	private View titleLayout;
	private View webViewLayout;
	private WebHook webCallback = new WebHook() {
		public static Thunder thunder;

		@Override
		public void onPageFinished(String url) {
			if (thunder != null) {
				Class[] argTypes = new Class[] { String.class };
				if (ThunderUtil.canDrop(new Object[] { url }, argTypes, this, thunder, false, 532)) {
					ThunderUtil.dropVoid(new Object[] { url }, argTypes, this, thunder, false, 532);
					return;
				}
			}
			super.onPageFinished(url);
			// The finished page is compared with the activity's starting url: on that page the
			// header is shown and the web view gets 20-pixel side and bottom padding, while any
			// page reached afterwards hides the header and removes the padding.
			if (url.equals(HeadlineDetailActivity.this.url)) {
				titleLayout.setVisibility(View.VISIBLE);
				webViewLayout.setPadding(20, 0, 20, 20);
			} else {
				titleLayout.setVisibility(View.GONE);
				webViewLayout.setPadding(0, 0, 0, 0);
			}
			// After every page, the layout params are reset to fill the parent and the scroll
			// container returns to the top, so a new page never opens at the previous page's
			// scroll position.
			webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			webViewLayout.scrollTo(0, 0);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (thunder != null) {
			Class[] argTypes = new Class[] { Bundle.class };
			if (ThunderUtil.canDrop(new Object[] { savedInstanceState }, argTypes, this, thunder, false, 533)) {
				ThunderUtil.dropVoid(new Object[] { savedInstanceState }, argTypes, this, thunder, false, 533);
				return;
			}
		}
		super.onCreate(savedInstanceState);

		readIntentExtras();
		initHeadlineViews();
	}

	private void initHeadlineViews() {
		if (thunder != null) {
			Class[] argTypes = null;
			if (ThunderUtil.canDrop(new Object[] {}, argTypes, this, thunder, false, 534)) {
				ThunderUtil.dropVoid(new Object[] {}, argTypes, this, thunder, false, 534);
				return;
			}
		}
		CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
		scanCountView = (TextView) findViewById(R.id.tv_headline_scan_or_collect);
		timeView = (TextView) findViewById(R.id.tv_headline_time);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleLayout = findViewById(R.id.ll_title_layout);
		webViewLayout = findViewById(R.id.sv_layout_web_view);
		// title comes from the base activity and is shown both in the collapsing toolbar and in
		// the header text.
		collapsingToolbar.setTitle(title);
		titleView.setText(title);
		timeView.setText(headlineModel);
		// Shows the intent's count at once, for example 12 gives "12浏览", until the server reply
		// replaces it.
		scanCountView.setText(scanCount + "浏览");
		updateScanCount();
		// The hook uses titleLayout and webViewLayout, so it is registered only after both have
		// been looked up above.
		webHookDispatcher.addHook(webCallback);
	}

	private void readIntentExtras() {
		if (thunder != null) {
			Class[] argTypes = null;
			if (ThunderUtil.canDrop(new Object[] {}, argTypes, this, thunder, false, 535)) {
				ThunderUtil.dropVoid(new Object[] {}, argTypes, this, thunder, false, 535);
				return;
			}
		}
		headlineModel = getIntent().getStringExtra("key_headline_model");
		scanCount = getIntent().getIntExtra("key_headline_scancount", 0);
		articleId = getIntent().getStringExtra("aid");
	}

	private void updateScanCount() {
		if (thunder != null) {
			Class[] argTypes = null;
			if (ThunderUtil.canDrop(new Object[] {}, argTypes, this, thunder, false, 536)) {
				ThunderUtil.dropVoid(new Object[] {}, argTypes, this, thunder, false, 536);
				return;
			}
		}
        Bundle bundle = new Bundle();
        // articleId is null when the intent had no aid extra, and it is sent as it is.
        bundle.putString("aid", articleId);
		HttpRequester.request(getContext(), "article/update_scan_count", bundle, new JsonResponseCallback(false) {
			public static Thunder thunder;

			@Override
			protected void onSuccess(JSONObject jsonObject) {
				if (thunder != null) {
					Class[] argTypes = new Class[] { JSONObject.class };
					if (ThunderUtil.canDrop(new Object[] { jsonObject }, argTypes, this, thunder, false, 531)) {
						ThunderUtil.dropVoid(new Object[] { jsonObject }, argTypes, this, thunder, false, 531);
						return;
					}
				}
				try {
					// optInt falls back to 0 when scan_count is missing or not numeric, so a
					// malformed reply shows "0浏览".
					if (null != scanCountView) {
						scanCount = jsonObject.optInt("scan_count", 0);
						scanCountView.setText(scanCount + "浏览");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		if (thunder != null) {
			Class[] argTypes = null;
			if (ThunderUtil.canDrop(new Object[] {}, argTypes, this, thunder, false, 537)) {
				ThunderUtil.dropVoid(new Object[] {}, argTypes, this, thunder, false, 537);
				return;
			}
		}
		super.onBackPressed();
	}

	@Override
	protected int getLayoutResId() {
		// Layout used for this screen; every id looked up in initHeadlineViews must exist in it.
		return R.layout.activity_web_headline_detail;
	}
}
