package bargain

import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.Equip
import com.netease.cbg.module.xyqbargain.model.BargainPrepayInfo

/**
 * The bargain rules the equip detail helpers check for one product: whether bargains with a
 * prepay (deposit) are on, and the prepay states that block a new bargain.
 */
class BargainHelper(private val productFactory: ProductFactory) {

    /** Prepay bargains are on: the product's prepay switch is open. */
    fun isPrepayEnabled(): Boolean {
        return productFactory.getConfig().bargainPrepayInfoConfig.prepaySwitch().isTrue()
    }

    companion object {
        /** The equip is booked by another buyer's prepay. */
        fun isBargainBlocked(equip: Equip): Boolean {
            return equip.bargain_prepay_info?.isBookingByOther ?: false
        }

        /** The prepay waits for its final payment. */
        fun isPrepayPending(info: BargainPrepayInfo?): Boolean {
            return info != null && info.isWaitingFinalPayment
        }

        /** A prepay order of the equip is still pending, which locks new bargains. */
        fun isPrepayLocked(info: BargainPrepayInfo?): Boolean {
            return info != null && info.hasPendingBargainPrepayOrder
        }

        fun hasPrepay(info: BargainPrepayInfo?): Boolean {
            return info != null && info.isAvail
        }

        /** A prepay bargain of the equip has started its order. */
        fun isBargaining(equip: Equip): Boolean {
            return equip.bargain_prepay_info?.hasStartedOrder ?: false
        }
    }
}
