// Stand-in for the cards UI's illustration card holder: the same widgets as the basic card, in the
// illustration layout (a full-width image above the text).
package com.moengage.cards.ui.internal.adapter

import android.view.View
import com.moengage.core.internal.model.SdkInstance

internal class IllustrationViewHolder(view: View, sdkInstance: SdkInstance) : BasicViewHolder(view, sdkInstance)
