package com.netease.cbg.activities

import android.os.Bundle
import com.netease.cbg.R
import com.netease.cbg.module.collect.FavorFragmentNew

/**
 * The favourites screen ("我的收藏"): the game's collected equips (FavorFragmentNew) in a plain
 * container. The opener's extras go to the fragment as its arguments ("key_is_collect_data_load",
 * "tab_index_select", "is_single_page", "rank_id", "scan_action").
 */
class FavorContainerActivity : CbgBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        setupToolbar()
        setTitle("我的收藏")
        if (savedInstanceState == null) {
            val fragment = FavorFragmentNew()
            fragment.arguments = intent.extras ?: Bundle()
            supportFragmentManager.beginTransaction()
                .replace(R.id.layout_fragment_container, fragment, TAG_FAVOR)
                .commitAllowingStateLoss()
        }
    }

    companion object {
        const val TAG_FAVOR = "favor_fragment"
    }
}
