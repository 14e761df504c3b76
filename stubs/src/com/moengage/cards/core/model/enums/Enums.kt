// Stand-ins for the cards module's enums (the cards-core artifact is not served).
package com.moengage.cards.core.model.enums

enum class TemplateType { BASIC, ILLUSTRATION }

enum class WidgetType { IMAGE, TEXT, BUTTON }

enum class ActionType { NAVIGATE }

enum class NavigationType { DEEPLINK, RICHLANDING, SCREENNAME }

/** Why a sync ran. */
enum class SyncType { APP_OPEN, INBOX_OPEN, PULL_TO_REFRESH, IMMEDIATE }
