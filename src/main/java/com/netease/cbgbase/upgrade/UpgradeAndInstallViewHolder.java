/*
 * Fills the upgrade dialog's views from a CheckUpdateData. The constructor finds the views by id
 * and routes the close icon to the cancel button, so both share whatever listener is set on
 * btnCancel. bindData picks texts and visibility from the app-store flag, isForceUpdate and
 * whether the package has already been downloaded.
 */
package com.netease.cbgbase.upgrade;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbgbase.R;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.utils.NetworkUtils2;

public class UpgradeAndInstallViewHolder extends AbsViewHolder {

    public TextView tvVersionName;
    public TextView tvDesc;
    public TextView btnConfirm;
    public TextView btnCancel;
    public TextView tvForceUpdateTips;
    public ImageView ivClose;

    public UpgradeAndInstallViewHolder(View itemView) {
        super(itemView);
        // bindData null-checks only tvVersionName and tvDesc, so the layout must contain the other
        // four views.
        this.tvVersionName = findViewById(R.id.tv_version_name);
        this.tvDesc = findViewById(R.id.tv_desc);
        this.btnConfirm = findViewById(R.id.btn_confirm);
        this.btnCancel = findViewById(R.id.btn_cancel);
        this.tvForceUpdateTips = findViewById(R.id.tv_force_update_tips);
        this.ivClose = findViewById(R.id.iv_close);
        this.ivClose.setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View v) {
        // performClick runs btnCancel's own click listener, so closing behaves exactly like
        // tapping cancel.
        btnCancel.performClick();
    }

    public void bindData(CheckUpdateData updateData, boolean hasVersionDownLoaded) {
        // Read once so that the version name, description and button texts all come from the same
        // source, channel or package.
        boolean isAppStoreUpgrade = updateData.isAppStoreUpgradeOnly();
        /* 版本名 */
        if (this.tvVersionName != null) {
            this.tvVersionName.setText(String.format("版本号:%s", updateData.getNewVersionName(isAppStoreUpgrade)));
        }
        /* 升级介绍 */
        if (this.tvDesc != null) {
            this.tvDesc.setText(String.format("更新内容:\n%s", updateData.getNewVersionDesc(isAppStoreUpgrade)));
        }
        /* 是否强制更新 */
        boolean isForceUpdate = updateData.isForceUpdate();
        // A forced update hides both ways to dismiss, the cancel button and the close icon, and
        // shows the tip instead.
        if (isForceUpdate) {
            this.btnCancel.setVisibility(View.GONE);
            this.tvForceUpdateTips.setVisibility(View.VISIBLE);
            this.ivClose.setVisibility(View.GONE);
        } else {
            this.btnCancel.setVisibility(View.VISIBLE);
            this.tvForceUpdateTips.setVisibility(View.GONE);
            this.ivClose.setVisibility(View.VISIBLE);
        }
        /* 按钮文案 */
        if (isAppStoreUpgrade) {
            this.btnConfirm.setText("去应用商店更新");
            this.btnCancel.setText("暂不更新");
        } else {
            if (hasVersionDownLoaded) {
                this.btnConfirm.setText("已下载完成，马上安装");
                this.btnCancel.setText("暂不安装");
            } else {
                // True when Wi-Fi is connected or no mobile connection is reported, so only a
                // mobile-only connection gets the data-traffic label.
                boolean wifiAvailable = NetworkUtils2.isWifiConnected(mContext) | !NetworkUtils2.isMobileConnected(mContext);
                this.btnConfirm.setText(wifiAvailable ? "下载更新" : "流量更新");
                this.btnCancel.setText("暂不更新");
            }
        }

    }
}
