package com.netease.cbg.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.netease.cbg.databinding.LayoutDhxyTeamTagBinding;
import com.netease.cbg.models.Equip;

/**
 * The team tags of a role row (大话西游 roles): the role's team and its fixed team, each shown in its
 * own entrance when the equip has it; the whole tag is hidden when it has neither.
 */
public final class TeamTagHelper {
    public static final TeamTagHelper INSTANCE = new TeamTagHelper();

    private TeamTagHelper() {
    }

    public void bind(LayoutDhxyTeamTagBinding binding, Equip equip) {
        if (binding == null) {
            return;
        }
        String team = equip == null ? null : equip.team_tag_text;
        String stableTeam = equip == null ? null : equip.stable_team_tag_text;
        binding.layoutTeamEntrance.setVisibility(TextUtils.isEmpty(team) ? View.GONE : View.VISIBLE);
        binding.tvTeamText.setText(team);
        binding.layoutStableTeamEntrance.setVisibility(TextUtils.isEmpty(stableTeam) ? View.GONE : View.VISIBLE);
        binding.tvStableTeamText.setText(stableTeam);
        binding.getRoot().setVisibility(TextUtils.isEmpty(team) && TextUtils.isEmpty(stableTeam) ? View.GONE : View.VISIBLE);
    }
}
