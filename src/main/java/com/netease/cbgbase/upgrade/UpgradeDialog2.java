/*
 * Offers an available update in a non-cancelable dialog with a header from headerFactory, a
 * confirm button and a "暂不更新" button. Info given to setInfo before onCreate is stored in
 * pendingInfo, and onCreate binds it after the holder and button listeners are set up. The confirm
 * label is recomputed from build and network state whenever info is bound, and the force-update
 * flag hides the cancel button.
 */
package com.netease.cbgbase.upgrade;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.netease.cbgbase.R;
import com.netease.cbgbase.upgrade.UpgradeChecker.VersionInfo;
import com.netease.cbgbase.util.AppInfo;

public class UpgradeDialog2 extends UpgradeDialog {
    private UpgradeViewHolder holder;
    private VersionInfo pendingInfo;

    public UpgradeDialog2(@NonNull final Context context) {
        super(context);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_dialog_upgrade);

        ViewGroup headerParent = findViewById(R.id.layout_header);
        View header = headerFactory.createUpgradeHeader(getContext(), headerParent);
        headerParent.addView(header);
        setCancelable(false);

        if (!isEnabled()) {
            ViewGroup mainContent = findViewById(R.id.layout_main);
            mainContent.removeAllViews();
            // Custom holder from the callback when isEnabled() is false; otherwise the holder
            // wraps layout_main's own views.
            holder = callback.createUpgradeHolder(getContext(), mainContent);
            mainContent.addView(holder.mView);
        } else {
            holder = new UpgradeViewHolder(findViewById(R.id.layout_main));
        }
        if (holder.confirmButton != null) {
            holder.confirmButton.setOnClickListener(this);
        }
        if (holder.cancelButton != null) {
            holder.cancelButton.setText("暂不更新");
            holder.cancelButton.setOnClickListener(this);
        }
        // Runs before pendingInfo is bound, which calls it again; holder is non-null here in both
        // branches.
        updateConfirmText();
        if (pendingInfo != null) {
            setInfo(pendingInfo);
        }
        // 调整强制更新状态
        setForceUpdate(forceUpdate);
    }

    public void setInfo(VersionInfo info) {
        // Before onCreate holder is null, so the info waits in pendingInfo and updateConfirmText
        // is skipped, since it reads holder without a check.
        if (holder == null) {
            pendingInfo = info;
        } else {
            holder.bind(info);
            updateConfirmText();
        }
        setForceUpdate(info.needsForceUpdate());
    }

    private void updateConfirmText() {
        if (holder.confirmButton != null) {
            // The non-short-circuit | makes both AppInfo checks run. The label is "立即体验" when
            // either returns true, for instance on Wi-Fi, and "使用流量下载" otherwise.
            holder.confirmButton.setText((AppInfo.isDebuggable(getContext()) | AppInfo.isWifi(getContext())) ? "立即体验" : "使用流量下载");
        }
    }

    @Override
    public void setForceUpdate(final boolean forceUpdate) {
        super.setForceUpdate(forceUpdate);

        // Before onCreate this does nothing to the views; onCreate calls it again once the cancel
        // button exists. GONE removes the button from the layout.
        if (holder != null && holder.cancelButton != null) {
            if (forceUpdate) {
                holder.cancelButton.setVisibility(View.GONE);
            } else {
                holder.cancelButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
