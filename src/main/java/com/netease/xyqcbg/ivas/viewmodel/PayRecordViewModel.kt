/*
 * Holds a pay record list as JSON in LiveData and fills it from IvasApi. requestListData launches
 * in viewModelScope and writes only non-null responses through the public getter, so observers and
 * the write share one LiveData. The holder is created on first access. Each hook point first
 * offers the call to the shared thunder field.
 */
package com.netease.xyqcbg.ivas.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.http.cbgapi.IvasApi
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.HashMap

class PayRecordViewModel : ViewModel() {

    /**
     * lazy builds this once per ViewModel, so every getter call returns the same instance unless
     * the hook supplies another.
     */
    private val recordListLiveDataHolder: MutableLiveData<JSONObject> by lazy {
        MutableLiveData<JSONObject>()
    }

    /**
     * requestListData writes through this getter and not the holder, so a LiveData supplied by the
     * hook also receives the data.
     */
    val recordListLiveData: MutableLiveData<JSONObject>
        get() {
            // Thunder hook: when it can drop this call, ThunderUtil handles it instead
            thunder?.let {
                if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, it, false, 20531)) {
                    return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 20531) as MutableLiveData<JSONObject>
                }
            }
            return recordListLiveDataHolder
        }

    fun requestListData(productFactory: ProductFactory, params: HashMap<String, String>) {
        thunder?.let {
            val classes = arrayOf<Class<*>>(ProductFactory::class.java, HashMap::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(productFactory, params), classes, this, it, false, 20532)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(productFactory, params), classes, this, thunder, false, 20532)
                return
            }
        }

        // viewModelScope cancels the request when the ViewModel is cleared. Main lets the `value`
        // setter run, because it must be called on the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            // A null response leaves the last list in place, and observers get no update.
            IvasApi.getPayRecordList(productFactory, params)?.let {
                recordListLiveData.value = it
            }
        }
    }


    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
