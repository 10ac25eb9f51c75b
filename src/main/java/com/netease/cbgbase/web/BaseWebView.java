/*
 * A FrameLayout that hosts a web engine view chosen by the subclass through createWebView and
 * forwards the WebViewApi calls to that engine. setupWebView must run before most methods, because
 * they use webViewImpl and contentView, which stay null until then. Besides forwarding, it limits
 * touches to configured rectangles, keeps the content view's layout, background, layer type and
 * minimum size in step with its own, routes scroll changes to the WebHookDispatcher, and records
 * the last valid loaded URL as a fallback for getLastUrl. loadUrl can hand a matching URL to a
 * prerendered page through a one-shot JavaScript callback instead of navigating.
 */
package com.netease.cbgbase.web;

import com.netease.cbgbase.web.WebHookDispatcher;
import webcore.WebViewApi;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jsbridge.JsCallback2;

import com.netease.cbgbase.R;
import com.netease.cbgbase.common.Logger;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.utils.UrlUtils;
import com.netease.cbgbase.web.impl.InterceptX5WebView;

import com.netease.cbgbase.common.LogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseWebView extends FrameLayout implements WebViewApi {

    /**
     * Last URL passed to loadUrl that UrlUtils accepted; getLastUrl falls back to it when the
     * engine's URL is not valid.
     */
    private String currentUrl = null;
    protected WebViewApi webViewImpl = null;
    private View contentView = null;
    /**
     * Stays -1 until the first loadUrl, after which it is updated on every call, even for invalid
     * URLs.
     */
    private long loadUrlTimeStamp = -1;
    protected WebHookDispatcher webHookDispatcher = new WebHookDispatcher();
    /**
     * True lets every touch through; setTouchArea clears it only for a non-empty list.
     */
    private boolean touchEnabled = true;
    private List<Rect> touchAreas = new ArrayList<>();
    /**
     * Debug-only outline views, kept so the next setTouchArea call can remove them.
     */
    private List<View> touchAreaViews = new ArrayList<>();
    /**
     * Decided on ACTION_DOWN and applied to every later event of the same gesture.
     */
    private boolean touchHandled = false;

    public BaseWebView(@NonNull Context context) {
        super(context);
    }

    public BaseWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean isInTouchArea(MotionEvent event) {
        if (touchEnabled) {
            return true;
        }
        // The rects are compared against the view-local getX/getY coordinates.
        float eX = event.getX();
        float eY = event.getY();
        for (Rect touchArea : touchAreas) {
            boolean inArea;
            // Edges are inclusive: with rect (0,0,100,50), a touch at (100,50) is accepted and one
            // at (101,10) is rejected.
            inArea = touchArea.left <= eX && touchArea.right >= eX && touchArea.top <= eY && touchArea.bottom >= eY;
            if (inArea) {
                return true;
            }
        }
        return false;
    }

    private boolean isMobileWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        final Uri uri = Uri.parse(url);
        // A plain substring test on the path, so the marker may appear anywhere in it.
        return uri.getPath() != null && uri.getPath().contains("cgi/mweb");
    }

    private boolean isSameHostAndScheme(String url1, String url2) {
        if (TextUtils.isEmpty(url1) || TextUtils.isEmpty(url2)) {
            return false;
        }
        final Uri uri1 = Uri.parse(url1);
        final Uri uri2 = Uri.parse(url2);
        // An empty host on the first URL yields false even if the second has none either.
        return !TextUtils.isEmpty(uri1.getHost())
                && TextUtils.equals(uri1.getHost(), uri2.getHost())
                && TextUtils.equals(uri1.getScheme(), uri2.getScheme());
    }

    private void recordLoadUrl(String url) {
        Logger.log("CbgBaseWebView", "loadUrl-> " + "url:" + url);
        loadUrlTimeStamp = System.currentTimeMillis();
        // The log line and timestamp are recorded first, so an invalid URL still updates the
        // timestamp while currentUrl keeps its previous value.
        if (!UrlUtils.isValidUrl(url)) {
            return;
        }
        currentUrl = url;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchHandled = isInTouchArea(ev);
        }
        // If the down event was rejected, every event until the next down returns false without
        // reaching the children, because the && skips the super call.
        return touchHandled && super.dispatchTouchEvent(ev);
    }

    @Override
    public void evaluateJavascript(String script, JsCallback2 callback) {
        webViewImpl.evaluateJavascript(script, callback);
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        webViewImpl.addJavascriptInterface(object, name);
    }

    @Override
    public void setWebHookDispatcher(WebHookDispatcher webHookDispatcher) {
        // The engine binds the dispatcher's hooks to its own web view.
        this.webHookDispatcher = webHookDispatcher;
        this.webViewImpl.setWebHookDispatcher(webHookDispatcher);
    }

    @Override
    public void updateCurrentUrl(String url) {
        webViewImpl.updateCurrentUrl(url);
    }

    @Override
    public boolean canGoBack() {
        return webViewImpl.canGoBack();
    }

    @Override
    public boolean canGoForward() {
        return webViewImpl.canGoForward();
    }

    @Override
    public void clearHistory() {
        webViewImpl.clearHistory();
    }

    @Override
    public void loadUrl(@Nullable String url) {
        recordLoadUrl(url);
        // The dispatcher is told about every load before either branch runs, including loads
        // handed to a prerendered page.
        webHookDispatcher.loadUrl(url);
        if (getTag(R.id.prerender_webview_callback) != null
                && isSameHostAndScheme((getTag(R.id.prerender_base_url) != null ? getTag(R.id.prerender_base_url).toString() : ""), url)
                && isMobileWebUrl(url)) {
            final String cbmName = getTag(R.id.prerender_webview_callback).toString();
            try {
                final JSONObject data = new JSONObject();
                data.put("url", url);
                // The engine's current URL is set before the script runs, since no real navigation
                // will happen to update it.
                updateCurrentUrl(url);
                evaluateJavascript(String.format("javascript:window.%s(%s);", cbmName, data), null);
            } catch (Exception ignored) {
                // If building the JSON or running the script throws, the URL is loaded normally
                // instead.
                webViewImpl.loadUrl(url);
            } finally {
                // Clearing both tags in finally makes the handoff one-shot, so the next load
                // navigates normally until the tags are set again.
                setTag(R.id.prerender_webview_callback, null);
                setTag(R.id.prerender_base_url, null);
            }
        } else {
            webViewImpl.loadUrl(url);
        }
    }

    @Override
    public String getDefaultUserAgent() {
        return webViewImpl.getDefaultUserAgent();
    }

    public long getLoadUrlTimeStamp() {
        return loadUrlTimeStamp;
    }

    @Override
    public String getLastUrl() {
        // The engine's URL wins; the recorded URL is used only when the engine's is not valid, and
        // null is returned when neither is.
        String url = webViewImpl.getLastUrl();
        if (UrlUtils.isValidUrl(url)) {
            return url;
        }
        if (UrlUtils.isValidUrl(currentUrl)) {
            return currentUrl;
        }
        return null;
    }

    @Override
    public String getOriginalUrl() {
        return webViewImpl.getOriginalUrl();
    }

    @Override
    public int getProgress() {
        return webViewImpl.getProgress();
    }

    @Override
    public String getUserAgentString() {
        return webViewImpl.getUserAgentString();
    }

    @Override
    public Drawable getBackground() {
        // Reports the content view's background rather than the frame's, and null before
        // setupWebView.
        if (contentView != null) {
            return contentView.getBackground();
        }

        return null;
    }

    @Override
    public int getContentHeight() {
        return webViewImpl.getContentHeight();
    }

    @Override
    public float getScale() {
        return webViewImpl.getScale();
    }

    public int getWebScrollX() {
        if (contentView instanceof InterceptX5WebView) {
            // InterceptX5WebView supplies its own scroll offsets, while other views use the
            // standard View scroll values.
            return ((InterceptX5WebView) contentView).getWebScrollX();
        } else {
            return contentView.getScrollX();
        }
    }

    public int getWebScrollY() {
        if (contentView instanceof InterceptX5WebView) {
            return ((InterceptX5WebView) contentView).getWebScrollY();
        } else {
            return contentView.getScrollY();
        }
    }

    public final void dispatchJsEvent(String name, JSONObject data, JsCallback2 callback) {
        // Wraps the name and data in a function that creates an Event named name, using
        // document.createEvent when window.Event is missing, sets it as e.data and dispatches it
        // on window; a null data passes void 0, so e.data is undefined.
        String value = data == null ? String.format("(function(w,n,d){var e=w.Event?new Event(n):(e=document.createEvent('HTMLEvents'),e.initEvent(n,1,1),e);e.data=d;w.dispatchEvent(e);})(window,'%s',void 0)", name) : String.format("(function(w,n,d){var e=w.Event?new Event(n):(e=document.createEvent('HTMLEvents'),e.initEvent(n,1,1),e);e.data=d;w.dispatchEvent(e);})(window,'%s',%s);", name, data);
        evaluateJavascript(value, callback);
    }

    @Override
    public String getTitle() {
        return webViewImpl.getTitle();
    }

    @Override
    @Nullable
    public String getUrl() {
        return webViewImpl.getUrl();
    }

    public WebHookDispatcher getWebHookDispatcher() {
        return webHookDispatcher;
    }

    @Override
    public void goBack() {
        webViewImpl.goBack();
    }

    @Override
    public void goForward() {
        webViewImpl.goForward();
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    /**
     * Called by setupWebView, which then asks the returned engine to create the child view.
     */
    protected abstract WebViewApi createWebView();

    protected void setupWebView() {
        webViewImpl = createWebView();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        View view = webViewImpl.createView(getContext());
        if (layoutParams != null) {
            // The child gets this view's current width and height when layout params are already
            // set, otherwise default params.
            addView(view, new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height));
        } else {
            addView(view);
        }
        contentView = view;
        // Fill the parent's measured size when the web view has no height yet
        view.post(new Runnable() {
            @Override
            public void run() {
                if (contentView.getLayoutParams().height == 0) {
                    contentView.getLayoutParams().height = getMeasuredHeight();
                    contentView.getLayoutParams().width = getMeasuredWidth();
                    contentView.requestLayout();
                }
            }
        });
        // Both listener types forward the same arguments to the dispatcher, so hooks see scroll
        // changes from either engine view.
        if (view instanceof InterceptX5WebView) {
            ((InterceptX5WebView) view).setX5OnScrollChangedListener(this::onX5ScrollChanged);
        } else {
            view.setOnScrollChangeListener(this::onScrollChanged);
        }
    }

    private void onX5ScrollChanged(View webView, int l, int t, int oldL, int oldT) {
        webHookDispatcher.dispatchScrollChanged(webView, l, t, oldL, oldT);
    }

    private void onScrollChanged(View webView, int l, int t, int oldL, int oldT) {
        webHookDispatcher.dispatchScrollChanged(webView, l, t, oldL, oldT);
    }

    @Override
    public void reload() {
        webViewImpl.reload();
    }

    @Override
    public void release() {
        // Only the engine is released; the child view stays attached to this frame.
        this.webViewImpl.release();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (contentView != null && layoutParams != null) {
            // Copies this view's width and height to the content view on attach, so its size
            // matches the params in effect at that point.
            contentView.setLayoutParams(new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height));
        }

    }

    @Override
    public void scrollBy(int x, int y) {
        // Scrolling goes to the engine, not to this frame.
        webViewImpl.scrollBy(x, y);
    }

    @Override
    public void scrollTo(int x, int y) {
        webViewImpl.scrollTo(x, y);
    }

    @Override
    public void setAllowFileAccessFromFileURLs(boolean allow) {
        webViewImpl.setAllowFileAccessFromFileURLs(allow);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The color is applied to both the frame and the engine view, so either one can be visible
        // behind the page.
        super.setBackgroundColor(color);
        if (contentView != null) {
            contentView.setBackgroundColor(color);
        }
    }

    @Override
    public void setCanInterceptEvent(boolean canInterceptEvent) {
        webViewImpl.setCanInterceptEvent(canInterceptEvent);
    }

    @Override
    public void setLayerType(int layerType, @Nullable Paint paint) {
        super.setLayerType(layerType, paint);
        if (contentView != null) {
            contentView.setLayerType(layerType, paint);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if (contentView != null && params != null) {
            contentView.setLayoutParams(new FrameLayout.LayoutParams(params.width, params.height));
        }
    }

    @Override
    public void setMinimumHeight(int minHeight) {
        super.setMinimumHeight(minHeight);
        if (contentView != null) {
            contentView.setMinimumHeight(minHeight);
        }
    }

    @Override
    public void setMinimumWidth(int minWidth) {
        super.setMinimumWidth(minWidth);
        if (contentView != null) {
            contentView.setMinimumWidth(minWidth);
        }
    }

    public void setTouchArea(List<Rect> touchArea) {
        // Clearing first means each call replaces the previous areas rather than adding to them.
        touchAreas.clear();
        if (!CollectionUtils.isEmpty(touchArea)) {
            // A non-empty list restricts touches to its rectangles, while null or an empty list
            // lets all touches through again.
            touchEnabled = false;
            touchAreas.addAll(touchArea);
        } else {
            touchEnabled = true;
        }
        // In debug builds outline the touch areas with dashed borders
        if (LogHelper.isDebug) {
            for (View view : touchAreaViews) {
                removeView(view);
            }
            touchAreaViews.clear();
            if (!CollectionUtils.isEmpty(touchArea)) {
                for (Rect rect : touchArea) {
                    View view = new View(getContext());
                    view.setX(rect.left);
                    view.setY(rect.top);
                    view.setLayoutParams(new ViewGroup.LayoutParams(rect.width(), rect.height()));
                    GradientDrawable d = new GradientDrawable();
                    // A white 3px stroke drawn as 9px dashes with 3px gaps.
                    d.setStroke(3, 0xFFFFFFFF, 3f * 3, 3f);
                    view.setBackground(d);
                    addView(view);
                    touchAreaViews.add(view);
                }
            }
        }
    }

    @Override
    public void setUserAgentString(String userAgentString) {
        webViewImpl.setUserAgentString(userAgentString);
    }

    public void setWebOnTouchListener(OnTouchListener onTouchListener) {
        // Requires setupWebView to have run; the listener goes on the engine view, so it sees only
        // touches that dispatchTouchEvent let through.
        contentView.setOnTouchListener(onTouchListener);
    }

    public abstract boolean isUseX5Core();
}
