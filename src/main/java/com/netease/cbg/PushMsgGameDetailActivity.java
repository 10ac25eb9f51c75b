/*
 * Shows a game's detail screen for a push message. onCreate reads a JSON URL from the launching
 * intent's extras, sets up the title bar and clears the placeholder fields, then fetches that JSON
 * through ApiTask. On success the JSON is parsed into the appInfo field, layoutScreenshots sizes
 * the screenshot area, and bindDetails fills in the name, extra info, download button, icon,
 * screenshots and description. The landscape flag picks between a paged landscape strip with dot
 * indicators and a horizontal portrait row. Closing the screen always reopens LoadingActivity.
 */
package com.netease.cbg;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.netease.cbg.api.ApiTask;
import com.netease.cbg.api.UrlRequest;
import com.netease.cbg.utils.ToastUtils;
import com.netease.ps.gamecenter.AppInfo;
import com.netease.ps.gamecenter.DownloadUrlHelper;
import com.netease.ps.gamecenter.GameCenter;
import com.netease.ps.gamecenter.GameCenterUtils;
import com.netease.ps.gamecenter.Screenshot;
import com.netease.ps.util.ImageLoader;
import com.netease.ps.util.SimpleClickListener;
import com.netease.ps.util.TextViewUtils;
import com.netease.ps.util.ViewPagerAdapter;
import com.netease.xyqcbg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMsgGameDetailActivity extends android.support.v7.app.e {

	/**
	 * Divisor for portrait screenshots: the padded screen width is divided by it to get one
	 * screenshot's width, so about 1.7 screenshots fit across the row.
	 */
	private final float aspectRatio = 1.7f;
	private int screenWidth;
	/**
	 * Pixel size written by layoutScreenshots and passed to the image loader by both screenshot
	 * display paths, so it must be computed before bindDetails runs.
	 */
	int screenshotWidth;
	int screenshotHeight;
	/**
	 * Stays null until a response parses successfully; onPostResume relies on that to skip the
	 * button setup.
	 */
	AppInfo appInfo;

	private ViewPager landscapePager;
	private LinearLayout landscapeContainer;
	HorizontalScrollView portraitScroll;
	private LinearLayout portraitContainer;
	ImageLoader imageLoader;
	private IconLoadCallback iconCallback;
	ScreenshotLoadCallback screenshotCallback;
	private String jsonUrl;

	/**
	 * Builds an AppInfo from the response object. The keys id, local_icon and latest_activity are
	 * optional and become null when missing. Every other key is required, so a missing one throws
	 * JSONException to the caller. landscape is read as an int where any non-zero value means
	 * true, and each screen_shots string becomes a Screenshot with that same orientation.
	 */
	private AppInfo parseAppInfo(JSONObject jo)
			throws JSONException {
		AppInfo appInfo = new AppInfo();
		try {
			appInfo.id = jo.getString("id");
		} catch (JSONException e) {
			appInfo.id = null;
		}
		appInfo.name = jo.getString("name");
		appInfo.packageName = jo.getString("package");
		appInfo.iconUrl = jo.getString("icon_url");
		try {
			appInfo.localIcon = jo.getString("local_icon");
		} catch (JSONException e) {
			appInfo.localIcon = null;
		}
		appInfo.landscape = jo.getInt("landscape") != 0;
		appInfo.shortDescription = jo.getString("short_description");
		try {
			appInfo.latestActivity = jo.getString("latest_activity");
		} catch (JSONException e) {
			appInfo.latestActivity = null;
		}
		appInfo.detailDescription = jo.getString("detail_description");
		appInfo.downloadTips = jo.getString("download_tips");
		appInfo.downloadUrl = jo.getString("download_url");
		appInfo.visitUrl = jo.getString("visit_url");
		appInfo.extraInfo = jo.getString("extra_info");
		JSONArray patternJS = jo.getJSONArray("screen_shots");
		appInfo.screenshots = new ArrayList<Screenshot>();
		for (int i = 0; i < patternJS.length(); i++) {
			Screenshot h = new Screenshot(
					patternJS.getString(i), appInfo.landscape);
			appInfo.screenshots.add(h);
		}

		return appInfo;
	}

	/**
	 * Runs the request asynchronously with a loading message. Only after a success and a clean
	 * parse does it set the title and call layoutScreenshots and then bindDetails, in that order,
	 * because the display code reads the sizes layoutScreenshots computes. On a parse error it
	 * shows a toast and returns, leaving appInfo unchanged and the title still showing the loading
	 * text.
	 */
	private void loadGameDetail(String url) {
		ApiTask requestTask = new ApiTask(this) {
			@Override
			protected void onSuccess(Map responseData) {
				System.out.println(responseData.get("data"));

				String apiData = (String) responseData.get("data");
				// 解析成json
				try {
					appInfo = parseAppInfo(new JSONObject(apiData));
				} catch (JSONException e) {
					ToastUtils.show(
							PushMsgGameDetailActivity.this, "数据解析错误");
					return;
				}
				 ((TextView)
				 findViewById(R.id.title)).setText(appInfo.name);

				layoutScreenshots();
				bindDetails();
			}
		};
		requestTask.setLoadingMessage("加载中...");
		requestTask.execute(new UrlRequest(url));
	}

	/**
	 * Fills the detail views from appInfo. The image loader and both callbacks are created here,
	 * before the screenshot views are built, because those views load their images through them.
	 */
	final void bindDetails() {
		((TextView) findViewById(R.id.ntes_ps_gamecenter__app_name))
				.setText(Html.fromHtml(appInfo.name));
		((TextView) findViewById(R.id.ntes_ps_gamecenter__app_info_extra))
				.setText(Html.fromHtml(appInfo.extraInfo));
		setupDownloadButton();

		// Maps the remote icon URL to a local icon path so the loader can use the local file; the
		// entry is added only when local_icon is non-null and non-empty.
		Map localIconPaths = new HashMap();
		if (appInfo.localIcon != null && !appInfo.localIcon.equals(""))
			localIconPaths.put(appInfo.iconUrl,
					GameCenterUtils.getLocalIconPath(appInfo.localIcon));

		imageLoader = (ImageLoader) new ImageLoader(this,
				GameCenter.config.imageCacheDir,
				GameCenter.config.imageCacheName, 31457280,
				GameCenterUtils.imageOptions).setLocalImages(localIconPaths);
		iconCallback = new IconLoadCallback(this, imageLoader);
		screenshotCallback = new ScreenshotLoadCallback(this, imageLoader);

		ImageView appIcon = (ImageView) findViewById(R.id.ntes_ps_gamecenter__app_icon);
		appIcon.setTag("app_icon");
		PackageManager pm = getPackageManager();
		// If the package is installed, its real icon is shown. NameNotFoundException means it is
		// not installed, and then the remote icon is loaded at the detail icon size.
		try {
			appIcon.setImageDrawable(pm.getPackageInfo(appInfo.packageName, 0).applicationInfo
					.loadIcon(pm));
		} catch (PackageManager.NameNotFoundException e) {
			imageLoader.loadImageExtended(
					appIcon,
					appInfo.iconUrl,
					getResources().getDimensionPixelSize(
							R.dimen.ntes_ps_gamecenter__detail_icon_width),
					getResources().getDimensionPixelSize(
							R.dimen.ntes_ps_gamecenter__detail_icon_height),
					iconCallback, true, null);
		}

		if (appInfo.landscape)
			showLandscapeScreenshots();
		else
			showPortraitScreenshots();

		TextView appDesc = (TextView) findViewById(R.id.ntes_ps_gamecenter__app_description);
		TextViewUtils.setup(appDesc);
		appDesc.setText(Html.fromHtml(appInfo.detailDescription));

		new GameDetailTask(PushMsgGameDetailActivity.this)
				.execute();
	}

	/**
	 * Computes the screenshot size and sizes the container. Landscape: one screenshot fills the
	 * width minus side padding at 16:9, and the +8 rounds the division by 16, e.g. width 1000
	 * gives (9000+8)/16 = 563; the pager adds both vertical paddings. Portrait: the padded width
	 * is divided by aspectRatio and rounded, and the height is 16:9 tall, e.g. screen 1080 with
	 * padding 20 gives 1040/1.7+0.5 = 612, then (612*16+4)/9 = 1088; the scroll adds one vertical
	 * padding.
	 */
	final void layoutScreenshots() {
		screenWidth = getScreenWidth();
		Resources res = getResources();
		int pad_h = res.getDimensionPixelOffset(R.dimen.ntes_ps_gamecenter__detail_screenshot_padding_horizontal);
		int pad_v = res.getDimensionPixelOffset(R.dimen.ntes_ps_gamecenter__detail_screenshot_padding_vertical);

		if (appInfo.landscape) {
			screenshotWidth = screenWidth - pad_h * 2;
			screenshotHeight = (screenshotWidth * 9 + 8) / 16;
			landscapePager.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, pad_v * 2
							+ screenshotHeight));
		} else {
			screenshotWidth = (int) ((screenWidth - pad_h * 2) / aspectRatio + 0.5);
			screenshotHeight = (screenshotWidth * 16 + 4) / 9;
			portraitScroll.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, pad_v * 1
							+ screenshotHeight));
		}
	}

	/**
	 * Shows the landscape container, hides the portrait scroll, and pages through the screenshots.
	 * Each page inflates its view and starts its image load only when the pager asks for that
	 * position.
	 */
	private void showLandscapeScreenshots() {
		landscapeContainer.setVisibility(View.VISIBLE);
		portraitScroll.setVisibility(View.GONE);

		landscapePager.setAdapter(new ViewPagerAdapter() {
			@Override
			public int getItemCount() {
				return appInfo.screenshots.size();
			}

			@Override
			public View createItemView(ViewGroup container, int position) {
				View screenshotView = ViewGroup.inflate(
						PushMsgGameDetailActivity.this,
						R.layout.ntes_ps_gamecenter__app_screenshot_item_landscape,
						null);
				final ImageView screenshot = (ImageView) screenshotView
						.findViewById(R.id.ntes_ps_gamecenter__app_screenshot);
				String url = appInfo.screenshots.get(position).url;
				imageLoader.loadImage(screenshot, url, screenshotWidth,
						screenshotHeight, screenshotCallback);
				return screenshotView;
			}

		});

		// Inflates one indicator per screenshot and switches the first one on so the initial page
		// is marked. With no screenshots, no indicators are added and the getChildCount check
		// skips this step.
		final LinearLayout indicators = (LinearLayout) findViewById(R.id.ntes_ps_gamecenter__screenshot_landscape_indicators);
		final LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < appInfo.screenshots.size(); i++) {
			inflater.inflate(
					R.layout.ntes_ps_gamecenter__app_screenshot_indicator,
					indicators);
		}
		if (indicators.getChildCount() > 0)
			((ImageView) indicators.getChildAt(0).findViewById(
					R.id.ntes_ps_gamecenter__screenshot_landscape_indicator))
					.setImageResource(R.drawable.ntes_ps_gamecenter__app_screenshot_indicator_on);
		landscapePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void a(int arg0) {
				for (int i = 0; i < appInfo.screenshots.size(); i++) {
					int resId = i == arg0 ? R.drawable.ntes_ps_gamecenter__app_screenshot_indicator_on
							: R.drawable.ntes_ps_gamecenter__app_screenshot_indicator_off;
					((ImageView) indicators.getChildAt(i).findViewById(
							R.id.ntes_ps_gamecenter__screenshot_landscape_indicator))
							.setImageResource(resId);
				}
			}

			@Override
			public void b(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

		});
	}

	/**
	 * Rebuilds the portrait row from scratch, and removeAllViews prevents duplicates if this runs
	 * again. A separator goes before the first item and after every item, so n screenshots give
	 * n+1 separators and an empty list gives none.
	 */
	@SuppressLint("InflateParams")
	private void showPortraitScreenshots() {
		landscapeContainer.setVisibility(View.GONE);
		portraitScroll.setVisibility(View.GONE);
		portraitContainer.removeAllViews();

		for (int i = 0; i < appInfo.screenshots.size(); i++) {
			if (i == 0)
				getLayoutInflater()
						.inflate(
								R.layout.ntes_ps_gamecenter__app_screenshot_portrait_sep,
								portraitContainer);
			final Screenshot screenshotInfo = appInfo.screenshots.get(i);
			FrameLayout layout = (FrameLayout) getLayoutInflater().inflate(
					R.layout.ntes_ps_gamecenter__app_screenshot_item_portrait,
					null);
			final ImageView screenshot = (ImageView) layout
					.findViewById(R.id.ntes_ps_gamecenter__app_screenshot);
			String url = screenshotInfo.url;
			imageLoader.loadImage(screenshot, url, screenshotWidth,
					screenshotHeight, screenshotCallback);
			portraitContainer.addView(layout);
			getLayoutInflater().inflate(
					R.layout.ntes_ps_gamecenter__app_screenshot_portrait_sep,
					portraitContainer);
		}
	}

	private int getScreenWidth() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.widthPixels;
	}

	/**
	 * Re-checks installation each time it runs. If installed, the button reads launch and starts
	 * the package's launch intent, doing nothing when there is none or it resolves to no activity.
	 * If not installed, it shows downloadTips and uses downloadClickListener.
	 */
	private void setupDownloadButton() {
		final PackageManager packageManager = getPackageManager();
		Button btn = (Button) findViewById(R.id.ntes_ps_gamecenter__app_download);
		Resources res = getResources();
		try {
			packageManager.getPackageInfo(appInfo.packageName, 0);
			btn.setText(res.getString(R.string.ntes_ps_gamecenter__app_installed_launch));
			btn.setOnClickListener(new SimpleClickListener() {
				@Override
				protected void onViewClick(View v) {
					Intent intent = getPackageManager()
							.getLaunchIntentForPackage(appInfo.packageName);
					// an installed package may have no launcher activity
					if (intent != null && intent.resolveActivity(packageManager) != null)
						startActivity(intent);
				}
			});
		} catch (PackageManager.NameNotFoundException e) {
			btn.setText(appInfo.downloadTips);
			btn.setOnClickListener(downloadClickListener);
		}
	}

	/**
	 * Opens the download URL, after DownloadUrlHelper.resolve, with an ACTION_VIEW intent; it is
	 * only attached by setupDownloadButton.
	 */
	private View.OnClickListener downloadClickListener = new SimpleClickListener() {
		@Override
		protected void onViewClick(View v) {
			Intent intent2 = new Intent(Intent.ACTION_VIEW);
			intent2.setData(Uri.parse(DownloadUrlHelper.resolve(
					appInfo.downloadUrl, PushMsgGameDetailActivity.this)));
			startActivity(intent2);
		}
	};

	/**
	 * After closing, starts LoadingActivity as a launcher intent in a new or reset task, then
	 * plays the right_in/right_out transition; the back button and h() both end up here.
	 */
	@Override
	public void finish() {
		super.finish();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(this, LoadingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		startActivity(intent);
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	@Override
	public boolean h() {
		finish();
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// Requires launch extras containing this key, since getExtras is dereferenced without a
		// null check.
		jsonUrl = extras.getString("game_json_data_url");

		setContentView(R.layout.ntes_ps_gamecenter__game_details);

		landscapePager = (ViewPager) findViewById(R.id.ntes_ps_gamecenter__screenshot_landscape);
		landscapeContainer = (LinearLayout) findViewById(R.id.ntes_ps_gamecenter__screenshot_landscape_container);
		portraitScroll = (HorizontalScrollView) findViewById(R.id.ntes_ps_gamecenter__screenshot_portrait_scroll);
		portraitContainer = (LinearLayout) findViewById(R.id.ntes_ps_gamecenter__screenshot_portrait);
		portraitScroll.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		ActionBar actionbar = g();
		actionbar.b(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionbar.a(R.layout.title_bar);
		Bitmap bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.topbar_bg);
		BitmapDrawable bd = new BitmapDrawable(bm);
		bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		actionbar.a(bd);

		((TextView) findViewById(R.id.title)).setText("加载中...");
		Button back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setVisibility(View.VISIBLE);
		back_btn.setText("返回");
		back_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		((TextView) findViewById(R.id.ntes_ps_gamecenter__app_name))
				.setText(Html.fromHtml(""));
		((TextView) findViewById(R.id.ntes_ps_gamecenter__app_info_extra))
				.setText(Html.fromHtml(""));
		((Button) findViewById(R.id.ntes_ps_gamecenter__app_download))
				.setText("");

		// Runs last so the title and detail views the success callback writes to are already
		// inflated.
		loadGameDetail(jsonUrl);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		if (appInfo != null)
			setupDownloadButton();
	}

	@Override
	protected void onStart() {
		FlurryAgent.onStartSession(this, "FLURRY_API_KEY");
		super.onStart();
	}

	@Override
	protected void onStop() {
		FlurryAgent.onEndSession(this);
		super.onStop();
	}
}
