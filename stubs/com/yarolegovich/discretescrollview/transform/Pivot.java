// Stand-in for DiscreteScrollView's pivot choice for item transforms.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class Pivot {
    public enum X {
        LEFT, CENTER, RIGHT;

        void apply(View view) {
            view.setPivotX(this == LEFT ? 0 : this == RIGHT ? view.getWidth() : view.getWidth() * 0.5f);
        }
    }

    public enum Y {
        TOP, CENTER, BOTTOM;

        void apply(View view) {
            view.setPivotY(this == TOP ? 0 : this == BOTTOM ? view.getHeight() : view.getHeight() * 0.5f);
        }
    }
}
