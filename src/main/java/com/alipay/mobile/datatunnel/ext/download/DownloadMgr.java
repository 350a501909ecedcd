/*
 * Keeps a saved list of resource download tasks keyed by uuid and runs their downloads through a
 * DownloadManager, tracking the running ones separately as futures. addDownloadTask records a
 * task, writes the list to a config file, and starts the download when the resource's network
 * check passes. The callback built in startDownload checks the temp file's md5, moves it into
 * place, clears the task and reports status over RPC. checkNetwork, pauseDownload and stopDownload
 * cancel or restart futures as network conditions change. Most public methods synchronize on the
 * instance, and the success callback locks the same object.
 */
package com.alipay.mobile.datatunnel.ext.download;

import android.os.Bundle;
import android.util.Log;

import com.alipay.mobile.datatunnel.ext.AlipayDataTunnel;
import com.alipay.mobile.datatunnel.ext.AlipayDataTunnelUtil;
import com.alipay.mobile.datatunnel.ext.res.ResMeta;
import com.alipay.mobileapp.biz.rpc.datatunnel.ext.DataTunnelFacade;
import com.alipay.mobileapp.biz.rpc.datatunnel.ext.vo.DownloadResultReq;
import com.alipay.mobileapp.biz.rpc.datatunnel.ext.vo.ReportStatusReq;
import com.download.DownloadManager;
import com.download.RpcFactory;
import com.download.http.RpcException;
import com.download.log.LogCatLog;
import com.download.trans.Request;
import com.download.trans.Response;
import com.download.trans.TransportCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

// 文件下载管理类
public class DownloadMgr {
    // 1. 发起下载任务
    // 2. 暂停下载任务
    // 3. 继续下载所有任务
    // 4. 任务持久化 --> 对象序列化、config持久化

    private static final String TAG = "AlipayDataTunnel/DownloadMgr";
    // 下载相关
    private Map<String, Future<?>> mCurrentDownloads; // 正在进行的下载任务

    /**
     * Tasks that were added and have not finished, keyed by uuid. This map is what gets serialized
     * to the config file, so entries outlive a restart. A download that fails the md5 check keeps
     * its entry here.
     */
    private Map<String, DownloadTask> mDownloadTaskList;
    private DownloadManager mDownloadManager;
    private AlipayDataTunnel mDataTunnel;
    /**
     * Name of the saved task list. The write path first writes to a file whose name is the package
     * name followed by this value.
     */
    private static final String TASK_CONFIG = ".task.config";
    private RpcFactory mRpcFactory;
    /**
     * Last progress percentage that was logged. All download callbacks of this instance share it,
     * and it is used only to limit progress logging to steps of 10 points.
     */
    private int progress = 0;

    public DownloadMgr(AlipayDataTunnel dataTunnel) {
        mDataTunnel = dataTunnel;
        mDownloadManager = new DownloadManager(mDataTunnel.getContext());
        // Reading comes first so a restored map is kept. An empty map is created only when nothing
        // could be read.
        readDownloadListFromConfig(); // 未下载完成的
        if (mDownloadTaskList == null) {
            mDownloadTaskList = new ConcurrentHashMap<String, DownloadTask>();
        }
        // Always starts empty, so restored tasks stay idle until startAllDownload or checkNetwork
        // starts them.
        mCurrentDownloads = new HashMap<String, Future<?>>();
        mRpcFactory = mDataTunnel.getRpcFactory();
    }

    public synchronized Map<String, DownloadTask> getDownloadList() {
        return mDownloadTaskList;
    }

    public synchronized Map<String, DownloadTask> getDownloadListFromCache() {
        // Replaces the in-memory map only when the file parses; if the file is missing or
        // unreadable, the current map is returned unchanged.
        readDownloadListFromConfig();
        return mDownloadTaskList;
    }

    @SuppressWarnings("unchecked")
    private boolean readDownloadListFromConfig() {
        // Returns true only when deserialization succeeded. The map is cast without further
        // checks, so it has whatever type was serialized.
        File config = mDataTunnel.getConfigFile(TASK_CONFIG);
        if (config != null && config.exists()) {
            FileInputStream fis = null;
            ObjectInputStream ois = null;
            boolean res = false;
            try {
                fis = new FileInputStream(config);
                ois = new ObjectInputStream(fis);
                mDownloadTaskList = (Map<String, DownloadTask>) ois.readObject();
                res = true;
            } catch (Exception e) {
                // Any read or cast error deletes the config, so the same bad file is not read
                // again on the next call.
                config.delete();
                e.printStackTrace();
                LogCatLog.e(TAG, e);
            } finally {
                try {
                    if (ois != null)
                        ois.close();
                    if (fis != null)
                        fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogCatLog.e(TAG, e);
                }
            }
            return res;
        }
        return false;
    }

    /**
     * Serializes the whole map to a temporary file and renames it over the config only after a
     * full write. A failed write therefore leaves the previous config in place. The result reports
     * the write, not the rename.
     */
    private boolean writeDownloadListToconfig() {
        File config = mDataTunnel.getConfigFile(TASK_CONFIG);
        if (config == null)
            return false;
        File configTmp = mDataTunnel.getConfigFile(mDataTunnel.getContext().getPackageName() + TASK_CONFIG);
        if (configTmp == null)
            return false;
        ObjectOutputStream oos = null;
        FileOutputStream fos = null;
        boolean res = false;
        try {
            fos = new FileOutputStream(configTmp);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(mDownloadTaskList);
            oos.flush();
            res = true;
        } catch (Exception e) {
            e.printStackTrace();
            LogCatLog.e(TAG, e);
        } finally {
            try {
                if (oos != null)
                    oos.close();
                if (fos != null)
                    fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                LogCatLog.e(TAG, e);
            }
        }
        if (res) {
            configTmp.renameTo(config);
        }
        return res;
    }

    /**
     * Returns false when the resource has no metadata, when a download for the uuid is already
     * running, or when the network check fails. In that last case the task is still saved.
     * Example: a listed task with url A whose metadata now says url B loses its temp file and
     * running future, then is replaced by a fresh task for B.
     */
    public synchronized boolean addDownloadTask(final String uuid) {
        Log.e(TAG, "addDownloadTask： " + uuid);
        final ResMeta meta = mDataTunnel.getMeta(uuid);
        if (meta == null) {
            return false;
        }
        // 重复任务校验
        if (mDownloadTaskList.containsKey(uuid)) {
            Log.d(TAG, "下载列表中已经有： " + uuid);
            // 老地址为空，或者新、老地址不同，则停止旧任务
            String oldUrl = mDownloadTaskList.get(uuid).getUrl();
            if (oldUrl == null || !oldUrl.equals(meta.getLastRemotePath())) {
                // 删除临时文件，重新下载
                Log.w(TAG, "下载地址有变化");
                Log.w(TAG, "old url: " + oldUrl);
                Log.w(TAG, "new url: " + meta.getLastRemotePath());
                // The partial file belongs to the old url, so it is removed instead of being
                // resumed against the new one.
                new File(meta.getLastLocalPath() + ".tmp").delete();
                stopDownload(uuid);
            }
        }
        // A listed task with an unchanged url and no running future, such as one restored from the
        // config, passes this check and is started again.
        if (mCurrentDownloads.containsKey(uuid)) {
            Log.w(TAG, "正在下载中： " + uuid);
            return false;
        }
        DownloadTask task = new DownloadTask();
        task.setUuid(uuid);
        task.setState(ResMeta.State.DOWNLOADING);
        task.setUrl(meta.getLastRemotePath());
        // 持久化
        mDownloadTaskList.put(uuid, task);
        Log.e(TAG, "下载任务列表");
        for (String str : mDownloadTaskList.keySet()) {
            Log.e(TAG, "任务: " + str);
        }
        // Saved before the network check, so a task waiting for the network survives and
        // checkNetwork can start it later.
        writeDownloadListToconfig();

        if (meta.checkNetwork()) {
            Log.d(TAG, "网络OK，开始下载");
            return startDownload(meta);
        } else {
            Log.w(TAG, "网络不OK，等待");
        }
        return false;
    }

    public boolean startDownload(final ResMeta meta) {
        Log.d(TAG, "start download: " + meta.getLastRemotePath());
        final String uuid = meta.getUuid();
        // The download goes to a ".tmp" file beside the target and only becomes the real file
        // after the md5 check.
        final File tmp = new File(meta.getLastLocalPath() + ".tmp");
        // A null future is not recorded, but the method still returns true.
        Future<?> future = mDownloadManager.addDownload(meta.getLastRemotePath(), meta.getLastLocalPath() + ".tmp", null,
                new TransportCallback() {

                    @Override
                    public void onPreExecute(Request request) {
                        Log.d(TAG, "pre download: " + meta.getLastRemotePath());
                        mDataTunnel.changeState(uuid, ResMeta.State.DOWNLOADING);
                    }

                    @Override
                    public void onPostExecute(Request request, Response result) {
                        Log.d(TAG, "post download: " + meta.getLastRemotePath());
                        // 校验md5和checkStrategy
                        if (tmp.exists() && mDataTunnel.checkLocalFile(tmp, meta.getLastMd5())) {
                            // The old file is removed before the rename so the verified file can
                            // take its path. The metadata is committed only after the file is in
                            // place.
                            meta.removeOldFile();
                            tmp.renameTo(new File(meta.getLastLocalPath()));
                            meta.submit(); // 更新元数据
                            // 通知下载成功
                            mDataTunnel.changeState(uuid, ResMeta.State.DOWNLOADED);
                            // 收尾工作
                            synchronized (DownloadMgr.this) {
                                mCurrentDownloads.remove(uuid);
                                mDownloadTaskList.remove(uuid);
                                writeDownloadListToconfig();
                            }
                            // The strategy hook and the success report run on the tunnel's
                            // executor rather than the callback thread. They run only when there
                            // is no strategy or postDownload returns true.
                            mDataTunnel.getExecutorService().submit(new Callable<Void>() {

                                @Override
                                public Void call() throws Exception {
                                    // 处理dataTunnelStrategy问题
                                    if (meta.getDataTunnelStrategy() == null
                                            || meta.getDataTunnelStrategy().postDownload(meta)) {
                                        // 完成下载, 上报
                                        reportStatus(uuid, meta.getLastParams(), true);
                                        mDataTunnel.checkImmediateTask(meta);
                                    }
                                    return null;
                                }
                            });
                            Log.d(TAG, "下载成功: " + meta.getLastRemotePath());
                        } else {
                            // Unlike the success path, only the running-download entry is cleared
                            // here, so the task stays in the saved list.
                            Log.d(TAG, "file md5 error: " + meta.toString());
                            synchronized (DownloadMgr.this) {
                                mCurrentDownloads.remove(uuid);
                            }
                            // 删除临时文件
                            tmp.delete();
                            // 恢复到初始状态
                            mDataTunnel.changeState(uuid, ResMeta.State.NEW);
                            // Download failed
                            // report status
                            reportStatus(uuid, meta.getLastParams(), false);
                        }
                    }

                    @Override
                    public void onProgressUpdate(Request request, double progress) {
                        // Example: a progress of 0.37 gives 37; with 20 last logged, 37 - 20 = 17
                        // is logged and stored. At 0.45, 45 - 37 = 8 is skipped.
                        int newProgress = (int) (progress * 100);
                        // 进度
                        if (newProgress - DownloadMgr.this.progress >= 10) {
                            DownloadMgr.this.progress = newProgress;
                            Log.d(TAG, "下载进度: " + DownloadMgr.this.progress + "%");
                        }
                    }

                    @Override
                    public void onFailed(Request request, int errorCode, String errorMessage) {
                        // Only logs. Neither map is changed here, so the future stays in
                        // mCurrentDownloads.
                        Log.e(TAG, "下载失败 - code:" + errorCode + ",msg:" + errorMessage);
                    }

                    @Override
                    public void onCancelled(Request request) {
                        // 保留已下载的.tmp文件
                    }
                });
        if (future != null) {
            mCurrentDownloads.put(uuid, future);
        }
        return true;
    }

    /**
     * Builds one report listing this uuid as TERMINATED or FAILED, together with every other
     * listed task, and sends it through the RPC proxy. An RpcException is logged and swallowed, so
     * the callers never see a failed report.
     */
    private void reportStatus(final String uuid, Bundle params, boolean success) {
        Log.d(TAG, "start reportStatus: " + uuid + ", succes: " + success);
        AlipayDataTunnelUtil.versionInfo();
        DataTunnelFacade facade = mRpcFactory.getRpcProxy(DataTunnelFacade.class);
        ReportStatusReq req = new ReportStatusReq();
        List<DownloadResultReq> downloadResults = new ArrayList<DownloadResultReq>();
        DownloadResultReq downloadResultReq = new DownloadResultReq();
        downloadResultReq.uuid = uuid;
        if (success) {
            downloadResultReq.state = ResMeta.OPState.TERMINATED.getValue();
        } else {
            downloadResultReq.state = ResMeta.OPState.FAILED.getValue();
        }
        // 添加其他任务
        for (DownloadTask task : mDownloadTaskList.values()) {
            if (uuid.equals(task.getUuid())) {
                continue;
            }
            DownloadResultReq runningReq = new DownloadResultReq();
            runningReq.uuid = task.getUuid();
            runningReq.state = ResMeta.OPState.RUNNING.getValue();
            downloadResults.add(runningReq);
        }
        // The remaining tasks are all reported as RUNNING, with this uuid last. On success it was
        // already removed from the list. On failure it is still listed, so the loop skips it and
        // it appears once, as FAILED.
        downloadResults.add(downloadResultReq);
        req.setDownloadResults(downloadResults);
        // Passes the request parameters of the resource's last update along as extra fields of the
        // report.
        req.setExtend(AlipayDataTunnelUtil.buildParams(params));
        try {
            facade.reportStatus(req);
        } catch (RpcException e) {
            e.printStackTrace();
            LogCatLog.w(TAG, e);
        }
    }

    /**
     * Delegates to each resource's own startDownload instead of this class's method. Tasks whose
     * metadata is missing are skipped.
     */
    public synchronized void startAllDownload() {
        for (DownloadTask task : mDownloadTaskList.values()) {
            ResMeta meta = mDataTunnel.getMeta(task.getUuid());
            if (meta != null) {
                meta.startDownload();
            }
        }
    }

    public synchronized void stopAllDownload() {
        // 遍历副本，stopDownload会修改mCurrentDownloads
        for (String uuid : new ArrayList<String>(mCurrentDownloads.keySet())) {
            stopDownload(uuid);
        }
    }

    /**
     * Unlike pauseDownload, this also drops the task from the list, but it does not rewrite the
     * config. A listed task with no running future is left untouched.
     */
    public synchronized void stopDownload(String uuid) {
        Future<?> oldTask = mCurrentDownloads.get(uuid);
        if (oldTask != null) {
            // Cancelling with interrupt triggers onCancelled, which keeps the ".tmp" file for a
            // later resume.
            oldTask.cancel(true);
            mCurrentDownloads.remove(uuid);
            mDownloadTaskList.remove(uuid);
        }
    }

    /**
     * Keeps the task in the list so checkNetwork or startAllDownload can restart it later.
     */
    public synchronized void pauseDownload(String uuid) {
        Future<?> oldTask = mCurrentDownloads.get(uuid);
        if (oldTask != null) {
            oldTask.cancel(true);
            mCurrentDownloads.remove(uuid);
        }
    }

    public synchronized ResMeta.State getDownloadState(String uuid) {
        // Reads the in-memory list only. It returns null for a null uuid or for a uuid that is not
        // listed.
        if (mDownloadTaskList != null && uuid != null) {
            DownloadTask task = mDownloadTaskList.get(uuid);
            if (task != null) {
                return task.getState();
            }
        }
        return null;
    }

    public synchronized ResMeta.State getDownloadStateFromCache(String uuid) {
        // Same lookup, after reloading the list from the config file.
        readDownloadListFromConfig();
        if (mDownloadTaskList != null && uuid != null) {
            DownloadTask task = mDownloadTaskList.get(uuid);
            if (task != null) {
                return task.getState();
            }
        }
        return null;
    }

    // 按当前网络状况暂停或启动下载
    public synchronized void checkNetwork() {
        // The first pass pauses running downloads whose network check now fails. The second pass
        // starts listed tasks that are idle and whose check passes. A task paused in the first
        // pass becomes idle, but the second pass checks it again and does not start it.
        Log.d(TAG, "checkNetwork");
        // 遍历副本，pauseDownload会修改mCurrentDownloads
        for (String uuid : new ArrayList<String>(mCurrentDownloads.keySet())) {
            Log.d(TAG, "暂停已经运行但不符合网络要求的");
            ResMeta meta = mDataTunnel.getMeta(uuid);
            if (meta != null && !meta.checkNetwork()) {
                Log.d(TAG, "网络不ok，暂停下载: " + uuid);
                pauseDownload(uuid);
            }
        }

        // This pass covers every listed task that has no running future.
        for (DownloadTask task : mDownloadTaskList.values()) {
            Log.d(TAG, "启动暂停但符合网络要求的");
            ResMeta meta = mDataTunnel.getMeta(task.getUuid());
            // Tasks with no metadata are skipped, and so are tasks that already have a future.
            if (meta == null || mCurrentDownloads.containsKey(task.getUuid())) {
                continue;
            }
            if (meta.checkNetwork()) {
                Log.d(TAG, "网络ok，开始下载: " + task.getUuid());
                startDownload(meta);
            } else {
                Log.d(TAG, "网络不ok，没有下载: " + task.getUuid());
            }
        }
    }
}
