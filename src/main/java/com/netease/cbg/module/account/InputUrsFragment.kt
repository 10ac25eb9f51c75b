package com.netease.cbg.module.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.netease.cbg.R
import com.netease.cbg.helper.BikeHelper

/**
 * Page where the buyer types the NetEase account (URS) a gift goes to, for games whose gifts go
 * to an account rather than a role. A well-formed account is posted under
 * "KEY_CHOOSE_RECEIVE_URS" (the equip page then orders for it) and the page closes.
 */
class InputUrsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_input_urs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.title = "赠送给网易账号"
        val ursInput = ViewCompat.requireViewById<EditText>(view, R.id.et_urs)
        val errorView = ViewCompat.requireViewById<TextView>(view, R.id.tv_urs_error)
        ViewCompat.requireViewById<View>(view, R.id.btn_confirm).setOnClickListener {
            val urs = ursInput.text.toString().trim()
            if (!isValidUrs(urs)) {
                errorView.text = "请输入正确的网易账号"
                errorView.visibility = View.VISIBLE
                return@setOnClickListener
            }
            errorView.visibility = View.GONE
            BikeHelper.post(KEY_CHOOSE_RECEIVE_URS, SelectedUrsInfo(urs))
            activity?.finish()
        }
    }

    companion object {
        const val KEY_CHOOSE_RECEIVE_URS = "KEY_CHOOSE_RECEIVE_URS"

        private val URS_PATTERN = Regex("^[A-Za-z0-9_.\\-]+@[A-Za-z0-9\\-]+(\\.[A-Za-z0-9\\-]+)+$")
        private val MOBILE_PATTERN = Regex("^1[0-9]{10}$")

        /** A NetEase account is a mail address (name@163.com ...) or a mobile number. */
        @JvmStatic
        fun isValidUrs(urs: String): Boolean = URS_PATTERN.matches(urs) || MOBILE_PATTERN.matches(urs)
    }
}
