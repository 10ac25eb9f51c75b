package com.netease.cbg.activities

import android.os.Bundle
import com.netease.cbg.R
import com.netease.xyqcbg.ivas.fragment.TransactionListFragment

/**
 * "最近成交": the trade history query (TransactionListFragment), opened on the equip search type
 * unless the opener names another ("search_type", with "title_type" for its title).
 */
class TradeHistoryActivity : CbgBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        if (savedInstanceState == null) {
            val args = Bundle()
            args.putString(TransactionListFragment.SEARCH_TYPE,
                intent.getStringExtra(TransactionListFragment.SEARCH_TYPE) ?: DEFAULT_SEARCH_TYPE)
            args.putString(TransactionListFragment.TITLE_TYPE,
                intent.getStringExtra(TransactionListFragment.TITLE_TYPE) ?: DEFAULT_TITLE)
            val fragment = TransactionListFragment()
            fragment.arguments = args
            supportFragmentManager.beginTransaction()
                .replace(R.id.layout_fragment_container, fragment)
                .commitAllowingStateLoss()
        }
    }

    companion object {
        const val DEFAULT_SEARCH_TYPE = "overall_equip_search"
        const val DEFAULT_TITLE = "装备"
    }
}
