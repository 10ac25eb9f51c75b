/*
 * Opens the wallet page in a JavaScript-enabled WebView. The app's session is passed as an
 * NTES_SESS cookie set before the first load. A progress bar shows while pages load, and the back
 * key walks the WebView history.
 */
package com.netease.cbg;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.netease.cbg.common.BaseActivity;
import com.netease.xyqcbg.R;

public class MyEpayActivity extends BaseActivity {

	private WebView webView = null;
	private final String url = "https://wallet.portal.example/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_epay);
		setTitleText("我的钱包");

		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads the link in this WebView, so navigation stays inside the app.
				view.loadUrl(url);
				return false;
			}

		});
		final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Scales WebView's 0-100 progress to the bar's max; for example, max 1000 and
				// progress 40 gives 400.
				progressBar.setProgress(progressBar.getMax() * progress / 100);
				if (progress < 100) {
					progressBar.setVisibility(ProgressBar.VISIBLE);
				} else {
					progressBar.setVisibility(ProgressBar.GONE);
				}
			}
		});
		// Set before loadUrl so the first request already carries the session.
		if (CbgApp.sessionId != null) {
			CookieSyncManager.createInstance(this);
			CookieManager.getInstance().setCookie("portal.example",
					"NTES_SESS=" + CbgApp.sessionId + "; domain=portal.example");
			CookieSyncManager.getInstance().sync();
		}

		webView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous page while there is one; otherwise the activity handles the
		// key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
