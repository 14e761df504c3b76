// Stand-in for the component library's IApplicationLifecycle: a module's start and stop hooks.
package com.xiaojinzi.component.application;

import android.app.Application;

import androidx.annotation.NonNull;

public interface IApplicationLifecycle {
    void onCreate(@NonNull Application application);

    void onDestroy();
}
