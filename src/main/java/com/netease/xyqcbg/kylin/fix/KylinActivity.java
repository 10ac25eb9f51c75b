/*
 * Builds an about screen showing the app version name, a hidden line with the version code and a
 * fixed channel label, and the configured home page URL as an underlined link that opens in a web
 * view. Tapping the version label counts taps, and the hidden line appears from the fifth tap on.
 */
package com.netease.xyqcbg.kylin.fix;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.cbgbase.model.MutablePair;
import com.netease.cbgbase.util.SystemInfo;
import com.netease.xyqcbg.R;
import com.netease.cbgbase.common.BaseActivity;
import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.util.WebViewUtil;

public class KylinActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kylin);
        setupToolbar();
        // Must run after setContentView, because findViewById needs the inflated layout.
        initView();
        setTitle("KylinActivity");
    }

    private void initView() {
        final TextView version = (TextView) findViewById(R.id.tv_version);
        version.setText("当前版本：v" + SystemInfo.getVersionName(this));

        final TextView tvPackageInfo = (TextView) findViewById(R.id.tv_package_info);
        tvPackageInfo.setText("版本号 ：" + SystemInfo.getVersionCode(this) + "\n" + "渠道号 ：huawei");
        // A mutable holder lets the anonymous listener change the count through a final local;
        // only second is used.
        final MutablePair count = new MutablePair(0, 0);
        // Package info is revealed after tapping the version label five times
        version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count.second = ((Integer) count.second).intValue() + 1;
                if (((Integer) count.second).intValue() >= 5) {
                    tvPackageInfo.setVisibility(View.VISIBLE);
                }
            }
        });

        TextView tvHomePage = (TextView) findViewById(R.id.tv_home_page);
        // The URL is read once here, so later config changes do not reach the label or the click.
        final String homePage = GlobalManualConfig.getInstance().getHomePageUrl();
        tvHomePage.setText(homePage);

        tvHomePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewUtil.INSTANCE.openUrl(getContext(), homePage);
            }
        });

        // OR-ing keeps the existing paint flags and adds only the underline.
        tvHomePage.getPaint().setFlags(tvHomePage.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvHomePage.getPaint().setAntiAlias(true);
    }

}
