package com.netease.cbg.viewholder.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.cbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The list loading holder: only the error state retries on a tap, and the retry shows loading again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingViewHolderTest {
    @Test
    public void errorStateRetriesOnTapAndEmptyStateDoesNot() {
        Application app = RuntimeEnvironment.getApplication();
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        LoadingViewHolder holder = LoadingViewHolder.create(new FrameLayout(app));
        int[] retries = {0};
        holder.setListener(() -> retries[0]++);

        holder.showEmpty();
        holder.mView.performClick();
        assertEquals(0, retries[0]);
        assertEquals(View.VISIBLE, holder.mView.findViewById(R.id.empty_view).getVisibility());

        holder.showError();
        TextView text = holder.mView.findViewById(R.id.textView1);
        assertEquals(app.getString(R.string.network_error), text.getText().toString());
        assertTrue(holder.mView.performClick());
        assertEquals(1, retries[0]);
        // the retry switched back to the loading state
        assertEquals(View.VISIBLE, holder.mView.findViewById(R.id.tv_progress_tip).getVisibility());
        assertEquals(View.GONE, holder.mView.findViewById(R.id.empty_view).getVisibility());

        holder.showEmpty();
        assertFalse(holder.mView.hasOnClickListeners());
    }
}
