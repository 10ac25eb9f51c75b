/*
 * Vertical letter index drawn straight onto a canvas: letters are spread evenly down the view
 * height, and the one at isChoosedPosition gets a filled circle. Touches map the finger's y to an
 * index. Moving onto a new letter selects it, notifies the OnLetterClickedListener and shows the
 * letter in the optional popup TextView, which fades out over one second on release. setSelected
 * and reset let the owning list move the highlight without firing the listener.
 */
package com.netease.epay.sdk.base_card.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base_card.R;

/**
 *描述：listView列表的侧边索引栏POI
 */

public class SidebarView extends View {
    /**
     * Starts empty, so nothing is drawn or selectable until updateArrLetters supplies letters.
     */
    public String[] arrLetters = {};
    private OnLetterClickedListener listener = null;
    /**
     * Index into arrLetters of the highlighted letter; it is 0 after construction and after reset.
     */
    private int isChoosedPosition = 0;
    private TextView textView_dialog;

    public SidebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reports each element that is not a single letter or "#" to Sentry; the array is still
     * accepted.
     */
    private void checkArrLetters(String[] arrLetters) {
        for (String str : arrLetters) {
            if (str == null || str.length() != 1 || (!Character.isLetter(str.charAt(0)) && str.charAt(0) != '#')) {
                ExceptionUtil.uploadSentry("EP1506", "Array contains invalid element: " + str);
            }
        }
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (arrLetters == null || arrLetters.length == 0) return;
        int width = getWidth(); //获取对应宽度
        int height = getHeight(); // 获取对应高度
        // Integer division: a height of 270 with 27 letters gives 10px slots centred at y 5, 15,
        // 25 and so on, and any leftover pixels stay unused at the bottom.
        int singleHeight = height / arrLetters.length; // 获取每一个字母的高度
        int x = width / 2;
        int y;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT);
        for (int i = 0; i < arrLetters.length; i++) {
            x = width / 2;
            y = singleHeight * i + singleHeight / 2;
            //画圆
            if (i == isChoosedPosition) {

                //设置颜色
                paint.setColor(getResources().getColor(R.color.epaysdk_v3_Btn_Primary));
                // The circle radius is the smaller of half the width and half a slot, so the
                // circle fits its cell.
                canvas.drawCircle(x, y, Math.min(x, singleHeight / 2), paint);
                paint.setColor(getResources().getColor(R.color.epaysdk_v3_Btn_Primary_Text));
                paint.setFakeBoldText(true);
            } else {
                paint.setColor(getResources().getColor(R.color.epaysdk_v3_Text_Primary));
            }
            paint.setTextSize(UiUtil.dp2px(getContext(), 11));


            //设置文字的x,y坐标
            float textX = (width - paint.measureText(arrLetters[i])) / 2;
            //文字的绘制起点是基线，y坐标需在当前y的基础上做偏移使文字垂直居中
            float descent = (paint.descent() - paint.ascent()) / 2 - paint.descent();
            float textY = y + descent;
            //绘制文字
            canvas.drawText(arrLetters[i], textX, textY, paint);

            //重置画笔
            paint.reset();
            // reset also clears antialiasing and typeface, so both are set again before the next
            // letter.
            paint.setAntiAlias(true);
            paint.setTypeface(Typeface.DEFAULT);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps y to a slot: y 105 on a 260px view with 26 letters gives 105/260*26 = 10.5, which
        // the cast turns into 10.
        int oldPosition = (int) (event.getY() / getHeight() * arrLetters.length);
        int newPosition = isChoosedPosition;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                break;
            default:
                if (newPosition != oldPosition) {
                    //防止滑到contact底部的时候，继续滑出边界报错
                    if (oldPosition >= 0 && oldPosition < arrLetters.length && oldPosition != isChoosedPosition) {
                        isChoosedPosition = oldPosition;
                        invalidate();
                        if (listener != null) {
                            // The listener is called only when the index changes, so holding a
                            // finger on one letter fires it once.
                            listener.onLetterClicked(arrLetters[oldPosition]);
                        }
                        if (textView_dialog != null) {
                            // A cancelled fade must not hide the letter when its end arrives.
                            if (textView_dialog.getAnimation() != null) {
                                textView_dialog.getAnimation().setAnimationListener(null);
                            }
                            textView_dialog.clearAnimation();
                            textView_dialog.setVisibility(VISIBLE);
                            textView_dialog.setText(arrLetters[oldPosition]);
                        }
                    }
                }
                break;
        }
        // On release the popup fades from opaque to transparent over 1000ms and is then set GONE;
        // reaching a new letter during the fade cancels it through the branch above.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (textView_dialog != null) {
                AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                anim.setDuration(1000);
                anim.setAnimationListener(new AlphaAnimation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        textView_dialog.setVisibility(GONE);
                    }
                });
                textView_dialog.startAnimation(anim);
            }
        }
        // Consumes every event, so the whole gesture, including ACTION_UP, reaches this view.
        return true;
    }


    public void reset() {
        this.isChoosedPosition = 0;
        this.invalidate();
    }

    /**
     * Maps the special section title to "#", then selects the first equal entry. An unknown letter
     * leaves the selection unchanged, and a redraw happens only when the index changes.
     */
    public void setSelected(String Letter) {
        if ("免输卡号添加".equals(Letter)) {
            Letter = "#";
        }
        for (int i = 0; i < arrLetters.length; i++) {
            if (arrLetters[i].equals(Letter)) {
                if (isChoosedPosition != i) {
                    isChoosedPosition = i;
                    invalidate();
                }
                break;
            }
        }
    }

    /**
     * Null or empty input is ignored and the previous letters are kept; isChoosedPosition is left
     * as it is.
     */
    public void updateArrLetters(String[] arrLetters) {
        if (arrLetters == null || arrLetters.length == 0) {
            return;
        }
        checkArrLetters(arrLetters);
        this.arrLetters = arrLetters;
        invalidate();
    }

    public void setOnLetterClickedListener(OnLetterClickedListener listener) {
        this.listener = listener;
    }

    //设置中部弹出的字母window
    public void setTextView(TextView textView_dialog) {
        this.textView_dialog = textView_dialog;
    }

    //回调接口
    public interface OnLetterClickedListener {
        void onLetterClicked(String letter);
    }


}
