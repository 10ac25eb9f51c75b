/*
 * Collects an ID name, ID number, Alipay account and mobile number, checks them and sends them to
 * the server as a merchant registration. onViewCreated inflates nothing itself but wires the form
 * through initView, then pre-fills it from the launch arguments. Each text or checkbox change
 * re-runs updateSubmitState, which gates the confirm button. Losing focus shows per-field errors
 * through the shared errorField and focusedView state. Confirm either submits directly or first
 * asks the user to accept the protocol. On success the hosting activity is finished.
 */
package com.netease.cbg.module.onsale

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.activities.ContainerActivity
import com.netease.cbg.databinding.LayoutProtocalTextBinding
import com.netease.cbg.fragments.CbgBaseFragment
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.models.AlipayUserInfo
import com.netease.cbg.widget.ClearableEditText
import com.netease.cbgbase.common.TextWatcherAdapter
import com.netease.cbgbase.utils.DialogUtil
import com.netease.cbgbase.utils.ViewUtils
import com.netease.cbgbase.util.ToastUtils
import com.netease.xyqcbg.net.ApiRequest2
import com.netease.cbg.util.WebViewUtil as UrlOpener
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import org.json.JSONObject

class AlipayOpenAccountFragment : CbgBaseFragment() {

    /**
     * Views are looked up on the first formViews call, which initView makes only after
     * onCreateView has inflated the layout, so findViewById can resolve them.
     */
    private val lazyFormViews = lazy { FormViews(this)}

    // Field whose validation error is currently shown
    private var errorField: TextView? = null
    /**
     * Last field that gained focus; the focus listener acts only when this same field loses focus.
     */
    private var focusedView: View? = null

    /**
     * Enables confirm only when the field holding a shown error now passes and every given field
     * passes. These silent checks still run validateField's hide branch for non-empty text, so
     * typing also hides the error label. The checkbox state does not enter the result; the confirm
     * handler deals with an unchecked box.
     */
    private fun updateSubmitState(vararg fields: TextView) {
        var v = true

        if (errorField == null || validateField(errorField!!, false)) {
            for (field in fields) {
                if (!validateField(field, false)) {
                    v = false
                }
            }
        } else {
            v = false
        }

        formViews().confirmButton.isEnabled = v
    }

    /**
     * A null field counts as valid, which lets callers pass errorField when nothing is in error.
     * Empty text is invalid but returns before the error label is touched.
     */
    private fun validateField(field: TextView?, showError: Boolean): Boolean {
        field ?: return true
        val text = field.text.toString()
        if (text.isEmpty()) {
            return false
        }
        val message = when (field.id) {
            R.id.et_no -> {
                // Accepts 15 digits, 18 digits, or 17 digits followed by a digit or X/x. For
                // example, "12345678901234567X" passes and a 16-digit string fails.
                val isValid = Regex("(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)").matches(text)
                if (!isValid) {
                    // The message is the field's label text plus a fixed suffix.
                    findViewById<TextView>(R.id.tv_no).text.toString() + "格式有误"
                } else {
                    null
                }
            }
            R.id.et_phone -> {
                // Eleven digits starting with 1.
                val isValid = Regex("^1[0-9]{10}$").matches(text)
                if (!isValid) {
                    findViewById<TextView>(R.id.tv_phone).text.toString() + "格式有误"
                } else {
                    null
                }
            }
            else -> null
        }
        // The label is shown only when showError is set, and that field is remembered as
        // errorField. Otherwise the shared label is hidden and errorField is released if it was
        // this field.
        if (!message.isNullOrEmpty() && showError) {
            formViews().errorInfo.visibility = View.VISIBLE
            formViews().errorInfo.text = message
            errorField = field
        } else {
            formViews().errorInfo.visibility = View.INVISIBLE
            if (field == errorField) {
                errorField = null
            }
        }
        return message.isNullOrEmpty()
    }

    /**
     * Builds the content of the agreement dialog: the configured protocol text, which opens the
     * protocol URL when tapped.
     */
    private fun createErrorView(): View {
        val protocolTextBinding = LayoutProtocalTextBinding.inflate(layoutInflater)
        protocolTextBinding.protocolText.text =
            mProductFactory.getConfig().alipayProtocolText.value()
        protocolTextBinding.protocolText.setOnClickListener { v ->
            UrlOpener.openUrl(
                requireActivity(),
                mProductFactory.getConfig().alipayProtocolUrl
                    .value()
            )
        }
        return protocolTextBinding.root
    }

    private fun formViews(): FormViews {
        return lazyFormViews.value
    }
    private fun fillFromArguments() {
        // The launcher may store a null AlipayUserInfo, in which case the form stays blank.
        // Because initView runs first, each setText here fires the text watchers and updates the
        // confirm button.
        val alipayUserInfo = arguments?.getParcelable<AlipayUserInfo>("key_alipay_user_info") ?: return
        with(formViews()) {
            noField.setText(alipayUserInfo.id_card_no)
            phoneField.setText(alipayUserInfo.mobile)
            userNameField.setText(alipayUserInfo.id_card_name)
            accountField.setText(alipayUserInfo.alipay_account)
        }
    }
    /**
     * No validation happens here; the confirm button's enabled state is the only gate. Field texts
     * are read at click time.
     */
    private fun submit(view: View) {
        TrackerManager.getInstance().trackClick(view, TrackEvent.ALIPAY_OPEN_ACCOUNT_SUBMIT)
        submitRegistration(
            formViews().userNameField.text.toString(),
            formViews().noField.text.toString(),
            formViews().accountField.text.toString(),
            formViews().phoneField.text.toString()
        )
    }

    private fun submitRegistration(
        idCardName: String,
        idCardNo: String,
        alipayAccount: String,
        mobile: String
    ) {
        val api = getNonNullProductFactory().getApi()
        val params = HashMap<String, String>().apply {
            put("id_card_name", idCardName)
            put("id_card_no", idCardNo)
            put("alipay_account", alipayAccount)
            put("mobile", mobile)
        }
        // The success handler refreshes the page strategy, shows a toast, posts the bind-success
        // event through BikeHelper and finishes the hosting activity.
        api.request(
            "app-api/user_info.py?act=cbgpay_reg_merchant",
            params,
            object : ApiRequest2(context, true) {
                override fun onSuccess(result: JSONObject) {
                    getNonNullProductFactory().getPageStrategy().requestUpdate(activity)

                    ToastUtils.showToast(context, "提交审核成功")
                    BikeHelper.post("KEY_BIND_ALIPAY_REQUEST_SUCCESS", true)
                    this@AlipayOpenAccountFragment.activity?.finish()
                }
            })
    }

    /**
     * Holds the form's views, resolved once from the fragment's inflated layout.
     */
    private class FormViews(fragment: CbgBaseFragment) {
        val confirmButton: TextView = fragment.findViewById(R.id.btn_confirm)
        val userNameField: ClearableEditText = fragment.findViewById(R.id.et_user_name)
        val noField: ClearableEditText = fragment.findViewById(R.id.et_no)
        val accountField: ClearableEditText = fragment.findViewById(R.id.et_account)
        val phoneField: ClearableEditText = fragment.findViewById(R.id.et_phone)
        val checkBox: CheckBox = fragment.findViewById(R.id.checkbox)
        val errorInfo: TextView = fragment.findViewById(R.id.tv_error_info)
    }

    private fun initView() {

        // Validates a field once it loses focus, then re-checks the field still showing an error
        val mOnFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (v !is TextView) return@OnFocusChangeListener

            if (hasFocus) {
                focusedView = v
            }
            // Gaining focus, or losing focus from a field other than the recorded one, does
            // nothing further.
            if (v != focusedView || hasFocus) {
                return@OnFocusChangeListener
            }

            if (validateField(v, true)) {
                if (v != errorField) {
                    validateField(errorField, true)
                }
            }

            // Cleared so a later focus loss without a prior gain is ignored.
            focusedView = null
        }

        with(formViews()) {
            userNameField.extraOnFocusChangeListener = mOnFocusChangeListener
            noField.extraOnFocusChangeListener = mOnFocusChangeListener
            accountField.extraOnFocusChangeListener = mOnFocusChangeListener
            phoneField.extraOnFocusChangeListener = mOnFocusChangeListener

            // One watcher is shared by all four fields, so any edit re-checks the whole form.
            val tw = object : TextWatcherAdapter() {
                override fun afterTextChanged(s: Editable?) {
                    updateSubmitState(
                        formViews().userNameField,
                        formViews().noField,
                        formViews().accountField,
                        formViews().phoneField
                    )
                }
            }
            userNameField.addTextChangedListener(tw)
            noField.addTextChangedListener(tw)
            accountField.addTextChangedListener(tw)
            phoneField.addTextChangedListener(tw)

            // Posted so focus is requested after the view is attached and laid out.
            userNameField.post{
                userNameField.requestFocus()
            }

            confirmButton.setOnClickListener {
                ViewUtils.hideKeyboard(it)
                // An unchecked box opens a dialog instead. Its positive button ticks the box,
                // which re-runs updateSubmitState through the checkbox listener, then submits with
                // the clicked button as the tracked view.
                if (checkBox.isChecked) {
                    submit(it)
                } else {
                    // Protocol not accepted yet: ask for agreement before submitting
                    DialogUtil.builder(requireContext())
                        .setContentView(createErrorView())
                        .setPositiveTextColor(R.color.color_blue_alipay)
                        .setPositiveButton("同意并提交"
                        ) { dialog, which ->
                            checkBox.isChecked = true
                            submit(it)
                        }
                        .setNegativeButton("不同意", null)
                        .create()
                        .show()
                }
            }

            // Re-evaluates the button whenever the agreement box changes.
            checkBox.setOnCheckedChangeListener { _, _ ->
                updateSubmitState(
                    formViews().userNameField,
                    formViews().noField,
                    formViews().accountField,
                    formViews().phoneField
                )
            }

            // The inline protocol link uses the same configured text and URL as the dialog
            // content.
            with(findViewById<TextView>(R.id.tv_protocol)) {
                text =
                    getNonNullProductFactory().getConfig().alipayProtocolText.value()
                setOnClickListener {
                    UrlOpener.openUrl(
                        context,
                        getNonNullProductFactory().getConfig().alipayProtocolUrl
                            .value()
                    )
                }
            }

            findViewById<TextView>(R.id.tv_tips).text =
                getNonNullProductFactory().getConfig().alipayOpenAccountTips.value()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.fragment_alipay_open_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setDisplayHomeAsUpEnabled(true)

        setTitle("支付宝账户绑定")

        // Must run before fillFromArguments so the pre-filled text passes through the watchers.
        initView()

        fillFromArguments()

        val url = getNonNullProductFactory().getConfig().alipayFaqUrl.value()
        // The FAQ menu item is added only when a URL is configured. The menu is cleared first so
        // the item is the only entry.
        if (!url.isNullOrEmpty()) {
            val menu = mToolbar.menu
            if (menu != null) {
                menu.clear()
                menu.add("常见问题")
                    .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    .setOnMenuItemClickListener{
                        UrlOpener.openUrl(requireActivity(), url)
                        // Returning true marks the click as handled.
                        return@setOnMenuItemClickListener true
                    }
                mCbgMenuHelper.onCreateOptionsMenu(menu)
            }
        }
    }

    companion object FragmentLauncher {
        /**
         * A null alipayUserInfo is stored as is and later makes fillFromArguments skip
         * pre-filling.
         */
        fun launch(context: Context, alipayUserInfo: AlipayUserInfo?) {
            val bundle = Bundle()
            bundle.putParcelable("key_alipay_user_info", alipayUserInfo)
            ContainerActivity.showFragment(context, AlipayOpenAccountFragment::class.java, bundle)
        }
    }

}
