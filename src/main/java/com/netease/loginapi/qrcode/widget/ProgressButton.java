/*
 * A FrameLayout that stacks a centred TextView over a centred indeterminate circular progress bar,
 * building both from styled attributes in the constructor. init creates the text view first
 * because the progress view takes its default size, colour and stroke from it, then applies
 * android:enabled. setProgressVisible swaps which child shows and disables the button while
 * loading. setEnabled keeps the text view's enabled state in step with the frame.
 */
package com.netease.loginapi.qrcode.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.loginapi.R;
import com.netease.loginapi.qrcode.widget.spb.CircularProgressBar;
import com.netease.loginapi.qrcode.widget.spb.CircularProgressDrawable;

/**
 * 一个加载中不可点击，加载完成时可点击的圆形加载按钮
 *
 */
public class ProgressButton extends FrameLayout{

	public TextView mTextView;
	public CircularProgressBar mProgress;

	public ProgressButton(Context context) {
		this(context, null);
	}

	public ProgressButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr);
	}

	private void init(Context context, AttributeSet attrs, int defStyleAttr){
		TypedArray typedArray = null;
		// Without attrs no TypedArray is made, and both init helpers fall back to defaults.
		if(attrs != null) {
			typedArray = context.obtainStyledAttributes(attrs
					, R.styleable.ProgressButton, defStyleAttr, 0);
		}
		initTextView(context, typedArray);
		initProgressView(context, typedArray);
		// android:enabled is read straight from the raw attribute set with a default of true, so a
		// button built without attrs starts enabled.
		boolean enabled = attrs == null || attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android"
				, "enabled", true);
		setEnabled(enabled);
		// Recycled only after both helpers have finished reading from it.
		if(typedArray != null){
			typedArray.recycle();
		}
	}

	private void initProgressView(Context context, TypedArray typedArray){
		// This default applies only on the path with no attributes: the text size in pixels.
		int progressSize = (int) mTextView.getTextSize();
		if(typedArray != null) {
			progressSize = typedArray.getDimensionPixelSize(R.styleable.ProgressButton_pb_progressSize, 0);
			// A missing or zero pb_progressSize falls back to the text size plus 10 px; for
			// example, 40 px text gives a 50 px square progress bar.
			if(progressSize == 0){
				progressSize = (int) mTextView.getPaint().getTextSize() + 10;
			}
			int color = typedArray.getColor(R.styleable.ProgressButton_pb_progressColor, mTextView.getTextColors().getDefaultColor());
			// The border defaults to the text paint's stroke width plus one pixel.
			float borderWidth = typedArray.getDimension(R.styleable.ProgressButton_pb_borderWidth, mTextView.getPaint().getStrokeWidth() + 1);

			Resources res = getResources();

			// Speeds are stored as string resources and parsed as floats, so they must hold valid
			// decimal numbers or parseFloat throws.
			float sweepSpeed = Float.parseFloat(res.getString(R.string.cpb_default_sweep_speed));
			float rotationSpeed = Float.parseFloat(res.getString(R.string.cpb_default_rotation_speed));
			int minSweepAngle = res.getInteger(R.integer.cpb_default_min_sweep_angle);
			int maxSweepAngle = res.getInteger(R.integer.cpb_default_max_sweep_angle);
			CircularProgressDrawable.Builder builder = new CircularProgressDrawable.Builder(context)
					.sweepSpeed(sweepSpeed)
					.rotationSpeed(rotationSpeed)
					.strokeWidth(borderWidth)
					.minSweepAngle(minSweepAngle)
					.maxSweepAngle(maxSweepAngle)
					.color(color);
			CircularProgressDrawable progressDrawable = builder.build();
			mProgress = new CircularProgressBar(context, progressDrawable);
		}else{
			mProgress = new CircularProgressBar(context);
		}
		// Starts hidden; setProgressVisible reveals it.
		mProgress.setIndeterminate(true);
		mProgress.setVisibility(INVISIBLE);

		// A square of progressSize pixels, centred in the frame.
		LayoutParams layoutParams = new LayoutParams(progressSize, progressSize, Gravity.CENTER);
		this.addView(mProgress, layoutParams);
	}

	private void initTextView(Context context, TypedArray typedArray){
		this.mTextView = new TextView(context);
		if(typedArray != null){
			// -1 marks an absent size; only values of 0 or more are applied, in raw pixels because
			// getDimension has already converted the units.
			float textSize = typedArray.getDimension(R.styleable.ProgressButton_pb_textSize, -1);
			ColorStateList colorStateList = typedArray.getColorStateList(R.styleable.ProgressButton_pb_textColor);
			// A colour state list lets the text colour follow the enabled state; when none is
			// given, a plain colour is read instead, defaulting to the paint's current colour.
			if(colorStateList != null){
				mTextView.setTextColor(colorStateList);
			}else{
				int textColor = typedArray.getColor(R.styleable.ProgressButton_pb_textColor
						, mTextView.getPaint().getColor());
				mTextView.setTextColor(textColor);
			}
			String text = typedArray.getString(R.styleable.ProgressButton_pb_text);
			mTextView.setText(text);
			if(textSize >= 0){
				mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}
		}

		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT
				, LayoutParams.WRAP_CONTENT, Gravity.CENTER);

		this.addView(mTextView, layoutParams);
	}

	public TextView getTextView(){
		return mTextView;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// mTextView is already set when init calls this, since initTextView runs first.
		this.mTextView.setEnabled(enabled);
	}

	public void setProgressVisible(boolean visible){
		// Showing progress disables clicks and hiding it re-enables them, which overrides any
		// earlier setEnabled(false).
		setEnabled(!visible);
		mProgress.setVisibility(visible ? VISIBLE : INVISIBLE);
		mTextView.setVisibility(visible ? INVISIBLE : VISIBLE);
	}

	public void setText(CharSequence text){
		mTextView.setText(text);
	}

	public void setText(int resId){
		mTextView.setText(resId);
	}
}
