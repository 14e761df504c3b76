/*
 * Integrations to send, plus an encryption flag, over copied base settings.
 */
package network.model

import app.model.IntegrationMeta

internal class IntegrationsRequest(val baseRequest: BaseRequest,
    val isEncryptionEnabled: Boolean, val integrations: List<IntegrationMeta>) :
    BaseRequest(baseRequest)
