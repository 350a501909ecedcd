/*
 * Declares one constant naming the app's custom push-message permission string.
 */
package com.ixmezo;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.ixmezo.permission.JPUSH_MESSAGE";
    }
}
