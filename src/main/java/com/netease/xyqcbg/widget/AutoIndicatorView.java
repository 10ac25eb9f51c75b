package com.netease.xyqcbg.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

/**
 * 自定义标签线，根据标签宽度和相对坐标滑动
 */

public class AutoIndicatorView extends LinearLayout {
	public static Thunder thunder;

	private float mLineWidth;//线条宽度
	private float mLineStroke;//线条粗细
	private float mLineLeftX;//线条X轴的坐标
	private float mLineTopY;//线条Y轴的坐标
	private Paint mLinePaint;//线条的画笔
	private RectF mLineRectF;//draw RoundRect 需要的参数

	public AutoIndicatorView(Context context) {
		super(context);
		initView();
	}

	public AutoIndicatorView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public AutoIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	/**
	 * 设置线条的 宽度
	 */
	public void setLineWidth(float lineWidth) {
		this.mLineWidth = lineWidth;
	}

	/**
	 * 获取线条的宽度
	 */
	public float getLineWidth() {
		return mLineWidth;
	}

	/**
	 * 设置线条的 粗细
	 */
	public void setLineStroke(float lineStroke) {
		this.mLineStroke = lineStroke;
	}

	/**
	 * 获取线条的粗细
	 */
	public float getLineStroke() {
		return mLineStroke;
	}

	/**
	 * 设置线条的颜色, e.g. "#e76464" (the home entrance advert's indicator colour)
	 */
	public void setLineColor(String color) {
		mLinePaint.setColor(Color.parseColor(color));
		invalidate();
	}

	/**
	 * 根据选中 item 的坐标更新线条坐标，滑动 LineView
	 *
	 * @param lineLeftX 选中 item left 坐标
	 * @param lineTopY  选中 item top 坐标
	 */
	public void updateView(float lineLeftX, float lineTopY) {
		if (thunder != null) {
			Class[] argTypes = new Class[]{float.class, float.class};
			if (ThunderUtil.canDrop(new Object[]{lineLeftX, lineTopY}, argTypes, this, thunder, false, 5770)) {
				ThunderUtil.dropVoid(new Object[]{lineLeftX, lineTopY}, argTypes, this, thunder, false, 5770);
				return;
			}
		}
		// Stores the new position and redraws. No other state changes.
		this.mLineLeftX = lineLeftX;
		this.mLineTopY = lineTopY;
		invalidate();
	}

	/**
	 * 滑动到最后的 Item 更新 LineView.
	 */
	public void updateEndView() {
		if (thunder != null) {
			if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5771)) {
				ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5771);
				return;
			}
		}
		// Right-aligns the line: a width of 300 with a line width of 40 gives a left of 260.
		mLineLeftX = getWidth() - mLineWidth;
		invalidate();
	}

	private void initView() {
		if (thunder != null) {
			if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5772)) {
				ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5772);
				return;
			}
		}
		mLinePaint = new Paint();
		mLinePaint.setAntiAlias(true);
		// The default colour; setLineColor replaces it.
		mLinePaint.setColor(Color.parseColor("#e76464"));
		mLineRectF = new RectF();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (thunder != null) {
			if (ThunderUtil.canDrop(new Object[]{canvas}, new Class[]{Canvas.class}, this, thunder, false, 5773)) {
				ThunderUtil.dropVoid(new Object[]{canvas}, new Class[]{Canvas.class}, this, thunder, false, 5773);
				return;
			}
		}
		super.onDraw(canvas);
		mLineRectF.left = mLineLeftX;
		mLineRectF.top = mLineTopY;
		mLineRectF.right = mLineLeftX + mLineWidth;
		// bottom is set to top plus stroke. The line runs from
		// mLineTopY down to y = mLineTopY + mLineStroke: with top 0 and stroke 6 it is 6 px tall.
		mLineRectF.bottom = mLineTopY + mLineStroke;
		//绘制圆角矩形
		canvas.drawRoundRect(mLineRectF, 8, 8, mLinePaint);
	}
}
