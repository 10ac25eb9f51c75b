package com.netease.cbg.module.search

import android.content.Intent
import android.os.Parcelable
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.activities.SearchActivity
import com.netease.cbg.helper.SearchWordHistoryHelper
import com.netease.xyqcbg.activities.EquipListActivity
import com.netease.xyqcbg.statis.action.ScanAction

/** Searches a hot-board word as if typed into the search box: into the history, then the result list. */
object SearchActionHelper {

    @JvmStatic
    fun searchKeyword(activity: CbgBaseActivity, keyword: String, scanAction: ScanAction) {
        val word = keyword.trim()
        if (word.isEmpty()) {
            return
        }
        val productFactory = activity.nonNullProductFactory
        SearchWordHistoryHelper(productFactory).saveHistoryWord(listOf(word), 0, null)
        val intent = Intent(activity, EquipListActivity::class.java)
        intent.putExtra(SearchActivity.KEY_SEARCH_WORD, word)
        intent.putExtra("product", productFactory.identifier)
        intent.putExtra("key_scan_action", scanAction as Parcelable)
        activity.startActivity(intent)
    }
}
