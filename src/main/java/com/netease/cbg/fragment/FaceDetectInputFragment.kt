/*
 * Collects a user's name and ID number, then starts face verification with them. onCreateView only
 * inflates the layout. onViewCreated sets up the toolbar and title, looks up the views, then calls
 * initView. initView attaches one text watcher to both inputs to enable or disable the confirm
 * button, and binds the click that calls ServiceVerifier.startFaceVerify. The tips line shows the
 * current login account taken from AppConfig2.
 */
package com.netease.cbg.fragment

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.AppConfig2
import com.netease.cbg.fragments.CbgBaseFragment
import com.netease.cbg.widget.ClearableEditText
import com.netease.cbgbase.common.TextWatcherAdapter
import helper.ServiceVerifier
import com.netease.cbg.tracker.action.TrackEvent

class FaceDetectInputFragment : CbgBaseFragment() {
    /**
     * Looks up all four views once, when constructed, so it must be built only after the layout
     * exists. Each as cast throws if the layout lacks that id or the view has another type.
     */
    private class FaceViews(fragment: CbgBaseFragment) {
        val confirmButton: TextView = fragment.findViewById(R.id.btnConfirm) as TextView
        val tipsView: TextView = fragment.findViewById(R.id.tvTips) as TextView
        val userNameInput: ClearableEditText = fragment.findViewById(R.id.etUserName) as ClearableEditText
        val idCardInput: ClearableEditText = fragment.findViewById(R.id.etIdCard) as ClearableEditText
    }

    /**
     * Set in onViewCreated so the findViewById lookups run after onCreateView has inflated the
     * layout, and again for each new view; touching views earlier would find nothing.
     */
    private lateinit var views: FaceViews

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_face_detect_input, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setDisplayHomeAsUpEnabled(true)
        setTitle("信息录入")
        // Must come before initView, because initView reads the lateinit views field at once and
        // would throw if it were not set.
        views = FaceViews(this)
        initView()
    }

    private fun initView() {
        // Confirm is enabled only for a non-empty name and a 15 or 18 character ID number
        val watcher = object : TextWatcherAdapter() {

            // Ignores s and rereads both fields, so a change to either input re-checks the pair.
            // Example: "11010519491231002X" is 17 digits plus X and enables the button. A 16-digit
            // value matches no branch and leaves it disabled.
            override fun afterTextChanged(s: Editable?) {
                val name = views.userNameInput.text.toString()
                val idCard = views.idCardInput.text.toString()
                views.confirmButton.isEnabled = name.isNotEmpty()
                        && idCard.isNotEmpty()
                        && Regex("(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)").matches(idCard)
            }
        }
        // The same watcher instance is shared, so both inputs feed one enablement rule.
        views.userNameInput.addTextChangedListener(watcher)
        views.idCardInput.addTextChangedListener(watcher)
        TrackEvent.FACE_DETECT_INPUT_CONFIRM.bindView(views.confirmButton)
        views.confirmButton.setOnClickListener {
            val name = views.userNameInput.text.toString()
            val idCard = views.idCardInput.text.toString()
            // Reads the field text at click time rather than from the watcher, so the values sent
            // are whatever the inputs hold when tapped.
            ServiceVerifier.startFaceVerify(requireActivity(), nonNullProductFactory, idCard, name)
        }
        views.tipsView.text = "为验证您的身份，请您输入账号相关认证信息\n您当前登录账号：" + AppConfig2.getInstance().getLoginAccount()
    }

    companion object
}
