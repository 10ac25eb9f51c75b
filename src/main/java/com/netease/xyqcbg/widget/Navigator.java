/*
 * Builds a titled row with an icon and an enter button by inflating a layout into this
 * LinearLayout and keeping its three child views. The constructor chain ends in the three-argument
 * constructor, which inflates the children first and then applies title, icon, text color and
 * button visibility from the Navigator styleable attributes. Each method first offers its call to
 * the static thunder hook through ThunderUtil; when the hook is set and canDrop returns true,
 * dropVoid runs instead and the method's own body is skipped.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.xyqcbg.R;

public class Navigator extends LinearLayout {
    /**
     * Shared by every instance; while it is null, each method always runs its own body.
     */
    public static Thunder thunder;
	
	private TextView tvNavTitle;
	private ImageView ivNavIcon;
	private ImageButton btnNavEnter;
	
	public Navigator(Context context) {
		this(context, null);
	}

	public Navigator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Navigator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Must run before the attributes are applied, since it assigns the child views used below.
		initView();
		TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs,
				R.styleable.Navigator, defStyle, 0);
		// attribute order: title, icon, text color, enter button visibility
		String text = typedArray.getString(0);
		Drawable icon = typedArray.getDrawable(1);
		int textColor = typedArray.getColor(2,
				getResources().getColor(R.color.textColor));
		// When the visibility attribute is unset it defaults to true, so the enter button shows
		// unless the layout turns it off.
		boolean enterIconVisible = typedArray.getBoolean(3, true);
		// All values are read out first, because a TypedArray must not be used after recycling.
		typedArray.recycle();
		
		tvNavTitle.setText(text);
		tvNavTitle.setTextColor(textColor);
		ivNavIcon.setImageDrawable(icon);
		if (!enterIconVisible) {
			setBtnNavEnterGone();
		}else {
			setBtnNavEnterVisible();
		}
	}
	
	private void initView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4231)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4231);
            return;
        }
		// Inflating with this as root attaches the layout's views directly to the navigator.
		LayoutInflater.from(getContext()).inflate(R.layout.widget_navigator,
				this);
		tvNavTitle = (TextView) findViewById(R.id.tv_nav_title);
		ivNavIcon = (ImageView) findViewById(R.id.iv_nav_icon);
		btnNavEnter = (ImageButton) findViewById(R.id.btn_nav_enter);
	}
	
	public void setNavTitle(String text){
        if (thunder != null) {
            Class[] clsArr = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{text}, clsArr, this, thunder, false, 4232)) {
                ThunderUtil.dropVoid(new Object[]{text}, clsArr, this, thunder, false, 4232);
                return;
            }
        }
		tvNavTitle.setText(text);
	}
	
	public void setTvNavTitle(int resId){
        if (thunder != null) {
            Class[] clsArr = new Class[]{Integer.TYPE};
            // The int is boxed so it fits the Object argument array matched against Integer.TYPE.
            if (ThunderUtil.canDrop(new Object[]{new Integer(resId)}, clsArr, this, thunder, false, 4233)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(resId)}, clsArr, this, thunder, false, 4233);
                return;
            }
        }
		// TextView.setText(int) resolves resId as a string resource.
		tvNavTitle.setText(resId);
	}
	
	public void setBtnNavEnterGone(){
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4234)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4234);
            return;
        }
		btnNavEnter.setVisibility(View.GONE);
	}
	
	public void setBtnNavEnterVisible(){
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4235)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4235);
            return;
        }
		btnNavEnter.setVisibility(View.VISIBLE);
	}
}
