/*
 * Runs several account flows in one activity. onCreate picks a handler object from the intent
 * action. From then on the activity forwards touch, back, activity-result, permission and
 * configuration events and its lifecycle callbacks to that handler: before super for pause, stop,
 * destroy and state saving, and after super for start, resume and post-resume. getLaunchIntent
 * builds intents that carry that action and the caller's extras. Any layout passed to
 * setContentView is nested inside a fixed action bar frame. inflateActionBar then sets the title,
 * back button and menu visibility from the handler and, when r.a() is true, restyles the bar with
 * the theme values that r.a(this) returns.
 */
package com.netease.mpay.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class MpayApiActivity extends FragmentActivity{
	
	/**
	 * Assigned once in onCreate, and only for the nine action strings listed there; every
	 * forwarded callback below calls it.
	 */
	h mHandler;

	/**
	 * Same as the four-argument form with the class fixed to MpayApiActivity.
	 */
	public static final Intent getLaunchIntent(Context context, String action, Bundle parameter) {
        return getLaunchIntent(context, action, parameter, MpayApiActivity.class);
        
    }
	
    /**
     * A null clazz falls back to MpayApiActivity; the action is what onCreate later compares to
     * choose the handler, and extras are copied only when parameter is non-null.
     */
    public static final Intent getLaunchIntent(Context context, String action, Bundle parameter,
                                               Class<? extends MpayApiActivity> clazz) {
        Intent intent = new Intent(context, clazz == null ? MpayApiActivity.class : clazz);
        intent.setAction(action);
        if (parameter != null) {
            intent.putExtras(parameter);
        }
        return intent;
    }
    
    @Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
    	// The handler sees every touch first, but its result is ignored and normal dispatch always
    	// follows.
    	mHandler.a(ev);
    	return super.dispatchTouchEvent(ev);
	}
    
    /**
     * Reads its views from the Activity held in baseHandler.a and the title from baseHandler.b, so
     * it needs the action bar frame from setContentView to be in place already.
     */
    public void inflateActionBar(final h baseHandler) {
    	Activity activity = baseHandler.a;


        TextView actionBarTitle = (TextView)activity.findViewById(e.c_2.netease_mpay__action_title);
        actionBarTitle.setText(baseHandler.b);

        View backBt = activity.findViewById(e.c_2.netease_mpay__action_bar_back_bt);
        backBt.setOnClickListener(new com.netease.mpay.app.widget.m.b_2() {
            @Override
            protected void a(View view) {
                // A click on the back button is routed to the handler's k() instead of finishing
                // the activity here.
                baseHandler.k();
            }
        });
        View refreshBt = activity.findViewById(e.c_2.netease_mpay__action_menu);
        // The menu view is shown only while j() returns true at the moment of inflation; it is not
        // updated afterwards.
        refreshBt.setVisibility(baseHandler.j() ? View.VISIBLE : View.GONE);
        // Without this branch the bar keeps the height and colours from the layout resources.
        if(r.a()) {
            //Action Bar
            View actionBar = activity.findViewById(e.c_2.netease_mpay__actionbar);
            ViewGroup.LayoutParams params = actionBar.getLayoutParams();
            int actionBarHeight = r.a(this).mActionBarHeight;
            params.height = actionBarHeight;
            actionBar.setLayoutParams(params);
            actionBar.setBackgroundColor(r.a(this).mActionBarColor);
            actionBarTitle.setTextColor(r.a(this).mActionBarTextColor);

            //返回按钮
            View iconBack = activity.findViewById(e.c_2.netease_mpay__action_bar_back_bt);
            // The back button is made square, with each side equal to the bar height.
            params = iconBack.getLayoutParams();
            params.height = actionBarHeight;
            params.width = actionBarHeight;
            iconBack.setLayoutParams(params);
            // Resource ids left at THEME_CONFIG_VALUE_DEFAULT (-1) fail this check, so the
            // layout's own background stays.
            if (r.a(this).mActionBarBackIconBackground>0){
            	iconBack.setBackgroundResource(r.a(this).mActionBarBackIconBackground);	
            }

            //Back icon
            int resId = r.a(this).mActionBarBackIcon;
            ImageView iconBackImage = (ImageView) activity.findViewById(e.c_2.netease_mpay__action_bar_back_icon);
            if (resId > 0) {
                // The background drawable is cleared so the custom icon is not drawn on top of the
                // layout's default one.
                iconBackImage.setBackgroundDrawable(null);
                iconBackImage.setImageResource(resId);
            }
			params = iconBackImage.getLayoutParams();
			// A size of -1 means the icon matches the bar: with a 96 px bar the icon becomes 96 by
			// 96; any other value is used as the pixel size.
			int size = r.a(this).mActionBarBackIconSize == ThemeConfig.THEME_CONFIG_VALUE_DEFAULT ? 
					actionBarHeight : r.a(this).mActionBarBackIconSize;
			params.height = size;
			params.width = size;
			iconBackImage.setLayoutParams(params);
        }

    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Handler runs before the base class passes the result on to fragments.
    	mHandler.a(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
    
    @Override
    public void onBackPressed() {
    	// The handler's h() returning true consumes the press; false lets the default back
    	// behaviour run.
    	if(! mHandler.h()) {
    		super.onBackPressed();
    	}
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	mHandler.a(newConfig);
    	
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Runs before the handler exists and before super.onCreate, with the same saved bundle.
        ab.a(this, bundle);

        Intent i = getIntent();
        if (null != i) {
            String action = i.getAction();
            
            // Each action maps to exactly one handler type; "urs_register_loader" also passes "2"
            // to its handler.
            if(action.equals("login_new")) {
            	mHandler = new at(this);
            	
            } else if(action.equals("login_kept")) {
            	mHandler = new ar(this);
            	
            } else if(action.equals("urs_login")) {
            	mHandler = new u(this);
            	
            } else if(action.equals("urs_register")) {
            	mHandler = new m(this);
            	
            } else if(action.equals("web_links")) {
            	mHandler = new x(this);
            	
            } else if(action.equals("weibo_sso_login")) {
            	mHandler = new aa(this);
            	
            }else if(action.equals("mobile_login")) {
            	mHandler = new av(this);
            	
            }else if(action.equals("weibo_login")) {
            	mHandler = new z(this);
            	
            }else if(action.equals("urs_register_loader")) {
            	mHandler = new as(this, "2");
            	
            }
            
            // The handler's a(bundle) must run before super.onCreate, because views inflated
            // during restore reach onCreateView, which dereferences mHandler.
            mHandler.a(bundle);

            super.onCreate(bundle);
            
            // When ab.b(bundle) is true the activity finishes right away and the handler's
            // b(bundle) setup never runs.
            if(ab.b(bundle)) {
            	super.finish();
            	
            } else {
            	mHandler.b(bundle);
            }
        }
    }


    @Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
    	View view = mHandler.a(name, context, attrs);
		// A null from the handler means it has no view for this tag, so normal inflation is used.
		return view != null ? view : super.onCreateView(name, context, attrs);
	}

	@Override
    protected void onDestroy() {
    	mHandler.g();
        super.onDestroy();
    }
    
    /**
     * Entry point for fragments to hand a result code and data to the current handler.
     */
    public void onFragmentCallback(int resultCode, Bundle data) {
    	mHandler.a(resultCode, data);
    }
    
    @Override
	protected void onNewIntent(Intent intent) {
    	// The handler is told only that a new intent arrived; because setIntent is not called,
    	// getIntent keeps returning the launch intent.
    	mHandler.a();
		super.onNewIntent(intent);
	}

    @Override
    protected void onPause() {
    	// Pause, stop and destroy notify the handler before super, while start, resume and
    	// post-resume do so after super.
    	mHandler.e();
        super.onPause();
    }

    @Override
    protected void onPostResume() {
    	super.onPostResume();
    	mHandler.d();
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mHandler.a(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    	super.onRestoreInstanceState(savedInstanceState);
    	mHandler.c(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHandler.c();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	// Both ab.a and the handler write into outState before super stores it, so their values
    	// sit beside the framework's view state.
    	ab.a(outState);
    	mHandler.d(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mHandler.b();
    }

    @Override
    protected void onStop() {
    	mHandler.f();
        super.onStop();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The requested layout never becomes the root: the action bar frame does, and layoutResID
        // is inflated as a child of its content container.
        super.setContentView(e.d.netease_mpay__actionbar_activity);

        //将自定义layout加入ActionBar下面
        View v = findViewById(e.c_2.netease_mpay__activity_content);
        LayoutInflater.from(this).inflate(layoutResID, (ViewGroup) v);
        // Called with mHandler, so setContentView only works once onCreate has assigned a handler.
        inflateActionBar(mHandler);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(e.d.netease_mpay__actionbar_activity);

        //将自定义layout加入ActionBar下面
        ViewGroup v = (ViewGroup)findViewById(e.c_2.netease_mpay__activity_content);
        // Index 0 places the view before any children the frame's content container already has.
        v.addView(view,0, params);
        inflateActionBar(mHandler);
    }
}
