/*
 * Posts a runnable to a view after a fixed delay of 1000/100 = 10 ms.
 */
package com.ixmezo.view.photoview;

import android.view.View;

public class Compat {
	private static final int SIXTY_FPS_INTERVAL = 1000 / 100;

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postDelayed(runnable, SIXTY_FPS_INTERVAL);
    }

}
