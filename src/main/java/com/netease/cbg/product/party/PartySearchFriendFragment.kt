/*
 * Lets the user look up a game role by a typed ID and pick it as the receiver, or pick one from a
 * list of recently chosen roles. newInstance stores the server id in the arguments, and
 * onCreateView sets the binding that every later step reads. The confirm button sends the typed ID
 * and server id through fetchRoles, takes the first role in the reply and asks for confirmation
 * with showConfirmDialog. A confirmed search result and a tapped recent item end the same way: the
 * role is posted under KEY_CHOOSE_RECEIVE_ROLE, saved to RecentRoleStore, and the host activity is
 * finished. Each method and listener first checks the shared thunder field; when it is set and
 * ThunderUtil.canDrop agrees, the call goes to ThunderUtil.drop or dropVoid and the normal body is
 * skipped.
 */
package com.netease.cbg.product.party

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.netease.cbg.databinding.DialogYjwujianSearchFriendConfirmBinding
import com.netease.cbg.databinding.ItemPartyRecentChosenForPresentBinding
import com.netease.cbg.databinding.PartyFragmentSearchFriendBinding
import com.netease.cbg.fragments.CbgBaseFragment
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.common.TextWatcherAdapter
import com.netease.cbgbase.utils.DialogUtil
import com.netease.cbgbase.utils.ToastUtil2
import com.netease.cbg.module.collect.CoroutineLauncher
import com.netease.cbg.network.RequestResult as HttpResult
import com.netease.cbg.network.suspendRequestResult as request
import com.netease.cbgbase.net.ImageLoader
import com.netease.cbg.common.ParamMapBuilder as JsonParams
import com.netease.cbg.product.party.RecentRoleStore

/**
 * Fragment shown inside a host activity, which it finishes once a role is chosen.
 */
class PartySearchFriendFragment : CbgBaseFragment() {

    /**
     * Set in onCreateView and read later by the listeners and the coroutine, so reading it before
     * inflation throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: PartyFragmentSearchFriendBinding


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Same guard as in every method here: with thunder null, or canDrop false, the normal body
        // runs.
        if (thunder != null) {
            val thunderParams = arrayOf(inflater, container, savedInstanceState)
            val thunderTypes = arrayOf<Class<*>>(
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Bundle::class.java
            )
            // When dropped, the view returned by drop is used instead of inflating the layout.
            if (ThunderUtil.canDrop(thunderParams, thunderTypes, this, thunder, false, 3364)) {
                val thunderResult =
                    ThunderUtil.drop(thunderParams, thunderTypes, this, thunder, false, 3364) as View?
                return thunderResult
            }
        }
        ThunderUtil.canTrace(3364)
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = PartyFragmentSearchFriendBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (thunder != null) {
            val thunderParams = arrayOf(view, savedInstanceState)
            val thunderTypes = arrayOf<Class<*>>(
                View::class.java,
                Bundle::class.java
            )
            if (ThunderUtil.canDrop(thunderParams, thunderTypes, this, thunder, false, 3365)) {
                ThunderUtil.dropVoid(thunderParams, thunderTypes, this, thunder, false, 3365)
                return
            }
        }
        ThunderUtil.canTrace(3365)
        super.onViewCreated(view, savedInstanceState)
        // Keeps the confirm button in step with the input after every edit.
        binding.nIdInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                if (thunder != null) {
                    val thunderParams = arrayOf(s)
                    val thunderTypes = arrayOf<Class<*>>(
                        Editable::class.java
                    )
                    if (ThunderUtil.canDrop(thunderParams, thunderTypes, this, thunder, false, 3370)) {
                        ThunderUtil.dropVoid(thunderParams, thunderTypes, this, thunder, false, 3370)
                        return
                    }
                }
                ThunderUtil.canTrace(3370)
                super.afterTextChanged(s)
                // For example, "" disables the button and "1" enables it. A whitespace-only text
                // counts as non-empty.
                if (binding.nIdInput.text.toString().isEmpty()) {
                    binding.confirmButton.isEnabled = false
                } else {
                    binding.confirmButton.isEnabled = true
                }
            }
        })
        binding.confirmButton.setOnClickListener {
            if (thunder != null) {
                val thunderParams = arrayOf<Any>(this@PartySearchFriendFragment, it)
                val thunderTypes = arrayOf<Class<*>>(
                    PartySearchFriendFragment::class.java,
                    View::class.java
                )
                if (ThunderUtil.canDrop(thunderParams, thunderTypes, null, thunder, true, 3368)) {
                    ThunderUtil.dropVoid(thunderParams, thunderTypes, null, thunder, true, 3368)
                    return@setOnClickListener
                }
            }
            ThunderUtil.canTrace(3368)
            // A click that arrives after the fragment has left its activity is ignored.
            val realActivity = activity ?: return@setOnClickListener
            // The network call is a suspend function, so the lookup runs in a coroutine tied to
            // the activity.
            CoroutineLauncher.launch(realActivity) {
                val nid = binding.nIdInput.text.toString()
                // Yields null when there are no arguments, and 0 when arguments exist without the
                // "server_id" key (Bundle.getInt default).
                val serverId = arguments?.getInt("server_id")
                // Suspends until the request completes; any non-Success result goes to the toast
                // in the outer else branch.
                val response = fetchRoles(nid, serverId, realActivity)
                if (response is HttpResult.Success) {
                    val data = response.result
                    // optJSONArray returns null when "result" is missing or is not an array, and
                    // the next check covers that case.
                    val result = data.optJSONArray("result")
                    if (result == null || result.length() <= 0) {
                        ToastUtil2.show(context, "")
                        return@launch
                    }
                    // Only the first role in the array is used; any further matches are ignored.
                    val roleInfo = result.getJSONObject(0)
                    if (roleInfo != null) {
                        // optString returns "" for absent keys, so a missing nickname or channel
                        // is caught by the emptiness check below.
                        val nickname = roleInfo.optString("nickname")
                        val channel = roleInfo.optString("game_channel")
                        val icon = roleInfo.optString("icon")
                        val roleid = roleInfo.optString("roleid")
                        // icon and roleid are not checked and may be empty strings in the built
                        // role.
                        if (nickname.isNullOrEmpty() || channel.isNullOrEmpty()) {
                            ToastUtil2.show(context, "")
                            return@launch
                        }
                        // The typed ID becomes the role's nid, so the confirm dialog and the
                        // recent list show what the user entered.
                        val receiveRole =
                            PartyInventoryInfo(nid, nickname, channel, icon, roleid)
                        // Nothing is posted or saved until the user confirms in this dialog.
                        showConfirmDialog(
                            realActivity,
                            receiveRole,
                            confirmListener@{ dialog, which ->
                                if (thunder != null) {
                                    val thunderParams = arrayOf(receiveRole, realActivity, dialog, which)
                                    val thunderTypes = arrayOf<Class<*>>(
                                        PartyInventoryInfo::class.java,
                                        FragmentActivity::class.java,
                                        DialogInterface::class.java,
                                        Int::class.javaPrimitiveType!!
                                    )
                                    if (ThunderUtil.canDrop(
                                            thunderParams,
                                            thunderTypes,
                                            null,
                                            thunder,
                                            true,
                                            3375
                                        )
                                    ) {
                                        ThunderUtil.dropVoid(
                                            thunderParams,
                                            thunderTypes,
                                            null,
                                            thunder,
                                            true,
                                            3375
                                        )
                                        return@confirmListener
                                    }
                                }
                                ThunderUtil.canTrace(3375)
                                // Posting and saving happen before finish, so the chosen role is
                                // already published and recorded when the activity closes.
                                BikeHelper.post("KEY_CHOOSE_RECEIVE_ROLE", receiveRole)
                                RecentRoleStore.save(receiveRole)
                                realActivity.finish()
                            })
                    } else {
                        ToastUtil2.show(context, "")
                    }
                } else {
                    ToastUtil2.show(realActivity, "")
                }
            }
        }
        // Recent roles are read once, when the view is created; the list is not rebuilt after a
        // new role is saved.
        val dataList = RecentRoleStore.getRecentList()
        if (dataList.isNotEmpty()) {
            // The section is made visible only when there is at least one entry; with an empty
            // list its visibility stays as the layout sets it.
            binding.recentChosenAccountLayout.visibility = View.VISIBLE
            dataList.forEach { roleItem ->
                addRoleItem(roleItem)
            }
        }
    }

    /**
     * Sends the "get_roles_for_buy" request; the confirm click passes the typed ID as nickname. On
     * success the caller reads the "result" array from the response's JSON.
     */
    suspend fun fetchRoles(nickname: String, serverId: Int?, context: Context): HttpResult {
        if (thunder != null) {
            val thunderParams = arrayOf(nickname, serverId, context)
            val thunderTypes = arrayOf<Class<*>>(
                String::class.java,
                Int::class.javaObjectType,
                Context::class.java
            )
            if (ThunderUtil.canDrop(thunderParams, thunderTypes, this, thunder, false, 3367)) {
                val thunderResult =
                    ThunderUtil.drop(thunderParams, thunderTypes, this, thunder, false, 3367) as HttpResult
                return thunderResult
            }
        }
        ThunderUtil.canTrace(3367)
        // The HTTP plugin comes from mProductFactory, which this class inherits.
        val webPlugin = mProductFactory.http
        return webPlugin.request(context, "user_info.py?act=get_roles_for_buy",
                JsonParams.paramMap {
                    put("", nickname)
                    // serverId.toString() on a null Int gives the text "null", so a missing server
                    // id is still sent as a string.
                    put("serverid", serverId.toString())
                }, "")
    }

    /**
     * Adds one row for a recent role to recentChosenAccountLayout.
     */
    private fun addRoleItem(inventoryInfo: PartyInventoryInfo) {
        if (thunder != null) {
            val thunderParams = arrayOf(inventoryInfo)
            val thunderTypes = arrayOf<Class<*>>(
                PartyInventoryInfo::class.java
            )
            if (ThunderUtil.canDrop(thunderParams, thunderTypes, this, thunder, false, 3366)) {
                ThunderUtil.dropVoid(thunderParams, thunderTypes, this, thunder, false, 3366)
                return
            }
        }
        ThunderUtil.canTrace(3366)
        // attachToParent true appends the row to the layout at once, so rows appear in the order
        // getRecentList returns them.
        val itemBinding = ItemPartyRecentChosenForPresentBinding.inflate(
            layoutInflater,
            binding.recentChosenAccountLayout, true
        )
        // The icon may be an empty string when the saved role was built from a reply without one.
        ImageLoader.getInstance().load(itemBinding.ivIcon, inventoryInfo.icon)
        itemBinding.tvNickname.text = inventoryInfo.nickname
        itemBinding.tvNid.text = inventoryInfo.nid
        // Tapping a recent row skips the lookup and the confirm dialog and finishes just as a
        // confirmed search result does.
        itemBinding.root.setOnClickListener {
            if (thunder != null) {
                val thunderParams =
                    arrayOf<Any>(
                        inventoryInfo,
                        this@PartySearchFriendFragment,
                        it
                    )
                val thunderTypes = arrayOf<Class<*>>(
                    PartyInventoryInfo::class.java,
                    PartySearchFriendFragment::class.java,
                    View::class.java
                )
                if (ThunderUtil.canDrop(
                        thunderParams,
                        thunderTypes,
                        null,
                        thunder,
                        true,
                        3369
                    )
                ) {
                    ThunderUtil.dropVoid(
                        thunderParams,
                        thunderTypes,
                        null,
                        thunder,
                        true,
                        3369
                    )
                    return@setOnClickListener
                }
            }
            ThunderUtil.canTrace(3369)
            BikeHelper.post("KEY_CHOOSE_RECEIVE_ROLE", inventoryInfo)
            // Saving again records the reuse of this role.
            RecentRoleStore.save(inventoryInfo)
            // Safe-call, because the click may arrive after the fragment is detached.
            activity?.finish()
        }
    }

    companion object {
        /**
         * Builds the fragment with its server id; the confirm click reads it back from the
         * arguments under the same "server_id" key.
         */
        fun newInstance(serverId: Int): PartySearchFriendFragment {
            if (thunder != null) {
                val thunderParams = arrayOf(serverId)
                val thunderTypes = arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!
                )
                if (ThunderUtil.canDrop(thunderParams, thunderTypes, this, thunder, false, 3376)) {
                    val thunderResult =
                        ThunderUtil.drop(
                            thunderParams,
                            thunderTypes,
                            this,
                            thunder,
                            false,
                            3376
                        ) as PartySearchFriendFragment
                    return thunderResult
                }
            }
            ThunderUtil.canTrace(3376)
            val args = Bundle()
            args.putInt("server_id", serverId)
            val fragment = PartySearchFriendFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Lives in the companion so that it can be called with any Activity and needs no fragment
         * instance; the caller's listener decides what confirming does.
         */
        fun showConfirmDialog(
            realActivity: Activity,
            inventoryInfo: PartyInventoryInfo,
            onClickListener: DialogInterface.OnClickListener
        ) {
            if (thunder != null) {
                val thunderParams = arrayOf(realActivity, inventoryInfo, onClickListener)
                val thunderTypes = arrayOf<Class<*>>(
                    Activity::class.java,
                    PartyInventoryInfo::class.java,
                    DialogInterface.OnClickListener::class.java
                )
                if (ThunderUtil.canDrop(
                        thunderParams,
                        thunderTypes,
                        this,
                        thunder,
                        false,
                        3377
                    )
                ) {
                    ThunderUtil.dropVoid(
                        thunderParams,
                        thunderTypes,
                        this,
                        thunder,
                        false,
                        3377
                    )
                    return
                }
            }
            ThunderUtil.canTrace(3377)
            val nid = inventoryInfo.nid
            val nickname = inventoryInfo.nickname
            val region = inventoryInfo.channel
            // Two lines of text: the ID on the first and the nickname on the second.
            val content =
                "" + nid + "" + "\n" +
                        "" + nickname
            // Inflated with no parent because the dialog becomes the owner of the view.
            val binding = DialogYjwujianSearchFriendConfirmBinding.inflate(
                LayoutInflater.from(realActivity),
                null, false
            )
            binding.tvTitle.text = "\u786e\u5b9a\u8d60\u9001\u7ed9\u4ee5\u4e0b\u597d\u53cb\uff1f"
            binding.tvContent.text = content
            // onClickListener is passed straight through, so the search flow's post, save and
            // finish run only from the dialog's button.
            DialogUtil.showCustomViewDialog(
                realActivity, binding.root, "", "", onClickListener )
        }

        @JvmField
        var thunder: Thunder? = null
    }
}
