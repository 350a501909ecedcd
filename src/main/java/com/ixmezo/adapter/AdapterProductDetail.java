/*
 * Shows a list of ImageBean pictures, one per row, each in a box the screen width wide and four
 * thirds of that tall. Each bind has Dao build the item's URL for a smaller size, 60% of the box
 * in each dimension, then shows it through ImageLoader. BigPictureViewer_1 reaches the same
 * binding path through onBindLoader, and the box size is reported through getItemMaxImageWidth and
 * getItemMaxImageHeigth. An inner listener can append load events to a log file in the cache
 * directory.
 */
package com.ixmezo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixmezo.R;
import com.ixmezo.R.id;
import com.ixmezo.bean.ImageBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.view.BigPictureViewer_1;
import com.tool.adapter.ImageLoadAdapter;
import com.tool.load.cache.Extra;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class AdapterProductDetail extends ImageLoadAdapter<ImageBean, Extra> implements BigPictureViewer_1.OnBindLoaderListener {

    // 获得最大的宽度,实际宽度
    private int maxWidth = getContext().getResources().getDisplayMetrics().widthPixels;
    // 最大高度为宽度的4/3
    private int maxHeight = maxWidth * 4 / 3;

    /**
     * 构造图片地址所用宽高，取最大宽高的60%
     */
    private final int IMAGE_WIDTH = (int) (maxWidth * 0.60f);

    /**
     * Both sizes take 60% of the box; e.g. a 1080 px wide screen gives a 1080 by 1440 box and a
     * 648 by 864 request size.
     */
    private final int IMAGE_HEIGHT = (int) (maxHeight * 0.60f);

    /**
     * Creating this listener makes the cache directory if it is missing, as a side effect of
     * building the adapter.
     */
    private ImageLoadingListener mImageLoadingListener = new DefualtImageLoadingListener();


    class ViewHolder {
        ImageView iamge;
    }

    public AdapterProductDetail(Context context, ViewGroup view) {
        super(context, Dao.getInstance().getCacheDir(), true, android.R.color.white, android.R.color.white);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_common_detail_item_view, null);
            holder.iamge = (ImageView) convertView.findViewById(id.adapter_detail_image);
            ViewGroup.LayoutParams lp = holder.iamge.getLayoutParams();
            // Forces the image to the full box size whether or not the layout gave it params;
            // editing existing params in place is enough because the row is not yet attached.
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(maxWidth, maxHeight);
                holder.iamge.setLayoutParams(lp);
            } else {
                lp.height = maxHeight;
                lp.width = maxWidth;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageBean item = getItem(position);
        // A null item skips binding, so a recycled row keeps the image it showed before.
        if (item != null) {
            // The call's result is not kept; the URL bound next is read back from the item after
            // this call.
            Dao.getInstance().buildImageURL(item, IMAGE_WIDTH, IMAGE_HEIGHT);
            bindImage(item.getKey(), item.getUrl(), holder.iamge, null);
        }

        return convertView;
    }

    @Override
    public int getItemMaxImageWidth() {
        return maxWidth;
    }

    @Override
    public int getItemMaxImageHeigth() {
        return maxHeight;
    }


    @Override
    protected void bindImage(String key, String url, ImageView imageView, Extra extra) {
        // The key and extra are not used; ImageLoader ties the load to the view, so a recycled
        // view gets the latest URL.
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    @Override
    public void onBindLoader(String key, String url, ImageView imageView) {
        // Sends the viewer's requests through the same loading path as the list rows.
        bindImage(key, url, imageView, null);
    }

    class DefualtImageLoadingListener implements ImageLoadingListener {
        private final String IMAGE_LOADING_FILE = "image_loading_log.txt";

        /**
         * Makes sure the directory exists before writeLog tries to create its file there.
         */
        public DefualtImageLoadingListener() {
            File cacheDir = new File(Dao.getInstance().getCacheDir());
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        }

        private void writeLog(String log) {

            try {
                // The path is plain string concatenation, so the file lands inside the cache
                // directory only when that string ends with a separator.
                File f = new File(Dao.getInstance().getCacheDir() + IMAGE_LOADING_FILE);
                FileWriter fw = new FileWriter(f, true);
                // Appends a line such as the current millisecond time, a space, "[start] " and the
                // URI, ended by CRLF; write errors are printed and otherwise ignored.
                fw.write(System.currentTimeMillis() + " " + log + "\r\n");
                fw.flush();
                fw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            writeLog("[start] " + imageUri);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            writeLog("[failed] " + imageUri);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            writeLog("[complete] " + imageUri);
        }

        /**
         * Cancelled loads are not logged.
         */
        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    }

}
