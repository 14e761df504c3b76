// Stand-in for the component library's Config (com.xiaojinzi.component): holds the Application.
package com.xiaojinzi.component;

import android.app.Application;

public final class Config {
    private final Application application;

    private Config(Builder builder) {
        this.application = builder.application;
    }

    public Application getApplication() {
        return application;
    }

    public static Builder with(Application application) {
        return new Builder(application);
    }

    public static final class Builder {
        private final Application application;

        Builder(Application application) {
            if (application == null) throw new NullPointerException("application");
            this.application = application;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
