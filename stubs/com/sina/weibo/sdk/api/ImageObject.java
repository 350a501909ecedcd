// Stand-in for the Weibo SDK's image object (share service; the share is cancelled, so no image is
// kept).
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {
    public void setImageObject(Bitmap bitmap) {
    }
}
