/*
 * Builds a grid from a TableAdapter. setAdapter clears the table and places the adapter's views
 * row by row, getColumn cells per row, with a divider or spacer between rows and between the cells
 * of a row. Cells sit in even table columns and dividers in odd ones, so only cell columns
 * stretch. Each cell's width rule comes from layoutMode, which is read from XML in init or set by
 * setLayoutMode. setAdapter reads it only while building rows, so set it first.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.xyqcbg.R;

/**
 * 支持通过Adapter使用子视图填充的TableLayout。
 *
 */
public class AdaptTableLayout extends TableLayout {
    /**
     * Cell sizing modes: match parent, wrap content, equal weights, or unknown, which uses
     * TableRow's default params.
     */
    public static final int LAYOUT_MODE_UNKNOWN = 0;
    public static final int LAYOUT_MODE_MATCH_PARENT = -1;
    public static final int LAYOUT_MODE_WRAP_CONTENT = -2;
    public static final int LAYOUT_MODE_WEIGHT_EQUAL = -3;
    private int layoutMode;

    public static Thunder thunder;

    public AdaptTableLayout(Context context) {
        super(context);
        init(null, 0);
    }

    public AdaptTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    /**
     * TableLayout has no constructor taking a style, so defStyle is used only when init reads
     * attributes.
     */
    public AdaptTableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{AttributeSet.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{attrs, new Integer(defStyle)}, argTypes, this, thunder, false, 4024)) {
                ThunderUtil.dropVoid(new Object[]{attrs, new Integer(defStyle)}, argTypes, this, thunder, false, 4024);
                return;
            }
        }
        // Load attributes
        final TypedArray typedArray = getContext().getTheme()
                .obtainStyledAttributes(
                        attrs, R.styleable.AdaptTableLayout, defStyle, 0);
        // Lets every column shrink, so a row wider than the table is squeezed to fit.
        setShrinkAllColumns(true);
        // Reads index 0 of the AdaptTableLayout styleable as the layout mode. Without that
        // attribute, the mode is unknown.
        layoutMode = typedArray.getInt(0, LAYOUT_MODE_UNKNOWN);
        typedArray.recycle();
    }

    /**
     * Needs a non-null adapter whose getColumn is above zero; zero columns makes the row count
     * below divide by zero. Each call rebuilds the whole table.
     */
    public void setAdapter(TableAdapter adapter) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{TableAdapter.class};
            if (ThunderUtil.canDrop(new Object[]{adapter}, argTypes, this, thunder, false, 4025)) {
                ThunderUtil.dropVoid(new Object[]{adapter}, argTypes, this, thunder, false, 4025);
                return;
            }
        }
        removeAllViews();
        int total = adapter.getCount();
        int column = adapter.getColumn();
        // With 3 columns, table indices 0 to 4 exist, and only 0, 2 and 4 stretch, so the dividers
        // keep their own width.
        for (int i = 0; i < column * 2 - 1; i++) {
            if (i % 2 == 0) {
                setColumnStretchable(i, true);
            }
        }
        // Ceiling division: 7 items in 3 columns gives (7 - 1) / 3 + 1 = 3 rows, the last holding
        // one cell. With 0 items, truncation gives (0 - 1) / 3 + 1 = 1, so one empty row is added.
        int row = (total - 1) / column + 1;
        for (int i = 0; i < row; i++) {
            // add horizontal divider
            if (i > 0) {
                addHorizontalDivider(adapter);
            }
            TableRow tableRow = new TableRow(getContext());
            for (int j = 0; j < column; j++) {
                int index = i * column + j;
                // Ends the partial last row once the items run out, leaving its remaining columns
                // empty.
                if (index >= total) {
                    break;
                }
                // add vertical divider
                if (j > 0) {
                    addVerticalDivider(tableRow, adapter);
                }
                if (layoutMode == LAYOUT_MODE_MATCH_PARENT) {
                    tableRow.addView(adapter.getView(index, tableRow),
                            new TableRow.LayoutParams(
                                    TableRow.LayoutParams.MATCH_PARENT,
                                    TableRow.LayoutParams.WRAP_CONTENT));
                } else if (layoutMode == LAYOUT_MODE_WRAP_CONTENT) {
                    tableRow.addView(adapter.getView(index, tableRow),
                            new TableRow.LayoutParams(
                                    TableRow.LayoutParams.WRAP_CONTENT,
                                    TableRow.LayoutParams.WRAP_CONTENT));
                } else if (layoutMode == LAYOUT_MODE_WEIGHT_EQUAL) {
                    // Width 0 with weight 1 makes the cells of a row share its width equally.
                    TableRow.LayoutParams params = new TableRow.LayoutParams(0,
                            TableRow.LayoutParams.WRAP_CONTENT);
                    params.weight = 1;
                    tableRow.addView(adapter.getView(index, tableRow), params);
                } else {
                    // Unknown mode, or any other value, uses the row's default layout params.
                    tableRow.addView(adapter.getView(index, tableRow));
                }
            }
            addView(tableRow, LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Lets the adapter add its own divider. If it declines, a blank full-width FrameLayout
     * getSpacing pixels tall separates the rows.
     */
    private void addHorizontalDivider(TableAdapter adapter) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{TableAdapter.class};
            if (ThunderUtil.canDrop(new Object[]{adapter}, argTypes, this, thunder, false, 4026)) {
                ThunderUtil.dropVoid(new Object[]{adapter}, argTypes, this, thunder, false, 4026);
                return;
            }
        }
        boolean added = adapter.addHorizontalDivider(this);
        if (!added) {
            addView(new FrameLayout(getContext()), LayoutParams.MATCH_PARENT,
                    adapter.getSpacing());
        }
    }

    private void addVerticalDivider(TableRow row, TableAdapter adapter) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{TableRow.class, TableAdapter.class};
            if (ThunderUtil.canDrop(new Object[]{row, adapter}, argTypes, this, thunder, false, 4027)) {
                ThunderUtil.dropVoid(new Object[]{row, adapter}, argTypes, this, thunder, false, 4027);
                return;
            }
        }
        boolean added = adapter.addVerticalDividerView(row);
        if (!added) {
            // The fallback spacer is getSpacing pixels wide and 1 pixel tall, a gap between two
            // cells.
            row.addView(new FrameLayout(getContext()), adapter.getSpacing(), 1);
        }
    }

    /**
     * Overrides the ViewGroup method of the same name without calling super, so it returns the
     * table mode.
     */
    @Override
    public int getLayoutMode() {
        return layoutMode;
    }

    @Override
    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    /**
     * The name most callers give the table adapter; it is the same adapter.
     */
    public static abstract class Adapter extends TableAdapter {
    }

    /**
     * Source of cells for setAdapter. Subclasses supply the count, column count, cell views and
     * spacing, and may override the two divider methods to draw their own.
     */
    public static abstract class TableAdapter {
        public static Thunder thunder;

        public abstract int getCount();

        /**
         * Cells per row; must be above zero.
         */
        public abstract int getColumn();

        /**
         * 获取列表中指定位置的View。
         *
         * @param position 要获取的View的索引位置
         * @param parent   此View被添加到的父类View
         * @return position位置处的View
         */
        public abstract View getView(int position, ViewGroup parent);

        /**
         * 获取行、列间距。
         *
         * @return 返回间距
         */
        public abstract int getSpacing();

        /**
         * 添加水平方向分隔线。
         *
         * @param tableLayout 要添加分隔线的TableLayout
         * @return 是否添加了水平分隔线。如果返回false，列表将以getSpacing()
         * 作为高度加入分隔线
         */
        public boolean addHorizontalDivider(TableLayout tableLayout) {
            // Declining makes the table insert a spacer of getSpacing height.
            return false;
        }

        /**
         * 添加垂直方向分隔线。
         *
         * @param tableRow 要添加分隔线的TableRow
         * @return 是否添加了垂直分隔线。如果返回false，列表将以getSpacing()
         * 作为宽度加入分隔线
         */
        public boolean addVerticalDividerView(TableRow tableRow) {
            // Declining makes the row insert a spacer of getSpacing width.
            return false;
        }
    }
}
