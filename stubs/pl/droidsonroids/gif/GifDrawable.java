// Stand-in for android-gif-drawable's GifDrawable (the package's GIF decoder is native and does not load in this
// JVM host): the picture of a GIF file, decoded by the platform as a still (start() has no frames to run).
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {
    public GifDrawable(String filePath) throws IOException {
        super(decode(filePath));
    }

    private static Bitmap decode(String filePath) throws IOException {
        Bitmap bitmap = filePath == null ? null : BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            throw new IOException("not a picture: " + filePath);
        }
        return bitmap;
    }

    public void start() {
    }
}
