// Stand-in for Android-PickerView's R (com.bigkoo.pickerview): its slide-up window animation is the platform's
// bottom-sheet-like input-method animation.
package com.bigkoo.pickerview;

public final class R {
    public static final class style {
        public static final int picker_view_slide_anim = android.R.style.Animation_InputMethod;
    }
}
