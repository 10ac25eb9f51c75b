/*
 * Asks the user to install a downloaded update in a non-cancelable dialog whose header comes from
 * the inherited headerFactory. Version info passed to setInfo before onCreate waits in pendingInfo
 * and is bound once the holder exists. Every setInfo call also updates the force-update state,
 * which hides the "暂不安装" button when forced.
 */
package com.netease.cbgbase.upgrade;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.netease.cbgbase.R;
import com.netease.cbgbase.upgrade.UpgradeChecker.VersionInfo;

public class InstallDialog extends UpgradeDialog {

    private UpgradeViewHolder holder;
    /**
     * Info that arrived while holder was still null; onCreate binds it.
     */
    private VersionInfo pendingInfo;

    public InstallDialog(@NonNull final Context context) {
        super(context);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_dialog_upgrade_install);

        ViewGroup headerParent = findViewById(R.id.layout_header);
        View header = headerFactory.createInstallHeader(getContext(), headerParent);
        headerParent.addView(header);
        setCancelable(false);
        if (!isEnabled()) {
            ViewGroup mainContent = findViewById(R.id.layout_main);
            mainContent.removeAllViews();
            // The inherited forceUpdate flag is passed on as the holder's delayAutoInstall
            // argument.
            holder = callback.createInstallHolder(getContext(), mainContent, forceUpdate);
            mainContent.addView(holder.mView);
        } else {
            holder = new UpgradeViewHolder(findViewById(R.id.layout_main));
        }
        if (holder.cancelButton != null) {
            holder.cancelButton.setText("暂不安装");
            holder.cancelButton.setOnClickListener(this);
        }
        if (holder.confirmButton != null) {
            holder.confirmButton.setOnClickListener(this);
            holder.confirmButton.setText("马上安装");
        }
        if (pendingInfo != null) {
            setInfo(pendingInfo);
        }
        // Applied last so the cancel button, which exists only from this point, matches the
        // current forceUpdate value.
        setForceUpdate(forceUpdate);
    }

    public void setInfo(VersionInfo info) {
        if (holder == null) {
            pendingInfo = info;
        } else {
            holder.bind(info);
        }
        // Runs even before onCreate; the override below then skips the views because holder is
        // null, and onCreate applies the flag again.
        setForceUpdate(info.needsForceUpdate());
    }

    @Override
    public void setForceUpdate(final boolean forceUpdate) {
        super.setForceUpdate(forceUpdate);

        // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
        if (holder != null && holder.cancelButton != null) {
            if (forceUpdate) {
                holder.cancelButton.setVisibility(View.GONE);
            } else {
                holder.cancelButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
