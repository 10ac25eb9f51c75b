/*
 * Horizontal row with a title, description, right arrow and description list layout, built from
 * item_horizontal_info and configured from the HorizontalEntrance styleable. Each constructor
 * calls init. init inflates the row into this layout and keeps the child views in public fields so
 * callers can change them. It then applies the XML title, title colour and background, description
 * and arrow visibility.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.utils.EditModeInitializer;
import com.netease.xyqcbg.AppResources;
import com.netease.xyqcbg.R;

public class HorizontalEntrance extends LinearLayout {
    public static Thunder thunder;
    public TextView tvTitle;
    public TextView tvDesc;
    public ImageView ivArrowRight;
    public LinearLayout mLLDescList;

    public HorizontalEntrance(Context context) {
        super(context);
        init(null, 0);
    }

    public HorizontalEntrance(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public HorizontalEntrance(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The style attribute from this constructor is passed on to init.
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{AttributeSet.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{attrs, defStyle}, argTypes, this, thunder, false, 4336)) {
                ThunderUtil.dropVoid(new Object[]{attrs, defStyle}, argTypes, this, thunder, false, 4336);
                return;
            }
        }

        // Runs only in the layout editor preview, before anything is inflated.
        if (isInEditMode()) {
            new EditModeInitializer().init(getContext());
        }
        setOrientation(HORIZONTAL);
        // Inflates with this as root, so the layout's children become children of this
        // LinearLayout and the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.item_horizontal_info, this);
        tvTitle = findViewById(R.id.tv_title);
        tvDesc = findViewById(R.id.tv_desc);
        ivArrowRight = findViewById(R.id.iv_arrow_right);
        mLLDescList = findViewById(R.id.ll_desc_list);
        final TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, AppResources.Styleable.HorizontalEntrance, defStyle, 0);

        // Indexes follow the styleable's attribute order: 2 title, 4 title colour, 3 title
        // background, 0 description, 1 arrow flag; the finally block recycles the array even if a
        // read throws.
        try {
            String title = a.getString(2);
            tvTitle.setText(title);
            // Without a title colour attribute the title uses R.color.textColor.
            int titleColor = a.getColor(4, getResources().getColor(R.color.textColor));
            tvTitle.setTextColor(titleColor);
            Drawable titleBackground = a.getDrawable(3);
            // The title background is replaced only when one is given; otherwise the layout's own
            // background stays.
            if (titleBackground != null) {
                tvTitle.setBackground(titleBackground);
            }
            String desc = a.getString(0);
            tvDesc.setText(desc);
            // The arrow is shown unless the attribute sets it to false.
            boolean arrowRight = a.getBoolean(1, true);
            ivArrowRight.setVisibility(arrowRight ? VISIBLE : GONE);
        } finally {
            a.recycle();
        }
    }
}
