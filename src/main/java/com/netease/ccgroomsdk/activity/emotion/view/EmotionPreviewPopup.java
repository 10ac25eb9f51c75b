/*
 * A single shared popup that shows an emotion's image near a grid cell. show always dismisses the
 * previous popup before creating and placing a new one, then raises the static showing flag. The
 * overridden dismiss lowers that flag again. The flag is what EmotionGridView, EmotionViewPager
 * and EmotionTabViewPager read to tell that a preview is up. The popup is sized and its image view
 * resized for VIP emotions or for all other types.
 */
package com.netease.ccgroomsdk.activity.emotion.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.netease.cc.gif.GifImageView;
import com.netease.cc.utils.DimenUtils;
import com.netease.cc.utils.ResourceUtils;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.emotion.model.Emotion;

/***
 * PopupWindow显示当前选中的表情
 */
public class EmotionPreviewPopup extends PopupWindow {

    /**
     * A static flag shared by every grid and pager in the process. It is set in show and cleared
     * in dismiss.
     */
    public static boolean showing = false;

    /**
     * The popup most recently opened by show. Creating a new one first dismisses it, so at most
     * one is tracked at a time.
     */
    private static EmotionPreviewPopup instance;

    private Context context;
    private GifImageView faceView;
    private int resId;

    public static EmotionPreviewPopup show(Context context, EmotionGridView gridView, int x, int y, int resId, int type) {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
        // The flag is raised only after the old popup's dismiss has lowered it, so it ends up
        // true.
        instance = new EmotionPreviewPopup(context);
        instance.showAt(gridView, x, y, resId, type);
        showing = true;
        return instance;
    }

    private EmotionPreviewPopup(Context context) {
        // The application context is kept instead of the one passed in.
        this.context = context.getApplicationContext();
        initViews();
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        View preview = LayoutInflater.from(context).inflate(R.layout.ccgroomsdk__layout_room_emotion_preview_popwin, null);
        faceView = preview.findViewById(R.id.giv_face);
        // The popup does not take input focus.
        this.setFocusable(false);
        this.setContentView(preview);
        this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ccgroomsdk__bg_room_emotion_preview_popwin));
        this.setWidth(DimenUtils.dpToPx(context, 125.0F));
        this.setHeight(DimenUtils.dpToPx(context, 133.0F));
    }

    private void showAt(EmotionGridView gridView, int x, int y, int resId, int type) {

        // The popup and image sizes are set again on every show, because initViews leaves the VIP
        // size in place.
        if (type == Emotion.EMOTION_VIP) {
            setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.ccgroomsdk__bg_room_emotion_preview_popwin));
            setWidth(DimenUtils.dpToPx(context, 125.0F));
            setHeight(DimenUtils.dpToPx(context, 133.0F));

            ViewGroup.LayoutParams params = faceView.getLayoutParams();
            params.width = DimenUtils.dpToPx(context, 100.0F);
            params.height = DimenUtils.dpToPx(context, 100.0F);
            faceView.setLayoutParams(params);
        } else {
            setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.ccgroomsdk__bg_room_emotion_preview_popwin));
            setWidth(DimenUtils.dpToPx(context, 61.0F));
            setHeight(DimenUtils.dpToPx(context, 68.0F));

            ViewGroup.LayoutParams params = faceView.getLayoutParams();
            params.width = DimenUtils.dpToPx(context, 34.0F);
            params.height = DimenUtils.dpToPx(context, 34.0F);
            faceView.setLayoutParams(params);
        }

        // The id is remembered for getResId, which EmotionGridView compares to skip re-showing the
        // same emotion.
        this.resId = resId;
        faceView.setImageResource(resId);
        showAtLocation(gridView, Gravity.NO_GRAVITY, x, y);
    }

    @Override
    public void dismiss() {
        // Dropping the flag here means that closing the popup by any path that calls dismiss
        // releases the grid and the pagers.
        super.dismiss();
        showing = false;
    }

    public int getResId() {
        return resId;
    }

    /**
     * This clears the static reference and the popup's view and context fields without calling
     * dismiss, so showing keeps its current value.
     */
    public static void dismissInstance() {
        if (instance != null) {
            instance.faceView = null;
            instance.context = null;
            instance = null;
        }
    }

}
