/*
 * Static helpers for the data tunnel. They turn a Bundle into the key/value list that
 * download-meta requests carry and check a ResMeta against installed packages and its downloaded
 * APK. They also compute a file's MD5, create per-type folders under external storage, parse
 * timestamps and dump request, response and OS version details to the log. The Bundle, package,
 * icon and MD5 helpers are synchronized on the class, so only one of them runs at a time; the
 * others are not.
 */
package com.alipay.mobile.datatunnel.ext;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.alipay.mobile.datatunnel.ext.res.ResMeta;
import com.alipay.mobileapp.biz.rpc.datatunnel.ext.vo.DownloadMetaRequest;
import com.alipay.mobileapp.biz.rpc.datatunnel.ext.vo.DownloadMetaResponse;
import com.alipay.mobileapp.biz.rpc.datatunnel.ext.vo.MapConstructor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class AlipayDataTunnelUtil {

    private static final String TAG = "AlipayDataTunnel/Util";

    /**
     * First-level folder under the external storage root; getExternalStoragePath puts one
     * subfolder per type beneath it.
     */
    private static final String EXT_DATATUNNEL_PATH = "ExtDataTunnel";


    public static synchronized List<MapConstructor> buildParams(Bundle options) {

        final List<MapConstructor> params = new ArrayList<MapConstructor>();

        // Iteration follows keySet order, which Bundle does not guarantee; an empty Bundle gives
        // an empty list, and a null one throws.
        final Set<String> keys = options.keySet();

        MapConstructor constructor;
        for (final String key : keys) {
            constructor = new MapConstructor();
            constructor.setKey(key);
            // Values are read as Strings, so a non-String entry becomes a null value in its
            // MapConstructor.
            constructor.setValue(options.getString(key));
            params.add(constructor);
        }

        return params;
    }

    public static synchronized boolean isInstalled(Context context, ResMeta resmeta) {

        ApplicationInfo info = null;
        try {
            PackageManager pm = context.getPackageManager();
            // The ResMeta name is looked up as a package name; if no such package is installed,
            // the exception makes the result false.
            info = pm.getApplicationInfo(resmeta.getName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return info != null;
    }

    public static synchronized int getApkIcon(Context context, ResMeta resmeta) {

        String path = resmeta.getLastLocalPath();
        PackageManager pm = context.getPackageManager();
        // Parses the APK file at the last local path without installing it; a missing or
        // unparsable file gives null.
        PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (info == null) {
            return 0;
        }

        // This is a resource id; 0 means no icon, the same value returned above for an unreadable
        // archive.
        return info.applicationInfo.icon;
    }


    /**
     * 计算MD5
     *
     * @param file 待计算文件
     * @return MD5 值
     */
    public static synchronized String md5sum(File file) {

        String value = null;
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            // Reads in 1 KB chunks; a 2500-byte file is digested as 1024, 1024 and 452 bytes
            // before read returns -1.
            byte[] buffer = new byte[1024];
            final MessageDigest digest = MessageDigest.getInstance("MD5");

            int numRead = 0;
            while (true) {
                numRead = is.read(buffer);
                if (numRead <= 0) break;
                digest.update(buffer, 0, numRead);
            }
            byte[] bytes = digest.digest();
            value = AlipayHexStringUtil.byteArrayToHexString(bytes);
        } catch (Exception e) {
            Log.e(TAG, "exception when md5");
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return value;
    }

    public static String getExternalStoragePath(String type) {

        //创建任务目录
        String path = null;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getPath();

            // 没有的话创建任务存放跟目录
            path = path + File.separatorChar + EXT_DATATUNNEL_PATH;
            File root = new File(path);
            if (!root.exists()) {
                // mkdir creates one level only; this works because the storage root already
                // exists.
                if (!root.mkdir()) {
                    Log.e(TAG, "fail to creat " + type + " dir:" + path);
                    path = null;
                }
            } else if (!root.isDirectory()) {
                Log.e(TAG, type + " dir exist,but not directory:" + path);
                path = null;
            }

            // The type folder is made only when the first level succeeded, giving "<storage
            // root>/ExtDataTunnel/<type>"; a file in the way, a failed mkdir or unmounted storage
            // yields null.
            if (path != null) {
                // 创建任务目录
                path = path + File.separatorChar + type;
                root = new File(path);
                if (!root.exists()) {
                    if (!root.mkdir()) {
                        Log.e(TAG, "fail to creat " + type + " dir:" + path);
                        path = null;
                    }
                } else if (!root.isDirectory()) {
                    Log.e(TAG, type + " dir exist,but not directory:" + path);
                    path = null;
                }
            }
        }

        return path;
    }


    /**
     * 格式类似于 2014-06-03 13:06:49
     */
    public static long getTime(String dateTime) {

        try {
            // A fresh lenient formatter in the default time zone: "2014-06-03 13:06:49" becomes
            // device-local milliseconds, out-of-range fields roll over, trailing text is ignored,
            // and null or unparsable input returns the current time.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "解析时间异常，就用当前时间！");
            return System.currentTimeMillis();
        }
    }

    public static Date getDate(String dateTime) {

        try {
            // Same parsing rules as getTime, but returns the Date itself, with now as the
            // fallback.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "解析时间异常，就用当前时间！");
            return new Date(System.currentTimeMillis());
        }
    }


    public static void debug(DownloadMetaRequest request) {

        Log.w(TAG, "================getDownloadMeta request : ============");
        // A null request is logged as an error and the closing separator is skipped; the response
        // overload below does the same.
        if (request == null) {
            Log.e(TAG, "request: " + request);
            return;
        }

        Log.d(TAG, request.toString());
        Log.w(TAG, "======================================================");
    }

    public static void debug(DownloadMetaResponse response) {

        Log.w(TAG, "================getDownloadMeta response : ============");
        if (response == null) {
            Log.e(TAG, "response: " + response);
            return;
        }

        Log.d(TAG, response.toString());
        Log.w(TAG, "======================================================");
    }

    public static void versionInfo(){
        // Logged at error level, the same as the other lines of this version dump.
        Log.e(TAG, "*************** 当前android系统版本信息***************");
        Log.e(TAG, "Build.VERSION.CODENAME：" + Build.VERSION.CODENAME);
        Log.e(TAG, "Build.VERSION.INCREMENTAL：" + Build.VERSION.INCREMENTAL);
        Log.e(TAG, "Build.VERSION.RELEASE：" + Build.VERSION.RELEASE);
        Log.e(TAG, "Build.VERSION.SDK：" + Build.VERSION.SDK);
        Log.e(TAG, "Build.VERSION.SDK_INT：" + Build.VERSION.SDK_INT);
    }
}
