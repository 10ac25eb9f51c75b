/*
 * Shows a money amount as separate label, whole-part and decimal-part text views, with optional
 * underline, bold and strike-through. init reads the starting price in fen, colour, sizes and
 * flags from XML, inflates widget_price_textview, applies them and calls update. update redraws
 * price, colour, sizes and label visibility from the fields. Setters change one field and refresh
 * the matching part; updatePriceFen picks the decimal, whole or empty form from priceFen,
 * showDecimal and showEmpty. Setters touch the child views that init finds, so they only work
 * after construction.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.PriceUtil;
import com.netease.xyqcbg.AppResources;
import com.netease.xyqcbg.R;

import java.util.Locale;

@Deprecated //用以显示价格
public class PriceTextView extends FrameLayout {
    public static Thunder thunder;
    /**
     * Text sizes in pixels, applied with COMPLEX_UNIT_PX.
     */
    private int textSizeInt;
    private int textSizeDecimal;
    private int textSizeLabel;

    private TextView mTxtPriceInt;
    private TextView mTxtPriceDecimal;

    private TextView mTxtLabel;
    private View mViewUnderLine;

    private View mView;

    /**
     * Current amount in fen, a hundredth of a yuan; update redraws from it, which is why setPrice
     * also keeps it in step.
     */
    private long priceFen;
    /**
     * When true, two decimal digits show even for whole amounts; the flag only takes effect at the
     * next price update.
     */
    private boolean showDecimal = false;
    /**
     * Decides what a zero or negative price shows: the root hidden when false, a zero amount when
     * true.
     */
    private boolean showEmpty;
    /**
     * Base colour that setHighlight(false) restores; setTextColor updates it, but setHighlight and
     * updateTextColor do not.
     */
    private int textColor;
    private boolean showLabel;

    public PriceTextView(Context context) {
        this(context, null);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{AttributeSet.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{attrs, defStyleAttr}, argTypes, this, thunder, false, 4415)) {
                ThunderUtil.dropVoid(new Object[]{attrs, defStyleAttr}, argTypes, this, thunder, false, 4415);
                return;
            }
        }
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, AppResources.Styleable.PriceTextView, defStyleAttr, 0);
        // Indexes follow the PriceTextView styleable order; defaults are a zero price, primary
        // colour, no empty display, label shown, size M for the whole part and label, size S for
        // decimals, not bold and no underline.
        priceFen = a.getInt(0, 0);
        textColor = a.getColor(1, getResources().getColor(R.color.colorPrimary));
        showEmpty = a.getBoolean(2, false);
        showLabel = a.getBoolean(3, true);
        textSizeDecimal = a.getDimensionPixelSize(5, getContext().getResources().getDimensionPixelSize(R.dimen.text_size_S));
        textSizeInt = a.getDimensionPixelSize(4, getContext().getResources().getDimensionPixelSize(R.dimen.text_size_M));
        textSizeLabel = a.getDimensionPixelSize(6, getContext().getResources().getDimensionPixelSize(R.dimen.text_size_M));
        boolean textBold = a.getBoolean(7, false);
        boolean showUnderLine = a.getBoolean(8, false);

        // Inflated before the calls below, because setTextBold, updateTextColor and update all use
        // the child views found here.
        inflate(getContext(), R.layout.widget_price_textview, this);
        mView = findViewById(R.id.layout_root);
        mTxtLabel = (TextView) findViewById(R.id.txt_label);
        mTxtPriceInt = (TextView) findViewById(R.id.txt_price_int);
        mTxtPriceDecimal = (TextView) findViewById(R.id.txt_price_decimal);
        mViewUnderLine = findViewById(R.id.view_under_line);
        if (textBold) {
            this.setTextBold(textBold);
        }
        if (showUnderLine) {
            mViewUnderLine.setVisibility(VISIBLE);
        }
        // A colour equal to primary is not applied here, but update at the end applies textColor
        // anyway.
        if (textColor != getResources().getColor(R.color.colorPrimary)) {
            updateTextColor(textColor);
        }
        a.recycle();
        // update redraws from the fields just read, so the XML price shows at once.
        update();
    }

    public void setTextBold(boolean value) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{value}, argTypes, this, thunder, false, 4416)) {
                ThunderUtil.dropVoid(new Object[]{value}, argTypes, this, thunder, false, 4416);
                return;
            }
        }
        mTxtLabel.setTypeface(value ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mTxtPriceDecimal.setTypeface(value ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mTxtPriceInt.setTypeface(value ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /** Shows the price as the page's emphasised amount (bold, in the primary colour), or as plain text again. */
    public void setHighlight(boolean highlight) {
        setTextBold(highlight);
        // Turning highlight off restores the stored textColor, so a colour set through
        // setTextColor survives a highlight round trip.
        if (highlight) {
            updateTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        } else {
            updateTextColor(textColor);
        }
    }

    public void setPriceFen(long priceFen) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{long.class};
            if (ThunderUtil.canDrop(new Object[]{priceFen}, argTypes, this, thunder, false, 4417)) {
                ThunderUtil.dropVoid(new Object[]{priceFen}, argTypes, this, thunder, false, 4417);
                return;
            }
        }
        // Stores the amount so later update calls keep it, then redraws; updatePriceFen alone
        // redraws without storing.
        this.priceFen = priceFen;
        updatePriceFen(priceFen);
    }

    public void updatePriceFen(long priceFen) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{long.class};
            if (ThunderUtil.canDrop(new Object[]{priceFen}, argTypes, this, thunder, false, 4418)) {
                ThunderUtil.dropVoid(new Object[]{priceFen}, argTypes, this, thunder, false, 4418);
                return;
            }
        }
        if (priceFen > 0) {
            // The formatted text is split at the dot; price[1] is read only when decimals are
            // shown, which needs a dot in that text.
            final String[] price = PriceUtil.formatFen(priceFen).split("\\.");
            // For 123450 fen the remainder 50 shows decimals; 123400 fen shows only the whole part
            // unless showDecimal is set.
            if (showDecimal || priceFen % 100 > 0) {
                mTxtPriceInt.setText(price[0] + ".");
                mTxtPriceDecimal.setText(price[1]);
                mTxtPriceDecimal.setVisibility(VISIBLE);
            } else {
                mTxtPriceInt.setText(price[0]);
                mTxtPriceDecimal.setVisibility(GONE);
            }
            mView.setVisibility(VISIBLE);
        } else {
            // For a zero or negative price without showEmpty, the whole root is hidden; the "--"
            // text is set but not seen while hidden.
            if (!showEmpty) {
                mTxtPriceInt.setText("--");
                mTxtPriceDecimal.setVisibility(GONE);
                mView.setVisibility(GONE);
            } else {
                mView.setVisibility(VISIBLE);
                // Java's remainder is 0 or negative for any price at or below zero, so only
                // showDecimal chooses "0.00" over "0".
                if (showDecimal || priceFen % 100 > 0) {
                    mTxtPriceInt.setText("0.");
                    mTxtPriceDecimal.setText("00");
                    mTxtPriceDecimal.setVisibility(VISIBLE);
                } else {
                    mTxtPriceInt.setText("0");
                    mTxtPriceDecimal.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Shows a price already split into strings, as EquipBean holds it: the yuan ("1234"), the yuan
     * with thousand separators ("1,234", the one shown) and the fen (".45", or null for whole
     * yuan). No yuan means no price, shown as setPriceFen(0) shows it.
     */
    public void setPrice(String priceYuan, String priceYuanWithThousandSep, String priceFen) {
        if (TextUtils.isEmpty(priceYuan)) {
            setPriceFen(0);
            return;
        }
        // substring(1) drops the leading dot, so ".45" gives 45 and "%02d" below shows it as "45";
        // priceYuan must parse as a plain long or parseLong throws NumberFormatException.
        long fen = TextUtils.isEmpty(priceFen) ? 0 : Long.parseLong(priceFen.substring(1));
        // "1234" and ".45" give 123445 fen, so a later update redraws the same amount through
        // updatePriceFen.
        this.priceFen = Long.parseLong(priceYuan) * 100 + fen;
        if (showDecimal || fen > 0) {
            mTxtPriceInt.setText(priceYuanWithThousandSep + ".");
            mTxtPriceDecimal.setText(String.format(Locale.CHINA, "%02d", fen));
            mTxtPriceDecimal.setVisibility(VISIBLE);
        } else {
            mTxtPriceInt.setText(priceYuanWithThousandSep);
            mTxtPriceDecimal.setVisibility(GONE);
        }
        mView.setVisibility(VISIBLE);
    }

    //显示小数点后的信息
    public void showDecimal(boolean showDecimal) {
        // Only stores the flag; nothing is redrawn until the next price call or update.
        this.showDecimal = showDecimal;
    }

    public void setTextColorRes(int textColorRes) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{textColorRes}, argTypes, this, thunder, false, 4419)) {
                ThunderUtil.dropVoid(new Object[]{textColorRes}, argTypes, this, thunder, false, 4419);
                return;
            }
        }
        // Resolves the colour resource and goes through setTextColor, so it also becomes the
        // stored base colour.
        setTextColor(ContextCompat.getColor(getContext(), textColorRes));
    }

    public void setTextColor(int textColor) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{textColor}, argTypes, this, thunder, false, 4420)) {
                ThunderUtil.dropVoid(new Object[]{textColor}, argTypes, this, thunder, false, 4420);
                return;
            }
        }
        // Stored so that update and setHighlight(false) reapply it.
        this.textColor = textColor;

        updateTextColor(textColor);
    }

    private void updateTextColor(int textColor) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{textColor}, argTypes, this, thunder, false, 4421)) {
                ThunderUtil.dropVoid(new Object[]{textColor}, argTypes, this, thunder, false, 4421);
                return;
            }
        }
        // Label, whole part and decimal part share one colour; the underline view is left alone.
        mTxtLabel.setTextColor(textColor);
        mTxtPriceInt.setTextColor(textColor);
        mTxtPriceDecimal.setTextColor(textColor);
    }

    public boolean isShowEmpty() {
        return showEmpty;
    }

    public void setShowEmpty(boolean showEmpty) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{showEmpty}, argTypes, this, thunder, false, 4422)) {
                ThunderUtil.dropVoid(new Object[]{showEmpty}, argTypes, this, thunder, false, 4422);
                return;
            }
        }
        this.showEmpty = showEmpty;
        // update redraws everything, not only the empty display this flag affects.
        update();
    }

    public boolean isShowLabel() {
        return showLabel;
    }

    public void setShowLabel(boolean showLabel) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{showLabel}, argTypes, this, thunder, false, 4423)) {
                ThunderUtil.dropVoid(new Object[]{showLabel}, argTypes, this, thunder, false, 4423);
                return;
            }
        }
        this.showLabel = showLabel;
        // Label visibility is applied only inside update, which also redraws price, colour and
        // sizes.
        update();
    }

    /**
     * Redraws from the fields in order: price text and visibility, colour, sizes, then label
     * visibility.
     */
    private void update() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 4424)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 4424);
            return;
        }
        updatePriceFen(priceFen);
        updateTextColor(textColor);
        updateTextSize();
        mTxtLabel.setVisibility(showLabel ? VISIBLE : GONE);
    }

    public void setTextSizeInt(int textSizeInt) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{textSizeInt}, argTypes, this, thunder, false, 4425)) {
                ThunderUtil.dropVoid(new Object[]{textSizeInt}, argTypes, this, thunder, false, 4425);
                return;
            }
        }
        this.textSizeInt = textSizeInt;
        updateTextSize();
    }

    public void setTextSizeDecimal(int textSizeDecimal) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{textSizeDecimal}, argTypes, this, thunder, false, 4426)) {
                ThunderUtil.dropVoid(new Object[]{textSizeDecimal}, argTypes, this, thunder, false, 4426);
                return;
            }
        }
        this.textSizeDecimal = textSizeDecimal;
        updateTextSize();
    }

    public void setTextSizeLabel(int textSizeLabel) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{textSizeLabel}, argTypes, this, thunder, false, 4427)) {
                ThunderUtil.dropVoid(new Object[]{textSizeLabel}, argTypes, this, thunder, false, 4427);
                return;
            }
        }
        this.textSizeLabel = textSizeLabel;
        updateTextSize();
    }

    //是否显示该控件的底线
    public void showUnderline(boolean showUnderline) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{showUnderline}, argTypes, this, thunder, false, 4428)) {
                ThunderUtil.dropVoid(new Object[]{showUnderline}, argTypes, this, thunder, false, 4428);
                return;
            }
        }
        // Hiding uses INVISIBLE, so the underline keeps its space in the layout.
        mViewUnderLine.setVisibility(showUnderline ? VISIBLE : INVISIBLE);
    }

    /** Draws the price struck through (e.g. the list price beside a bargained price), or not. */
    public void setStrikeThrough(boolean strikeThrough) {
        // Toggles only the strike-through bit on each of the three texts, keeping their other
        // paint flags.
        for (TextView view : new TextView[]{mTxtLabel, mTxtPriceInt, mTxtPriceDecimal}) {
            int flags = view.getPaintFlags();
            view.setPaintFlags(strikeThrough ? flags | Paint.STRIKE_THRU_TEXT_FLAG : flags & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    private void updateTextSize() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 4429)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 4429);
            return;
        }
        // Sizes are raw pixels, as read with getDimensionPixelSize or passed to the size setters.
        mTxtLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLabel);
        mTxtPriceDecimal.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeDecimal);
        mTxtPriceInt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeInt);
    }

    /**
     * The inner views are exposed for extra styling; update and the setters may later overwrite
     * their text, colour, size and visibility.
     */
    public TextView getTextLabel() {
        return mTxtLabel;
    }

    public TextView getTextPriceInt() {
        return mTxtPriceInt;
    }

    public TextView getTextPriceDecimal() {
        return mTxtPriceDecimal;
    }

    public View getUnlineView() {
        return mViewUnderLine;
    }
}
