// Stand-in for Toaster's IToastStyle (com.hjq.toast.style): builds the toast's view when no layout is set.
package com.hjq.toast.style;

import android.content.Context;
import android.view.View;

public interface IToastStyle {
    View createView(Context context);
}
