package com.ralredex.ebike.mvvm.ui.host.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Returns the activity's ViewModelStore on each call, so ViewModels resolved through it share the
 * activity's scope.
 */
class ViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
