/*
 * Decides whether a view accepts touch and drag. A non-null delegate answers both questions;
 * otherwise TouchUtils tests against anchor, and the drag test also takes enabled.
 */
package ui.touch;

import android.graphics.PointF;
import android.view.View;

import touch.TouchFilter;

import viewutil.TouchUtils;

/**
 * View 级别 Touch 判定策略。
 * 默认命中区域、可拖动范围均依赖 View 的 anchor，
 * 允许外部注入委托覆盖默认行为。
 */
public class ViewTouchFilter implements TouchFilter {

    /**
     * Only the drag test reads this; touch hits ignore it, and a delegate replaces both tests.
     */
    public boolean enabled = true;
    public TouchFilter delegate;
    public PointF anchor;

    @Override
    public boolean acceptsTouch(View view) {
        if (delegate != null) {
            return delegate.acceptsTouch(view);
        }
        return TouchUtils.hitTest(view, anchor);
    }

    @Override
    public boolean acceptsDrag(View view) {
        if (delegate != null) {
            return delegate.acceptsDrag(view);
        }
        return TouchUtils.canDrag(view, anchor, enabled);
    }
}
