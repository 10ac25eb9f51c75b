/*
 * Footer row offering a login link: create inflates the footer layout, and initViewHolder hides
 * the root and makes the login text open the login flow.
 */
package com.netease.cbg.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.cbg.R
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.xyqcbg.common.LoginManager

class HomeFooterLoginViewHolder(view: View) : AbsViewHolder(view) {
    override fun initViewHolder() {
        // The root starts hidden, so the footer stays invisible until visibility is changed
        // elsewhere.
        setVisibility(View.GONE, mView)
        findViewById<View>(R.id.tv_login).setOnClickListener { v: View? ->
            LoginManager.login(
                mView.context
            )
        }
    }

    companion object {
        fun create(viewGroup: ViewGroup): HomeFooterLoginViewHolder {
            var view: View
            view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.layout_home_footer, viewGroup, false)
            return HomeFooterLoginViewHolder(view)
        }
    }
}
