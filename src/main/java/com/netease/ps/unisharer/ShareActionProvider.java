/*
 * Menu action provider that shows share targets as a submenu. onPrepareSubMenu rebuilds the
 * submenu from the collector each time it opens and uses list positions as item ids. The click
 * listener maps an id back to a target by collecting again, notifies the optional listener, runs
 * the target and stamps the target's key in ShareHistory.
 */
package com.netease.ps.unisharer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ActionProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import java.util.ArrayList;

public class ShareActionProvider extends ActionProvider {

    protected Context context;
    protected ShareData shareData;
    protected ShareTargetCollector collector;

    protected ShareChooserView chooser;

    private ShareItemClickListener itemClickListener;

    private class ShareItemClickListener implements MenuItem.OnMenuItemClickListener {

        /**
         * Back-reference set in the constructor; the listener reads the provider's current
         * collector and share data at click time.
         */
        ShareActionProvider owner;
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The item id is the target's index from onPrepareSubMenu, so this relies on
            // collectTargets returning the same order between building the menu and the click.
            ShareTarget shareTarget = owner.collector.collectTargets(owner.shareData).get(item.getItemId());
            if (owner.listener != null) {
                owner.listener.onShareTargetSelected(shareTarget.getProvider(), shareTarget.isRecordable());
            }
            shareTarget.execute();
            // Recorded after execute, so the new time affects ordering only from the next
            // collection on.
            ShareHistory.getInstance(owner.context).recordShare(shareTarget.getKey());
            return true;
        }

    }

    public interface ShareTargetListener {
        public void onShareTargetSelected(ShareTargetProvider provider, boolean recordable);
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateActionView() {
        TypedValue outResolvedValue = new TypedValue();
        // Resolves the theme's share-drawable attribute to a resource id; passing true follows
        // references to the final resource.
        context.getTheme().resolveAttribute(R.attr.actionModeShareDrawable, outResolvedValue, true);
        Drawable iconDrawable = context.getResources().getDrawable(outResolvedValue.resourceId);

        chooser.setIcon(iconDrawable);
        chooser.setResolver(collector);

        return chooser;
    }

    @Override
    public void onPrepareSubMenu(SubMenu subMenu) {
        // Cleared first, so reopening the menu does not stack duplicate items.
        subMenu.clear();
        ArrayList<ShareTarget> targetList = collector.collectTargets(shareData);
        int size = targetList.size();
        for (int i = 0; i < size; i++) {
            ShareTarget target = targetList.get(i);
            MenuItem item = subMenu.add(Menu.NONE, i, i, target.getLabel())
                    .setOnMenuItemClickListener(itemClickListener);
            // A target with no resource icon (getIconRes of zero or less, such as the -1 from
            // intent targets) supplies a Drawable instead.
            if (target.getIconRes() <= 0) {
                item.setIcon(target.getIcon());
            } else {
                item.setIcon(target.getIconRes());
            }
        }
    }

    @Override
    public boolean hasSubMenu() {
        return true;
    }

    protected ShareTargetListener listener;

    protected ShareActionProvider() {
        super(null);
        itemClickListener = new ShareItemClickListener();
        itemClickListener.owner = this;
    }
}
