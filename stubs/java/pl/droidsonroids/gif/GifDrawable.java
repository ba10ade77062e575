// Stand-in for android-gif-drawable's GifDrawable: the real one decodes and animates GIFs in Android-only native code, which has no build for the JVM that Robolectric runs on (loading it stops the screen). This one shows the GIF's first frame, decoded by Android's BitmapFactory; start and stop only mark it running.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends BitmapDrawable implements Animatable {
    private boolean running;

    public GifDrawable(Resources res, int id) throws IOException {
        super(res, firstFrame(res, id));
    }

    private static Bitmap firstFrame(Resources res, int id) throws IOException {
        Bitmap frame = BitmapFactory.decodeResource(res, id);
        if (frame == null) {
            throw new IOException("Not an image: " + res.getResourceName(id));
        }
        return frame;
    }

    /** Whether the resource is a file that starts as a GIF does. */
    static boolean isGif(Resources res, int id) {
        byte[] head = new byte[4];
        try (InputStream in = res.openRawResource(id)) {
            return in.read(head) == 4 && new String(head, "US-ASCII").equals("GIF8");
        } catch (IOException | Resources.NotFoundException e) {
            return false;
        }
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
