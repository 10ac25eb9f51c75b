/*
 * Wraps a WebView so page script can call into the app, and the app can run script after each
 * load. JavaScript is enabled and a JsBridge is registered under the name "Android". Its
 * loadMethod turns the parameter text into JSON and hands it, with the method name, to the
 * JsMethodListener. When a page finishes, the client runs the ScriptProvider's script, hides the
 * spinner, makes the view visible and calls the PageFinishedListener. getClientRootView builds a
 * FrameLayout once, with a centered ProgressBar under this view, which stays invisible until a
 * page finishes.
 */
package com.netease.cbg.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.util.WebViewConfig;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class ClientWebView extends WebView {
    /**
     * Hook shared by every method here. When it is non-null and ThunderUtil.canDrop accepts a
     * call's arguments and id, the call goes to ThunderUtil.drop or dropVoid and the method body
     * is skipped. When it is null, every body runs as written.
     */
    public static Thunder thunder;
    /**
     * Saved by initialize and used only by createRootLayout; it stays null if the hook diverted
     * initialize.
     */
    private Context context;

    public interface JsMethodListener {
        public void invoke(String method, JSONObject param);
    }
    public interface PageFinishedListener {
        public void onPageFinished2(WebView view, String url);
    }
    public interface ScriptProvider {
        public String getScript();
    }

    private ScriptProvider scriptProvider = null;
    private JsMethodListener jsMethodListener = null;
    private PageFinishedListener pageFinishedListener = null;
    /**
     * Both stay null until getClientRootView first runs; the page-finished handler checks
     * progressBar for null, so pages loaded without a root layout skip the spinner step.
     */
    private FrameLayout rootLayout = null;
    private ProgressBar progressBar = null;

    public ClientWebView(Context context, AttributeSet attributes) {
        super(context, attributes);
        initialize(context);
    }

    /**
     * A non-static inner class, so each bridge call reaches the enclosing view's current
     * jsMethodListener; it has its own static thunder hook, separate from the outer one.
     */
    private class JsBridge {
        public static Thunder thunder;
        /**
         * Page script calls this as Android.loadMethod(name, text). The WebView runs it on its own
         * background thread, not the UI thread, so the listener must move to the main thread
         * before touching views.
         */
        @JavascriptInterface
        public void loadMethod(String method, String param) {
            if (thunder != null) {
                Class[] paramTypes = new Class[]{String.class, String.class};
                if (ThunderUtil.canDrop(new Object[]{method, param}, paramTypes, this, thunder, false, 4034)) {
                    ThunderUtil.dropVoid(new Object[]{method, param}, paramTypes, this, thunder, false, 4034);
                    return;
                }
            }
            JSONObject json = null;
            try {
                // Null or malformed text becomes an empty object, so the listener always gets a
                // non-null JSONObject: the text {"id":3} gives an object with id 3, while abc
                // gives {}.
                json = param != null ? new JSONObject(param) : new JSONObject();
            } catch (JSONException e) {
                json = new JSONObject();
            }
            if (jsMethodListener != null) {
                jsMethodListener.invoke(method, json);
            }
        }
    }

    private void initialize(Context context) {
        if (thunder != null) {
            Class[] paramTypes = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, paramTypes, this, thunder, false, 4035)) {
                ThunderUtil.dropVoid(new Object[]{context}, paramTypes, this, thunder, false, 4035);
                return;
            }
        }
        this.context = context;
        final WebSettings settings = getSettings();

        setLayerType(View.LAYER_TYPE_NONE, null);
        settings.setJavaScriptEnabled(true);
        // Registered before any page is loaded, since an interface added to a WebView is visible
        // to script only from the next page load.
        addJavascriptInterface(new JsBridge(), "Android");
        setWebViewClient(new WebViewClient() {
            public static Thunder thunder;

            @Override
            public void onPageFinished(WebView view, String url) {
                if (thunder != null) {
                    Class[] paramTypes = new Class[]{WebView.class, String.class};
                    if (ThunderUtil.canDrop(new Object[]{view, url}, paramTypes, this, thunder, false, 4033)) {
                        ThunderUtil.dropVoid(new Object[]{view, url}, paramTypes, this, thunder, false, 4033);
                        return;
                    }
                }
                // Runs on every finished load, including later navigations, so the script is
                // injected again each time and the view is set visible even when it already is.
                super.onPageFinished(view, url);
                if (scriptProvider != null) {
                    evaluateScript(scriptProvider.getScript());
                }
                if (progressBar != null) {
                        progressBar.setVisibility(INVISIBLE);
                }
                setVisibility(VISIBLE);
                if (pageFinishedListener != null) {
                    pageFinishedListener.onPageFinished2(view, url);
                }
            }
        });
        WebViewConfig.instance.apply(this, true);
    }

    @TargetApi(android.os.Build.VERSION_CODES.KITKAT)
    private void evaluateScript(String script) {
        if (thunder != null) {
            Class[] paramTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{script}, paramTypes, this, thunder, false, 4036)) {
                ThunderUtil.dropVoid(new Object[]{script}, paramTypes, this, thunder, false, 4036);
                return;
            }
        }
        // API 19 and up evaluate the text directly, with the result dropped by the null callback;
        // older versions pass the same text to loadUrl.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            evaluateJavascript(script, null);
        } else {
            loadUrl(script);
        }
    }

    private void createRootLayout() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4037)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4037);
            return;
        }
        // The spinner is added before this view, so the web view sits on top in the FrameLayout;
        // hiding it here leaves the spinner showing until onPageFinished makes the web view
        // visible.
        rootLayout = new FrameLayout(context);
        progressBar = new ProgressBar(context);
        FrameLayout.LayoutParams progressBarParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        progressBar.setLayoutParams(progressBarParams);
        rootLayout.addView(progressBar);
        setVisibility(INVISIBLE);
        // addView throws IllegalStateException if this view already has a parent, so
        // getClientRootView must be called before the view is attached anywhere else.
        rootLayout.addView(this);
    }

    public View getClientRootView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4038)) {
            return (View) ThunderUtil.drop(new Object[0], null, this, thunder, false, 4038);
        }
        // Built on the first call; later calls return the same layout.
        if (rootLayout == null) {
            createRootLayout();
        }
        return rootLayout;
    }

    public void setLoadeJSGetter(ScriptProvider scriptProvider) {
        this.scriptProvider = scriptProvider;
    }

    public void setOnJsMethodListener(JsMethodListener listener) {
        this.jsMethodListener = listener;
    }

    public void setOnPageFinished(PageFinishedListener listener) {
        this.pageFinishedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (thunder != null) {
            Class[] paramTypes = new Class[]{MotionEvent.class};
            if (ThunderUtil.canDrop(new Object[]{event}, paramTypes, this, thunder, false, 4040)) {
                return (Boolean) ThunderUtil.drop(new Object[]{event}, paramTypes, this, thunder, false, 4040);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // report a scroll change at the current position on touch down
            int x = getScrollX();
            int y = getScrollY();
            onScrollChanged(x, y, x, y);
        }
        return super.onTouchEvent(event);
    }
}
