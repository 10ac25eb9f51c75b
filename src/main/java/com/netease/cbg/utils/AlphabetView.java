/*
 * A vertical index bar that draws each string of its alphabet in an equal-height row and, while
 * touched, maps the finger's y position to one entry. Touches shade the background and report the
 * entry to an optional listener; lifting or cancelling clears the shade. The row mapping for
 * touches reuses the height fixed on the first draw.
 */
package com.netease.cbg.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * 功能： 文字索引条
 */
public class AlphabetView extends View implements View.OnTouchListener {

	/**
	 * 27 entries: "#" followed by A to Z.
	 */
	private static final String[] DEFAULT_ALPHABET = { "#", "A", "B", "C", "D",
		"E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
		"S", "T", "U", "V", "W", "X", "Y", "Z" };
	private String[] alphabet;
	private Paint paint;
	private int textColor = Color.GRAY;

	private OnAlphabetTouchedListener listener;
	/**
	 * -1 until the first onDraw stores the view height; it stays fixed from then on.
	 */
	private int realHeight = -1;

	public AlphabetView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		alphabet = DEFAULT_ALPHABET;
		paint = new Paint();

		setOnTouchListener(this);
	}

	public AlphabetView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AlphabetView(Context context) {
		super(context);

		alphabet = DEFAULT_ALPHABET;
		paint = new Paint();

		setOnTouchListener(this);
	}
	
	/**
	 * The chained constructor installs the default alphabet first, then this one replaces it;
	 * entries are uppercased only when drawn.
	 */
	public AlphabetView(Context context, String[] customAlphabet){
		this(context);
		
		this.alphabet = customAlphabet;
	}
	
	private void highlightItem(View view, MotionEvent event){
		view.setBackgroundResource(android.R.color.darker_gray);
		// An alpha of 70 out of 255 lets the gray shade stay translucent over the bar.
		view.getBackground().setAlpha(70);

		String letter = getLetterAt(view, event);
		if (listener != null) {
			listener.onAlphabetTouched(letter);
		}
	}
	
	/**
	 * Scales y to a row index and clamps it into range, so touches above or below the bar give the
	 * first or last entry. Example: height 540, 27 entries, y = 110 gives 110 / 540 × 27 = 5.5,
	 * index 5, "E". Needs a non-empty alphabet.
	 */
	private String getLetterAt(View view, MotionEvent event){
		String[] alphabet = ((AlphabetView) view).getAlphabet();
		int positionY = (int) (event.getY() / ((AlphabetView) view)
				.getRealHeight() * alphabet.length);
		if (positionY < 0) {
			positionY = 0;
		} else if (positionY > alphabet.length - 1) {
			positionY = alphabet.length - 1;
		}
		
		return alphabet[positionY];
	}

	public String[] getAlphabet() {
		return alphabet;
	}

	public int getRealHeight() {
		return realHeight;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (-1 == realHeight)
			realHeight = this.getHeight();
		int width = this.getWidth();

		// Example: height 540 with 27 entries gives rows of 20, each label drawn at i × 20 + 10.
		float cellHeight = (float) realHeight / alphabet.length;
		// 字号按 26 个字母的高度计算
		float textSize = 0.7f * (realHeight / 26);

		paint.setTextSize(textSize);
		paint.setColor(textColor);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < alphabet.length; ++i) {
			canvas.drawText(alphabet[i].toUpperCase(Locale.US), width / 2, i
					* cellHeight + cellHeight / 2.0f, paint);
		}
		// Paint is reset after each draw, so every setting above is applied again on the next
		// draw.
		paint.reset();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
        {
            switch (event.getAction())
            {
            case MotionEvent.ACTION_DOWN:
                highlightItem(view, event);
                break;
            case MotionEvent.ACTION_MOVE:
                highlightItem(view, event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setBackgroundResource(0);
                break;
            }
		// Returning true claims the whole gesture, so later MOVE, UP and CANCEL events keep
		// arriving here.
		return true;
	}

	public void setAlphabet(String[] alphabet) {
		this.alphabet = alphabet;
	}
	
	public void setAlphabetColor(int color){
		this.textColor = color;
	}
	
	public void setOnAlphabetTouchedListener(OnAlphabetTouchedListener listener){
		this.listener = listener;
	}

	/** Told the letter under the finger while the bar is touched. */
	public interface OnAlphabetTouchedListener {
		void onAlphabetTouched(String letter);
	}

}
