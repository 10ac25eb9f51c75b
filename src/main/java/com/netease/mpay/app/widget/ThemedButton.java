/*
 * When r.a() is true, each instance replaces its background with a state list built from the
 * theme's button colour. Pressed and disabled states share a copy of that colour whose alpha is
 * scaled down.
 */
package com.netease.mpay.app.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.netease.mpay.app.r;

/**
 * 该类根据主题修改换颜色
 * 
 */
public class ThemedButton extends Button{

	@SuppressWarnings("deprecation")
	public ThemedButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(r.a()) {
			int originColor = r.a(context).mButtonColor;
	        // Alpha becomes alpha*153/256: for 0xffc6252e that is 255*153>>8 = 152, giving
	        // 0x98c6252e.
	        int pressedColor = calculateColorInt(originColor, 153);
	        
	        StateListDrawable background = new StateListDrawable();
	        background.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(pressedColor));
	        background.addState(new int[] { -android.R.attr.state_enabled }, new ColorDrawable(pressedColor));
	        // A state list returns the first entry that matches, and the empty set matches
	        // everything, so it must stay last or it would hide the pressed and disabled entries.
	        background.addState(new int[] { }, new ColorDrawable(r.a(context).mButtonColor));
	        setBackgroundDrawable(background);
		}
	}
	
    // scales the alpha channel by alphaScale / 256, keeping the RGB part
    private static int calculateColorInt(int color, int alphaScale) {
        // Shifts bind tighter than | and looser than *, so the left part clears the top byte and
        // the right part computes (alpha*scale)>>8 before shifting it back into bits 24 to 31; >>>
        // keeps alpha unsigned (0 to 255).
        return color << 8 >>> 8 | (color >>> 24) * alphaScale >> 8 << 24;
    }
}
