package com.moengage.cards.ui.internal.repository

import com.moengage.cards.ui.internal.repository.local.LocalRepository
import com.moengage.core.internal.model.SdkInstance

/**
 * Every LocalRepository call is forwarded to localRepository through Kotlin delegation.
 */
class CardUiRepository(
    private val localRepository: LocalRepository,
    private val sdkInstance: SdkInstance
) : LocalRepository by localRepository
