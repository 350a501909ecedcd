/*
 * Declares an empty class marked for the Jelly Bean API level.
 */
package com.ixmezo.view.photoview;

import android.annotation.TargetApi;
import android.os.Build.VERSION_CODES;

@TargetApi(VERSION_CODES.JELLY_BEAN)
public class SDK16 {
}
