// Stand-in for xUtils' HttpUtils: download fetches the URL for real with the served Apache
// HttpClient on a worker thread, writes it to the target file and reports on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils_2 {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns nothing, so a download started here cannot be cancelled; xUtils' HttpUtils.download
     * returns an HttpHandler for that.
     */
    public void download(final String url, final String target, final RequestCallBack<File> callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(target);
                File tmp = new File(target + ".tmp");
                DefaultHttpClient client = new DefaultHttpClient();
                try {
                    HttpResponse response = client.execute(new HttpGet(url));
                    int status = response.getStatusLine().getStatusCode();
                    HttpEntity entity = response.getEntity();
                    if (status < 200 || status >= 300 || entity == null) {
                        fail(callBack, new HttpException(response.getStatusLine().toString()));
                        return;
                    }
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    OutputStream out = new FileOutputStream(tmp);
                    try {
                        entity.writeTo(out);
                    } finally {
                        out.close();
                    }
                    if (!tmp.renameTo(file)) {
                        throw new java.io.IOException("cannot write " + target);
                    }
                    // The ResponseInfo handed to onSuccess is empty, whereas xUtils' carries the
                    // downloaded file as its result.
                    final ResponseInfo<File> info = new ResponseInfo<File>();
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(info);
                        }
                    });
                } catch (Exception e) {
                    tmp.delete();
                    fail(callBack, new HttpException(e));
                } finally {
                    client.getConnectionManager().shutdown();
                }
            }
        });
    }

    private void fail(final RequestCallBack<File> callBack, final HttpException error) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, error.getMessage());
            }
        });
    }
}
