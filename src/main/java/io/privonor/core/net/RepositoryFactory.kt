/*
 * Creates a PendingCampaignReconciler that uses a pending-installs store over the shared app
 * storage and the shared config state holder.
 */
package io.privonor.core.net

internal class RepositoryFactory : () -> PendingCampaignReconciler {

    override fun invoke(): PendingCampaignReconciler {
        val appStorage = AppContextHolder.storage.value

        return PendingCampaignReconciler(
            PendingInstallsStore(appStorage),
            AppContextHolder.configStateHolder.value
        )
    }
}
