/*
 * Signs a user up, records goodie good-002 for that user, opens it from the journey and checks
 * that the HTML handed to the detail screen's WebView carries the share title and the goodie's
 * title. It then taps share and checks the resulting intent: a send action for an image/png that
 * grants read access to a content Uri from the app's provider. Finally it reads that file from the
 * activity's external cache directory and confirms it begins with the PNG signature.
 */
package com.me.snorefree.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.google.firebase.auth.FirebaseUser;
import com.me.snorefree.GoodieShareableDetailActivity;
import com.me.snorefree.R;
import com.me.snorefree.host.Goodies;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.SignIn;
import com.me.snorefree.service.StorageService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A shareable goodie from the journey is shared as a PNG image. */
@RunWith(RobolectricTestRunner.class)
public class ShareableGoodieTest {

    @Test
    public void theShareableGoodieIsSentAsAPngImage() throws IOException {
        Screens screens = new Screens();
        FirebaseUser user = SignIn.signUp("share@example.com", "secret1");
        Goodies.trainedBefore(user.getUid(), "good-002");
        Activity detail = screens.start(Goodies.tapGoodie(Goodies.openJourney(screens), "good-002"));
        assertTrue(detail instanceof GoodieShareableDetailActivity);
        // The page is read from the last loadDataWithBaseURL call the WebView shadow recorded, so
        // these checks see the HTML given to the WebView, not rendered text.
        String html = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains(detail.getString(R.string.goodie_share_with_your_friends_title)));
        assertTrue(html.contains(StorageService.getGoodie("good-002").getTitle()));

        Intent share = Goodies.tap(detail, R.id.share_goodie_detail_share_button);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        // Masking with the flag checks that the read grant is set whatever other flags the intent
        // also carries.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri png = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", png.getScheme());
        assertEquals("com.me.snorefree.provider", png.getAuthority());
        // The file name is taken from the Uri's last segment and resolved against the activity's
        // external cache directory, which matches the external_cache root checked here.
        assertEquals("external_cache", png.getPathSegments().get(0));
        byte[] head = new byte[8];
        try (FileInputStream in = new FileInputStream(new File(detail.getExternalCacheDir(), png.getLastPathSegment()))) {
            // The read must return all eight bytes; a shorter file fails here, before the
            // signature comparison.
            assertEquals(8, in.read(head));
        }
        // These are the eight bytes that the PNG standard puts at the start of every PNG file.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, head);
    }
}
