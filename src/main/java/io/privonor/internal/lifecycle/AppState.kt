/*
 * Whether the app is in the foreground or the background.
 */
package io.privonor.internal.lifecycle

enum class AppState { FOREGROUND, BACKGROUND }
