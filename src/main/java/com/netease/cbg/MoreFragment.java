/*
 * Builds the "more" tab, where one click listener dispatches on view id. It opens the
 * server-switch, sprite, feedback, game-centre and settings screens, or pushes the recent-browsing
 * and fair-show fragments. Server switching is started for a result from the fragment itself, so
 * onActivityResult here sees request code 11. On success it clears the static recent-browse list
 * and reopens MainActivity on the my_buy tab. onResume shows or hides the update badge every time
 * the tab returns.
 */
package com.netease.cbg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.netease.cbg.common.BaseFragment;
import com.netease.xyqcbg.R;

public class MoreFragment extends BaseFragment {
	
	private ImageView hasUpdateImage = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setTitle("更多");
		View contentView = activity.getLayoutInflater()
				.inflate(R.layout.fragment_more, null);
		hasUpdateImage = (ImageView) contentView.findViewById(R.id.has_update_img);
		View.OnClickListener listener=new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				switch(view.getId()){
				case R.id.switch_server:
					Intent intent=new Intent(activity, AreaListActivity.class);
					// Started from the fragment rather than the activity, so the result comes back
					// to this fragment's onActivityResult with code 11.
					startActivityForResult(intent, 11);
					activity.overridePendingTransition(R.anim.up_in, R.anim.no_anim);
					break;
				case R.id.sprite:
					intent=new Intent(activity,SpriteActivity.class);
					activity.startActivity(intent);
					break;
				case R.id.latest_browser:
					LatestBrowsFragment lbFragment = new LatestBrowsFragment();
					getFragmentHelper().addFragment(lbFragment, "latest_brows");
					break;
				case R.id.fair_show:
					Fragment fairShowFrag = new FairShowFragment();
					Bundle bundle = new Bundle();
					bundle.putBoolean("is_fair_show", true);
					// FairShowFragment gets is_fair_show=true through its arguments, while the
					// recent-browse fragment above gets no arguments.
					fairShowFrag.setArguments(bundle);
					getFragmentHelper().addFragment(fairShowFrag, "fair_show");
					break;
				case R.id.suggest:
					intent= new Intent(activity, FeedbackActivity.class);
					activity.startActivity(intent);
					break;
				case R.id.game_center:
					// Clears the flag before launching; the badge shown in onResume is driven by
					// LoadingActivity.hasUpdate.
					LoadingActivity.clearUpdateFlag(activity);
					intent=new Intent(activity, CbgGameCenterActivity.class);							
					activity.startActivity(intent);
					break;
				case R.id.setting:
					intent=new Intent(activity, SettingActivity.class);
					activity.startActivity(intent);
					break;
				}
			}
		};
		contentView.findViewById(R.id.fair_show).setOnClickListener(listener);
		contentView.findViewById(R.id.latest_browser).setOnClickListener(listener);
		contentView.findViewById(R.id.switch_server).setOnClickListener(listener);
		contentView.findViewById(R.id.suggest).setOnClickListener(listener);
		contentView.findViewById(R.id.sprite).setOnClickListener(listener);
		contentView.findViewById(R.id.game_center).setOnClickListener(listener);
		contentView.findViewById(R.id.setting).setOnClickListener(listener);
		return contentView;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (11 == requestCode && resultCode == Activity.RESULT_OK) {
			// On a successful server switch, the static recent-browse list is emptied before
			// MainActivity is restarted.
			LatestBrowsFragment.browsList.clear();
			Intent intent = new Intent(activity, MainActivity.class);
			intent.putExtra("tab_tag", "my_buy");
			startActivity(intent);
			activity.overridePendingTransition(0, R.anim.down_out);
		}
		// Checked for any request code, so any cancelled screen also gets the slide-down exit
		// animation.
		if(resultCode==Activity.RESULT_CANCELED){
			activity.overridePendingTransition(0, R.anim.down_out);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Re-read on every resume, so returning from another screen shows the flag's current
		// value.
		if (LoadingActivity.hasUpdate(activity)) {
			hasUpdateImage.setVisibility(View.VISIBLE);
		} else {
			hasUpdateImage.setVisibility(View.GONE);
		}
	}
}
