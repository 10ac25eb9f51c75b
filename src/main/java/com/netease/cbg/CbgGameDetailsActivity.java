/*
 * Shows one game's details in the game center with this app's title bar, tiled background and back
 * button. The screen slides out on finish, and a Flurry session runs from onStart to onStop.
 */
package com.netease.cbg;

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
import com.netease.ps.gamecenter.GameDetailsActivity;
import com.netease.xyqcbg.R;

public class CbgGameDetailsActivity extends GameDetailsActivity {
	
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		ActionBar ab = g();
		ab.b(ActionBar.DISPLAY_SHOW_CUSTOM);
		ab.a(R.layout.title_bar);
		Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.topbar_bg);
		// The image is tiled on both axes so it covers the whole action bar.
		BitmapDrawable actionBarBg = new BitmapDrawable(b);
	    actionBarBg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);		
		ab.a(actionBarBg);
	    
	    TextView title = (TextView) findViewById(R.id.title);
        String t = getTitle().toString();
        // Titles longer than 10 characters are cut to their first 9 plus "...". Example: a
        // 12-character title shows 9 of its characters and the dots; a 10-character title stays
        // whole.
        if (t.length() > 10) {
            t = t.substring(0, 9) + "...";
        }
        title.setText(t);
	    
        Button btn = (Button)findViewById(R.id.back_btn);
        btn.setVisibility(View.VISIBLE);
        btn.setText(getResources().getString(R.string.activity_game_details_back_btn_text));
        btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    }
	
	@Override
    protected void onStart() {
		// The session starts and ends before the parent's lifecycle calls, as in the game center
		// screen.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        super.onStart();
    }

    @Override
    protected void onStop() {
    	FlurryAgent.onEndSession(this);
        super.onStop();
    }

}
