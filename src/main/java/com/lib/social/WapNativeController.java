/*
 * Serves web page resources (png, jpg, css, js, gif) from app assets or a local disk cache, and
 * queues any that are found in neither place for later download. A single enum instance holds the
 * context, the cache directory and a queue of pending downloads. init must run first, because the
 * other methods use the fields it sets. interceptFileResource and judgeUrlIsExist map a URL to a
 * cache file name and subfolder and add misses to the queue, and downloadFileResource then
 * requests every queued entry and empties the queue.
 */
package com.lib.social;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

public enum WapNativeController {
    INSTANCE;

    private AssetManager assetManager;
    private Context context;
    private String defCacheDir;
    private HttpUtils_2 mHttpUtils;
    /**
     * Pending downloads, each stored as "url|folder|fileName" and split on the bar by
     * downloadFileResource.
     */
    private ArrayList<String> url_path;

    /**
     * Repeated calls keep the existing asset manager, queue and HTTP client, but replace the
     * context and the cache directory.
     */
    public void init(Context mContext, String mDir){
        this.context = mContext;
        if(this.assetManager == null)
            this.assetManager = this.context.getAssets();
        if(this.url_path == null)
            this.url_path = new ArrayList<String>();
        if(this.mHttpUtils == null)
            this.mHttpUtils = new HttpUtils_2();
        this.defCacheDir = mDir;
        // With no directory given, the base is the internal files dir, replaced by the external
        // storage root when it is mounted; then "/Android/data/<package>/web/" is appended, so the
        // path ends in a slash.
        if(this.defCacheDir == null || "".equals(this.defCacheDir)){
            this.defCacheDir = this.context.getFilesDir().getAbsolutePath();
            if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                this.defCacheDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
            this.defCacheDir = this.defCacheDir+"/Android/data/"+this.context.getPackageName()+"/web/";
        }
        File mCacheDir = new File(this.defCacheDir);
        if(!mCacheDir.exists())
            mCacheDir.mkdirs();

        // Subfolder names are appended directly to defCacheDir and match the folders that
        // buildFilePath chooses.
        mCacheDir = new File(this.defCacheDir+"image/");
        if(!mCacheDir.exists())
            mCacheDir.mkdirs();
        mCacheDir = new File(this.defCacheDir+"css/");
        if(!mCacheDir.exists())
            mCacheDir.mkdirs();
        mCacheDir = new File(this.defCacheDir+"js/");
        if(!mCacheDir.exists())
            mCacheDir.mkdirs();
        mCacheDir = new File(this.defCacheDir+"gif/");
        if(!mCacheDir.exists())
            mCacheDir.mkdirs();
    }


    /**
     * Returns null for empty input, unsupported types and cache misses; a miss is queued so that a
     * later downloadFileResource call can fill the cache.
     */
    public InputStream interceptFileResource(String url){
        InputStream inputStream = null;
        if(url == null || "".equals(url))
            return inputStream;
        String mFileName = buildFileName(url);
        if(mFileName == null)
            return inputStream;
        // Assets are looked up by the same encoded name as the cache file, so a bundled copy wins
        // over a downloaded one.
        inputStream = readFileFromAssets(mFileName);
        if(inputStream == null){
            String mFilePath = buildFilePath(url);
            File cacheFile =  new File( mFilePath+mFileName);
            if(cacheFile.exists())
                try {
                    inputStream = new FileInputStream(cacheFile);
                }catch (Exception e){

                }
            else url_path.add(url +"|"+ mFilePath +"|"+ mFileName);
        }
        return inputStream;
    }

    /**
     * Returns true when the resource is not yet cached, and queues it; returns false when it is
     * cached or its type is unsupported. Assets are not checked here.
     */
    public boolean judgeUrlIsExist(String url){
        String mFileName = buildFileName(url);
        if(mFileName == null)
            return false;
        String mFilePath = buildFilePath(url);
        File cacheFile =  new File( mFilePath+mFileName);
        boolean b = false;
        if(cacheFile.exists()){
            b = false;
        }else{
            b = true;
            url_path.add(url +"|"+ mFilePath +"|"+ mFileName);
        }

        return b;
    }



    /**
     * The callbacks are empty, and the queue is cleared once the loop has issued a request for
     * every entry.
     */
    public void downloadFileResource() {
        if(url_path == null || url_path.isEmpty())
            return;
        for (int i = 0; i < url_path.size(); i++) {
            String[] ss = url_path.get(i).split("\\|");
            mHttpUtils.download(ss[0], ss[1]+ss[2], new RequestCallBack<File>() {
                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                }
                @Override
                public void onFailure(HttpException error, String msg) {
                }
            });
        }
        url_path.clear();
    }

    private InputStream readFileFromAssets(String mFileName){
        InputStream inputStream = null;
        if(assetManager == null)
            return null;
        try{
            inputStream = assetManager.open(mFileName);
        }catch (Exception e){
            inputStream = null;
        }
        return inputStream;
    }

    private String buildFileName(String url){
        String mFileName = null;
        if(url.contains(".png"))
            mFileName = ".png";
        else if(url.contains(".jpg"))
            mFileName = ".jpg";
        else if(url.contains(".css"))
            mFileName = ".css";
        else if(url.matches("(?s).*\\.js(?!\\w).*"))
            mFileName = ".js";
        else if(url.contains(".gif"))
            mFileName = ".gif";
        else
            return null;
        mFileName = URLEncoder.encode(url)+mFileName;
        return mFileName;
    }


    /**
     * Unmatched types fall back to the cache root, though callers only reach this method after
     * buildFileName has accepted the URL.
     */
    private String buildFilePath(String url){
        String mFilePath = "";
        if(url.contains(".png") || url.contains(".jpg")){
            mFilePath = "image/";
        }else if(url.contains(".css")){
            mFilePath = "css/";
        }else if(url.contains(".js")){
            mFilePath = "js/";
        }else if(url.contains(".gif")){
            mFilePath = "gif/";
        }
        mFilePath = this.defCacheDir+mFilePath;
        return mFilePath;
    }
}
