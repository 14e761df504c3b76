/*
 * Models parsed html as a tree: Text holds raw text, Image is a leaf, and Bold and Color wrap
 * their mapper's data, which includes a nested sequence list for the tag's content.
 */
package io.privonor.utils.widget.notification.htmlparser

import io.privonor.utils.widget.notification.htmlparser.sequencemapper.BoldSequenceMapper
import io.privonor.utils.widget.notification.htmlparser.sequencemapper.ColorSequenceMapper
import io.privonor.utils.widget.notification.htmlparser.sequencemapper.ImageSequenceMapper

internal sealed class Sequence {
    data class Text(val value: String) : Sequence()
    data class Bold(val value: BoldSequenceMapper.MapperSequence) : Sequence()
    data class Color(val value: ColorSequenceMapper.MapperSequence) : Sequence()
    data class Image(val value: ImageSequenceMapper.MapperSequence) : Sequence()
    // other tags can be added like this
}
