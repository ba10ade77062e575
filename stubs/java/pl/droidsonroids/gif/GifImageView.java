// Stand-in for android-gif-drawable's GifImageView: the real one hands GIFs to the library's Android-only native decoder, which has no build for the JVM that Robolectric runs on (loading it stops the screen). This one shows a GIF resource as a GifDrawable (see there) and any other image as ImageView does.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageResource(int resId) {
        if (GifDrawable.isGif(getResources(), resId)) {
            try {
                setImageDrawable(new GifDrawable(getResources(), resId));
                return;
            } catch (IOException e) {
                // shown below as a plain image
            }
        }
        super.setImageResource(resId);
    }
}
