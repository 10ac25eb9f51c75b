package com.netease.cbg.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * 我的登记: the page of the user's registrations, opened with its title, where it was opened from
 * ("source", e.g. "register_list" when there are new ones) and the tab to show first.
 */
class MyRegisterActivity : CbgBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SimplePage.setup(this, intent.getStringExtra(KEY_TITLE) ?: "我的登记")
    }

    companion object {
        const val KEY_TITLE = "title"
        const val KEY_SOURCE = "source"
        const val KEY_TAB = "tab"

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, title: String?, source: String?, tab: Int = 0) {
            val intent = Intent(context, MyRegisterActivity::class.java)
            intent.putExtra(KEY_TITLE, title)
            intent.putExtra(KEY_SOURCE, source)
            intent.putExtra(KEY_TAB, tab)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
