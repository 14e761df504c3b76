/*
 * A process-wide ViewModelStoreOwner. Every provider built here uses one shared store, so asking
 * for the same ViewModel class returns the same instance across activities for as long as that
 * store is kept. The factory and the store are both created on first use and reused after that.
 */
package com.ralredex.ebike.manager

import android.app.Activity
import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

object AppViewModelManager : ViewModelStoreOwner {

    /**
     * Public and nullable. If it is set to null, getAppViewModelStore creates a fresh empty store,
     * and ViewModels held in the old one are no longer returned.
     */
    var store: ViewModelStore? = ViewModelStore()

    var factory: ViewModelProvider.Factory? = null

    /**
     * The first caller's application fixes the factory, because this method and getAppFactory fill
     * the same field. Later calls reuse it whatever activity they pass.
     */
    fun getFactory(activity: Activity): ViewModelProvider.Factory? {
        if (factory == null) {
            factory = ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)
        }
        return factory
    }

    fun getAppFactory(application: Application): ViewModelProvider.Factory {
        if (factory == null) {
            factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        }
        return factory!!
    }

    /** This object, under the name its Kotlin callers use. */
    @JvmField
    val instance: AppViewModelManager = this

    fun getAppViewModelProvider(activity: Activity): ViewModelProvider = getProvider(activity)

    /**
     * Throws NullPointerException when activity is null.
     */
    fun getViewModelProvider(activity: Activity?): ViewModelProvider = getProvider(activity!!)

    fun getAppViewModelProvider(application: Application): ViewModelProvider = getAppProvider(application)

    fun getAppViewModelProviderByApplication(application: Application): ViewModelProvider = getAppProvider(application)

    fun getProvider(activity: Activity): ViewModelProvider {
        return ViewModelProvider(this, getFactory(activity)!!)
    }

    fun getAppProvider(application: Application): ViewModelProvider {
        return ViewModelProvider(this, getAppFactory(application))
    }

    override val viewModelStore: ViewModelStore
        get() = getAppViewModelStore()

    /**
     * Backs viewModelStore, so ViewModelProvider reads the store through here and a cleared store
     * is recreated transparently.
     */
    fun getAppViewModelStore(): ViewModelStore {
        if (store == null) {
            store = ViewModelStore()
        }
        return store!!
    }
}
