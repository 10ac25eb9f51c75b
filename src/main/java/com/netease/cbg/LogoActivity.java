/*
 * Shows a pager with a single GuideFragment page and passes the launch URI to DeepLinkHandler.
 * When any started activity returns, it moves on to MainActivity and finishes, but only once a
 * server has been chosen.
 */
package com.netease.cbg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.i;
import android.support.v4.app.p;
import android.support.v4.view.ViewPager;

import com.netease.cbg.common.DeepLinkHandler;
import com.netease.xyqcbg.R;

public class LogoActivity extends i{
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes are ignored; while no server is chosen the screen stays put.
		if(-1 != CbgApp.currentServerId){
			startActivity(new Intent(LogoActivity.this, MainActivity.class));
			LogoActivity.this.finish();
			overridePendingTransition(R.anim.up_in, R.anim.up_out);
		}
    }
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);
        ViewPager vp = (ViewPager)findViewById(R.id.pager);
        // The adapter always offers one page, a new GuideFragment.
        vp.setAdapter(new p(f()) {
            @Override
            public Fragment a(int position) {
                return new GuideFragment();
            }

            @Override
            public int b() {
                return 1;
            }
        });
        DeepLinkHandler.handle(this, getIntent().getData());
    }
}
