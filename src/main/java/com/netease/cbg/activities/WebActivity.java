/*
 * Hosts a web page in a WebView with a toolbar, a product-specific options menu and a share button
 * that pages can register per URL. Callers launch it through start, startWithTitle or
 * startWithBundle, which pass to each other in that order and end in an Intent carrying the URL
 * and title extras. onCreate picks the menu helper before super.onCreate runs, and sets an upload
 * callback that reports the file name to the page's JavaScript and rebuilds the menu.
 * setMenuItemListener and refreshMenu both end in invalidateOptionsMenu, so onCreateOptionsMenu
 * rebuilds the menu from menuItemListeners and the helper. Most methods first consult the static
 * thunder field through ThunderUtil and return early if the call is taken over.
 */
package com.netease.cbg.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.cbg.common.CbgMenuHelper;
import com.netease.cbg.common.IMenuHelper;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.menu.WebMenuHost;
import com.netease.cbg.util.ActivityHelper;
import com.netease.cbg.util.StringHelper;
import com.netease.cbg.util.Tracer;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.cbgbase.utils.PermissionChecker;
import com.netease.cbgbase.utils.UriHelper;
import com.netease.cbgbase.web.CustomWebActivity;
import com.netease.cbgbase.web.callback.UploadCallback;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.common.ImagePicker;
import com.netease.xyqcbg.common.XyqMenuHelper;

import java.util.HashMap;
import java.util.Map;

public final class WebActivity extends CustomWebActivity implements WebMenuHost {
    // Patch hook checked at the start of each method; when set, the call may be redirected.
    public static Thunder thunder;

    // Share menu listeners keyed by page URL
    private Map<String, MenuItem.OnMenuItemClickListener> menuItemListeners = new HashMap();
    /**
     * Chosen in onCreate from the current product name; onCreateOptionsMenu and refreshMenu call
     * it without a null check, so it has to be assigned before super.onCreate runs.
     */
    protected IMenuHelper optionsMenuHelper;
    /**
     * These three toolbar views stay null until initViews looks them up; the getters below hand
     * them out as they are, and findViewById gives null when the layout lacks an id.
     */
    protected ImageView toolbarIcon;
    protected TextView toolbarTitle;
    protected View toolbarCustomView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // When thunder is set and ThunderUtil.canDrop accepts the arguments, the call goes to
        // ThunderUtil.dropVoid instead and nothing below runs; the other methods open with the
        // same check under their own ids.
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, argTypes, this, thunder,false, 1380)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, argTypes, this, thunder,false, 1380);
                return;
            }
        }

        // Only the product name "xyq" gets XyqMenuHelper; any other name, null included, falls to
        // CbgMenuHelper, because equals is called on the literal.
        if ("xyq".equals(ProductFactory.getCurrentProductName())) {
            optionsMenuHelper = new XyqMenuHelper(this);
        } else {
            optionsMenuHelper = new CbgMenuHelper(this);
        }
        super.onCreate(savedInstanceState);
        Tracer.trace(getClass().getSimpleName() + ".onCreate");
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(ActivityHelper.getNavigationIcon());
        }
        // After an upload finishes, the file name is sent to the page and the menu is invalidated
        // so onCreateOptionsMenu runs again with the current state.
        jsBridge.setUploadCallback(new UploadCallback() {
            public static Thunder thunder;

            @Override
            public void onUploadFile(String fileName) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{String.class};
                    if (ThunderUtil.canDrop(new Object[]{fileName}, argTypes, this, thunder, false, 1378)) {
                        ThunderUtil.dropVoid(new Object[]{fileName}, argTypes, this, thunder, false, 1378);
                        return;
                    }
                }
                super.onUploadFile(fileName);
                WebActivity.this.sendUploadCallback(fileName);
                WebActivity.this.invalidateOptionsMenu();
            }
        });
    }

    /**
     * The base class gets the key first; for the back key (code 4) the WebView steps back through
     * its history and the activity finishes only when there is no earlier page, and either way the
     * event is consumed.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Integer.TYPE, KeyEvent.class};
            if (ThunderUtil.canDrop(new Object[]{Integer.valueOf(keyCode), event}, argTypes, this, thunder, false, 1381)) {
                return ((Boolean) ThunderUtil.drop(new Object[]{Integer.valueOf(keyCode), event}, argTypes, this, thunder, false, 1381)).booleanValue();
            }
        }

        if (super.onKeyUp(keyCode, event)) {
            return true;
        }
        switch (keyCode) {
            case 4:
                if (this.webView.canGoBack()) {
                    this.webView.goBack();
                    return true;
                }
                finish();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Runs on every invalidation. The page key is the current URL, or the original URL when the
     * current one is empty, and the share action is added only if a listener is registered under
     * that exact key; e.g. a listener set for page A shows the button on A, but after navigating
     * to page B it disappears until B gets its own listener.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Menu.class};
            if (ThunderUtil.canDrop(new Object[]{menu}, argTypes, this, thunder, false, 1382)) {
                return ((Boolean) ThunderUtil.drop(new Object[]{menu}, argTypes, this, thunder, false, 1382)).booleanValue();
            }
        }

        String url = this.webView.getUrl();
        String key = url;
        if (TextUtils.isEmpty(url)) {
            key = this.webView.getOriginalUrl();
        }
        if (menuItemListeners.containsKey(key)) {
            final MenuItem item = menu.add(0, R.id.action_share, 0, "分享");
            View actionView = LayoutInflater.from(this).inflate(R.layout.layout_menu_share, null);
            // The share view is wrap-content wide (-2) and as tall as the menu_item_height
            // dimension.
            int height = (int) getResources().getDimension(R.dimen.menu_item_height);
            actionView.setLayoutParams(new ViewGroup.LayoutParams(-2, height));
            item.setActionView(actionView);
            // Value 2 keeps the share item always shown as an action in the toolbar instead of the
            // overflow menu.
            item.setShowAsAction(2);
            final String finalKey = key;
            item.getActionView().setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View v) {
                    if (thunder != null) {
                        Class[] argTypes = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 1379)) {
                            ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 1379);
                            return;
                        }
                    }

                    // The listener is looked up from the map at click time, not when the menu was
                    // built, so the latest registration for this key is the one invoked.
                    menuItemListeners.get(finalKey).onMenuItemClick(item);
                }
            });
        }
        // Helper items are added after the share item, so the share item comes first in the menu.
        optionsMenuHelper.onCreateOptionsMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void setMenuItemListener(String url, MenuItem.OnMenuItemClickListener listener) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, MenuItem.OnMenuItemClickListener.class};
            if (ThunderUtil.canDrop(new Object[]{url, listener}, argTypes, this, thunder, false, 1383)) {
                ThunderUtil.dropVoid(new Object[]{url, listener}, argTypes, this, thunder, false, 1383);
                return;
            }
        }

        // Null or empty URLs are ignored entirely; a null listener removes the URL's entry, any
        // other listener replaces the previous one, and both cases invalidate the menu so the
        // share button appears or disappears.
        if (!TextUtils.isEmpty(url)) {
            if (listener == null) {
                this.menuItemListeners.remove(url);
            } else {
                this.menuItemListeners.put(url, listener);
            }
            invalidateOptionsMenu();
        }
    }

    @Override
    public void refreshMenu() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1384)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1384);
            return;
        }

        // The helper updates its own state before the menu is rebuilt, so the new menu reflects
        // it.
        optionsMenuHelper.update();
        invalidateOptionsMenu();
    }

    public View getToolbarCustomView() {
        return toolbarCustomView;
    }

    public ImageView getToolbarIcon() {
        return toolbarIcon;
    }

    public TextView getToolbarTitle() {
        return toolbarTitle;
    }

    @Override
    protected void initTitle() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1386)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1386);
            return;
        }

        super.initTitle();
        // The title filled in by the base class is passed through StringHelper.formatTitle before
        // use.
        title = StringHelper.formatTitle(title);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Configuration.class};
            if (ThunderUtil.canDrop(new Object[]{newConfig}, argTypes, this, thunder, false, 1387)) {
                ThunderUtil.dropVoid(new Object[]{newConfig}, argTypes, this, thunder, false, 1387);
                return;
            }
        }

        super.onConfigurationChanged(newConfig);
        ActivityHelper.applyConfigChange(this);
    }

    protected void onResume() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1388)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1388);
            return;
        }

        super.onResume();
        Tracer.trace(getClass().getSimpleName() + ".onResume");
    }

    @Override
    protected void initViews() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1389)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1389);
            return;
        }

        // Views are looked up before delegating to super.initViews.
        this.toolbarIcon = (ImageView) findViewById(R.id.iv_toolbar_icon);
        this.toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        this.toolbarCustomView = findViewById(R.id.layout_toolbar_custom);
        super.initViews();
    }

    /**
     * Calls the page's cbgUploadFileCallback with the file name as a single-quoted string.
     * Backslashes are doubled before quotes are escaped so the backslashes added for quotes are
     * not doubled again; e.g. a\b'c becomes a\\b\'c.
     */
    public void sendUploadCallback(String fileName) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{fileName}, argTypes, this, thunder, false, 1390)) {
                ThunderUtil.dropVoid(new Object[]{fileName}, argTypes, this, thunder, false, 1390);
                return;
            }
        }

        // Escape so the value cannot break out of the JavaScript string literal
        String escaped = fileName == null ? null : fileName.replace("\\", "\\\\").replace("'", "\\'");
        // A null file name is concatenated as the text null, so the page receives 'null' rather
        // than no argument.
        this.webView.loadUrl("javascript:cbgUploadFileCallback('" + escaped + "')");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Integer.TYPE, String[].class, int[].class};
            if (ThunderUtil.canDrop(new Object[]{Integer.valueOf(requestCode), permissions, grantResults}, argTypes, this, thunder, false, 1391)) {
                ThunderUtil.dropVoid(new Object[]{Integer.valueOf(requestCode), permissions, grantResults}, argTypes, this, thunder, false, 1391);
                return;
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled: granted permissions go straight to
        // ImagePicker.pickImage, otherwise a message says album images cannot be read without
        // storage permission; other codes need nothing beyond the base class.
        switch (requestCode) {
            case 1:
                if (PermissionChecker.isGranted(permissions, grantResults)) {
                    ImagePicker.pickImage(this);
                    return;
                } else {
                    DialogUtil.showMessage(getContext(), "您没有给予藏宝阁存取外部存储的权限，将无法获取相册资源");
                    return;
                }
            default:
                return;
        }
    }

    public void onBackPressed() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1392)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1392);
            return;
        }

        // The soft keyboard is hidden before the base handles back, and the same is done for the
        // toolbar home action below.
        hideKeyBoard();
        super.onBackPressed();
    }

    protected boolean onHomeActionPressed() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1393)) {
            return ((Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 1393)).booleanValue();
        }

        hideKeyBoard();
        return super.onHomeActionPressed();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Integer.TYPE, Integer.TYPE, Intent.class};
            if (ThunderUtil.canDrop(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, argTypes, this, thunder, false, 1394)) {
                ThunderUtil.dropVoid(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, argTypes, this, thunder, false, 1394);
                return;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK (-1) result for request code 100 is handled: the returned Uri is turned
        // into a file path for ImagePicker.onImagePicked, and a result with no Uri is ignored.
        if (resultCode == -1 && requestCode == 100) {
            Uri uri = data.getData();
            if (uri != null) {
                ImagePicker.onImagePicked(this, UriHelper.getPathFromUri(this, uri));
            }
        }
    }

    public static void start(Context context, String url) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{context, url}, argTypes, null, thunder, true, 1395)) {
                ThunderUtil.dropVoid(new Object[]{context, url}, argTypes, null, thunder, true, 1395);
                return;
            }
        }

        // start and startWithTitle only fill in null for the title and extras they lack before
        // passing on.
        startWithTitle(context, url, null);
    }

    public static void startWithTitle(Context context, String url, String title) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{context, url, title}, argTypes, null, thunder, true, 1396)) {
                ThunderUtil.dropVoid(new Object[]{context, url, title}, argTypes, null, thunder, true, 1396);
                return;
            }
        }

        startWithBundle(context, url, title, null);
    }

    public static void startWithBundle(Context context, String url, String title, Bundle extras) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, String.class, String.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{context, url, title, extras}, argTypes, null, thunder, true, 1397)) {
                ThunderUtil.dropVoid(new Object[]{context, url, title, extras}, argTypes, null, thunder, true, 1397);
                return;
            }
        }

        // The URL and title go under key_param_url and key_param_title; extras are merged
        // afterwards, so an extras bundle holding either key overrides the value set here.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("key_param_url", url);
        intent.putExtra("key_param_title", title);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }
}
