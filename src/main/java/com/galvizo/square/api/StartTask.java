/*
 * Runnable that hands off to ConvMobiSDK.handleStart.
 */
package com.galvizo.square.api;

class StartTask implements Runnable {
    public void run() {

        ConvMobiSDK.handleStart();
    }
}
