// Stand-in for the Huawei scan kit's HmsBuildBitmapOption (com.huawei.hms.ml.scan): colours and margin of a
// generated code.
package com.huawei.hms.ml.scan;

import android.graphics.Color;

public class HmsBuildBitmapOption {
    public final int color;
    public final int backgroundColor;
    public final int margin;

    HmsBuildBitmapOption(int color, int backgroundColor, int margin) {
        this.color = color;
        this.backgroundColor = backgroundColor;
        this.margin = margin;
    }

    public static class Creator {
        private int color = Color.BLACK;
        private int backgroundColor = Color.WHITE;
        private int margin = 1;

        public Creator setBitmapColor(int color) {
            this.color = color;
            return this;
        }

        public Creator setBitmapBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Creator setBitmapMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public HmsBuildBitmapOption create() {
            return new HmsBuildBitmapOption(color, backgroundColor, margin);
        }
    }
}
