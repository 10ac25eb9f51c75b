package com.netease.epay.sdk.h5c.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.h5c.Constants;
import com.netease.epay.sdk.h5c.H5CController;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * A screen of an H5C flow (H5CController): one H5C page. The flow's pages carry its controller id;
 * when the last one closes normally the controller ends the flow. A page may leave a result for
 * the page that opened it (setPageResult).
 */
public class H5CWebViewActivity extends FragmentLayoutActivity {
    public static final int REQUEST_CODE_PAGE = 0x5C1;
    private static final String EXTRA_CONTROLLER_ID = "h5cControllerId";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_CONFIG = "pageConfig";

    private Constants.ActivityFinishReason finishReason = Constants.ActivityFinishReason.NORMAL;
    private final JSONObject pageResult = new JSONObject();

    /** The first page of a flow: the controller's url. */
    public static void initLaunch(String controllerId, Context context, H5cPageConfig config) {
        H5CController controller = (H5CController) ControllerRouter.getController("h5c");
        launch(controllerId, context, controller == null ? null : controller.getInitUrl(), config);
    }

    /** Another page of the flow; from a screen it is opened for its result. */
    public static void launch(String controllerId, Context context, String url, H5cPageConfig config) {
        Intent intent = new Intent(context, H5CWebViewActivity.class);
        intent.putExtra(EXTRA_CONTROLLER_ID, controllerId);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_CONFIG, config);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_PAGE);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private H5cPageConfig config() {
        Object c = getIntent().getSerializableExtra(EXTRA_CONFIG);
        return c instanceof H5cPageConfig ? (H5cPageConfig) c : H5cPageConfig.NO_TITLE;
    }

    @Override
    public Fragment getFirstFragment() {
        return H5CWebViewFragment.newInstance(getIntent().getStringExtra(EXTRA_URL), config());
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(this);
        frame.setId(FRAGMENT_LAYOUT_ID);
        setContentView(frame);
        if (savedInstanceState == null) {
            // the page is found by its tag (setH5CWebViewOptions)
            getSupportFragmentManager().beginTransaction()
                    .replace(FRAGMENT_LAYOUT_ID, getFirstFragment(), H5CWebViewFragment.TAG)
                    .commitAllowingStateLoss();
        }
    }

    public String getH5cControllerId() {
        return getIntent().getStringExtra(EXTRA_CONTROLLER_ID);
    }

    public Constants.ActivityFinishReason getFinishReason() {
        return finishReason;
    }

    public boolean isTitleBarVisible() {
        Fragment f = getSupportFragmentManager().findFragmentByTag(H5CWebViewFragment.TAG);
        return f instanceof H5CWebViewFragment && ((H5CWebViewFragment) f).isTitleBarVisible();
    }

    /** The data the page was opened with. */
    public String getPageInitData() {
        return config().pageInitDta;
    }

    /** The page's result (setPageResult) is added to what its opener receives. */
    public void mergePageResult(JSONObject result) {
        if (result != null) {
            Iterator<String> keys = result.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    pageResult.put(key, result.opt(key));
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        setResult(RESULT_OK, new Intent().putExtra("data", pageResult.toString()));
    }

    public void finish(Constants.ActivityFinishReason reason) {
        finishReason = reason;
        finish();
    }

    @Override
    public void interceptExit() {
        finish(Constants.ActivityFinishReason.NORMAL);
    }

    @Override
    public void finish() {
        super.finish();
        H5CController controller = (H5CController) ControllerRouter.getController("h5c");
        if (controller != null) {
            controller.handlePageFinish(this);
        }
    }
}
