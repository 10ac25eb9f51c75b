package com.netease.cbg.common;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.config.GameListConfig2;
import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.models.GameInfo;
import com.netease.cbg.router.FlutterRouterHandler;
import com.netease.cbg.helper.GameSelectHelper;
import com.netease.cbg.tracker.action.ErrorEvent;
import com.netease.cbg.util.CbgUtil;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.cbgbase.util.LazyValue;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.xrouter.Request2;
import com.netease.xrouter.XRouter;
import com.netease.xyqcbg.model.ActionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class ActionRouter {

    /**
     * getInstance returns what LazyValue.get yields from this init, which builds the router
     * through createInstance.
     */
    private static LazyValue<ActionRouter> sInstance = new LazyValue<ActionRouter>() {
        @Override
        protected ActionRouter init() {
            return createInstance();
        }

        protected ActionRouter createInstance() {
            return new ActionRouter();
        }
    };

    public static ActionRouter getInstance() {
        return sInstance.get();
    }


    /**
     * A recognised URL goes through handleEvent, which opens it via XRouter; any other URL goes to
     * ActionDispatcher.handleEvent rather than to dispatchEvent.
     */
    public boolean openAction(Context context, GameContext productFactory, String url) {

        if (routeUrl(context, url)) {
            return handleEvent(context, new ActionEvent(url));
        }
        return ActionDispatcher.getInstance().handleEvent(context, new ActionEvent(url));
    }

    /**
     * Only checks whether FlutterRouterHandler accepts the URL, wrapped in a Request2; nothing is
     * opened here.
     */
    public boolean routeUrl(Context context, String url) {
        return FlutterRouterHandler.INSTANCE.check(new Request2(context, url));
    }

    /**
     * Returns the part of the url between "://" and the query, without a trailing slash.
     */
    public static String stripSchemeAndQuery(String url){
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.contains("://")) {
            url = url.substring(url.indexOf("://") + "://".length());
        }
        if (url.endsWith("/")) {
            return url.substring(0, url.length() - 1);
        }
        return url;
    }

    public boolean handleEvent(Context context, ActionEvent event) {

        if (routeUrl(context, event.url)) {
            if (GlobalManualConfig.getInstance().isYhpUseH5()
                && event.url.startsWith("yhp://") && !"1".equals(event.uri.getQueryParameter("use_native"))) {
                FlutterRouterHandler.INSTANCE.useYhpH5(XRouter.instance.buildRequest(context, event.url, event.url), null);
            } else {
                XRouter.instance.open(context, event.url, null, null);
            }
            return true;
        }

        // The result of dispatchEvent becomes the result of this method.
        return ActionDispatcher.getInstance().dispatchEvent(context, event);
    }

    public boolean openActionWithProduct(Context context, ProductFactory productFactory, String url) {
        ActionEvent event = new ActionEvent(url);
        // With a null productFactory the event keeps its own default. A ProductFactory that is not
        // a GameContext makes this cast throw ClassCastException.
        if (productFactory != null) {
            event.productFactory = (GameContext) productFactory;
        }
        return handleEvent(context, event);
    }

    public boolean isSchemeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (String scheme : schemes) {
            if (url.contains(scheme + "://")) {
                return true;
            }
        }
        return false;
    }

    public boolean handleProductSwitch(Context context, ActionEvent event) {
        String url = event.url;

        Uri uri = Uri.parse(url);

        String product = uri.getQueryParameter("cbg_product");
        String sourceProduct = event.productFactory != null ? event.productFactory.getGameName() : "";
        // Returns false, meaning not handled, when the link has no cbg_product or names the
        // current game. With no productFactory the source is "", so any non-empty cbg_product
        // counts as a switch.
        if (TextUtils.isEmpty(product) || TextUtils.equals(sourceProduct, product)) {
            return false;
        }

        // In the xyq and xy2 app types a cross-game link is refused with a toast and a tracked
        // error event carrying the URL. It still returns true so the caller stops.
        if (AppType.getInstance().isXyq() || AppType.getInstance().isXy2()) {
            ToastUtils.showToast(context, "链接格式异常");
            PageTracker.getInstance().trackEvent(new ErrorEvent("error_inner_action", "链接格式异常").copy()
                    .putParam("url", url));
            return true;
        }

        showSwitchProductDialog(context, product, uri);

        return true;
    }

    private static void showSwitchProductDialog(Context context, final String product, final Uri uri) {
        // The dialog appears only when the target game is in the game list and its offline
        // resources are ready; otherwise a toast is shown and nothing opens.
        GameInfo gameInfo = GameListConfig2.getInstance().getGame(product);
        if (gameInfo == null) {
            ToastUtils.showToast(context, "暂不支持该游戏");
            return;
        }
        if (!CbgUtil.isOfflineResourceReady(gameInfo.identifier)) {
            ToastUtils.showToast(context, String.format("%s尚未初始化", gameInfo.name));
            return;
        }
        DialogUtils.showDialog(context,
                String.format("切换至%s方可继续查看", gameInfo.name),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // GameSelectHelper needs a FragmentActivity, so with any other context the
                        // click does nothing. After selection the callback reopens the whole
                        // original URI with GameContext.getDefault().
                        if (context instanceof FragmentActivity) {
                            GameSelectHelper gameSelectHelper = new GameSelectHelper((FragmentActivity) context);
                            gameSelectHelper.setSelectCallback(() -> openProduct(context, uri));
                            gameSelectHelper.selectProduct(product);
                        }
                    }

                    private void openProduct(Context context, Uri uri) {
                        ActionRouter.getInstance().openActionWithProduct(context, GameContext.getDefault(), uri.toString());
                    }
                });
    }

    /**
     * Public and mutable. The static block below reads CbgApp.getContext() when the class loads,
     * so the app context must exist before ActionRouter is first touched.
     */
    public static List<String> schemes = new ArrayList<>(Arrays.asList(
            "inner_action", "native-call", "inner-action",
            "netease-xyqcbg", "netease-cbgplatform"));

    static {
        String scheme = CbgApp.getContext().getString(R.string.url_open_scheme);
        schemes.add(scheme);
        scheme = CbgApp.getContext().getString(R.string.url_open_scheme_xy2);
        schemes.add(scheme);
        scheme = CbgApp.getContext().getString(R.string.url_open_scheme_xyq);
        schemes.add(scheme);
    }



    public interface JsCallback2 extends JsBridge.JsCallback {
        void onResult(String reqId, JSONObject response);
    }

    public static class WebCallback implements JsCallback2 {
        private WebView webView;
        private ActionEvent event;

        public WebCallback(WebView webView, ActionEvent event) {
            this.webView = webView;
            this.event = event;
        }

        @Override
        public void onResult(String reqId, JSONObject response) {
            // With no event, or no cbg_callback parameter, nothing is sent back to the page.
            if (event == null) {
                return;
            }
            String callback = event.params.get("cbg_callback");
            if (TextUtils.isEmpty(callback)) {
                return;
            }

            // A null response becomes 0, so callback "onDone" gives "javascript:onDone(0);". A
            // JSONObject is inserted through its toString. The script is posted because a WebView
            // must be driven on its UI thread.
            final String script = String.format("javascript:%s(%s);", callback,
                    response == null ? 0 : response);
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(script, null);
                }
            });
        }
    }

}
