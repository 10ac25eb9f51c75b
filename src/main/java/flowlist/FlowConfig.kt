package flowlist

import android.content.Context
import adapters.EquipAdapter
import com.netease.cbg.models.Equip
import com.netease.xyqcbg.common.EquipNavHelper
import com.netease.xyqcbg.equiplist.BaseListView
import com.netease.xyqcbg.net.EquipRequest
import com.netease.xyqcbg.statis.action.ScanAction
import com.netease.xyqcbg.viewholders.NewEquipHolder
import org.json.JSONObject

/**
 * The config of an equip flow list: it loads the pages of its request (setRequestConfig), reads
 * their equips (parseItems) and binds each row (onBindItem) of its EquipAdapter; page is the
 * last page already shown, so loading goes on after it.
 */
open class FlowConfig(context: Context?) : BaseListView<Equip>(context, EquipAdapter(context!!)) {
    private var scanAction: ScanAction? = null

    /** The list shows its filter bar (its host reads it). */
    var showFilter = false

    var page: Int
        get() = loadedPage
        set(value) {
            loadedPage = value
        }

    init {
        val adapter = getAdapter() as EquipAdapter
        adapter.binder = { holder, position, equip -> onBindItem(holder, position, equip) }
    }

    fun setRequestConfig(request: EquipRequest) {
        setRequestParams(request)
    }

    fun setScanAction(scanAction: ScanAction) {
        this.scanAction = scanAction
    }

    fun setOnItemClickListener(listener: (NewEquipHolder, Int, Equip?) -> Unit) {
        (getAdapter() as EquipAdapter).clickListener = listener
    }

    override fun parseList(jsonObject: JSONObject): List<Equip>? = parseItems(jsonObject)

    open fun parseItems(json: JSONObject?): List<Equip>? {
        return if (json == null) null else EquipNavHelper.parseEquipList(json)
    }

    open fun onBindItem(holder: NewEquipHolder, position: Int, itemData: Equip) {
        holder.setScanAction(scanAction)
        holder.setEquip(itemData)
    }
}
