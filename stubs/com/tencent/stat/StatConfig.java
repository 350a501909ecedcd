// Stand-in for Tencent stat's configuration (a remote analytics service).
package com.tencent.stat;

public class StatConfig {
    public static void setDebugEnable(boolean enabled) {
    }
}
