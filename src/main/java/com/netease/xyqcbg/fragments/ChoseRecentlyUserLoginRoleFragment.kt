/*
 * Shows the user's game roles, logs in with the one they tap, then closes the hosting activity.
 * The list comes either as JSON in the fragment arguments, written by launch, or, when that is
 * empty, from RoleListRequest. showRoleList sorts the roles and builds one row per role. A tap
 * goes through onRoleClick, which may show a limit dialog before loginWithRole calls RoleLoginApi,
 * and RoleLoginCallback then records the login in AppConfig2. A weak reference to a LoginRunner,
 * shared through the companion, lets closing the screen or an empty role list cancel that runner.
 */
package com.netease.xyqcbg.fragments

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.cbg.R
import com.netease.cbg.activities.ContainerActivity
import com.netease.cbg.common.AppConfig2
import com.netease.cbg.common.AppUtils
import com.netease.cbg.databinding.XyqActivityChoseUserRoleBinding
import com.netease.cbg.databinding.XyqRoleListItemBinding
import com.netease.cbg.models.Server
import com.netease.cbgbase.utils.DialogUtil
import com.netease.cbgbase.utils.JsonUtils
import com.netease.xyqcbg.model.LoginRole
import com.netease.xyqcbg.model.Role
import com.netease.xyqcbg.net.ApiRequest2
import ia.LoginWebHelper
import n5.LoginStatus
import nf.LimitTipConfig
import o4.IntentActions
import org.json.JSONObject
import pb.ImageLoader
import r5.RoleListRequest
import r5.RoleLoginApi
import ye.LoginHelper
import ye.LoginRunner
import java.lang.ref.WeakReference

class ChoseRecentlyUserLoginRoleFragment : BaseReceiverFragment() {

    /**
     * Filled in onCreate from the arguments; when it is non-empty, onViewCreated shows it directly
     * and makes no network request.
     */
    private val roles = mutableListOf<Role>()

    /**
     * Passes the roles that RoleListRequest loaded to showRoleList, which redraws the rows.
     */
    private class RoleListCallback(private val fragment: ChoseRecentlyUserLoginRoleFragment) : (List<Role>) -> Unit {
        override fun invoke(roleList: List<Role>) {
            fragment.showRoleList(roleList)
        }
    }

    private class LoadFailedCallback(private val fragment: ChoseRecentlyUserLoginRoleFragment) : () -> Unit {
        override fun invoke() {
            fragment.showToast("获取角色数据错误")
        }
    }

    /**
     * On success, it copies hostnum from role_data onto the tapped role and builds the LoginRole
     * from that role, the chosen server, the urs and the login account.
     */
    private class RoleLoginCallback(
        private val role: Role,
        private val fragment: ChoseRecentlyUserLoginRoleFragment,
        context: Context?
    ) : ApiRequest2(context, true) {

        override fun onSuccess(result: JSONObject) {
            val roleData = JsonUtils.parseObject(result.optString("role_data"), Role::class.java)
            role.hostnum = roleData.hostnum

            val serverList = fragment.mProductFactory.serverList()
            var server = serverList.findServer(role.areaid, role.serverid)
            // If the server list has no entry for this area and server id, a Server is built from
            // the role's own fields, so LoginRole always gets a non-null server.
            if (server == null) {
                server = Server()
                server.serverid = role.serverid
                server.server_name = role.server_name
                server.areaid = role.areaid
                server.area_name = role.area_name
            }

            AppConfig2.instance().login(context,
                result.optString("role_login_id"),
                LoginRole(role, server)
                    .setUrs(AppConfig2.instance().urs)
                    .setLoginAccount(LoginHelper.instance().getLoginAccount(context)))
            // Stores the kindids string from the same response in the role login repository.
            fragment.mProductFactory.roleLoginRepo().kindIdStore.save(result.optString("kindids"))

            AppUtils.refreshAll()
            LoginStatus.setLoggedIn(true)
        }

        override fun onErrorWithoutIntercepted(result: JSONObject?) {
            // A null result compares as null, not 1, so it never reloads; error_type 1 reloads the
            // list before the default error handling runs.
            if (result?.optInt("error_type") == 1) {
                fragment.loadRoleList()
            }
            super.onErrorWithoutIntercepted(result)
        }
    }

    /**
     * Orders rows by ascending sort_index, so a role with index 1 appears above one with index 3.
     */
    private class RoleSortComparator : Comparator<Role> {
        override fun compare(a: Role, b: Role): Int {
            return compareValues(a.sort_index, b.sort_index)
        }
    }

    private lateinit var binding: XyqActivityChoseUserRoleBinding

    private fun loginWithRole(role: Role) {
        // The loading indicator is shown before the request starts; the context passed on is null
        // if the fragment is detached.
        LoginWebHelper.showLoading()
        val serverid = role.serverid;
        RoleLoginApi.login(mProductFactory, serverid, role, callback = RoleLoginCallback(role, this, context))
    }

    private fun loadRoleList() {
        RoleListRequest.loadRoles(requireContext(), mProductFactory, RoleListCallback(this), LoadFailedCallback(this))
            .setReloadView(this, findViewById(R.id.layout_reload_view))
    }

    /**
     * Redraws the list from scratch. Removing the old views first keeps a reload from adding
     * duplicate rows.
     */
    private fun showRoleList(roleList: List<Role>) {
        binding.selectOtherServerButton.visibility = View.VISIBLE
        binding.rolesContainer.removeAllViews()
        // An empty list leaves nothing to choose, so the runner is cancelled and the activity
        // closes without setting a result.
        if (roleList.isEmpty()) {
            binding.ursText.visibility = View.GONE
            loginRunnerRef?.get()?.cancel()
            activity?.finish()
            return
        }
        binding.ursText.visibility = View.VISIBLE
        binding.ursText.text = AppConfig2.getUrsText()
        // sortedWith returns a new list, so the caller's list, possibly the roles field, keeps its
        // order.
        for (role in roleList.sortedWith(RoleSortComparator())) {
            val roleItemBinding = XyqRoleListItemBinding.inflate(layoutInflater, binding.rolesContainer, false)

            ImageLoader.instance().load(roleItemBinding.icon, role.icon_img)
            roleItemBinding.nickName.text = role.nickname
            // A fake role gets an empty ID line in place of its id, area and server.
            roleItemBinding.roleId.text =
                if (!role.is_fake_role) {
                    "ID：" + role.roleid + " " + role.area_name + "-" + role.server_name
                } else {
                    ""
                }
            roleItemBinding.grade.text = "${role.grade}级"
            // Each listener captures its own role, so a tap logs in with that row's role.
            roleItemBinding.root.setOnClickListener { view -> onRoleClick(this, role, view) }
            binding.rolesContainer.addView(roleItemBinding.root)
        }
    }

    override fun onReceive(action: String?, intent: Intent?) {
        // The result is set before finish so the launching activity receives RESULT_OK. This class
        // registers only ACTION_LOGIN_CHANGED.
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override fun registerActions(actions: MutableList<String?>?) {
        if (actions != null) {
            actions.add(IntentActions.ACTION_LOGIN_CHANGED)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without arguments. A null or empty
        // string leaves roles empty, which makes onViewCreated load the list through
        // RoleListRequest.
        val roles = requireArguments().getString(KEY_ROLE_LIST)
        this.roles.clear()
        if (roles.isNullOrEmpty().not()) {
            this.roles.addAll(JsonUtils.parseList(roles, Array<Role>::class.java))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = XyqActivityChoseUserRoleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared reference so a later instance does not cancel a runner that belongs to
        // this launch.
        loginRunnerRef = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setTitle("选择角色")
        setDisplayHomeAsUpEnabled(true)

        binding.selectOtherServerButton.setOnClickListener { view ->
            onCloseClick(view)
            activity?.finish()
        }

        // Roles passed in through the arguments skip the request; with none, loadRoleList fetches
        // them.
        if (roles.isNotEmpty()) {
            showRoleList(roles)
        } else {
            loadRoleList()
        }
    }

    companion object {

        private const val KEY_ROLE_LIST = "key_role_list"

        /**
         * Lives in the companion so it outlasts any single fragment instance. The weak reference
         * does not keep the runner alive by itself.
         */
        private var loginRunnerRef: WeakReference<LoginRunner>? = null

        /**
         * Stores the runner before opening the screen, then serializes the roles into the bundle
         * that onCreate parses.
         */
        fun launch(activity: Activity, loginRunner: LoginRunner, roleList: List<Role>, requestCode: Int) {
            loginRunnerRef = WeakReference(loginRunner)
            val bundle = Bundle()
            bundle.putString(KEY_ROLE_LIST, JsonUtils.toJson(roleList))
            ContainerActivity.showFragmentForResult(activity,
                ChoseRecentlyUserLoginRoleFragment::class.java, bundle, requestCode)
        }

        private fun onRoleClick(fragment: ChoseRecentlyUserLoginRoleFragment, role: Role, view: View) {
            // The role records the repository already holds decide whether the limit dialog
            // appears.
            val roles = fragment.mProductFactory.roleLoginRepo().getLoginRoles(fragment.requireActivity())
            // Only 20 role records are kept; warn once the limit is reached unless the user opted out
            if (LimitTipConfig.instance().limitTip.isDontRemind || roles.size < 20) {
                fragment.loginWithRole(role)
                return
            }
            DialogUtil.showConfirmDialog(fragment.context,
                "选择记录达到上限，将为您保留最近使用的20条角色记录",
                "不再提醒",
                "好的",
                { dialog, which -> onLimitConfirmed(fragment, role, dialog, which) },
                { dialog, which -> onLimitCancelled(fragment, role, dialog, which) })
        }

        /**
         * Logs in and also sets the opt-out flag, so later taps skip the dialog.
         */
        private fun onLimitConfirmed(fragment: ChoseRecentlyUserLoginRoleFragment, role: Role, dialog: DialogInterface, which: Int) {
            fragment.loginWithRole(role)
            LimitTipConfig.instance().limitTip.markDontRemind()
        }

        /**
         * Logs in without setting the flag, so the dialog appears again next time.
         */
        private fun onLimitCancelled(fragment: ChoseRecentlyUserLoginRoleFragment, role: Role, dialog: DialogInterface, which: Int) {
            fragment.loginWithRole(role)
        }

        private fun onCloseClick(view: View) {
            // get() returns null if the runner was collected or the reference was cleared, and
            // then nothing is cancelled.
            loginRunnerRef?.get()?.cancel()
        }
    }
}
