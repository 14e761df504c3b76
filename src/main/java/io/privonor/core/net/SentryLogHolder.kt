/*
 * Carries a SentryLogContextHolder as its only read-only property.
 */
package io.privonor.core.net

internal class SentryLogHolder(val sentryLogContextHolder: SentryLogContextHolder)
