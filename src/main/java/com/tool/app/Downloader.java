/*
 * Downloads URLs into files one at a time on a single background thread shared through one
 * instance. addDownloadQuene puts a Node on the queue and either starts the worker the first time
 * or wakes it; run waits on the lock while the queue is empty, takes one node and downloads it.
 * Start, progress, completion and failure are posted as messages to a Handler, which calls the
 * listener on the Looper of the thread that first called getInstant. After onDestory sets stop and
 * wakes the worker, the loop ends at its next check, and adding a task throws.
 */
package com.tool.app;

import android.os.Handler;
import android.os.Message;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.http.conn.ConnectionPoolTimeoutException;

/**
 * <br>ClassName:   Downloader
 * <br>Description: Downloader
 *
 */
public final class Downloader implements Runnable {
    private static  Downloader          mInstance;
    private         Queue<Node> mQueue;
    private         Thread      mThread;
    private         Handler     mHandler;
    /**
     * Monitor for the queue and the stop and init flags; the worker waits on it and producers
     * notify it.
     */
    private         final Byte  lack          = (byte)0x00;
    private         final int   SLEEP_TIME    = 20;
    private         final int   WHAT_MESSAGE  = 100;
    private volatile boolean    stop          = false;
    private volatile boolean    init;
    
    
    private Downloader() {
        init      = false;
        mQueue    = new LinkedBlockingQueue<Node>();
        mThread   = new Thread(this);
        mHandler  = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == WHAT_MESSAGE) {
                    Node node = (Node)msg.obj;
                    if(node.succeed) {
                        if(msg.arg1 == -1)
                            node.callback.startDownload();
                        else if(msg.arg1 == msg.arg2) 
                            node.callback.downloaded(true, node.file, node.url);
                        else 
                            node.callback.downloading(msg.arg1, msg.arg2);
                    } else node.callback.downloaded(false, node.file, node.url);
                }
            }
        };
    }
    
    /**
     * Lazily creates the single instance; the first caller's thread determines where the Handler
     * delivers callbacks.
     */
    public static Downloader getInstant() {
        if(mInstance == null) {
            synchronized (Downloader.class) {
                if(mInstance == null)
                    mInstance = new Downloader();
            }
        }
        return mInstance;
    }
    
    /**
     * Only stops the loop at its next check; a download already running goes on to its end.
     */
    public void onDestory() {
        synchronized(lack) {
            stop = true;
            lack.notify();
        }
    }
    
    /**
     * add a download task into the loading queue
     * @param path the directory to save into
     * @param url the address to download
     * @param callback the download listener
     */
    public void addDownloadQuene(String path, String url, OnDownloadListener callback) {
        // A null or empty URL is ignored without a callback.
        if(url == null || url.length() < 1)
            return ;
        synchronized(lack) {
            if(stop) 
                throw new IllegalMonitorStateException("the thread is stoped!");
            mQueue.add(new Node(path, url, callback));
            // A Thread can be started only once, so init makes sure later tasks only wake the
            // running worker.
            if(!init) {
                init = true;
                mThread.start();
            } else lack.notify();
        }
    }
    
    @Override
    public void run() {
        Node p = null;
        while(true) {
            p = null;
            synchronized (lack) {
                // Checked on every pass, including just after being woken by onDestory.
                if(stop) return ;
                try {
                    // Waking returns with p still null; tryDownload then returns at once and the
                    // loop checks stop again.
                    if(mQueue.isEmpty()) 
                        lack.wait();
                    else p = mQueue.poll();
                } catch (InterruptedException e) {e.printStackTrace();}
            }
            try {
                tryDownload(p);
                Thread.sleep(SLEEP_TIME);
            } catch (InterruptedException ignore) {ignore.printStackTrace();}
        }
    }
    
    private void tryDownload(Node node) {
        if(node == null) return;
        HttpURLConnection  conn = null;
        InputStream        is   = null;
        FileOutputStream   fs   = null;
        try {
            // The target name is the URL-encoded URL inside the given directory, so downloading
            // the same URL again overwrites the earlier file.
            node.file = (node.path.endsWith(File.separator) ? node.path : node.path + File.separator )
                    + URLEncoder.encode(node.url);
            node.succeed = true;
            
            File f = new File(node.file);
            if(f.exists()) f.delete();
            f.createNewFile();
            
            URL                url  = new URL(node.url);
                               conn = (HttpURLConnection)url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5000);
                               is   = conn.getInputStream();
                               fs   = new FileOutputStream(f);
            byte[]             buf  = new byte[8192];
            int                len  = -1, sum = 0;
            startDownload(node);
            // if the size of the content is unknown, use what is available now
            int total = conn.getContentLength();
            // When the length is unknown, available() is used instead; it is never negative, so
            // total cannot collide with the -1 start marker.
            if(total < 1) {
                total = is.available(); 
            }
            while((len = is.read(buf)) != -1) {
                sum += len;
                fs.write(buf, 0, len);
                // Progress is only reported below total; for example, with total 20000 and full
                // 8192-byte reads, progress comes at 8192 and 16384, and 20000 is left to
                // donloaded.
                if(sum < total) {
                    Message msg = mHandler.obtainMessage(WHAT_MESSAGE);
                    msg.obj  = node;
                    msg.arg1 = total;
                    msg.arg2 = sum;
                    mHandler.sendMessage(msg);
                }
                Thread.sleep(2);
            }
            fs.flush(); fs.close();
            is.close();
            // Success
            donloaded(node, total);
        } catch(ConnectionPoolTimeoutException cpte) {
            downloadFailed(node);
            cpte.printStackTrace();
        } catch(MalformedURLException mue) {
            downloadFailed(node);
            mue.printStackTrace();
        } catch (ProtocolException e) {
            downloadFailed(node);
            e.printStackTrace();
        } catch (IOException e) {
            downloadFailed(node);
            e.printStackTrace();
        } catch (InterruptedException e) {e.printStackTrace();
        } finally {
            closeQuietly(fs);
            closeQuietly(is);
            if(conn != null) conn.disconnect();
        }
    }
    
    private void closeQuietly(Closeable c) {
        if(c == null) return;
        try {
            c.close();
        } catch (IOException ignore) {ignore.printStackTrace();}
    }
    
    private void startDownload(Node node) {
        Message msg = mHandler.obtainMessage(WHAT_MESSAGE);
        msg.obj  = node;
        msg.arg1 = -1;
        msg.arg2 =  0;
        mHandler.sendMessage(msg);
    }
    
    private void donloaded(Node node, int total) {
        Message msg = mHandler.obtainMessage(WHAT_MESSAGE);
        msg.obj  = node;
        msg.arg1 = total;
        msg.arg2 = total;
        mHandler.sendMessage(msg);
    }
    
    private void downloadFailed(Node node) {
        File f = new File(node.file);
        if(f.exists()) f.delete();
        // Drops progress messages not yet delivered for this node, so none arrive after the
        // failure callback.
        mHandler.removeMessages(WHAT_MESSAGE, node);
        node.succeed = false;
        // This message carries arg1 and arg2 as 0, but succeed false sends the handler straight to
        // downloaded(false).
        mHandler.sendMessage(mHandler.obtainMessage(WHAT_MESSAGE, node));
    }
    
    /**
     * Callbacks run on the Handler's thread; downloading receives total first and then the bytes
     * received so far.
     */
    public interface OnDownloadListener {
        public void startDownload();
        public void downloading(int total, int current);
        public void downloaded (boolean success, String path, String url);
    }
    
    /**
     * Per-task state shared by the worker and the Handler; file is filled in by tryDownload and
     * succeed is cleared on failure.
     */
    private class Node {
        String  path;
        String  file;
        String  url;
        boolean succeed;
        OnDownloadListener callback;
        
        Node(String path, String url, OnDownloadListener callback) {
            this.path     = path;
            this.url      = url;
            this.callback = callback;
            this.succeed  = true;
        }
    }
}
