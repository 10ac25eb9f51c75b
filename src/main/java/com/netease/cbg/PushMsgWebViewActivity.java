/*
 * Shows a pushed web page: onCreate reads the url and title extras, enables JavaScript, drives a
 * progress bar from load progress, and loads the URL. After the first page finishes loading, every
 * further link is handed to an external app instead of loading in the WebView. Closing the screen
 * reopens LoadingActivity.
 */
package com.netease.cbg;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.netease.cbg.common.BaseActivity;
import com.netease.xyqcbg.R;

public class PushMsgWebViewActivity extends BaseActivity{
	/**
	 * Set by onPageFinished; until it is true, navigations such as redirects during the first load
	 * stay inside the WebView.
	 */
	boolean pageLoaded = false;

	@Override
	public void finish() {
		super.finish();
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_LAUNCHER);
		i.setClass(this, LoadingActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		startActivity(i);
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_msg_webview);

		Intent intent = getIntent();
		final String url = intent.getStringExtra("url");
		String title = intent.getStringExtra("title");
		
		// A null or empty title both give an empty title text.
		if(title != null && !title.equals("")){
			setTitleText(title);
		}else{
			setTitleText("");
		}
		
		WebView web = (WebView) findViewById(R.id.web_view);
		web.getSettings().setJavaScriptEnabled(true);
		final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
		web.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Scales the 0-100 progress to the bar's maximum, e.g. max 1000 and progress 45
				// gives 450; the bar is hidden once progress reaches 100.
				progressBar.setProgress(progressBar.getMax() * newProgress
						/ 100);
				if (newProgress < 100) {
					progressBar.setVisibility(View.VISIBLE);
				} else {
					progressBar.setVisibility(View.GONE);
				}
			}
		});

		web.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
            	super.onPageFinished(view, url);
            	pageLoaded = true;
            }
            
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String turl) {
            	boolean handled = false;
            	if(pageLoaded) {
            		Uri uri = Uri.parse(turl);
            		Intent i = new Intent(Intent.ACTION_VIEW, uri);
            		try {
            			startActivity(i);
            		} catch (ActivityNotFoundException e) {
            			// no installed app can open this link
            		}
            		
            		handled = true;	
            	}
                return handled;
            }
		});
		
		web.loadUrl(url);
	}
}
