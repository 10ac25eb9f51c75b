/*
 * Base holder for list rows bound to an EquipBean. Subclasses assign titleView, subtitleView and
 * priceView, and callers push text in through setTitle and setSubtitle, which show the view for
 * non-empty text and hide it otherwise. The dimmed, showExtra and useSpanned flags are plain state
 * set by callers before binding, and useSpanned picks which of the two title forms is displayed.
 * Both setters first offer their arguments to beanThunder and skip their own body when the call is
 * taken. bind does nothing here, and bindWithResult does nothing but return false.
 */
package com.netease.cbg.viewholder;

import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.uimodels.EquipBean;

public abstract class EquipBeanHolder extends GenericViewHolder2<EquipBean> {

    // Patch hook: when set, calls may be redirected through ThunderUtil
    public static Thunder beanThunder;
    protected boolean dimmed = false;

    public final void setDimmed(boolean grey) {
        this.dimmed = grey;
    }

    protected boolean showExtra;
    public final void setShowExtra(boolean showExtra) {
        this.showExtra = showExtra;
    }

    public EquipBeanHolder(View view) {
        super(view);
    }

    protected boolean useSpanned = true;

    public final void setUseSpanned(boolean useSpanned) {
        this.useSpanned = useSpanned;
    }

    public void setTitle(String title, Spanned titleSpanned) {
        if (beanThunder != null) {
            Class<?>[] classes = new Class<?>[]{String.class, Spanned.class};
            // When canDrop accepts these arguments, dropVoid handles the call under id 3796 and
            // nothing below runs.
            if (ThunderUtil.canDrop(new Object[]{title, titleSpanned}, classes, this, beanThunder, false, 3796)) {
                ThunderUtil.dropVoid(new Object[]{title, titleSpanned}, classes, this, beanThunder, false, 3796);
                return;
            }
        }

        // The view stays null until a subclass assigns it, and until then this setter does
        // nothing.
        if (titleView == null) {
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so either clears and hides the title and
        // titleSpanned is then ignored.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(useSpanned ? titleSpanned : title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setText("");
            titleView.setVisibility(View.GONE);
        }
    }

    protected TextView titleView;

    public void setSubtitle(String subtitle) {
        if (beanThunder != null) {
            Class<?>[] classes = new Class<?>[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{subtitle}, classes, this, beanThunder, false, 3797)) {
                ThunderUtil.dropVoid(new Object[]{subtitle}, classes, this, beanThunder, false, 3797);
                return;
            }
        }

        if (subtitleView == null) {
            return;
        }
        if (!TextUtils.isEmpty(subtitle)) {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            // Empty input only hides the view, and its previous text stays set on it.
            subtitleView.setVisibility(View.GONE);
        }
    }

    protected TextView subtitleView;

    protected TextView priceView;

    @Override
    public void bind(EquipBean data, boolean isAttached) {

    }

    @Override
    public boolean bindWithResult(EquipBean data, boolean isAttached, int payloads) {
        return false;
    }

}
