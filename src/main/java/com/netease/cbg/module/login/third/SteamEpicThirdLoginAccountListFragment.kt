/*
 * Shows the third-party game accounts passed in through the fragment arguments, grouped by login
 * channel, and logs in with the one the user taps. When the view is created, loadAccountList reads
 * the mobile number, the SMS code and a JSON account array. It sorts the accounts into
 * accountsByChannel and then shows either an empty state or one section per channel, with Steam
 * first. A tapped row is verified through ThirdLoginRepository in a coroutine, then passed to
 * URSdkHelper.login with the returned token. On success the host activity gets RESULT_OK and is
 * finished. Each method first checks the companion thunder through ThunderUtil and may return
 * early.
 */
package com.netease.cbg.module.login.third

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.cbg.base.SafePageFragment
import com.netease.cbg.databinding.FragmentSteamEpicThirdLoginAccountListBinding
import com.netease.cbg.databinding.ItemThirdLoginAccountInfoBinding
import com.netease.cbg.databinding.LayoutSteamEpicThirdLoginAccountListBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.urssdk.URSdkHelper
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.utils.ToastUtil2
import com.netease.cbgbase.utils.json.CbgKeep
import k4.CoroutineLauncher
import l2.SerializedName
import la.ViewUtil
import m7.LoginResult
import com.netease.cbgbase.net.ImageLoader
import r5.ThirdLoginRepository

class SteamEpicThirdLoginAccountListFragment : SafePageFragment() {

    /**
     * Maps a channel key to its accounts and is filled only in loadAccountList. HashMap keeps no
     * key order, so showAccountList places Steam explicitly.
     */
    private val accountsByChannel = HashMap<String, MutableList<AccountModel>>()

    /**
     * Assigned only in onCreateContentView, and every view method reads it, so they must all run
     * after that method.
     */
    private lateinit var binding: FragmentSteamEpicThirdLoginAccountListBinding
    /**
     * smsCode and mobile are set in loadAccountList before any account row exists, and
     * onAccountClicked sends both together with the tapped row's aid.
     */
    private lateinit var smsCode: String
    private lateinit var mobile: String

    /**
     * One element of the account_list JSON array. The SerializedName annotations map the username
     * and display_name keys onto these properties.
     */
    @CbgKeep
    class AccountModel {
        @SerializedName("username")
        val userName: String = ""
        val aid: String = ""
        @SerializedName("display_name")
        val displayName: String = ""
        val channel: String = ""

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    /**
     * Inflates one section and attaches it straight to containerAccountList, since the third
     * argument is true. It then sets the section's icon and name from kind and appends one
     * clickable row per account inside it.
     */
    private fun addChannelSection(kind: LoginChannel.ChannelKind, accounts: List<AccountModel>) {
        val currentThunder = thunder
        if (currentThunder != null) {
            val types = arrayOf<Class<*>>(LoginChannel.ChannelKind::class.java, List::class.java)
            // When thunder is set and canDrop returns true, dropVoid handles the call and the body
            // is skipped. The same guard, with each method's own id passed to canDrop, dropVoid
            // and canTrace, opens every method below.
            if (ThunderUtil.canDrop(arrayOf<Any?>(kind, accounts), types, this, currentThunder, false, 7410)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(kind, accounts), types, this, thunder, false, 7410)
                return
            }
        }
        ThunderUtil.canTrace(7410)

        val sectionBinding = LayoutSteamEpicThirdLoginAccountListBinding.inflate(
            layoutInflater, binding.containerAccountList, true
        )
        ImageLoader.getInstance().load(sectionBinding.ivChannelIcon, kind.iconUrl())
        sectionBinding.tvChannelName.text = kind.displayName()

        accounts.forEach { account ->
            val itemBinding = ItemThirdLoginAccountInfoBinding.inflate(
                layoutInflater, sectionBinding.containerChannelAccountList, true
            )
            itemBinding.loginName.text = "角色名称：${account.displayName}"
            // Each listener captures its own account, so a tap verifies exactly that row's aid.
            itemBinding.root.setOnClickListener { view ->
                onAccountClicked(account, view)
            }
        }
    }

    private fun onAccountClicked(model: AccountModel, view: View) {
        val currentThunder = thunder
        if (currentThunder != null) {
            val types = arrayOf<Class<*>>(
                SteamEpicThirdLoginAccountListFragment::class.java,
                AccountModel::class.java,
                View::class.java
            )
            if (ThunderUtil.canDrop(arrayOf<Any?>(this, model, view), types, null, currentThunder, true, 7411)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(this, model, view), types, null, thunder, true, 7411)
                return
            }
        }
        ThunderUtil.canTrace(7411)

        // With no context, nothing is launched and the tap has no effect.
        context?.let { ctx ->
            CoroutineLauncher.launch(ctx) {
                val result = ThirdLoginRepository.verifyAccount(
                    context = ctx,
                    productFactory = nonNullProductFactory,
                    mobile = mobile,
                    smsCode = smsCode,
                    aid = model.aid
                )
                // Only a Success result goes on. The token string from its data goes to
                // URSdkHelper.login, whose callback passes the outcome on to finishWithSuccess.
                if (result is LoginResult.Success) {
                    URSdkHelper.login(
                        result.data().optString("token"),
                        "random",
                        activity
                    ) { success -> finishWithSuccess(success) }
                }
            }
        }
    }

    /**
     * Runs from the SDK login callback. On success it puts KEY_FINISH_LOGIN_PAGE = true into an
     * intent, sets RESULT_OK on the activity, finishes the activity and shows a toast.
     */
    private fun finishWithSuccess(success: Boolean) {
        val currentThunder = thunder
        if (currentThunder != null) {
            val types = arrayOf<Class<*>?>(
                SteamEpicThirdLoginAccountListFragment::class.java,
                Boolean::class.javaPrimitiveType
            )
            if (ThunderUtil.canDrop(arrayOf<Any?>(this, success), types, null, currentThunder, true, 7415)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(this, success), types, null, thunder, true, 7415)
                return
            }
        }
        ThunderUtil.canTrace(7415)

        // A failed SDK login leaves the page open and sets no activity result.
        if (!success) {
            return
        }

        val result = Intent()
        result.putExtra("KEY_FINISH_LOGIN_PAGE", true)
        activity?.setResult(Activity.RESULT_OK, result)
        activity?.finish()
        ToastUtil2.show(context, "登录成功")
    }

    private fun showChannel(channel: String) {
        val currentThunder = thunder
        if (currentThunder != null) {
            val types = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(channel), types, this, currentThunder, false, 7409)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(channel), types, this, thunder, false, 7409)
                return
            }
        }
        ThunderUtil.canTrace(7409)

        // The channel is skipped without a message if it has no stored accounts or if
        // ChannelKind.fromKey does not recognise its key.
        val accounts = accountsByChannel[channel] ?: return
        val kind = LoginChannel.ChannelKind.fromKey(channel) ?: return
        addChannelSection(kind, accounts)
    }

    private fun loadAccountList() {
        val currentThunder = thunder
        if (currentThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, currentThunder, false, 7406)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 7406)
            return
        }
        ThunderUtil.canTrace(7406)

        // A missing argument becomes an empty string, which the check below treats the same as an
        // absent value.
        smsCode = arguments?.getString("sms_code") ?: ""
        mobile = arguments?.getString("mobile") ?: ""

        if (smsCode.isEmpty() || mobile.isEmpty()) {
            ToastUtil2.show(context, "验证异常，请重新获取验证码")
            showEmptyState()
            return
        }

        val accountListJson = arguments?.getString("account_list")
        if (accountListJson == null) {
            showEmptyState()
            return
        }

        try {
            // If fromJson returns null, the !! throws. That case and any other parse error end in
            // the catch, which shows the empty state.
            val accounts = JsonUtils.fromJson(accountListJson, Array<AccountModel>::class.java)!!
            // For example, steam A, epic B, steam C, a blank-channel D and an unknown-channel X
            // give steam:[A,C] and epic:[B]. D fails the isNotEmpty check, and X is dropped when
            // fromKey returns null.
            accounts.forEach { account ->
                if (account.channel.isNotEmpty()) {
                    val list = accountsByChannel[account.channel] ?: mutableListOf()
                    // Channels not yet collected are only taken when they are a known login channel
                    if (accountsByChannel.containsKey(account.channel) ||
                        LoginChannel.ChannelKind.fromKey(account.channel) != null
                    ) {
                        accountsByChannel[account.channel] = list
                        list.add(account)
                    }
                }
            }
            // If no account survives the filtering, the empty state is shown even though the JSON
            // parsed.
            if (accountsByChannel.isEmpty()) {
                showEmptyState()
            } else {
                showAccountList()
            }
        } catch (t: Throwable) {
            showEmptyState()
        }
    }

    private fun showAccountList() {
        val currentThunder = thunder
        if (currentThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, currentThunder, false, 7408)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 7408)
            return
        }
        ThunderUtil.canTrace(7408)

        ViewUtil.setVisible(binding.layoutEmpty, false)
        ViewUtil.setVisible(binding.containerAccountList, true)
        // Steam accounts are listed first
        showChannel("steam")
        // Steam is filtered out so it does not get a second section. The other channels follow in
        // HashMap iteration order.
        accountsByChannel.keys
            .filter { it != "steam" }
            .forEach { showChannel(it) }
    }

    private fun showEmptyState() {
        val currentThunder = thunder
        if (currentThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, currentThunder, false, 7407)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 7407)
            return
        }
        ThunderUtil.canTrace(7407)

        // The empty layout and the account container are always toggled together, so exactly one
        // of them is visible.
        ViewUtil.setVisible(binding.layoutEmpty, true)
        ViewUtil.setVisible(binding.containerAccountList, false)
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val currentThunder = thunder
        if (currentThunder != null) {
            val types = arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java)
            val args = arrayOf<Any?>(inflater, container, savedInstanceState)
            if (ThunderUtil.canDrop(args, types, this, currentThunder, false, 7404)) {
                // On this path the value from ThunderUtil.drop is returned as the content view,
                // and binding is never inflated.
                return ThunderUtil.drop(
                    arrayOf<Any?>(inflater, container, savedInstanceState), types, this, thunder, false, 7404
                ) as View
            }
        }
        ThunderUtil.canTrace(7404)

        // The binding is not attached to container here; only its root is returned as the content
        // view.
        binding = FragmentSteamEpicThirdLoginAccountListBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        val currentThunder = thunder
        if (currentThunder != null) {
            val types = arrayOf<Class<*>>(View::class.java, Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(view, savedInstanceState), types, this, currentThunder, false, 7405)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(view, savedInstanceState), types, this, thunder, false, 7405)
                return
            }
        }
        ThunderUtil.canTrace(7405)

        // The toolbar and title are set up before the arguments are read and the list is built.
        setupToolbar()
        setTitle("选择角色")
        setDisplayHomeAsUpEnabled(true)
        loadAccountList()
    }

    /**
     * The thunder that the fragment's own methods check. It is separate from the field of the same
     * name in AccountModel.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
