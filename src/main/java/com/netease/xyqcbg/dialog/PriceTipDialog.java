/*
 * Shows a small dialog pinned to the top-right of the window that lists price parts as label and
 * amount text views joined by "+" signs; a tap on its container closes it. setWindowPosition moves
 * the window relative to that corner. setPriceList rebuilds the container's children from a
 * two-column string table, formatting each amount with a ¥ prefix. Each method first offers its
 * call to the static thunder hook.
 */
package com.netease.xyqcbg.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.base.BaseDialog;
import com.netease.cbgbase.util.StringUtils;

public class PriceTipDialog extends BaseDialog {
    public static Thunder thunder;
    private ViewGroup container;

    public PriceTipDialog(Context context) {
        super(context, R.style.PanelDialogTheme);
        setContentView(R.layout.dialog_price_tip);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // With TOP|RIGHT gravity, the x and y set later count inward from the right and top edges;
        // for example, x = 20 puts the window 20 px left of the right edge.
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        getWindow().setAttributes(layoutParams);


        // Refilled by setPriceList; it is also the tap target that closes the dialog.
        container = (ViewGroup) findViewById(R.id.layout_container);

        container.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View view) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{view}, argTypes, this, thunder, false, 5579)) {
                        ThunderUtil.dropVoid(new Object[]{view}, argTypes, this, thunder, false, 5579);
                        return;
                    }
                }
                dismiss();
            }
        });
    }

    /**
     * Pixel offsets measured from the top-right corner set in the constructor.
     */
    public void setWindowPosition(int x, int y) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{x, y}, argTypes, this, thunder, false, 5580)) {
                ThunderUtil.dropVoid(new Object[]{x, y}, argTypes, this, thunder, false, 5580);
                return;
            }
        }
        System.out.println(x + "," + y);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.x = x;
        lp.y = y;
        getWindow().setAttributes(lp);
    }

    /**
     * Each row is {label, amount}, and the amount must parse with Integer.parseInt, so non-integer
     * text throws NumberFormatException. A row with fewer than two entries throws
     * ArrayIndexOutOfBoundsException. An empty array leaves the container empty.
     */
    public void setPriceList(String priceList[][]) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String[][].class};
            if (ThunderUtil.canDrop(new Object[]{priceList}, argTypes, this, thunder, false, 5581)) {
                ThunderUtil.dropVoid(new Object[]{priceList}, argTypes, this, thunder, false, 5581);
                return;
            }
        }
        // Clearing first makes repeated calls replace the list instead of appending to it.
        container.removeAllViews();

        // Trace: {{"Base","10000"},{"Fee","500"}} adds Base, its price, "+", Fee, its price, which
        // is five views in that order.
        for (int i = 0; i < priceList.length; i++) {
            // A "+" separator goes before every row except the first, so n rows get n - 1
            // separators.
            if (i > 0) {
                TextView tv = null;
                tv = new TextView(getContext());
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.textGrayColor));
                tv.setText("+");
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                container.addView(tv);
            }

            TextView tv = new TextView(getContext());
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.textGrayColor));
            tv.setText(priceList[i][0]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            // Only the label is capped at one line; the price view has no line limit.
            tv.setMaxLines(1);

            TextView pricetv = new TextView(getContext());
            pricetv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            pricetv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            pricetv.setText(formatPrice(Integer.parseInt(priceList[i][1])));

            container.addView(tv);
            container.addView(pricetv);
        }
    }

    private String formatPrice(int price) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{price}, argTypes, this, thunder, false, 5582)) {
                return (String) ThunderUtil.drop(new Object[]{price}, argTypes, this, thunder, false, 5582);
            }
        }
        // Puts ¥ in front of whatever StringUtils.formatCents returns for the integer.
        return String.format("¥%s", StringUtils.formatCents(price));
    }
}
