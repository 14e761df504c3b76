/*
 * Splits html into a list of Text and tag sequences, recursing from the end of each tag to find
 * the next one. At each start index every mapper reports where its tag next occurs, and the
 * nearest one wins. The text before that tag becomes a Text, the winning mapper builds the tag's
 * sequence, and parsing resumes at the index its checkEndIndex gives.
 */
package io.privonor.utils.widget.notification.htmlparser

import android.app.Activity
import io.privonor.utils.widget.notification.htmlparser.sequencemapper.BoldSequenceMapper
import io.privonor.utils.widget.notification.htmlparser.sequencemapper.ColorSequenceMapper
import io.privonor.utils.widget.notification.htmlparser.sequencemapper.ImageSequenceMapper
import io.privonor.utils.widget.notification.htmlparser.sequencemapper.SequenceMapper

internal object SequenceParser {

    /**
     * Add as many sequence mapper as you need.
     */
    private val sequenceMappers = arrayOf(
        ImageSequenceMapper,
        BoldSequenceMapper,
        ColorSequenceMapper
        // other tags can be added like this
    )

    /**
     * For "Hi <b>yo</b>!" from 0, the bold mapper reports 3, so "Hi " becomes a Text and a Bold is
     * mapped at 3. If no mapper finds a tag, the rest of the string becomes one Text, and a start
     * of -1 ends the recursion with an empty list.
     */
    private fun parseSequenceFrom(activity: Activity, params: PrivonorHtmlParserParams, startIndex: Int): ArrayList<Sequence> {
        fun checkInnerSequence(index: Int): String? {
            if (index == -1) return null
            return params.html.substring(startIndex, index)
        }

        val list = arrayListOf<Sequence>()

        if (startIndex == -1) return list

        val html = params.html
        val sequenceMapperIndexMap = hashMapOf<Int, SequenceMapper>()

        sequenceMappers.map {
            it.checkStartIndex(startIndex, html)
        }.forEachIndexed { mapperIndex, index ->
            if (index != -1) {
                // Entries are keyed by position, so if two mappers report the same index, the one
                // later in the array wins.
                sequenceMapperIndexMap[index] = sequenceMappers[mapperIndex]
            }
        }

        // Find the lowest index of all the sequence mappers
        val indexes = sequenceMapperIndexMap.keys
        val lowestIndexOfMappers = (if (indexes.isEmpty()) null else indexes.min()) ?: run {
            val subString = html.substring(startIndex, html.length)
            list.add(Sequence.Text(subString))
            return list
        }
        // Exclude the text found on the left of the lowest index
        checkInnerSequence(lowestIndexOfMappers)?.let {
            list.add(Sequence.Text(it))
        }

        // Map found sequence
        val sequenceMapper = sequenceMapperIndexMap[lowestIndexOfMappers]
        sequenceMapper?.let { mapper ->
            list.add(mapper.mapSequence(activity, params, lowestIndexOfMappers))
            // Once sequence is mapped, find if they are others
            val newStartIndex = mapper.checkEndIndex(lowestIndexOfMappers, html)
            list.addAll(parseSequenceFrom(activity, params, newStartIndex))
        }

        return list
    }

    fun parseSequence(
        activity: Activity,
        params: PrivonorHtmlParserParams
    ): List<Sequence> = parseSequenceFrom(activity, params, 0)
}
