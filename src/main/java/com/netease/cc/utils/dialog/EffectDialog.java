/*
 * Shows a full-screen dialog whose centred panel holds an optional title, message, custom view and
 * up to three buttons, and animates the panel each time it appears. The constructor inflates the
 * layout and wires the listeners once. Chainable setters then fill in text and change visibility,
 * and show() recomputes the button backgrounds from whatever visibilities the setters left. Taps
 * on the panel outside its inner content dismiss it only while both cancel flags are true.
 * dismiss() hides all three buttons, so a reused instance must set its button text again before
 * each show.
 */
package com.netease.cc.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.common.anim.BaseAnimator;
import com.netease.cc.common.anim.EffectsType;
import com.netease.cc.common.ui.UiUtils;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.ViewClickListener;
import com.netease.cc.utils.ViewUtils;
import com.netease.ccgroomsdk.R;

/** 封装一些常见的控件样式 支持title，message，btn按钮 支持自定义layout和弹窗样式 */
public class EffectDialog extends Dialog implements DialogInterface {
  private TextView titleText;
  private TextView messageTitleText;
  private TextView messageText;
  private LinearLayout buttonLayout;
  private Button positiveButton;
  private Button negativeButton;
  private Button middleButton;
  private View separator1;
  private View separator2;
  /**
   * Animation the show listener plays on dialogLayout each time the dialog appears.
   */
  private EffectsType effectsType = EffectsType.SlideBottom;
  /**
   * Mirrors the Dialog's cancelable flag because the outside-tap handler in initView dismisses by
   * itself and needs to read it.
   */
  private boolean cancelable = true;
  private boolean canceledOnTouchOutside = true;
  private RelativeLayout dialogLayout;
  private LinearLayout titleLayout;
  private LinearLayout contentLayout;
  private FrameLayout customLayout;
  /**
   * Inner content area; its own empty click handler consumes taps so they never reach
   * dialogLayout's dismiss handler.
   */
  private LinearLayout showLayout;

  public EffectDialog(Context context) {
    super(context, R.style.ccgroomsdk__NiftyDialog);
    initView(context);
  }

  public EffectDialog(Context context, int themeResId) {
    super(context, themeResId);
    initView(context);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Window window = getWindow();
    if (window != null) {
      // Sizing the window to the full screen lets the centred dialogLayout be placed against the
      // whole screen rather than a wrapped window.
      WindowManager.LayoutParams params = window.getAttributes();
      params.height = WindowManager.LayoutParams.MATCH_PARENT;
      params.width = WindowManager.LayoutParams.MATCH_PARENT;
      window.setAttributes(params);
    }
  }

  /** 初始化view */
  private void initView(Context context) {
    // Runs from both constructors, before onCreate, so every setter can be called right after
    // construction.
    View layout = View.inflate(context, R.layout.ccgroomsdk__layout_effect_dialog, null);
    titleText = layout.findViewById(R.id.text_dialog_title);
    messageTitleText = layout.findViewById(R.id.text_dialog_message_title);
    messageText = layout.findViewById(R.id.text_dialog_message);
    buttonLayout = layout.findViewById(R.id.layout_btn);
    positiveButton = layout.findViewById(R.id.btn_dialog_positive);
    negativeButton = layout.findViewById(R.id.btn_dialog_negative);
    middleButton = layout.findViewById(R.id.btn_dialog_middle);
    separator1 = layout.findViewById(R.id.separator1);
    separator2 = layout.findViewById(R.id.separator2);
    dialogLayout = layout.findViewById(R.id.layout_dialog);
    titleLayout = layout.findViewById(R.id.layout_dialog_title);
    contentLayout = layout.findViewById(R.id.layout_dialog_content);
    customLayout = layout.findViewById(R.id.layout_dialog_custom);
    showLayout = layout.findViewById(R.id.layout_show_dialog);

    setContentView(layout);
    // The cast requires dialogLayout's parent in the inflated layout to be a FrameLayout; setSize
    // relies on the same.
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dialogLayout.getLayoutParams();
    int minPx = Math.min(ResourceUtils.getScreenWidth(), ResourceUtils.getScreenHeight()); // 获取屏幕宽高中的小值
    // Using the smaller side keeps the panel width the same in both orientations; for example, a
    // 1080 by 1920 screen gives 1080 either way.
    params.width = minPx;
    params.gravity = Gravity.CENTER;
    dialogLayout.setLayoutParams(params);
    setOnShowListener(
        new OnShowListener() {
          @Override
          public void onShow(DialogInterface dialog) {
            // Replays the effect on every show, not just the first.
            startEffect(effectsType);
          }
        });

    dialogLayout.setOnClickListener(
        new ViewClickListener() {
          @Override
          public void onViewClick(View v) {
            // Reached only by taps on dialogLayout that miss showLayout. Both flags must be true,
            // so setDialogCancelable(false) blocks this path even when touch-outside is allowed.
            if (cancelable && canceledOnTouchOutside) {
              dismiss();
            }
          }
        });
    // 内容区域设置点击事件的目的在于 内容区域 点击时不做任何响应
    showLayout.setOnClickListener(
        new ViewClickListener() {
          @Override
          public void onViewClick(View v) {
            // do nothing
          }
        });
  }

  /**
   * 设置弹窗大小
   */
  public void setSize(int width, int height){
    // Replaces the width set in initView; the values go straight into the layout params, so pixel
    // sizes or the LayoutParams size constants both work.
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialogLayout.getLayoutParams();
    layoutParams.width = width;
    layoutParams.height = height;
    dialogLayout.setLayoutParams(layoutParams);
  }

  /** 设置按钮显隐 */
  public void setButtonLayoutVisibility(int visibility) {
    ViewUtils.setVisibility(buttonLayout, visibility);
  }

  /** 设置底部与顶部的间距 */
  public void setDialogPadding(int height, int paddingTop) {
    // The first argument is the height of showLayout; the second is the top padding of
    // contentLayout.
    ViewUtils.setHeight(showLayout, height);
    // Only the top padding changes; the other three sides keep their current values.
    contentLayout.setPadding(
        contentLayout.getPaddingLeft(),
        paddingTop,
        contentLayout.getPaddingRight(),
        contentLayout.getPaddingBottom());
  }

  /**
   * 设置title
   *
   * @param titleText 标题
   */
  public EffectDialog setDialogTitle(CharSequence titleText) {
    // Only null hides the title row; an empty string keeps it visible with blank text.
    setViewVisible(titleLayout, titleText);
    if (titleText != null) {
      this.titleText.setText(titleText);
    }
    return this;
  }

  /**
   * 设置text内容
   *
   * @param text 文本内容
   */
  public EffectDialog setMessage(CharSequence text) {
    // Same null rule as the title: null hides the whole content block.
    setViewVisible(contentLayout, text);
    if (text != null) {
      messageText.setText(text);
      messageText.setMovementMethod(
          LinkMovementMethod.getInstance()); // 支持点击超链接时，如果此处不设置该方法，则点击无效
    }
    return this;
  }

  /**
   * 设置positive button
   *
   * @param text button文本内容
   */
  public EffectDialog setPositiveButtonText(CharSequence text) {
    // Null or blank text leaves the button's visibility unchanged, unlike setNegativeButtonText,
    // which hides it. Because dismiss() sets the button to GONE, skipping this call keeps it
    // hidden.
    if (text != null && !StringUtil.isBlankOrNull(text.toString())) {
      positiveButton.setVisibility(View.VISIBLE);
      this.positiveButton.setText(text);
    }
    return this;
  }

  /**
   * 设置positive button 字体颜色
   */
  public EffectDialog setPositiveButtonColor() {
    this.positiveButton.setTextColor(getContext().getResources().getColor(R.color.color_0093fb));
    return this;
  }

  /**
   * 设置middle button
   *
   * @param text button文本内容
   */
  public EffectDialog setMiddleButtonText(CharSequence text) {
    // Same rule as the positive button: blank text leaves the visibility as it was.
    if (text != null && !StringUtil.isBlankOrNull(text.toString())) {
      middleButton.setVisibility(View.VISIBLE);
      this.middleButton.setText(text);
    }
    return this;
  }

  /**
   * 设置middle button 字体颜色
   */
  public EffectDialog setMiddleButtonColor() {
    this.middleButton.setTextColor(getContext().getResources().getColor(R.color.color_0093fb));
    return this;
  }

  /**
   * 设置negative button
   *
   * @param text button文本内容
   */
  public EffectDialog setNegativeButtonText(CharSequence text) {
    // Null or blank text actively hides the button.
    if (text == null || StringUtil.isBlankOrNull(text.toString())) {
      negativeButton.setVisibility(View.GONE);
    } else {
      negativeButton.setVisibility(View.VISIBLE);
      this.negativeButton.setText(text);
    }
    return this;
  }

  /**
   * 设置negative button 字体颜色
   */
  public EffectDialog setNegativeButtonColor() {
    this.negativeButton.setTextColor(getContext().getResources().getColor(R.color.color_0093fb));
    return this;
  }

  /**
   * 设置middle button的点击响应
   *
   * <p>注意：EffectDialog设置点击响应时，无需调用dismiss方法进行隐藏，内部进行了逻辑处理
   *
   * @param onClickListener 点击事件
   */
  public EffectDialog setMiddleButtonClickListener(View.OnClickListener onClickListener) {
    // A null listener is ignored here and keeps any earlier one, whereas the positive and negative
    // setters pass null through and clear theirs.
    if (onClickListener != null) {
      middleButton.setOnClickListener(onClickListener);
    }
    return this;
  }

  /**
   * 设置positive button的点击响应
   *
   * <p>注意：EffectDialog设置点击响应时，无需调用dismiss方法进行隐藏，内部进行了逻辑处理
   *
   * @param onClickListener 点击事件
   */
  public EffectDialog setPositiveButtonClickListener(View.OnClickListener onClickListener) {
    positiveButton.setOnClickListener(onClickListener);
    return this;
  }

  /**
   * 设置negativeButton的点击响应
   *
   * <p>注意：EffectDialog设置点击响应时，无需调用dismiss方法进行隐藏，内部进行了逻辑处理
   *
   * @param onClickListener 点击事件
   */
  public EffectDialog setNegativeButtonClickListener(View.OnClickListener onClickListener) {
    negativeButton.setOnClickListener(onClickListener);
    return this;
  }

  /**
   * 设置negativeButton的字体颜色
   *
   * @param color 字体色值
   * @return 当前弹框
   */
  public EffectDialog setNegativeButtonTextColor(int color) {
    negativeButton.setTextColor(color);
    return this;
  }

  /** 支持自定义view */
  public EffectDialog setCustomView(View view) {
    // Hides the message block and keeps at most one custom child, replacing any earlier view. A
    // later setMessage with non-null text shows the message block again alongside it.
    contentLayout.setVisibility(View.GONE);
    if (customLayout.getChildCount() > 0) {
      customLayout.removeAllViews();
    }
    customLayout.addView(view);
    return this;
  }

  public void setButtonVisibilities(
      int positiveVisibility, int negativeVisibility, int middleVisibility) {
    // The button row is hidden when all three are GONE and shown again otherwise.
    if (positiveVisibility == View.GONE
        && middleVisibility == View.GONE
        && negativeVisibility == View.GONE) {
      buttonLayout.setVisibility(View.GONE);
    } else {
      buttonLayout.setVisibility(View.VISIBLE);
    }

    positiveButton.setVisibility(positiveVisibility);
    negativeButton.setVisibility(negativeVisibility);
    middleButton.setVisibility(middleVisibility);

    // Backgrounds are recomputed at once so the selectors match the new visibilities without
    // waiting for show().
    refreshButtonBackgrounds();
  }

  /**
   * 触摸取消
   *
   * @param canceledTouchOutside 是否支持触摸空白区域取消
   */
  public EffectDialog setCanceledOnTouch(boolean canceledTouchOutside) {
    // Stored for the manual outside-tap handler and also passed to Dialog for its own
    // outside-touch handling.
    this.canceledOnTouchOutside = canceledTouchOutside;
    setCanceledOnTouchOutside(canceledTouchOutside);
    return this;
  }

  /**
   * 内容左对齐
   *
   * @param isLeft true 左对齐
   */
  public EffectDialog setMessageLeftAligned(boolean isLeft) {
    // Passing false does nothing; it does not undo an earlier left alignment or line limit.
    if (isLeft) {
      messageText.setGravity(Gravity.START);
      messageText.setMaxLines(Integer.MAX_VALUE);
    }
    return this;
  }

  public EffectDialog setDialogCancelable(boolean b) {
    // Same pairing as setCanceledOnTouch: the field feeds the outside-tap handler, and
    // setCancelable feeds the framework.
    cancelable = b;
    setCancelable(b);
    return this;
  }

  private void setViewVisible(View view, Object value) {
    view.setVisibility(value == null ? View.GONE : View.VISIBLE);
  }

  private void startEffect(EffectsType type) {
    // A null type skips the animation, so the panel simply appears.
    if (type == null) {
      return;
    }
    // Each effect type supplies its own animator; the duration is fixed at 250 for every type.
    BaseAnimator animator = type.getAnimator();
    animator.setDuration2(Math.abs(250));
    animator.play(dialogLayout);
  }

  /**
   * 根据按钮显隐设置背景色
   */
  private void refreshButtonBackgrounds() {
    Resources res = getContext().getResources();

    // The selectors treat the row as positive, middle, negative. For example, with positive and
    // negative visible and middle GONE, positive gets _l with separator1 shown, negative gets _r,
    // and separator2 copies middle's GONE.
    if (positiveButton.getVisibility() == View.VISIBLE) {
      if (middleButton.getVisibility() == View.VISIBLE
          || negativeButton.getVisibility() == View.VISIBLE) {
        separator1.setVisibility(View.VISIBLE);
        UiUtils.setBackgroundCompat(
            positiveButton, res.getDrawable(R.drawable.ccgroomsdk__selector_btn_effect_dialog_l));
      } else {
        UiUtils.setBackgroundCompat(
            positiveButton, res.getDrawable(R.drawable.ccgroomsdk__selector_btn_effect_dialog_lr));
      }
    }

    if (middleButton.getVisibility() == View.VISIBLE) {
      // Middle cases: with all three visible it gets the plain selector; with only positive beside
      // it, _r; with only negative beside it, _l; alone, _lr.
      if (positiveButton.getVisibility() == View.VISIBLE
          || negativeButton.getVisibility() == View.VISIBLE) {
        if (positiveButton.getVisibility() == View.VISIBLE
            && negativeButton.getVisibility() == View.VISIBLE) {
          UiUtils.setBackgroundCompat(
              middleButton, res.getDrawable(R.drawable.ccgroomsdk__selector_btn_effect_dialog));
        } else if (positiveButton.getVisibility() == View.VISIBLE) {
          UiUtils.setBackgroundCompat(
              middleButton, res.getDrawable(R.drawable.ccgroomsdk__selector_btn_effect_dialog_r));
        } else if (negativeButton.getVisibility() == View.VISIBLE) {
          UiUtils.setBackgroundCompat(
              middleButton, res.getDrawable(R.drawable.ccgroomsdk__selector_btn_effect_dialog_l));
        }
      } else {
        UiUtils.setBackgroundCompat(
            middleButton, res.getDrawable(R.drawable.ccgroomsdk__selector_btn_effect_dialog_lr));
      }
    }

    if (negativeButton.getVisibility() == View.VISIBLE) {
      if (positiveButton.getVisibility() == View.VISIBLE
          || middleButton.getVisibility() == View.VISIBLE) {
        // separator2 follows the middle button's visibility, so it shows only when middle is
        // visible too.
        separator2.setVisibility(middleButton.getVisibility());
        UiUtils.setBackgroundCompat(
            negativeButton, res.getDrawable(R.drawable.ccgroomsdk__selector_btn_effect_dialog_r));
      } else {
        UiUtils.setBackgroundCompat(
            negativeButton, res.getDrawable(R.drawable.ccgroomsdk__selector_btn_effect_dialog_lr));
      }
    }
  }

  @Override
  public void show() {
    // The text setters change visibility without refreshing, so backgrounds are recomputed here
    // right before the window appears.
    refreshButtonBackgrounds();
    super.show();
  }

  @Override
  public void dismiss() {
    super.dismiss();
    // Resets every button to GONE after closing, so a reused dialog shows only the buttons whose
    // text is set again.
    positiveButton.setVisibility(View.GONE);
    negativeButton.setVisibility(View.GONE);
    middleButton.setVisibility(View.GONE);
  }
}
