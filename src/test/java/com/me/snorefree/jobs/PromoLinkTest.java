/*
 * Tests of the routes into the promo paywall through the startup flow, from a promo link, from an
 * "offer-code" extra and from a "link_url" extra. Before each test, setup points the media URL
 * property at the host server's "promo/" path, clears the pending promo code held by the
 * DeepLinkService singleton and signs up a user. Each test then follows an intent through
 * StartupSteps until a given activity is reached. It then checks that activity's intent extras or
 * the latest toast, or it drains the started intents.
 */
package com.me.snorefree.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.auth.FirebaseUser;
import com.me.snorefree.MyJourneyDescriptionActivity;
import com.me.snorefree.PurchaseActivity;
import com.me.snorefree.R;
import com.me.snorefree.host.HostApplication;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.SignIn;
import com.me.snorefree.host.StartupSteps;
import com.me.snorefree.model.PromoCodeInfo;
import com.me.snorefree.service.DeepLinkService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Promo links and the notification extras that lead to the promo paywall or a web page. */
@RunWith(RobolectricTestRunner.class)
public class PromoLinkTest {

    /**
     * Kept so a test can turn this user into a subscriber before following a link.
     */
    private FirebaseUser user;

    @Before
    public void signedInAndMediaOnTheStandIn() {
        // Until the host sets it: the promo header images come from the local stand-in server.
        System.setProperty("snorefree.media.url", HostApplication.server().getBaseUrl() + "promo/");
        // DeepLinkService is a process-wide singleton, so its pending code is set to null and each
        // test starts with none.
        DeepLinkService.getInstance().setDeepLinkPromoCode(null);
        user = SignIn.signUp("pia@example.org", "secret-42");
    }

    @Test
    public void promoLinkOpensThePromoPaywall() throws Exception {
        // The code in the last path segment, "sleep30", arrives upper-cased as "SLEEP30".
        Activity reached = new StartupSteps().follow(
                Screens.viewIntent("https://promo-links.example/promo/sleep30"), PurchaseActivity.class);

        assertTrue(reached instanceof PurchaseActivity);
        PromoCodeInfo info = reached.getIntent().getParcelableExtra(PurchaseActivity.EXTRA_PROMO_CODE_INFO);
        assertEquals("SLEEP30", info.getPromoCode());
        // This flag is only set on this route: it marks a paywall reached from a link, unlike one
        // opened from a typed code.
        assertTrue(reached.getIntent().getBooleanExtra(PurchaseActivity.EXTRA_IS_PROMO_DEEPLINK, false));
        assertTrue(Screens.visibleTexts(reached).contains("30% off for quieter nights"));
    }

    @Test
    public void anUnknownCodeShowsItsMessageAndTheStandardPaywall() throws Exception {
        Activity reached = new StartupSteps().follow(
                Screens.viewIntent("https://promo-links.example/promo/nosuchcode"), PurchaseActivity.class);

        // The standard paywall is still reached, just without promo info, and the not-found
        // message is shown as a toast.
        assertFalse(reached.getIntent().hasExtra(PurchaseActivity.EXTRA_PROMO_CODE_INFO));
        assertEquals(reached.getString(R.string.purchase_promocode_error_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSubscriberIsToldAndGoesToTheJourney() throws Exception {
        // A subscriber following the same link ends on MyJourneyDescriptionActivity, gets the
        // already-subscribed toast, and the pending code is cleared.
        StartupSteps.subscribe(user);
        Activity reached = new StartupSteps().follow(
                Screens.viewIntent("https://promo-links.example/promo/sleep30"), MyJourneyDescriptionActivity.class);

        assertTrue(reached instanceof MyJourneyDescriptionActivity);
        assertEquals(reached.getString(R.string.purchase_promocode_error_already_subscribed),
                ShadowToast.getTextOfLatestToast());
        assertNull(DeepLinkService.getInstance().getDeepLinkPromoCode());
    }

    @Test
    public void theOfferCodeExtraOpensThePromoPaywall() throws Exception {
        Activity reached = new StartupSteps().follow(
                Screens.launcherIntent().putExtra("offer-code", "winter50"), PurchaseActivity.class);

        PromoCodeInfo info = reached.getIntent().getParcelableExtra(PurchaseActivity.EXTRA_PROMO_CODE_INFO);
        assertEquals("WINTER50", info.getPromoCode());
    }

    @Test
    public void theLinkExtraOpensACustomTab() {
        new Screens().start(Screens.launcherIntent().putExtra("link_url", "https://vendor.example/news"));

        Intent tab = null;
        // Drains every queued start and keeps the last ACTION_VIEW. If none is found, tab stays
        // null and the test fails with a NullPointerException.
        for (Intent next = Screens.nextStarted(); next != null; next = Screens.nextStarted()) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) {
                tab = next;
            }
        }
        assertEquals("https://vendor.example/news", tab.getDataString());
        // The Custom Tabs session extra marks this view intent as a Custom Tab launch, not a plain
        // browser intent.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
    }
}
