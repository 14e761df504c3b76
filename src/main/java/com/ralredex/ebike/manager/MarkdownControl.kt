/*
 * Renders Markdown strings into TextViews with Markwon. It first rewrites line breaks so each one
 * shows as a visible break, and taps on links go to AnywheelLinkRouter with the held activity. The
 * activity stays in a field until clearActivity runs, which onDestroy does when this object is
 * registered as a lifecycle observer; after that, render returns without touching the view. A new
 * Markwon instance is built on every render call, and the TextView gets a movement method that
 * consumes only touches on link spans.
 */
package com.ralredex.ebike.manager

import android.graphics.Color
import android.text.Spannable
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.mvvm.ui.sxscheme.AnywheelLinkRouter
import org.commonmark.node.Link
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.core.CoreProps
import app.util5.Logger

class MarkdownControl(private var activity: BaseActivity? = null) : DefaultLifecycleObserver {

    fun clearActivity() {
        activity = null
    }

    // Turns the various line break forms into Markdown hard breaks ("  \n")
    fun normalizeNewlines(details: String?): String {
        // A null input becomes an empty string. The replacements run in a fixed order, and each
        // one sees the output of the one before. Example: "a\r\nb" becomes "a  \nb" at the CRLF
        // step, then "a    \nb" at the last step, because that step also pads breaks already
        // produced; two or more trailing spaces still mark a hard break. "\\n" here is a literal
        // backslash followed by n, not a newline.
        Logger.logTagged("request_des", "details ------------>$details")
        var newTempMsg = details.orEmpty()
        try {
            newTempMsg = when {
                newTempMsg.contains("\\n\r\n")-> newTempMsg.replace("\\n\r\n", "  \n")
                else -> newTempMsg
            }
            newTempMsg = when {
                newTempMsg.contains("\n\r\n")-> newTempMsg.replace("\n\r\n", "  \n")
                else -> newTempMsg
            }
            newTempMsg = when {
                newTempMsg.contains("\r\n")-> newTempMsg.replace("\r\n", "  \n")
                else -> newTempMsg
            }
            newTempMsg = when {
                newTempMsg.contains("\\n")-> newTempMsg.replace("\\n", "  \n")
                else -> newTempMsg
            }
            // The collapse is a single pass. Two consecutive breaks become one, but three become
            // two, because the scan resumes after each match.
            newTempMsg = when {
                newTempMsg.contains("  \n  \n")-> newTempMsg.replace("  \n  \n","  \n")
                else -> newTempMsg
            }
            newTempMsg = when {
                newTempMsg.contains("\n")-> newTempMsg.replace("\n", "  \n")
                else -> newTempMsg
            }
          Logger.logTagged("request_des", "newTempMsg 1------------>$newTempMsg")
          return newTempMsg
        }catch (ex: Exception){
            Logger.logTagged("request_des", "newTempMsg 2------------>$newTempMsg")
            return newTempMsg
        }
    }

    fun render(des: String?, tv: TextView?) {
        // After clearActivity, nothing is rendered and the TextView keeps its old text.
        if (activity == null) {
            return
        }

        if (TextUtils.isEmpty(des)) {
            tv?.text = ""
        } else {
            // A new Markwon and plugin are built on every call; no instance is cached between
            // renders.
            val markwon = Markwon.builder(activity!!)
                .usePlugin(object : AbstractMarkwonPlugin() {
                    // Replaces the span for every Link node. The destination is read once, when
                    // the span is built, and the click handler captures it.
                    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
                        // 自定义绘制渲染的扩展
                        builder.setFactory(Link::class.java) { configuration, props ->
                            val urlStr = CoreProps.LINK_DESTINATION.require(props)
                            Logger.logTagged("request_MarkdownLink", "未被点击之前: $urlStr")
                            // Links open through AnywheelLinkRouter with the hosting activity instead of
                            // the default URL handling. They draw in a fixed color without
                            // underline.
                            object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    Logger.logTagged("request_MarkdownLink", "点击之后: $urlStr")
                                    // Passes whatever the activity field holds at click time,
                                    // which is null after clearActivity.
                                    AnywheelLinkRouter.openLink(
                                        activity, 0,  urlStr, false
                                    )
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = Color.parseColor("#0096DD")
                                    ds.isUnderlineText = false  //设置下划线
                                }
                            }
                        }
                    }
                }).build()

            if (tv != null) {
                markwon.setMarkdown(tv, normalizeNewlines(des))
                // Must follow setMarkdown. It makes the link spans respond to taps while touches
                // elsewhere return false to the view.
                tv.movementMethod = LinkClickMovement()
            }
        }
    }

    // Only consumes touches that land on a ClickableSpan
    inner class LinkClickMovement : LinkMovementMethod() {
        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> {
                    // Maps the touch from view coordinates into text layout coordinates by
                    // removing padding and adding the current scroll.
                    val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
                    val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
                    val layout = widget.layout
                    val line = layout.getLineForVertical(y)
                    val off = layout.getOffsetForHorizontal(line, x.toFloat())
                    val spans = buffer.getSpans(off, off, ClickableSpan::class.java)

                    // DOWN on a link is consumed so that the matching UP arrives here, and only UP
                    // fires onClick. If spans overlap, the first one returned wins.
                    if (spans.isNotEmpty()) {
                        if (event.action == MotionEvent.ACTION_UP) {
                            spans[0].onClick(widget)
                        }
                        return true
                    }
                }
            }
            // Moves, cancels and touches outside links return false without calling super, so
            // LinkMovementMethod's own selection and scrolling never run.
            return false
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Drops the activity reference so later renders do nothing.
        clearActivity()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }
}
