/*
 * Bundles an SDK instance's metadata, init settings and replaceable SdkConfig, and creates its
 * logger, instanceId and repository on construction; declaration order matters, since instanceId
 * must exist before the repository's executor tag is built.
 */
package app.model

import config.SdkConfig
import initconfig.InitConfig
import kotlin.jvm.JvmField
import logger.Logger
import logger.LoggerMeta
import repository.Repository
import repository.RepositoryImpl
import threading.NamedThreadFactory
import threading.ThreadNames
import app.json.DeviceUtils

class SdkInstance(
    val instanceMeta: InstanceMeta,
    val initConfig: InitConfig,
    var config: SdkConfig
) {

    @JvmField
    val logger = Logger.getLogger("MoEngage", instanceMeta.instanceName, listOf(LoggerMeta(initConfig.logLevel)))

    // Identifier generated for this instance
    val instanceId = DeviceUtils.generateInstanceId()

    val repository: Repository = RepositoryImpl(
        logger,
        NamedThreadFactory.instance.newExecutor(
            ThreadNames.buildLogTag(null, instanceId)
        )
    )
}
