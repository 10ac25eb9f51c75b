/*
 * A ViewModel that lazily creates one private LiveData subclass instance holding a JSONObject the
 * first time circleListLiveData is accessed.
 */
package com.netease.cbg.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import org.json.JSONObject

class HomeFragmentViewModel : ViewModel() {

    inner class CircleListLiveData : MutableLiveData<JSONObject>()


    private val circleListLiveData: CircleListLiveData by lazy { CircleListLiveData() }
}
