// Stand-in for React Native's ReactRootView: no JS renders here, so the view shows the name of the
// component it was started with and, a line each, its initial props as key=value.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.TreeSet;

public class ReactRootView extends FrameLayout {

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName,
            Bundle initialProperties) {
        reactInstanceManager.createReactContextInBackground();
        StringBuilder shown = new StringBuilder(moduleName);
        if (initialProperties != null) {
            for (String key : new TreeSet<String>(initialProperties.keySet())) {
                shown.append('\n').append(key).append('=').append(initialProperties.get(key));
            }
        }
        removeAllViews();
        TextView name = new TextView(getContext());
        name.setGravity(Gravity.CENTER);
        name.setText(shown);
        addView(name, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void unmountReactApplication() {
        removeAllViews();
    }
}
