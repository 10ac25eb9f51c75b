/*
 * Shows a bottom sheet that lists the consignment conditions a role does not yet meet, and lets
 * the user handle them one by one. show() sets the given Bundle as the arguments. onViewCreated
 * reads the Role, then initView wires the instructions link and close button, and bindItems adds
 * one row per entry of the JSON array under "key_fmt_msg". A row's handle button opens a
 * confirmation whose listener calls PutOnSaleApi.handleAgentConditions with a
 * RemoveConditionCallback, which hides the row and removes its desc from descTypes, closing the
 * dialog once the map is empty. All methods but shouldHideDragFlag, and each click listener, first
 * consult a companion hook through ThunderUtil.
 */
package com.netease.cbg.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.netease.cbg.base.BaseBottomSheetDialogFragment
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.DialogConsignmentSaleNoMeetBinding
import com.netease.cbg.databinding.ItemConsignmentSaleNoMeetBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Role
import com.netease.cbgbase.utils.DialogUtil
import com.netease.cbg.util.WebViewUtil as UrlOpener
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import org.json.JSONArray
import org.json.JSONObject
import com.netease.cbg.http.cbgapi.PutOnSaleApi
import java.util.HashMap

/**
 * Must be created with arguments holding a Role under "key_role"; show() supplies them.
 */
class ConsignmentSaleNoMeetDialog : BaseBottomSheetDialogFragment() {
    /**
     * Assigned in createContentView and read by initView and bindItems, so those can run only
     * after the view is created.
     */
    private lateinit var binding: DialogConsignmentSaleNoMeetBinding
    /**
     * Set in onViewCreated and used later, when a confirmation listener runs, to supply the
     * agent_id for the request.
     */
    private lateinit var role: Role

    // Unmet conditions still shown, keyed by description; the dialog closes once all are handled
    internal val descTypes = HashMap<String, String>()
    /**
     * Inflates the layout with no parent and keeps the binding for initView and bindItems.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val thunder = ConsignmentSaleNoMeetDialog.thunder
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java)
            // The hook takes over only when it is set and canDrop agrees. Then drop's result is
            // returned as the view and the body is skipped; otherwise canTrace is called with the
            // same id and the normal body runs.
            if (ThunderUtil.canDrop(arrayOf<Any?>(inflater, container), classes, this, thunder, false, 968)) {
                return ThunderUtil.drop(arrayOf<Any?>(inflater, container), classes, this, thunder, false, 968) as View
            }
        }
        ThunderUtil.canTrace(968)
        binding = DialogConsignmentSaleNoMeetBinding.inflate(inflater)
        val view: View = binding.root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val thunder = ConsignmentSaleNoMeetDialog.thunder
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(View::class.java, Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(view, savedInstanceState), classes, this, thunder, false, 969)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(view, savedInstanceState), classes, this, thunder, false, 969)
                return
            }
        }
        ThunderUtil.canTrace(969)
        super.onViewCreated(view, savedInstanceState)
        // The non-null assertion throws if "key_role" is missing, and the cast throws if the
        // stored Parcelable is not a Role.
        role = requireArguments().getParcelable<Parcelable>("key_role")!! as Role
        // initView and bindItems both read binding, which createContentView has already set.
        initView()
        bindItems()
    }

    override fun shouldHideDragFlag(): Boolean {
        return true
    }

    private fun initView() {
        val thunder = ConsignmentSaleNoMeetDialog.thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 970)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 970)
            return
        }
        ThunderUtil.canTrace(970)
        // Records the click with TrackerManager, then opens the instruction URL from the current
        // product's config with a fixed page title.
        binding.tvInstructions.setOnClickListener {
            val clickThunder = ConsignmentSaleNoMeetDialog.thunder
            if (clickThunder != null) {
                val classes = arrayOf<Class<*>>(ConsignmentSaleNoMeetDialog::class.java, View::class.java)
                // Inside listeners the dialog goes into the argument array with a null receiver
                // and the flag set to true, unlike the method-level checks, which pass this as the
                // receiver.
                if (ThunderUtil.canDrop(arrayOf<Any?>(this, it), classes, null, clickThunder, true, 974)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(this, it), classes, null, clickThunder, true, 974)
                    return@setOnClickListener
                }
            }
            ThunderUtil.canTrace(974)
            TrackerManager.getInstance()
                .trackClick(it, TrackEvent.CONSIGNMENT_INSTRUCTION_CLICK)
            UrlOpener.openUrl(
                requireContext(),
                ProductFactory.getCurrent().getConfig().consignmentInstructionUrl,
                "寄售上架说明"
            )
        }
        // Dismisses without touching descTypes or sending any request.
        binding.ivClose.setOnClickListener {
            val clickThunder = ConsignmentSaleNoMeetDialog.thunder
            if (clickThunder != null) {
                val classes = arrayOf<Class<*>>(ConsignmentSaleNoMeetDialog::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(this, it), classes, null, clickThunder, true, 975)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(this, it), classes, null, clickThunder, true, 975)
                    return@setOnClickListener
                }
            }
            ThunderUtil.canTrace(975)
            dismiss()
        }
    }

    /**
     * Builds the rows from the "key_fmt_msg" string and records each described condition in
     * descTypes, so RemoveConditionCallback can tell when every one has been handled.
     */
    private fun bindItems() {
        val thunder = ConsignmentSaleNoMeetDialog.thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 971)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 971)
            return
        }
        ThunderUtil.canTrace(971)
        val fmtMsg: String? = requireArguments().getString("key_fmt_msg")
        // With no string, nothing is added. A string that is not a JSON array, or an element that
        // is not an object, makes the org.json calls throw.
        if (fmtMsg != null) {
            val list: JSONArray = JSONArray(fmtMsg)
            var i = 0
            val m = list.length()
            while (i < m) {
                val item: JSONObject = list.getJSONObject(i)
                val inflater: LayoutInflater = layoutInflater
                // The row is attached to llItemContainer before desc is checked, so an entry with
                // an empty desc still adds a row, left with its layout defaults and not put in
                // descTypes.
                val itemBinding =
                    ItemConsignmentSaleNoMeetBinding.inflate(inflater, binding.llItemContainer, true)
                // optString yields an empty string for a missing key, so a missing desc or type
                // counts as empty.
                val desc: String = item.optString("desc")
                val type: String = item.optString("type")
                if (!TextUtils.isEmpty(desc)) {
                    itemBinding.tvDesc.text = desc
                    // For example, [{"desc":"A","type":"t"},{"desc":"B","type":"u"}] gives two
                    // rows and descTypes {A=t, B=u}. A repeated desc replaces the earlier type, so
                    // two rows with the same text share one entry.
                    descTypes.put(desc, type)
                    // The handle button shows only when a type is given; a row without one stays
                    // visible but has no action.
                    if (!TextUtils.isEmpty(type)) {
                        itemBinding.tvHandle.visibility = View.VISIBLE
                        itemBinding.tvHandle.text = getActionLabel(type)
                        // The listener captures this row's type, desc and binding, so each button
                        // acts on its own condition.
                        itemBinding.tvHandle.setOnClickListener {
                            val clickThunder = ConsignmentSaleNoMeetDialog.thunder
                            if (clickThunder != null) {
                                val classes = arrayOf<Class<*>>(
                                    ConsignmentSaleNoMeetDialog::class.java,
                                    String::class.java,
                                    String::class.java,
                                    ItemConsignmentSaleNoMeetBinding::class.java,
                                    View::class.java
                                )
                                if (ThunderUtil.canDrop(
                                        arrayOf<Any?>(this, type, desc, itemBinding, it),
                                        classes,
                                        null,
                                        clickThunder,
                                        true,
                                        976
                                    )
                                ) {
                                    ThunderUtil.dropVoid(
                                        arrayOf<Any?>(this, type, desc, itemBinding, it),
                                        classes,
                                        null,
                                        clickThunder,
                                        true,
                                        976
                                    )
                                    return@setOnClickListener
                                }
                            }
                            ThunderUtil.canTrace(976)
                            TrackerManager.getInstance()
                                .trackClick(it, TrackEvent.CONSIGNMENT_HANDLE_CLICK)
                            // Passing the row's root lets the callback hide just this row on
                            // success.
                            showConfirm(
                                type,
                                desc,
                                itemBinding.root
                            )
                        }
                    } else {
                        itemBinding.tvHandle.visibility = View.GONE
                    }
                }
                i++
            }
        }
    }

    /**
     * Supplies the text of a row's handle button for its type.
     */
    private fun getActionLabel(type: String): String {
        val thunder = ConsignmentSaleNoMeetDialog.thunder
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(type), classes, this, thunder, false, 973)) {
                return ThunderUtil.drop(arrayOf<Any?>(type), classes, this, thunder, false, 973) as String
            }
        }
        ThunderUtil.canTrace(973)
        return when (type) {
            "" -> ""
            "" -> ""
            else -> ""
        }
    }

    /**
     * Confirms before any request is sent. label is the row's desc and is passed on unchanged as
     * the key that RemoveConditionCallback removes from descTypes.
     */
    private fun showConfirm(type: String, label: String, itemView: View) {
        val thunder = ConsignmentSaleNoMeetDialog.thunder
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(String::class.java, String::class.java, View::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(type, label, itemView), classes, this, thunder, false, 972)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(type, label, itemView), classes, this, thunder, false, 972)
                return
            }
        }
        ThunderUtil.canTrace(972)
        // A type matching no branch falls to the else title.
        val title: String = when (type) {
            "" -> ""
            "" -> "是否取回多宝已上架物品"
            else -> "确认是否一键处理"
        }
        val confirm: String = when (type) {
            "" -> ""
            "" -> ""
            else -> ""
        }
        // Nothing is sent until DialogUtil calls this listener.
        DialogUtil.showConfirmDialog(context, title, confirm, "") { dialogInterface, which ->
            val clickThunder = ConsignmentSaleNoMeetDialog.thunder
            if (clickThunder != null) {
                val classes = arrayOf<Class<*>>(
                    ConsignmentSaleNoMeetDialog::class.java,
                    String::class.java,
                    View::class.java,
                    String::class.java,
                    DialogInterface::class.java,
                    Int::class.java
                )
                if (ThunderUtil.canDrop(
                        arrayOf<Any?>(this, type, itemView, label, dialogInterface, which),
                        classes,
                        null,
                        clickThunder,
                        true,
                        977
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any?>(this, type, itemView, label, dialogInterface, which),
                        classes,
                        null,
                        clickThunder,
                        true,
                        977
                    )
                    return@showConfirmDialog
                }
            }
            ThunderUtil.canTrace(977)
            // context is read when the listener runs and may be null if the fragment has been
            // detached; RemoveConditionCallback takes a nullable Context. The callback holds the
            // row view, the dialog and label, so its result can update this dialog.
            PutOnSaleApi.handleAgentConditions(
                ProductFactory.getCurrent(),
                role.agent_id,
                type,
                RemoveConditionCallback(itemView, this@ConsignmentSaleNoMeetDialog, label, context)
            )
        }
    }

    /**
     * thunder guards the instance methods and listeners, and companionThunder guards show.
     */
    companion object {
        // Patch hooks checked at the start of each method
        @JvmField
        var thunder: Thunder? = null

        @JvmField
        var companionThunder: Thunder? = null

        /**
         * Creates a fresh dialog, sets the bundle as its arguments and shows it under a fixed tag.
         * The bundle must hold "key_role" and may hold "key_fmt_msg".
         */
        fun show(fragmentManager: FragmentManager, bundle: Bundle) {
            val thunder = companionThunder
            if (thunder != null) {
                val classes = arrayOf<Class<*>>(FragmentManager::class.java, Bundle::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(fragmentManager, bundle), classes, this, thunder, false, 980)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(fragmentManager, bundle), classes, this, thunder, false, 980)
                    return
                }
            }
            ThunderUtil.canTrace(980)
            ConsignmentSaleNoMeetDialog().apply {
                setArguments(bundle)
            }.show(fragmentManager, "consignment_sale_no_meet")
        }
    }
}
