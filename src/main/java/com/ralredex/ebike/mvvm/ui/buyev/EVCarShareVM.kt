package com.ralredex.ebike.mvvm.ui.buyev

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds state that EvCarActivity restores after recreation, scoped to that activity through
 * viewModels().
 */
class EVCarShareVM : ViewModel(){

    /**
     * Tab tag of the booking page, restored from the saved state.
     */
    val bookTag = MutableLiveData<String>()
}
