/*
 * Used as a regex replace callback: group 1 is the key, and an unknown key keeps the matched text.
 */
package io.privonor.core.net

import kotlin.text.MatchResult

internal class PlaceholderReplacer(private val replacements: Map<String, String>) : (MatchResult) -> String {

    override fun invoke(matchResult: MatchResult): String {
        val placeholderKey = matchResult.groupValues[1]

        return replacements[placeholderKey] ?: matchResult.value
    }
}
