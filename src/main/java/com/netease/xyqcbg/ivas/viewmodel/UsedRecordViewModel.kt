/*
 * Keeps one JSON record list in LiveData and fills it from IvasApi in a coroutine on the main
 * dispatcher, tied to viewModelScope. Each entry point first checks its companion Thunder field.
 * When that field is set and ThunderUtil.canDrop returns true, the value from ThunderUtil.drop or
 * dropVoid is used and the normal body is skipped. requestListData writes through
 * getRecordListLiveData, so an override there also changes which LiveData gets the result.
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

class UsedRecordViewModel: ViewModel() {

    companion object {
        // Patch hooks: when set, ThunderUtil may take over the guarded call
        @JvmField var thunder: Thunder? = null
        @JvmField var recordListThunder: Thunder? = null
        @JvmField var requestListThunder: Thunder? = null
    }

    /**
     * Built on the first read of value, so every caller shares one instance. The recordListThunder
     * check runs only during that first build, and a dropped result, if chosen, stays cached for
     * the life of the view model.
     */
    private val recordListLiveData = lazy<MutableLiveData<JSONObject>> {
        recordListThunder?.let {
            if (ThunderUtil.canDrop(emptyArray(), null, this, it, false, 20550)) {
                return@lazy ThunderUtil.drop(
                    emptyArray(),
                    null,
                    this,
                    recordListThunder,
                    false,
                    20550
                ) as MutableLiveData<JSONObject>
            }
        }
        MutableLiveData<JSONObject>()
    }

    /**
     * The thunder override is checked on every call, so its result can differ from the cached lazy
     * instance.
     */
    fun getRecordListLiveData(): MutableLiveData<JSONObject> {
        thunder?.let {
            if (ThunderUtil.canDrop(emptyArray(), null, this, it, false, 20545)) {
                return ThunderUtil.drop(
                    emptyArray(),
                    null,
                    this,
                    thunder,
                    false,
                    20545
                ) as MutableLiveData<JSONObject>
            }
        }
        return recordListLiveData.value
    }

    /** Loads the used record list and publishes a non-null result to the live data. */
    fun requestListData(productFactory: ProductFactory, params: HashMap<String, String>) {
        thunder?.let {
            val classes = arrayOf(ProductFactory::class.java, HashMap::class.java)
            // Arguments and their classes are passed in matching order, two of each.
            if (ThunderUtil.canDrop(arrayOf(productFactory, params), classes, this, it,
                    false, 20546)) {
                ThunderUtil.dropVoid(arrayOf(productFactory, params), classes, this, thunder,
                    false, 20546)
                return
            }
        }
        // The main dispatcher keeps the LiveData value assignment on the main thread, which
        // setValue requires.
        viewModelScope.launch(Dispatchers.Main) {
            requestListThunder?.let {
                // Inside launch, this is the coroutine scope rather than the view model, so the
                // receiver passed here differs from the other checks.
                if (ThunderUtil.canDrop(arrayOf(Unit), arrayOf(Any::class.java), this, it, false, 20547)) {
                    ThunderUtil.drop(arrayOf(Unit), arrayOf(Any::class.java), this, requestListThunder,
                        false, 20547)
                    return@launch
                }
            }
            // A null response leaves the current value unchanged, and observers get no update.
            IvasApi.requestUsedRecordList(productFactory, params)?.let {
                getRecordListLiveData().value = it
            }
        }
    }
}
