/*
 * Works out how to scale and offset a video of a given size inside an area of a given size,
 * following the ImageView.ScaleType rules. apply resets all fields and then sets them. translateX
 * and translateY are the offsets of the scaled video's top-left corner. scaleX and scaleY are the
 * factors per axis, and scale is the single factor the branch uses. fitWidth is true when that
 * factor comes from matching widths. Callers read the public fields after apply; reset restores
 * identity values.
 */
package util.graphics

import android.widget.ImageView
import kotlin.math.max

class VideoScaleTransform {
    var translateX = 0f
    var translateY = 0f
    var scaleX = 1f
    var scaleY = 1f
    var scale = 1f
    var fitWidth = false

    fun reset() {
        translateX = 0f
        translateY = 0f
        scaleX = 1f
        scaleY = 1f
        scale = 1f
        fitWidth = false
    }

    fun apply(
        availableWidth: Float,
        availableHeight: Float,
        videoWidth: Float,
        videoHeight: Float,
        scaleType: ImageView.ScaleType
    ) {

        // Any zero dimension would divide by zero below. The return comes before reset, so the
        // fields keep their earlier values.
        if (availableWidth == 0f || availableHeight == 0f || videoWidth == 0f || videoHeight == 0f) {
            return
        }

        this.reset()
        // These are the offsets for an unscaled, centred video. They go negative when the video is
        // larger: a 1920-wide video in a 1080-wide view gives -420.
        val centeredTranslationX = (availableWidth - videoWidth) / 2
        val centeredTranslationY = (availableHeight - videoHeight) / 2

        // A larger video ratio means the video is relatively wider than the view, which decides
        // which axis to match.
        val videoAspectRatio = videoWidth / videoHeight
        val screenAspectRatio = availableWidth / availableHeight

        val screenToVideoHeightRatio = availableHeight / videoHeight
        val screenToVideoWidthRatio = availableWidth / videoWidth

        when (scaleType) {
            // No scaling; the video stays at its own size, centred, and may be clipped.
            ImageView.ScaleType.CENTER -> {
                translateX = centeredTranslationX
                translateY = centeredTranslationY
            }

            ImageView.ScaleType.CENTER_CROP -> {
                // Scale by the larger ratio so the video covers the whole view.
                if (videoAspectRatio > screenAspectRatio) {
                    // For example, a 1920x1080 video in a 1080x1920 view: the ratios are 1.78
                    // against 0.56, so the height ratio is about 1.778. The scaled width is about
                    // 3413 and translateX is about -1167.
                    scale = screenToVideoHeightRatio
                    fitWidth = false

                    scaleX = screenToVideoHeightRatio
                    scaleY = screenToVideoHeightRatio
                    translateX = (availableWidth - (videoWidth * screenToVideoHeightRatio)) / 2
                } else {
                    scale = screenToVideoWidthRatio
                    fitWidth = true

                    scaleX = screenToVideoWidthRatio
                    scaleY = screenToVideoWidthRatio
                    translateY = (availableHeight - (videoHeight * screenToVideoWidthRatio)) / 2
                }
            }

            ImageView.ScaleType.CENTER_INSIDE -> {
                // Only a video strictly smaller on both axes stays unscaled; a dimension equal to
                // the view's takes the scaling branch.
                if (videoWidth < availableWidth && videoHeight < availableHeight) {
                    translateX = centeredTranslationX
                    translateY = centeredTranslationY
                } else {
                    // Scale by the smaller ratio so the whole video fits inside the view.
                    if (videoAspectRatio > screenAspectRatio) {
                        scale = screenToVideoWidthRatio
                        fitWidth = true

                        scaleX = screenToVideoWidthRatio
                        scaleY = screenToVideoWidthRatio
                        translateY = (availableHeight - (videoHeight * screenToVideoWidthRatio)) / 2
                    } else {
                        scale = screenToVideoHeightRatio
                        fitWidth = false

                        scaleX = screenToVideoHeightRatio
                        scaleY = screenToVideoHeightRatio
                        translateX = (availableWidth - (videoWidth * screenToVideoHeightRatio)) / 2
                    }
                }
            }

            // Like the scaling part of CENTER_INSIDE, but small videos are enlarged too. A 640x360
            // video in a 1280x1280 view gets width ratio 2, a height of 720 and translateY 280.
            ImageView.ScaleType.FIT_CENTER -> {
                if (videoAspectRatio > screenAspectRatio) {
                    scale = screenToVideoWidthRatio
                    fitWidth = true

                    scaleX = screenToVideoWidthRatio
                    scaleY = screenToVideoWidthRatio
                    translateY = (availableHeight - (videoHeight * screenToVideoWidthRatio)) / 2
                } else {
                    scale = screenToVideoHeightRatio
                    fitWidth = false

                    scaleX = screenToVideoHeightRatio
                    scaleY = screenToVideoHeightRatio
                    translateX = (availableWidth - (videoWidth * screenToVideoHeightRatio)) / 2
                }
            }

            // No offset is set, so the scaled video sits at the top-left corner.
            ImageView.ScaleType.FIT_START -> {
                if (videoAspectRatio > screenAspectRatio) {
                    scale = screenToVideoWidthRatio
                    fitWidth = true

                    scaleX = screenToVideoWidthRatio
                    scaleY = screenToVideoWidthRatio
                } else {
                    scale = screenToVideoHeightRatio
                    fitWidth = false

                    scaleX = screenToVideoHeightRatio
                    scaleY = screenToVideoHeightRatio
                }
            }

            // The whole leftover space goes before the video, aligning it to the bottom or right
            // edge.
            ImageView.ScaleType.FIT_END -> {
                if (videoAspectRatio > screenAspectRatio) {
                    scale = screenToVideoWidthRatio
                    fitWidth = true

                    scaleX = screenToVideoWidthRatio
                    scaleY = screenToVideoWidthRatio
                    translateY = availableHeight - (videoHeight * screenToVideoWidthRatio)
                } else {
                    scale = screenToVideoHeightRatio
                    fitWidth = false

                    scaleX = screenToVideoHeightRatio
                    scaleY = screenToVideoHeightRatio
                    translateX = availableWidth - (videoWidth * screenToVideoHeightRatio)
                }
            }

            // The axes scale independently and may distort. A 100x200 video in a 300x300 view gets
            // ratios 3 and 1.5, so scale is 3 and fitWidth is true.
            ImageView.ScaleType.FIT_XY -> {
                scale = max(screenToVideoWidthRatio, screenToVideoHeightRatio)
                fitWidth = screenToVideoWidthRatio > screenToVideoHeightRatio

                scaleX = screenToVideoWidthRatio
                scaleY = screenToVideoHeightRatio
            }

            else -> {
                // Any other type, such as MATRIX, is matched to the width with no offset.
                scale = screenToVideoWidthRatio
                fitWidth = true

                scaleX = screenToVideoWidthRatio
                scaleY = screenToVideoWidthRatio
            }
        }
    }
}
