/*
 * Runnable that hands off to ConvMobiSDK.handleReport.
 */
package com.galvizo.square.api;

class ReportTask implements Runnable {

    /**
     * run task
     */
    public void run() {
        ConvMobiSDK.handleReport();
    }
}
