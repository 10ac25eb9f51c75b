/*
 * Wires the emoji panel's two tab labels to its outer ViewPager of emotion categories and routes
 * every picked emotion into one EditText. A select inserts the emotion's SpannableString at the
 * cursor. A delete sends a DEL key. Tab clicks and page changes keep the selected label in step
 * with the pager. On each change they also reset the neighbouring categories' inner pagers to the
 * edge that faces the current tab.
 */
package com.netease.ccgroomsdk.activity.emotion.helper;

import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.emotion.adapter.EmotionTypePagerAdapter;
import com.netease.ccgroomsdk.activity.emotion.listener.EmotionDeleteListener;
import com.netease.ccgroomsdk.activity.emotion.listener.EmotionSelectListener;

/**
 * 表情ViewPager tab绑定类
 */
public class EmotionTabsBinder {

    public static void bind(FragmentManager fragmentManager, View containerView, final EditText inputView) {
        final TextView sysTab = containerView.findViewById(R.id.ccgroomsdk__tv_emotion_tab_sys);
        final TextView gameTab = containerView.findViewById(R.id.ccgroomsdk__tv_emotion_tab_game);
        final ViewPager viewPager = containerView.findViewById(R.id.ccgroomsdk__viewpager_emotion_tab);
        // Up to two categories on each side stay instantiated, so the neighbours reset in
        // onPageSelected keep their inner page.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                sysTab.setSelected(false);
                gameTab.setSelected(false);
                switch (position) {
                    case 0:
                        ((EmotionTypePagerAdapter) viewPager.getAdapter()).instantiatePage(viewPager, 1).scrollToFirst();
                        sysTab.setSelected(true);
                        break;
                    case 1:
                        ((EmotionTypePagerAdapter) viewPager.getAdapter()).instantiatePage(viewPager, 0).scrollToLast();
                        ((EmotionTypePagerAdapter) viewPager.getAdapter()).instantiatePage(viewPager, 2).scrollToFirst();
                        gameTab.setSelected(true);
                        break;
                    default:
                        break;
                }
            }
        });

        // The system tab starts selected to match the pager's initial item 0.
        sysTab.setSelected(true);
        sysTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sysTab.setSelected(true);
                gameTab.setSelected(false);
                viewPager.setVisibility(View.VISIBLE);
                // When the item actually changes, setCurrentItem also fires onPageSelected above.
                // The click then additionally rewinds this tab's own inner pager to page 0.
                viewPager.setCurrentItem(0);
                ((EmotionTypePagerAdapter) viewPager.getAdapter()).instantiatePage(viewPager, 0).scrollToFirst();
            }
        });
        gameTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sysTab.setSelected(false);
                gameTab.setSelected(true);
                viewPager.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(1);
                ((EmotionTypePagerAdapter) viewPager.getAdapter()).instantiatePage(viewPager, 1).scrollToFirst();
            }
        });

        EmotionTypePagerAdapter pagerAdapter = new EmotionTypePagerAdapter(fragmentManager);
        pagerAdapter.setItemListener(new EmotionSelectListener() {
            @Override
            public void onSelect(SpannableString s, int emotionType) {
                if (inputView != null) {
                    // The emotion's SpannableString goes in at the cursor position. A null input
                    // view makes the select a no-op.
                    inputView.getText().insert(inputView.getSelectionStart(), s);
                }
            }
        });
        pagerAdapter.setDeleteListener(new EmotionDeleteListener() {
            @Override
            public void onDelete() {
                if (inputView != null) {
                    // Only a key-down DEL is sent, and the EditText applies its own backspace
                    // handling to it.
                    inputView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                }
            }
        });
        // Both listeners are set on the adapter before it is attached to the pager.
        viewPager.setAdapter(pagerAdapter);
    }

}
