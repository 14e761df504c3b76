/*
 * Hands out the activity's default ViewModel factory, reading it on each call rather than at
 * construction.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
