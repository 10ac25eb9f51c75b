package com.netease.xyqcbg.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The info table of the equip screens: cells fill rows of getColumn() cells, with a spacer between rows and cells. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdaptTableLayoutTest {
    @Test
    public void sevenCellsInThreeColumnsMakeThreeRowsWithSpacers() {
        final Context context = RuntimeEnvironment.getApplication();
        AdaptTableLayout table = new AdaptTableLayout(context);
        table.setAdapter(new AdaptTableLayout.Adapter() {
            @Override
            public int getCount() {
                return 7;
            }

            @Override
            public int getColumn() {
                return 3;
            }

            @Override
            public View getView(int position, ViewGroup parent) {
                TextView cell = new TextView(context);
                cell.setText("cell" + position);
                return cell;
            }

            @Override
            public int getSpacing() {
                return 4;
            }
        });

        // row, spacer, row, spacer, row
        assertEquals(5, table.getChildCount());
        TableRow first = (TableRow) table.getChildAt(0);
        TableRow last = (TableRow) table.getChildAt(4);
        assertTrue(!(table.getChildAt(1) instanceof TableRow));
        // three cells with a spacer between each two of them
        assertEquals(5, first.getChildCount());
        assertEquals("cell2", ((TextView) first.getChildAt(4)).getText().toString());
        // the last row holds only the seventh cell
        assertEquals(1, last.getChildCount());
        assertEquals("cell6", ((TextView) last.getChildAt(0)).getText().toString());
    }
}
