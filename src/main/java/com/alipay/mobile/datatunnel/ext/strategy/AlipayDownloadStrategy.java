/*
 * Decides whether a resource download may proceed. preDownload refuses a ResMeta that has no
 * remote path or no local path and logs a warning. postDownload accepts every result.
 */
package com.alipay.mobile.datatunnel.ext.strategy;

import android.util.Log;

import com.alipay.mobile.datatunnel.ext.res.ResMeta;

/**
 * 
 * 提供下载前和下载后的策略. 下载前检查url和本地存储路径，用户可以重载这些方法.
 * 
 */
public class AlipayDownloadStrategy implements AlipayDataTunnelStrategy {
    private final static String TAG = " AlipayDataTunnel/DownloadStrategy";

    @Override
    public boolean preDownload(ResMeta resMeta) {
        // These checks test only for null, so an empty path string passes them.
        if (resMeta.getLastRemotePath() == null) {
            Log.w(TAG, "url为空");
            return false;
        }
        if (resMeta.getLastLocalPath() == null) {
            Log.w(TAG, "没有SD卡且需要存储在SD卡");
            return false;
        }
        return true;
    }

    @Override
    public boolean postDownload(ResMeta resMeta) {
        return true;
    }

}
