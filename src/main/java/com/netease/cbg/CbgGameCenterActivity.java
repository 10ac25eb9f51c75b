/*
 * Hosts the game center screen with this app's look. Detail pages open in CbgGameDetailsActivity,
 * screen changes slide in and out, and the action bar shows the app's title bar with a tiled
 * background and a back button that closes the screen. A Flurry analytics session runs from
 * onStart to onStop.
 */
package com.netease.cbg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.netease.ps.gamecenter.GameCenterActivity;
import com.netease.xyqcbg.R;

public class CbgGameCenterActivity extends GameCenterActivity {

    @Override
    protected Class getDetailActivityClass() {
        return CbgGameDetailsActivity.class;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The slide animations are applied right after each start and finish, so they replace the
        // default transition for those changes.
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		ActionBar ab = g();
		ab.b(ActionBar.DISPLAY_SHOW_CUSTOM);
		ab.a(R.layout.title_bar);
		// The top bar bitmap is tiled in both directions so it fills any action bar width.
		Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.topbar_bg);
		BitmapDrawable actionBarBg = new BitmapDrawable(b);
	    actionBarBg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);		
		ab.a(actionBarBg);
	    
	    TextView title = (TextView) findViewById(R.id.title);
	    title.setText(getTitle());
	    
        Button btn = (Button)findViewById(R.id.back_btn);
        btn.setVisibility(View.VISIBLE);
        btn.setText(getResources().getString(R.string.activity_game_center_back_btn_text));
        btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

    }

    @Override
    protected void onStart() {
        // The session is started before the parent's onStart and ended before its onStop, so each
        // start is paired with one end.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        super.onStart();
    }

    @Override
    protected void onStop() {
        FlurryAgent.onEndSession(this);
        super.onStop();
    }

}
