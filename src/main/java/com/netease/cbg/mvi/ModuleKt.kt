/*
 * Declares a Koin module that builds a BargainViewModel from an XyqNewBargainActivity passed as a
 * parameter.
 */
package com.netease.cbg.mvi

import com.netease.cbg.activities.XyqNewBargainActivity
import com.netease.cbg.mvi.model.BargainViewModel

import org.koin.androidx.viewmodel.dsl.viewModel

val viewModelScope = org.koin.dsl.module {
    viewModel<BargainViewModel> { (activity: XyqNewBargainActivity) ->
        BargainViewModel(activity)
    }
}
