/*
 * Outer ViewPager of emotion categories that shares horizontal swipes with each category's inner
 * pager. It intercepts a drag only when the current category's inner pager sits on its first or
 * last page and the drag points out of the category. A drag that starts below the inner page's
 * height is left alone, and so is any move while a preview is showing. In the other cases the
 * inner pager keeps the gesture.
 */
package com.netease.ccgroomsdk.activity.emotion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.netease.ccgroomsdk.activity.emotion.adapter.EmotionTypePagerAdapter;

public class EmotionTabViewPager extends ViewPager {

    /**
     * The x position of the last ACTION_DOWN seen by this pager, used to tell the direction of a
     * later move.
     */
    private float downX;

    public EmotionTabViewPager(Context context) {
        super(context);
    }

    public EmotionTabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Touches below the current category's inner page height, for example on its page
        // indicator, are never intercepted.
        float height = ((EmotionTypePagerAdapter) getAdapter()).instantiatePage(this, getCurrentItem()).getPageHeight();
        if(ev.getY() > height) {
            return false;
        }

        int currentPage = ((EmotionTypePagerAdapter) getAdapter()).instantiatePage(this, getCurrentItem()).getCurrentPage();
        int count = ((EmotionTypePagerAdapter) getAdapter()).instantiatePage(this, getCurrentItem()).getPageCount();

        // 内层表情页处于首页或末页时,才由外层切换tab
        if(currentPage == 0 || currentPage == count - 1) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if(EmotionPreviewPopup.showing) {
                        return false;
                    } else {
                        // With a single inner page there is nothing for the inner pager to scroll,
                        // so the outer pager decides in either direction.
                        if(count == 1) {
                            return super.onInterceptTouchEvent(ev);
                        } else {
                            // With 3 inner pages on page 0, a drag to the left makes x − downX
                            // negative, so the inner pager moves to page 1. A drag to the right is
                            // left to the outer pager, which goes to the previous category.
                            if (currentPage == 0) {
                                if(ev.getX() - downX < 0) {
                                    return false;
                                } else {
                                    return super.onInterceptTouchEvent(ev);
                                }
                            } else if (currentPage == count - 1) {
                                // On the last inner page this is reversed: a rightward drag stays
                                // with the inner pager and a leftward one can move to the next
                                // category.
                                if (ev.getX() - downX > 0) {
                                    return false;
                                } else {
                                    return super.onInterceptTouchEvent(ev);
                                }
                            }
                        }
                    }

                // ACTION_DOWN falls through to the default case on purpose, so it records downX
                // and still reaches ViewPager's own interception logic.
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                default:
                    return super.onInterceptTouchEvent(ev);
            }
        }

        // On a middle inner page every event is left to the inner pager.
        return false;

    }

}
