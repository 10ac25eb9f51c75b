/*
 * Grid of emotions with a press-and-slide preview. A long press records the on-screen rectangle of
 * every visible emotion that has a tag and opens EmotionPreviewPopup over the pressed cell. While
 * EmotionPreviewPopup.showing is true, this view takes over the touch stream. Moving onto another
 * recorded cell swaps the preview, and lifting the finger closes it. The static flag is also read
 * by both ViewPagers, which stop paging during a preview.
 */
package com.netease.ccgroomsdk.activity.emotion.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.netease.cc.utils.DimenUtils;
import com.netease.ccgroomsdk.activity.emotion.model.Emotion;

/**
 * 表情布局,继承\@link GridView
 */
public class EmotionGridView extends GridView
        implements
        View.OnTouchListener, AdapterView.OnItemLongClickListener {

    private EmotionPreviewPopup preview;

    /**
     * The rectangles are keyed by gifResId. Two visible emotions with the same gifResId keep only
     * the later rectangle.
     */
    private SparseArray<Rect> rectMap = new SparseArray<Rect>();

    /**
     * The grid's own global rectangle, used to turn touch coordinates relative to the grid into
     * the same global space as the cell rectangles.
     */
    private Rect gridRect = new Rect();

    /**
     * The type comes from the long-pressed emotion and stays unchanged while sliding, so every
     * preview in one gesture uses that emotion's popup size.
     */
    private int type = Emotion.EMOTION_SYS;

    /**
     * This is the only constructor that registers the long-click and touch handlers. The other two
     * leave them unset.
     */
    public EmotionGridView(Context context) {
        super(context);
        setOnItemLongClickListener(this);
        this.setOnTouchListener(this);
    }

    public EmotionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmotionGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The rectangles are rebuilt on each long press, so the preview uses the cell positions at
        // that moment.
        rectMap.clear();
        getGlobalVisibleRect(gridRect);
        int first = parent.getFirstVisiblePosition();
        int last = parent.getLastVisiblePosition();
        ListAdapter adapter = getAdapter();
        for (int i = 0; i <= last - first; ++i) {
            View item = parent.getChildAt(i);
            if (item == null)
                continue;
            Rect rect = new Rect();
            item.getGlobalVisibleRect(rect);
            int pos = i + first;
            if (pos < adapter.getCount()) {
                Emotion emo = (Emotion) adapter.getItem(pos);
                if (emo.tag != null) {
                    rectMap.put(emo.gifResId, rect);
                }
            }
        }

        // The child index is the adapter position minus the first visible position.
        View item = parent.getChildAt(position - first);
        Rect rect = new Rect();
        item.getGlobalVisibleRect(rect);
        // Returning true consumes the long press, so no item click follows it.
        Emotion emotion = (Emotion) getAdapter().getItem(position);
        type = emotion.type;
        showPreview(rect, emotion.gifResId);
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The flag is static, so a preview opened by any grid puts this one into slide mode too.
        if (EmotionPreviewPopup.showing) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    dismissPreview();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // For example, a grid starting at global (0, 500) with a move at local (120,
                    // 40) is tested at (120, 540).
                    int x = (int) (gridRect.left + event.getX());
                    int y = (int) (gridRect.top + event.getY());
                    for (int i = 0; i < rectMap.size(); ++i) {
                        Integer key = rectMap.keyAt(i);
                        Rect rect = rectMap.get(key);
                        if (rect != null && rect.contains(x, y)) {
                            // Staying over the cell already shown returns early rather than
                            // recreating the popup on every move.
                            if (preview != null && preview.getResId() == key) {
                                return true;
                            }
                            showPreview(rect, key);
                            break;
                        }
                    }
                    break;
            }
            // All events are consumed while a preview is up, so the grid's normal scrolling and
            // clicks do not react.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting hands the rest of the gesture to this view's onTouch, which keeps moving
        // the preview even when the finger is over a child cell.
        if (EmotionPreviewPopup.showing) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                dismissPreview();
            }
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void showPreview(Rect rect, int resId) {
        // A gifResId of 0 means no preview image, so no popup is opened.
        if (resId == 0) {
            return;
        }
        int x;
        int y;
        if (type == Emotion.EMOTION_VIP) {
            // The popup is centred over the cell and its bottom rests on the cell top. At a
            // density of 2, a 125 dp popup is 250 px wide. For an 80 px cell at left 100 that
            // gives x = 100 − (250 − 80) / 2 = 15, and y is 266 px above the cell top. These sizes
            // must stay equal to those set in EmotionPreviewPopup.showAt.
            x = rect.left - (DimenUtils.dpToPx(getContext(), 125.0F) - rect.width()) / 2;
            y = rect.top - DimenUtils.dpToPx(getContext(), 133.0F);
        } else {
            x = rect.left - (DimenUtils.dpToPx(getContext(), 61.0F) - rect.width()) / 2;
            y = rect.top - DimenUtils.dpToPx(getContext(), 68.0F);
        }

        preview = EmotionPreviewPopup.show(getContext(), this, x, y, resId, type);
    }

    private void dismissPreview() {
        if (preview != null) {
            preview.dismiss();
            preview = null;
        }
    }

}
