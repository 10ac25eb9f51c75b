/*
 * Holds chat text with placeholder ranges for custom emoticons. Once bound to a TextView, it loads
 * each emoticon image and covers its range with an AlignedImageSpan. addFace queues entries. bind
 * sets the text, tags the TextView with this object, measures line count after layout, and starts
 * one image load per queued entry, removing each as it goes. Each load callback sizes the drawable
 * by face type, attaches the span, and re-sets the text only if the view is still tagged with this
 * object. bind must run before any callback, because callbacks redraw through the textView field.
 */
package com.netease.ccgroomsdk.activity.chat.spans;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.cc.utils.DimenUtils;
import com.netease.cc.utils.ImageLoadCallback;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.action.ImageLoaderUtils;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 自定义表情
 */
public class CustomFaceText extends SpannableString {
    // 线程安全集合
    public List<FaceSpanInfo> faces = Collections.synchronizedList(new ArrayList<>());
    /**
     * TextView of the most recent bind; setFaceDrawable and the load callbacks redraw through it.
     */
    public TextView textView;
    // 加载自定义表情的状态，0为初始、1为加载成功、2为加载失败
    public int loadState = 0;
    private int pendingCount;
    /**
     * Line count measured after a bind; 0 means unmeasured. setFaceDrawable resets it, since a new
     * image can change wrapping, so the next bind measures again.
     */
    private int lineCount = 0;
    private int maxWidth = 0;
    private int maxHeight = 0;

    public CustomFaceText(CharSequence source) {
        super(source);
    }

    public void addFace(FaceSpanInfo face) {
        faces.add(face);
        pendingCount = faces.size();
    }

    public void setFaceDrawable(FaceSpanInfo face, Drawable drawable) {
        if (face == null || drawable == null) {
            return;
        }

        // Type 3 faces use mode 1, with the bottom near the baseline; all other types centre on
        // the text with mode 0.
        int verticalAlign = face.type == 3 ? 1 : 0;
        AlignedImageSpan vCenter = new AlignedImageSpan(drawable, verticalAlign);
        // Exclusive-exclusive: the span covers exactly start..end and does not grow when text is
        // inserted at its edges.
        setSpan(vCenter, face.start, face.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lineCount = 0;
        // postInvalidate may be called off the UI thread and schedules a redraw of the bound view.
        textView.postInvalidate();
    }

    public void bind(TextView textView, final BaseAdapter adapter) {
        textView.setText(this);
        // 记录TextView绑定的CustomFaceText
        textView.setTag(this);
        this.textView = textView;

        // Measures only when unmeasured. The posted task runs after the TextView lays out the new
        // text, so getLineCount reflects it.
        if (lineCount == 0) {
            this.textView.post(new Runnable() {
                @Override
                public void run() {
                    lineCount = CustomFaceText.this.textView.getLineCount();
                    if (lineCount > 1) {
                        // 多行时设置表情的垂直偏移
                        AlignedImageSpan[] vSpans = CustomFaceText.this.getSpans(0,
                                CustomFaceText.this.length(), AlignedImageSpan.class);
                        for (AlignedImageSpan vSpan : vSpans) {
                            // Applied to every AlignedImageSpan in the text; each span reads it
                            // only in alignment mode 2.
                            vSpan.setVerticalOffset(DimenUtils.dip2px(CCGRoomSDKMgr.mContext, 2.5f));
                        }
                    }
                }
            });
        }

        // 加载图片表情
        for (Iterator iterator = faces.iterator(); iterator.hasNext(); ) {
            final FaceSpanInfo face = (FaceSpanInfo) iterator.next();

            ImageLoaderUtils.loadImage2(
                    face.url,
                    new ImageLoadCallback() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            Drawable drawable = null;
                            // Type 0: a square 17dp image.
                            if (face.type == 0) {
                                drawable = new BitmapDrawable(ResourceUtils.getResources(), loadedImage);
                                int vSize = DimenUtils.dip2px(CCGRoomSDKMgr.mContext, 17);
                                drawable.setBounds(0, 0, vSize, vSize);
                            }

                            // This starts a new if, so a type 0 drawable built above is kept when
                            // none of these branches match.
                            if (face.type == 3) {
                                drawable = new BitmapDrawable(ResourceUtils.getResources(), loadedImage);

                                // Type 3: a square twice the pixel size of 14sp.
                                int scale = DimenUtils.sp2px(CCGRoomSDKMgr.mContext, 14) * 2;
                                drawable.setBounds(0, 0, scale, scale);
                            } else if (face.type == 1 || face.type == 6) {
                                drawable = new BitmapDrawable(ResourceUtils.getResources(), loadedImage);
                                // Keeps the aspect ratio at 17dp height, capping width at 50dp. If
                                // 17dp is 51 px and 50dp is 150 px, a 200x100 image gives scale 2
                                // and width 102. A zero intrinsic height gives width 0.
                                float scale = (drawable.getIntrinsicHeight() != 0) ? ((float) (drawable
                                        .getIntrinsicWidth())) / drawable.getIntrinsicHeight() : 0;
                                int vSize = DimenUtils.dip2px(CCGRoomSDKMgr.mContext, 17) ;
                                int maxWidth = DimenUtils.dip2px(CCGRoomSDKMgr.mContext, 50);
                                drawable.setBounds(0, 0, Math.min(maxWidth, (int) ( vSize * scale)), vSize);
                            } else if (face.type == 4) {
                                drawable = new BitmapDrawable(ResourceUtils.getResources(), loadedImage);

                                // Type 4 uses the size shared through FaceSpanInfo.faceSize.
                                int vSize = FaceSpanInfo.faceSize;
                                drawable.setBounds(0, 0, vSize, vSize);
                            } else if (face.type == 5) {
                                drawable = new BitmapDrawable(ResourceUtils.getResources(), loadedImage);
                                // Type 5: an 80dp square; success is recorded as loadState 1.
                                int max = DimenUtils.dip2px(CCGRoomSDKMgr.mContext, 80);
                                drawable.setBounds(0, 0, max, max);
                                loadState = 1;
                            }
                            // Unknown types leave drawable null, which setFaceDrawable ignores;
                            // the text and adapter still refresh.
                            setFaceDrawable(face, drawable);
                            // 仍绑定同一TextView时刷新文本
                            if (CustomFaceText.this == CustomFaceText.this.textView.getTag()) {
                                CustomFaceText.this.textView.setText(CustomFaceText.this);
                            }
                            // Lets a list re-measure rows whose height the new image changed;
                            // adapter may be null.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            Drawable drawable = null;
                            // Only type 5 gets a fallback image and state 2; other types pass null
                            // and keep their placeholder characters.
                            if (face.type == 5) {
                                loadState = 2;
                                drawable = new BitmapDrawable(ResourceUtils.getResources(), ResourceUtils.getBitmap(R.drawable.ccgroomsdk__img_custom_face_load_fail));
                                int max = DimenUtils.dip2px(CCGRoomSDKMgr.mContext, 80);
                                drawable.setBounds(0, 0, max, max);
                            }

                            setFaceDrawable(face, drawable);
                            // 仍绑定同一TextView时刷新文本
                            if (CustomFaceText.this == CustomFaceText.this.textView.getTag()) {
                                CustomFaceText.this.textView.setText(CustomFaceText.this);
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
            );
            // Dropping the entry once its load is requested keeps a later bind of the same text
            // from loading it again.
            iterator.remove();
        }
    }
}
