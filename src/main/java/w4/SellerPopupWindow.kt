package w4

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.netease.cbg.dialog.EquipCollectTipsPopWindow
import com.netease.cbg.models.Equip
import com.netease.xyqcbg.utils.CollectNoteDialog

/**
 * The popup shown above the collect button after an equip is collected: price reminder and memo
 * for the equip, and the seller's other equips (EquipCollectTipsPopWindow). The equips can come
 * before or after it is shown; "换一换" asks the select listener for the next page.
 */
class SellerPopupWindow(
    private val activity: Activity,
    private val equip: Equip,
    private val collectActions: CollectNoteDialog,
    private val collectListener: ((TextView, Equip) -> Unit)?,
    private val selectListener: ((View, Int) -> Unit)?
) {
    private var data: List<Equip> = emptyList()
    private var anchorView: View? = null
    private var popup: EquipCollectTipsPopWindow? = null

    fun setData(list: List<Equip>) {
        data = list
        popup?.bindRecommendList(list)
    }

    fun setAnchorView(anchor: View) {
        anchorView = anchor
    }

    fun isShowing(): Boolean = popup?.isShowing ?: false

    /**
     * Shows the collect popup (type 0) above the anchor; "换一换" is offered when a select
     * listener is set. The popup looks the same whether it follows a collect or a bargain.
     */
    fun show(isFromBargain: Boolean) {
        val anchor = anchorView ?: return
        if (popup?.isShowing == true) {
            return
        }
        val window = EquipCollectTipsPopWindow(
            activity, 0, equip, data, selectListener != null, collectActions,
            { view, item -> collectListener?.invoke(view, item) },
            { view, page -> selectListener?.invoke(view, page) }
        )
        popup = window
        window.showUp(anchor)
    }
}
