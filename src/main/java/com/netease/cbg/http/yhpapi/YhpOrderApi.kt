/*
 * Builds and sends the HTTP calls for a mall order flow: preview, create, fetch one order, list
 * orders, delete and close. It also defines the models those calls send and read back. Request
 * models become JSON through YhpJsonUtil. Preview drops the address role and server, while create
 * keeps them. The goods and order models are Parcelable, and each Parcel constructor must read
 * fields in exactly the order its writeToParcel writes them. Companion lookups turn order status
 * codes into display text and into the app's own status codes. Every call hands its result to the
 * caller's ResponseHandler.
 */
package com.netease.cbg.http.yhpapi

import android.os.Parcel
import android.os.Parcelable
import com.netease.cbg.common.AccountManager as LoginInformation
import com.netease.cbg.common.ProductFactory
import com.netease.cbgbase.net.HttpClient
import com.netease.xyqcbg.model.NoProguardModel
import com.netease.xyqcbg.net.ResponseHandler
import org.json.JSONException

/**
 * Holds no state of its own; each function builds a fresh request from the product's network layer
 * and sends it at once.
 */
object YhpOrderApi {

    /**
     * The request body shared by previewOrder and createOrder; address goes out as a JSON object
     * and items as a JSON array.
     */
    data class PreviewOrderRequestModel(
        val address: AddressModel,
        val items: List<ItemsModel>
    ) : NoProguardModel {
        data class AddressModel(
            val role_id: String,
            val hostnum: String
        ) : NoProguardModel {
            /**
             * Declared in the class body, not the constructor, so data-class equals, hashCode and
             * copy ignore role and server; they start empty unless a caller assigns them.
             */
            var role = ""
            var server = ""
        }

        /**
         * One line of the order; goods_sn is the only required value, the counts have defaults.
         */
        data class ItemsModel(
            val aggregated_count: Int? = null,
            val goods_count: Int? = 0,
            val goods_sn: String
        ) : NoProguardModel {
            /**
             * Outside the constructor like role and server, so two items that differ only in
             * unit_price compare equal.
             */
            var unit_price: Int? = null
        }
    }


    /**
     * Goods description that can be passed between Android components; every field has a default
     * so the no-arg constructor gives a usable empty object.
     */
    class YhpGoodsModel() : Parcelable, NoProguardModel {
        var confirm_tips = ""
        var count_limit = 0
        var has_remarks = false
        var icon:String? = null
        var name:String? = null
        var remarks_hint = ""
        var remarks_required = false
        var sn = ""
        var status = 0
        var unit_price = 0
        var xianyu = 0

        var intro: IntroModel? = null

        /**
         * Field order here must match writeToParcel field for field, or every later value is read
         * from the wrong position. Booleans travel as a byte, 1 or 0. A null icon or name written
         * out comes back as an empty string, not null.
         */
        constructor(parcel: Parcel) : this() {
            confirm_tips = parcel.readString() ?: ""
            count_limit = parcel.readInt()
            has_remarks = parcel.readByte().toInt() != 0
            icon = parcel.readString() ?: ""
            name = parcel.readString() ?: ""
            remarks_hint = parcel.readString() ?: ""
            remarks_required = parcel.readByte().toInt() != 0
            sn = parcel.readString() ?: ""
            status = parcel.readInt()
            unit_price = parcel.readInt()
            xianyu = parcel.readInt()
            // The IntroModel class loader lets the Parcel find IntroModel.CREATOR; a null intro
            // written by writeParcelable reads back as null.
            intro = parcel.readParcelable(IntroModel::class.java.classLoader)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel?.apply {
                writeString(confirm_tips)
                writeInt(count_limit)
                writeByte(if (has_remarks) 1 else 0)
                writeString(icon)
                writeString(name)
                writeString(remarks_hint)
                writeByte(if (remarks_required) 1 else 0)
                writeString(sn)
                writeInt(status)
                writeInt(unit_price)
                writeInt(xianyu)
                writeParcelable(intro, flags)
            }
        }

        override fun describeContents(): Int = 0

        /**
         * Secondary text block for a goods item: an optional subtitle and a list of summary lines.
         */
        class IntroModel() : Parcelable, NoProguardModel {
            var sub_title: String? = null
            var summary :ArrayList<String> = arrayListOf()

            constructor(parcel: Parcel) : this() {
                sub_title = parcel.readString()
                // Fills the already-created empty summary list in place rather than replacing it.
                parcel.readStringList(summary)
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(sub_title)
                parcel.writeStringList(summary)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Android looks up a static field named CREATOR to rebuild the object, which is why
             * the companion carries that name.
             */
            companion object CREATOR : Parcelable.Creator<IntroModel> {
                override fun createFromParcel(parcel: Parcel): IntroModel {
                    return IntroModel(parcel)
                }

                override fun newArray(size: Int): Array<IntroModel?> {
                    return arrayOfNulls(size)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<YhpGoodsModel> {
            override fun createFromParcel(parcel: Parcel): YhpGoodsModel {
                return YhpGoodsModel(parcel)
            }

            override fun newArray(size: Int): Array<YhpGoodsModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A full order as returned by the server: identity, times, status, price, status history and
     * the goods it contains.
     */
    class YhpOrderModel() : Parcelable, NoProguardModel {
        var sn = ""
        var ctime = ""
        var status = 0
        var pay_time = ""
        var status_expire_time = ""
        var expire_remain_secs = 0
        var total_price = 0
        var price_ext: PriceExtModel? = null
        var status_transitions = ArrayList<StatusTransitionModel>()

        var goods = ArrayList<YhpGoodsModel>()

        /**
         * Reads status_transitions first, then the scalars, then price_ext and goods last. This is
         * not declaration order, so reordering either side breaks every order passed in a Parcel.
         */
        constructor(parcel: Parcel) : this() {
            // readList appends into the existing empty list, and the class loader lets each
            // element be rebuilt through StatusTransitionModel.CREATOR.
            parcel.readList(status_transitions, StatusTransitionModel::class.java.classLoader)
            sn = parcel.readString() ?: ""
            status = parcel.readInt()
            ctime = parcel.readString() ?: ""
            pay_time = parcel.readString() ?: ""
            status_expire_time = parcel.readString() ?: ""
            expire_remain_secs = parcel.readInt()
            total_price = parcel.readInt()
            price_ext = parcel.readParcelable(PriceExtModel::class.java.classLoader)
            parcel.readList(goods, YhpGoodsModel::class.java.classLoader)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel?.apply {
                writeList(status_transitions)
                writeString(sn)
                writeInt(status)
                writeString(ctime)
                writeString(pay_time)
                writeString(status_expire_time)
                writeInt(expire_remain_secs)
                writeInt(total_price)
                writeParcelable(price_ext, flags)
                writeList(goods)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Extra price data; only the xianyu amount is carried.
         */
        class PriceExtModel() : Parcelable, NoProguardModel {
            var xianyu = 0

            constructor(parcel: Parcel) : this() {
                xianyu = parcel.readInt()
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(xianyu)
            }

            override fun describeContents(): Int = 0

            companion object CREATOR : Parcelable.Creator<PriceExtModel> {
                override fun createFromParcel(parcel: Parcel): PriceExtModel {
                    return PriceExtModel(parcel)
                }

                override fun newArray(size: Int): Array<PriceExtModel?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * One entry of the order's status history: the status reached and when.
         */
        class StatusTransitionModel() : Parcelable, NoProguardModel {
            var order_status = 0
            var ctime = ""

            constructor(parcel: Parcel) : this() {
                order_status = parcel.readInt()
                ctime = parcel.readString() ?: ""
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(order_status)
                parcel.writeString(ctime)
            }

            override fun describeContents(): Int = 0

            companion object CREATOR : Parcelable.Creator<StatusTransitionModel> {
                override fun createFromParcel(parcel: Parcel): StatusTransitionModel {
                    return StatusTransitionModel(parcel)
                }

                override fun newArray(size: Int): Array<StatusTransitionModel?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Serves both as the Parcelable CREATOR and as the holder of the status codes and their
         * lookups.
         */
        companion object CREATOR : Parcelable.Creator<YhpOrderModel> {
            const val ORDER_STATUS_WAITING_PAY = 1
            const val ORDER_STATUS_PAID = 2
            const val ORDER_STATUS_SENDING = 3
            const val ORDER_STATUS_SHIPPED = 4
            const val ORDER_STATUS_TRADE_FINISH = 5
            const val ORDER_STATUS_BUYER_CLOSE = 6
            const val ORDER_STATUS_SELLER_CLOSED = 7
            const val ORDER_STATUS_EXPIRED = 8
            const val ORDER_STATUS_CANCEL_DELIVER = 9
            const val ORDER_STATUS_DELIVER_TIMEOUT = 10
            const val ORDER_STATUS_GOODS_INVALID = 11
            const val ORDER_STATUS_REFUNDED = 12
            const val ORDER_STATUS_CMD_CLOSE = 13
            const val ORDER_STATUS_CMD_REFUND = 14

            const val ORDER_STATUS_DESC_LEFT_TO_PAY = "待付款"
            const val ORDER_STATUS_DESC_SUCCESS = "交易成功"
            const val ORDER_STATUS_DESC_CANCEL = "已取消"
            const val ORDER_STATUS_DESC_INVALID = "已失效"

            /**
             * SENDING, SHIPPED and REFUNDED have no entry, so looking them up gives null. PAID and
             * TRADE_FINISH share the success text, and the close, expiry and failure states all
             * map to the invalid text.
             */
            private val ORDER_STATUS_DESC = hashMapOf(
                ORDER_STATUS_WAITING_PAY to ORDER_STATUS_DESC_LEFT_TO_PAY,
                ORDER_STATUS_PAID to ORDER_STATUS_DESC_SUCCESS,
                ORDER_STATUS_TRADE_FINISH to ORDER_STATUS_DESC_SUCCESS,
                ORDER_STATUS_BUYER_CLOSE to ORDER_STATUS_DESC_CANCEL,
                ORDER_STATUS_EXPIRED to ORDER_STATUS_DESC_INVALID,
                ORDER_STATUS_SELLER_CLOSED to ORDER_STATUS_DESC_INVALID,
                ORDER_STATUS_CANCEL_DELIVER to ORDER_STATUS_DESC_INVALID,
                ORDER_STATUS_DELIVER_TIMEOUT to ORDER_STATUS_DESC_INVALID,
                ORDER_STATUS_GOODS_INVALID to ORDER_STATUS_DESC_INVALID,
                ORDER_STATUS_CMD_CLOSE to ORDER_STATUS_DESC_INVALID,
                ORDER_STATUS_CMD_REFUND to ORDER_STATUS_DESC_INVALID
            )

            // maps these order statuses to the app's own order status codes
            private val GOODS_ORDER_STATUS_TO_CBG_ORDER_STATUS = hashMapOf(
                ORDER_STATUS_WAITING_PAY to 1,
                ORDER_STATUS_PAID to 2,
                ORDER_STATUS_TRADE_FINISH to 6,
                ORDER_STATUS_BUYER_CLOSE to 3
            )

            override fun createFromParcel(parcel: Parcel): YhpOrderModel {
                return YhpOrderModel(parcel)
            }

            override fun newArray(size: Int): Array<YhpOrderModel?> {
                return arrayOfNulls(size)
            }

            /**
             * Returns the shared map itself, so a caller that changes it changes it for every
             * later caller.
             */
            fun getOrderStatusDesc(): HashMap<Int, String> {
                return ORDER_STATUS_DESC
            }

            /**
             * Unmapped codes fall back to -1; for example TRADE_FINISH (5) gives 6, while SHIPPED
             * (4) gives -1.
             */
            fun getCbgOrderStatus(yhpOrderStatus: Int): Int {
                return GOODS_ORDER_STATUS_TO_CBG_ORDER_STATUS[yhpOrderStatus] ?: -1
            }
        }
    }

    /**
     * Sends address and items as a JSON POST body. JSONException can come from building either
     * JSON part.
     */
    @Throws(JSONException::class)
    fun previewOrder(
        productFactory: ProductFactory,
        previewOrderRequestModel: PreviewOrderRequestModel,
        responseHandler: ResponseHandler
    ) {
        val request =
            productFactory.network()
                .newRequest("app-api/gw/mall/api/self/order-preview", RequestParams.commonParams(), responseHandler)
        // The keys are removed from the JSON object only; the model's role and server fields keep
        // their values.
        val json = YhpJsonUtil.toJsonObject(previewOrderRequestModel.address)
        // the preview request leaves out role and server
        json.remove("role")
        json.remove("server")

        request.addParam("address", json)
        request.addParam("items", YhpJsonUtil.toJsonArray(previewOrderRequestModel.items))
        request.setJsonBody(true)
        request.setMethod(HttpClient.Method.POST)
        request.send()
    }

    /**
     * Same path as getOrderList but sent as a JSON POST, and the address here keeps role and
     * server.
     */
    @Throws(JSONException::class)
    fun createOrder(
        productFactory: ProductFactory,
        previewOrderRequestModel: PreviewOrderRequestModel,
        responseHandler: ResponseHandler
    ) {
        val request = productFactory.network()
            .newRequest("app-api/gw/mall/api/self/orders", RequestParams.commonParams(), responseHandler)

        request.addParam("address", YhpJsonUtil.toJsonObject(previewOrderRequestModel.address))
        request.addParam("items", YhpJsonUtil.toJsonArray(previewOrderRequestModel.items))
        request.setJsonBody(true)
        request.setMethod(HttpClient.Method.POST)
        request.send()
    }

    /**
     * A plain GET with the order sn placed directly into the path; only the common parameters are
     * sent.
     */
    fun getOrder(
        productFactory: ProductFactory,
        orderSn: String,
        responseHandler: ResponseHandler
    ) {
        productFactory.network()
            .get("app-api/gw/mall/api/self/orders/${orderSn}", RequestParams.commonParams(), responseHandler)
    }

    /**
     * Requests one page of the user's orders. An empty orderStatus sends no status filter at all.
     * The page number is sent as a string. No method is set, so the request keeps the network
     * layer's default.
     */
    fun getOrderList(
        productFactory: ProductFactory,
        orderStatus: String,
        page: Int,
        responseHandler: ResponseHandler
    ) {
        val request = productFactory.network()
            .newRequest("app-api/gw/mall/api/self/orders", RequestParams.commonParams(), responseHandler)
        val params = HashMap<String, Any>()
        params["page"] = page.toString()
        if (orderStatus.isNotEmpty()) {
            params["status"] = orderStatus
        }
        // role_id is added only when there is a login role for this game and that role has a
        // non-null role object; otherwise the list is requested without it. Inside the inner
        // apply, this means the role object.
        LoginInformation.getInstance().getLoginRole(productFactory.getGameName())?.apply {
            this.role?.apply {
               params["role_id"] = this.roleid
            }
        }
        request.addParams(params)
        request.send()
    }

    /**
     * Deletion uses its own path prefix with the order sn appended and is sent as a POST with only
     * the common parameters.
     */
    fun deleteOrder(
        productFactory: ProductFactory,
        orderSn: String,
        responseHandler: ResponseHandler
    ) {
        val request = productFactory.network()
            .newRequest("app-api/gw/mall/api/delete/self/orders/${orderSn}", RequestParams.commonParams(), responseHandler)
        request.setMethod(HttpClient.Method.POST)
        request.send()
    }

    fun closeOrder(
        productFactory: ProductFactory,
        orderSn: String,
        responseHandler: ResponseHandler
    ) {
        // The order sn fills the %s between the orders path and close_order.
        val request = productFactory.network()
            .newRequest(String.format("app-api/gw/mall/api/self/orders/%s/close_order", orderSn), RequestParams.commonParams(), responseHandler)
        request.setMethod(HttpClient.Method.POST)
        request.send()
    }
}
