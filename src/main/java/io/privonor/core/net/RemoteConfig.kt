/*
 * Holds process-wide service instances and the application context. Each holder is a Kotlin lazy
 * over a factory, so its instance is built on the first read of its value and reused after that.
 * init must run before anything reads appContext. It stores the application context once, then
 * starts activity tracking and logging setup, in that order.
 */
package io.privonor.core.net

import android.content.Context

internal object RemoteConfig {
    /**
     * The default lazy mode is synchronized, so concurrent first reads still run each factory only
     * once.
     */
    val apiClientLazy = lazy(BackendApiFactory.instance())
    private val activityTracker = lazy(ActivityTrackerFactory.instance())
    internal val sdkInitializer = lazy(NetworkComponentFactory)
    internal val dependencyF = lazy(DependencyFactoryF.instance())
    internal val dependencyG = lazy(DependencyFactoryG.instance())
    internal val dependencyH = lazy(DependencyFactoryH.instance())
    internal val storage = lazy(StorageFactory)
    internal val dependencyJ = lazy(DependencyFactoryJ.instance())
    val dependencyK = lazy(DependencyFactoryK.instance())
    val dependencyL = lazy(DependencyFactoryL.instance())
    val dependencyM = lazy(DependencyFactoryM.instance())
    val tipDialog = lazy(TipDialog.instance())
    val dependencyO = lazy(DependencyFactoryO.instance())
    val configStateHolder = lazy(ConfigStateHolderFactory.instance())
    val dependencyQ = lazy(DependencyFactoryQ.instance())
    val dependencyR = lazy(DependencyFactoryR.instance())
    val dependencyS = lazy(DependencyFactoryS.instance())
    val dependencyT = lazy(DependencyFactoryT.instance())
    val dependencyU = lazy(DependencyFactoryU.instance())
    val dependencyV = lazy(DependencyFactoryV.instance())
    val dependencyW = lazy(DependencyFactoryW.instance())
    val storageRepository = lazy(StorageRepositoryFactory.instance())
    val repository = lazy(RepositoryFactory.instance())
    val imageLoader = lazy(ImageLoaderFactory.instance())
    val dependencyBigA = lazy(DependencyFactoryBigA.instance())
    internal val dependencyBigB = lazy(DependencyFactoryBigB.instance())
    val dependencyBigC = lazy(DependencyFactoryBigC.instance())
    internal val dependencyBigD = lazy(DependencyFactoryBigD.instance())
    val dependencyBigE = lazy(DependencyFactoryBigE.instance())
    val dependencyBigF = lazy(DependencyFactoryBigF.instance())
    val eventManagerProvider = lazy(EventManagerProvider.instance())
    internal val dependencyBigH = lazy(DependencyFactoryBigH.instance())
    val dependencyBigI = lazy(DependencyFactoryBigI.instance())
    val appStateNotifier = lazy(AppStateNotifierFactory.instance());
    internal val dependencyBigK = lazy(DependencyFactoryBigK.instance())
    val dependencyBigL = lazy(DependencyFactoryBigL.instance())
    val dependencyBigM = lazy(DependencyFactoryBigM.instance())
    internal val dependencyBigN = lazy(DependencyFactoryBigN.instance())
    val storageHf = lazy(StorageHfFactory.instance())
    internal val dependencyBigP = lazy(DependencyFactoryBigP.instance())
    internal val sentryListenerFactory = lazy(SentryListenerFactory)
    val serviceFactory2 = lazy(ServiceFactory2.instance())
    internal val serviceFactory = lazy(ServiceFactory.instance())
    internal val dependencyBigT = lazy(DependencyFactoryBigT.instance())
    val dependencyBigU = lazy(DependencyFactoryBigU.instance())
    internal val dependencyBigV = lazy(DependencyFactoryBigV.instance())
    internal val dependencyBigW = lazy(DependencyFactoryBigW.instance())
    internal val dependencyBigX = lazy(DependencyFactoryBigX.instance())
    internal val dependencyBigY = lazy(DependencyFactoryBigY.instance())
    internal val sharedPreferenceRepository = lazy(SharedPreferenceRepositoryProvider)

    /**
     * Each read returns the one client held by apiClientLazy, building it on the first call.
     */
    val apiClient: ApiBackend
        get() = apiClientLazy.value

    /**
     * Volatile so the unlocked check in init sees an assignment made on another thread; reading it
     * before init throws UninitializedPropertyAccessException.
     */
    @Volatile
    lateinit var appContext: Context
        private set

    fun init(context: Context) {
        // Fast path: once the context is set, the lock is skipped, so repeated calls change
        // nothing, even with a different context.
        if (::appContext.isInitialized) return
        synchronized(this@RemoteConfig) {
            // Checked again under the lock because another thread may have finished init between
            // the first check and taking the lock.
            if (::appContext.isInitialized) return
            // The application context is stored rather than the passed one, so a passed Activity
            // is not held for the life of the process.
            appContext = context.applicationContext
            // appContext is already set at this point, so if setup or initLogging throws, later
            // init calls return early and do not retry them.
            activityTracker.value.setup()
            sdkInitializer.value.initLogging()
        }
    }
}
