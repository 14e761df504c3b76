/*
 * Wraps a logging metadata provider, which SdkLogSender reads each time it sends.
 */
package io.privonor.foundation

import io.privonor.logging.SDKLoggingMetadataProvider

class SdkMetadataFactory(
    val metadataProvider: SDKLoggingMetadataProvider,
) {

}
