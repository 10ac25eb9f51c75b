package com.netease.cbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.netease.cbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The keyword search the XYQ equip list opens ("key_is_return_word"): a searched word goes back to
 * the list and is kept as a recent word, which the next search screen lists; an empty box searches
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private static Intent fromEquipList() {
        return new Intent(Intent.ACTION_VIEW)
                .setClassName("com.netease.cbg", SearchActivity.class.getName())
                .putExtra("product", "xyq")
                .putExtra(SearchActivity.KEY_IS_RETURN_WORD, true);
    }

    @Test
    public void searchedWordGoesBackToTheListAndIsRemembered() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, fromEquipList()).setup().get();
        search.findViewById(R.id.btn_search).performClick();
        assertEquals("an empty box searches nothing", false, search.isFinishing());

        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("  无级别  ");
        search.findViewById(R.id.btn_search).performClick();
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("无级别", shadowOf(search).getResultIntent().getStringExtra(SearchActivity.KEY_SEARCH_WORD));

        SearchActivity next = Robolectric.buildActivity(SearchActivity.class, fromEquipList()).setup().get();
        ListView history = next.findViewById(R.id.lv_search_history);
        assertEquals("无级别", history.getAdapter().getItem(0));
    }
}
