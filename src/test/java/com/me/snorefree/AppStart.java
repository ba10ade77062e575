package com.me.snorefree;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.me.snorefree.host.Screens;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the app as Android does, from the manifest's application
 * and the launcher activity (or a VIEW intent for -Dstart.uri), follows each screen the app opens,
 * prints each one and writes a PNG of the last one to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String uri = System.getProperty("start.uri", "");
        Screens screens = new Screens();
        Activity last = screens.follow(uri.isEmpty() ? Screens.launcherIntent() : Screens.viewIntent(uri), Void.class);
        for (Activity activity : screens.reached) {
            System.out.println("SCREEN " + activity.getClass().getName() + ": " + Screens.visibleTexts(activity));
        }
        View root = last.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/start-screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG " + png.getAbsolutePath());
    }
}
