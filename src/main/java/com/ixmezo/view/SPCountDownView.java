/*
 * A LinearLayout subclass with no behaviour of its own; both constructors only pass their
 * arguments to LinearLayout.
 */
package com.ixmezo.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SPCountDownView extends LinearLayout {

    public SPCountDownView(Context context) {
        super(context);
    }

    public SPCountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
