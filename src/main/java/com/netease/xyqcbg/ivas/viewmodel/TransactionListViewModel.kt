/*
 * Loads pages of a transaction list into LiveData, on sale or not as fixed at construction.
 * requestListData builds a search Bundle, merges in advanced filter and server arguments, converts
 * it to a body map for IvasApi and writes a non-null result to listLiveData. getServerArgs turns
 * the selected server type into a Bundle. ViewModeFactory exists so ViewModelProvider can pass
 * isOnSale to the constructor.
 */
package com.netease.xyqcbg.ivas.viewmodel

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.http.cbgapi.IvasApi
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.util.CbgHttpUtil as BundleUtil
import com.netease.cbgbase.utils.JsonUtils
import com.netease.xyqcbg.model.ServerTypeInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * isOnSale is sent as is_on_sale, 1 for true and 0 for false.
 */
class TransactionListViewModel(val isOnSale: Boolean) : ViewModel() {

    private val listLiveDataHolder: MutableLiveData<JSONObject> by lazy {
        MutableLiveData<JSONObject>()
    }

    val listLiveData: MutableLiveData<JSONObject>
        get() {
            // Thunder hook: when it can drop this call, ThunderUtil handles it instead
            thunder?.let {
                if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, it, false, 20537)) {
                    return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 20537) as MutableLiveData<JSONObject>
                }
            }
            return listLiveDataHolder
        }

    /**
     * Takes the server arguments for the ADVANCED_FILTER scene and converts the JSON to a Bundle.
     * A null selection passes null on to toBundle.
     */
    fun getServerArgs(productFactory: ProductFactory, selectServerTypeInfo: ServerTypeInfo?): Bundle? {
        thunder?.let {
            val classes = arrayOf<Class<*>>(ProductFactory::class.java, ServerTypeInfo::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(productFactory, selectServerTypeInfo), classes, this, it, false, 20539)) {
                return ThunderUtil.drop(arrayOf<Any?>(productFactory, selectServerTypeInfo), classes, this, thunder, false, 20539) as Bundle?
            }
        }
        return JsonUtils.toBundle(selectServerTypeInfo?.getServerArgs(ServerTypeInfo.ServerScene.ADVANCED_FILTER, productFactory))
    }

    fun requestListData(productFactory: ProductFactory, searchType: String, page: Int, advanceSearchParams: Bundle?, selectServerTypeInfo: ServerTypeInfo?) {
        thunder?.let {
            val classes = arrayOf<Class<*>?>(ProductFactory::class.java, String::class.java, Int::class.javaPrimitiveType, Bundle::class.java, ServerTypeInfo::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(productFactory, searchType, page, advanceSearchParams, selectServerTypeInfo), classes, this, it, false, 20538)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(productFactory, searchType, page, advanceSearchParams, selectServerTypeInfo), classes, this, thunder, false, 20538)
                return
            }
        }

        viewModelScope.launch(Dispatchers.Main) {
            // A fresh Bundle per call keeps parameters from an earlier page out of this request.
            val bundle4Search = Bundle()
            bundle4Search.putString("list_item_v", "v1")
            // Server arguments are merged only when advanced params exist. If they are null, a
            // selected server type is ignored. If they exist but contain no server args, the
            // selected type's args are added.
            advanceSearchParams?.let {
                // Keys put after this line overwrite the same keys from the advanced params. For
                // example, an advanced "page" of 1 with page = 3 sends 3. list_item_v, put
                // earlier, can itself be overwritten by the advanced params.
                bundle4Search.putAll(it)
                if (!ServerTypeInfo.containServerArgs(it) && selectServerTypeInfo != null) {
                    bundle4Search.putAll(getServerArgs(productFactory, selectServerTypeInfo))
                }
            }

            // An empty searchType omits the key entirely instead of sending a blank value.
            if (!TextUtils.isEmpty(searchType)) {
                bundle4Search.putString("search_type", searchType)
            }
            bundle4Search.putInt("show_headline", 1)
            bundle4Search.putInt("is_on_sale", if (isOnSale) 1 else 0)
            // The page size is fixed at 15 whatever the caller passes.
            bundle4Search.putInt("count", 15)

            bundle4Search.putInt("page", page)

            // A null response keeps the previous page in listLiveData.
            IvasApi.getTransactionList(productFactory, BundleUtil.bundleToBodyMap(bundle4Search))?.let { list ->
                listLiveData.value = list
            }
        }
    }

    /**
     * create does not check modelClass and always builds a TransactionListViewModel, so it should
     * only be used for that class.
     */
    class ViewModeFactory(private val isOnSale: Boolean) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            thunder?.let {
                val classes = arrayOf<Class<*>>(Class::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(modelClass), classes, this, it, false, 20543)) {
                    return ThunderUtil.drop(arrayOf<Any?>(modelClass), classes, this, thunder, false, 20543) as T
                }
            }
            return TransactionListViewModel(isOnSale) as T
        }

        /**
         * This is separate from the outer class's thunder, so each can be set on its own.
         */
        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    /**
     * Static, so one value applies to every instance and the hook is skipped while it is null.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
