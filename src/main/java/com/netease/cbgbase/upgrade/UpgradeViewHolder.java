/*
 * Looks up the text views of an upgrade dialog layout by id and fills them from a VersionInfo.
 */
package com.netease.cbgbase.upgrade;

import android.view.View;
import android.widget.TextView;

import com.netease.cbgbase.R;
import com.netease.cbgbase.adapter.CommonHolder;

public class UpgradeViewHolder extends CommonHolder {
    /**
     * When true, the description is prefixed with a label line; it must be set before bind.
     */
    public boolean isShowDescLabel = true;
    /**
     * Field initializers run after super(itemView) returns, so findViewById can search the item
     * view here.
     */
    public TextView titleView = (TextView) findViewById(R.id.tv_title);
    public TextView versionView = (TextView) findViewById(R.id.tv_version_name);
    public TextView sizeView = (TextView) findViewById(R.id.tv_package_size);
    public TextView descView = (TextView) findViewById(R.id.tv_desc);
    public TextView confirmButton = (TextView) findViewById(R.id.btn_confirm);
    public TextView cancelButton = (TextView)findViewById(R.id.btn_cancel);

    public UpgradeViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Views missing from the layout are null and skipped. Title and buttons are left as the layout
     * defines them.
     */
    public void bind(UpgradeChecker.VersionInfo versionInfo) {
        if (versionView != null) {
            versionView.setText(String.format("版本号:%s", versionInfo.newVersionName));
        }
        if (descView != null) {
            descView.setText(String.format(isShowDescLabel ? "更新内容:\n%s" : "%s", versionInfo.description));
        }
        if (sizeView != null) {
            // Shows the size in MiB with one decimal, e.g. 5,242,880 bytes gives 5.0M. An unknown
            // size (-1) or zero blanks the field.
            if (versionInfo.byteSize > 0) {
                sizeView.setText(String.format("更新包体积:%.1fM", versionInfo.byteSize * 1.0f / (1024 * 1024)));
            } else {
                sizeView.setText("");
            }
        }
    }
}
