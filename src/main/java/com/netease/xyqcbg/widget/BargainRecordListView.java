/*
 * A ListView for bargain records that draws a vertical line down its full height, 10 dp from the
 * left edge, behind its rows. The line uses a text-gray colour from resources.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.annotation.RequiresApi;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.ResourceUtil;

/**
 * 砍价记录ListView， 能在左边画竖直的一条线。
 */
public class BargainRecordListView extends ListView {
	public static Thunder thunder;
	private Paint mLinePaint = new Paint();

	public BargainRecordListView(Context context) {
		super(context);
		// In the layout editor the colour lookup is skipped, and the paint keeps its default
		// colour.
		if (!isInEditMode()) {
			mLinePaint.setAntiAlias(true);
			mLinePaint.setColor(ResourceUtil.getColor2(R.color.textGrayColor));
		}
	}

	public BargainRecordListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			mLinePaint.setAntiAlias(true);
			mLinePaint.setColor(ResourceUtil.getColor2(R.color.textGrayColor));
		}
	}

	public BargainRecordListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if (!isInEditMode()) {
			mLinePaint.setAntiAlias(true);
			mLinePaint.setColor(ResourceUtil.getColor2(R.color.textGrayColor));
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public BargainRecordListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		if (!isInEditMode()) {
			mLinePaint.setAntiAlias(true);
			mLinePaint.setColor(ResourceUtil.getColor2(R.color.textGrayColor));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (thunder != null) {
			if (ThunderUtil.canDrop(new Object[]{canvas}, new Class[]{Canvas.class}, this, thunder, false, 5964)) {
				ThunderUtil.dropVoid(new Object[]{canvas}, new Class[]{Canvas.class}, this, thunder, false, 5964);
				return;
			}
		}
		// The position is recomputed from dp on every draw. The line is drawn before super.onDraw,
		// and rows are drawn after it, so they cover it; the paint's default stroke width makes it
		// a hairline.
		float lineX = DimenUtils.dpToPx(getContext(), 10.0F); // 竖线的X坐标
		canvas.drawLine(lineX, 0, lineX, getHeight(), mLinePaint);
		super.onDraw(canvas);
	}
}
