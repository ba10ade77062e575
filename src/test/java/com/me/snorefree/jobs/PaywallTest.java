/*
 * Follows a signed-in user without a subscription from the launcher to the paywall. It checks the
 * offer cards shown, a purchase that is refused, and declining, closing or leaving from Settings.
 * It also checks a paid purchase that goes on to the goodie video, the thank-you screen and the
 * journey. Offers load on a background thread, so awaitOffers polls until the cards appear, and
 * cardTexts turns each card into one comparable string. The last test swaps in a recording layout
 * manager to check that review auto-paging runs on the main thread and stops once the activity is
 * destroyed.
 */
package com.me.snorefree.jobs;

import com.revenuecat.purchases.PaidStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.snorefree.BottomNavBarActivity;
import com.me.snorefree.MyJourneyDescriptionActivity;
import com.me.snorefree.PurchaseActivity;
import com.me.snorefree.PurchaseThankYouActivity;
import com.me.snorefree.R;
import com.me.snorefree.components.PurchaseCard;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.SignIn;
import com.me.snorefree.host.StartupSteps;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.service.UserService;
import com.me.snorefree.view.VideoPlaybackActivity;
import com.revenuecat.purchases.Purchases;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.threeten.bp.LocalDateTime;

/** The paywall a signed-in user without a subscription reaches from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    private final Screens screens = new Screens();

    @Before
    public void newProcess() {
        // Each test simulates a new process and a cleared user so no startup or user state carries
        // over.
        StartupSteps.freshProcess();
        UserService.clearUser();
    }

    /** The purchase cards (the utility pack link aside) on the paywall, in their order. */
    static List<PurchaseCard> offerCards(Activity paywall) {
        // Only direct children of the content layout are read, in layout order, with the
        // utility-pack card skipped, so index 0 is the first offer.
        List<PurchaseCard> cards = new ArrayList<>();
        ViewGroup content = paywall.findViewById(R.id.purchaseContentLl);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof PurchaseCard && child.getId() != R.id.purchaseUtilityPc) {
                cards.add((PurchaseCard) child);
            }
        }
        return cards;
    }

    /** The offer cards once the offers (loaded over HTTP on a background thread) are shown. */
    static List<PurchaseCard> awaitOffers(Activity paywall) throws InterruptedException {
        // Polls for at most 200 rounds of a 50 ms idle and a 50 ms sleep, about 20 seconds in all.
        // It returns whatever cards exist then, possibly none.
        for (int i = 0; i < 200 && offerCards(paywall).isEmpty(); i++) {
            Screens.idle(50);
            Thread.sleep(50);
        }
        return offerCards(paywall);
    }

    /** Label, title, price and price per month of each offer card, as shown. */
    static List<String> cardTexts(Activity paywall) {
        List<String> texts = new ArrayList<>();
        for (PurchaseCard card : offerCards(paywall)) {
            TextView label = card.findViewById(R.id.purchaseProductInfoLabelTv);
            // Builds "label: title | price | per month". A hidden label drops its prefix and a
            // hidden view becomes empty, so a card with no monthly price ends in " | ".
            texts.add((label.getVisibility() == View.VISIBLE ? label.getText() + ": " : "")
                    + shown(card, R.id.purchaseTitleTv) + " | " + shown(card, R.id.purchasePriceTv)
                    + " | " + shown(card, R.id.purchasePriceDescriptionTv));
        }
        return texts;
    }

    /**
     * Gives a view's text only while it is visible, otherwise an empty string.
     */
    private static String shown(View card, int id) {
        TextView view = card.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void unpaidUserSeesTheOffersCannotBuyAndDeclinesToTheJourney() throws Exception {
        SignIn.signUp("anna@mail.example", "secret-42");
        // The launcher routes a signed-up user with no subscription to PurchaseActivity.
        Activity paywall = screens.follow(Screens.launcherIntent(), PurchaseActivity.class);
        awaitOffers(paywall);

        TextView banner = paywall.findViewById(R.id.purchaseProductInfoHeaderTv);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Start tonight: your first month is free", banner.getText().toString());
        // the banner and the labels have the background the product info's colour tints
        assertNotNull(banner.getBackground());
        // The banner and the first card's label each have a background, tinted with the colour the
        // product info supplies.
        assertEquals(Color.parseColor("#F5A623"), banner.getBackgroundTintList().getDefaultColor());
        TextView label = offerCards(paywall).get(0).findViewById(R.id.purchaseProductInfoLabelTv);
        assertNotNull(label.getBackground());
        assertEquals(Color.parseColor("#2E7D32"), label.getBackgroundTintList().getDefaultColor());
        assertEquals(Arrays.asList(
                "1 month free: Premium, 1 month special offer | €0.00 | ",
                "Premium, 3 months | €24.99 | € 8.33 / month",
                "Best value: Premium, 1 year | €59.99 | € 5.00 / month",
                "Pay once: Premium for life | €99.99 | "), cardTexts(paywall));
        // The free-month card's description must begin with the price that follows the free month.
        assertTrue(shown(offerCards(paywall).get(0), R.id.purchaseDescriptionTv).startsWith("1 month free, then €9.99 per month"));

        PurchaseCard quarterly = offerCards(paywall).get(1);
        // Buying here is refused by the purchase library, so nothing starts and the card becomes
        // clickable again.
        quarterly.performClick();
        Screens.idle(500);
        assertNull(Screens.nextStarted());
        assertTrue(quarterly.isEnabled());
        assertFalse(StorageService.getHasPurchasedAnyPackage());
        boolean logged = false;
        // The refusal is detected by a log line under the PurchaseActivity tag that names
        // PurchaseNotAllowedError.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PurchaseActivity")) {
            logged |= item.msg.startsWith("Error purchasing: PurchasesError(code=PurchaseNotAllowedError");
        }
        assertTrue(logged);

        // Declining finishes the paywall, records the decline, keeps level 0 and opens the journey
        // description at fragment position 3.
        paywall.findViewById(R.id.continueTrialTv).performClick();
        Screens.idle(500);
        Intent next = Screens.nextStarted();
        assertEquals(MyJourneyDescriptionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("fragmentPos", -1));
        assertTrue(paywall.isFinishing());
        assertTrue(StorageService.getHasDeclinedNewPurchase());
        assertEquals(0, UserService.getLevel());
    }

    @Test
    public void closingThePaywallLowersAUserWhoReachedALevelToTheTrial() {
        SignIn.signUp("ben@mail.example", "secret-42");
        UserService.setLevel(2);
        // The level began 20 days ago, so resetting it to now can be told apart.
        UserService.setLevelStartDate(LocalDateTime.now().minusDays(20));
        Activity paywall = screens.follow(Screens.launcherIntent(), PurchaseActivity.class);

        paywall.findViewById(R.id.close_button).performClick();
        Screens.idle(500);

        assertEquals(MyJourneyDescriptionActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        // Closing lowers the level to 0 both in UserService and in shared preferences and restarts
        // the level date within the last minute. The highest level reached stays 2.
        assertEquals(0, UserService.getLevel());
        assertEquals(0, StorageService.getUserLevelFromSharedPrefs());
        assertTrue(UserService.getLevelStartDate().isAfter(LocalDateTime.now().minusMinutes(1)));
        assertEquals(2, StorageService.getMaxLevelReached());
        assertTrue(StorageService.getHasDeclinedNewPurchase());
    }

    @Test
    public void paidPurchaseStoresTheProductAndShowsThePurchaseGoodieThenTheThankYouThenTheJourney() throws Exception {
        SignIn.signUp("cleo@mail.example", "secret-42");
        Activity paywall = screens.follow(Screens.launcherIntent(), PurchaseActivity.class);
        // Access is granted after the paywall opens but before the tap, so the purchase goes
        // through. Card 2 is the yearly offer.
        PaidStore.grantProForTests("pro_annual");

        awaitOffers(paywall).get(2).performClick();
        Screens.idle(500);

        Intent next = Screens.nextStarted();
        assertEquals(VideoPlaybackActivity.class.getName(), next.getComponent().getClassName());
        // A completed purchase first plays the purchase goodie video, marked as coming from the
        // intro.
        assertEquals("good-special-intro-05", next.getStringExtra("goodieId"));
        assertTrue(next.getBooleanExtra("fromIntro", false));
        assertTrue(StorageService.getHasPurchasedAnyPackage());
        // The bought SKU is stored, and both the current and the legacy purchase flags are set.
        assertTrue(StorageService.getPurchasedPackageSkus().contains("pro_annual"));
        assertTrue(StorageService.getHasPurchasedAnyPackageLegacy());
        assertFalse(StorageService.getHasDeclinedNewPurchase());

        Activity video = screens.start(next);
        VideoView videoView = video.findViewById(R.id.playback_video_view);
        assertTrue(shadowOf(videoView).getVideoURIString().endsWith("/content/goodies/videos/good_special_intro_05_en.mp4"));
        // Firing the completion listener by hand ends the video, which must queue the thank-you
        // screen.
        shadowOf(videoView).getOnCompletionListener().onCompletion(null);
        Activity thanks = screens.start(Screens.nextStarted());
        assertTrue(thanks instanceof PurchaseThankYouActivity);
        // Done is enabled after a moment
        Thread.sleep(1600);
        Screens.idle(100);
        thanks.findViewById(R.id.purchase_thank_you_done_button).performClick();
        assertEquals(MyJourneyDescriptionActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void openedFromSettingsItReturnsToTheSettingsTab() throws Exception {
        SignIn.signUp("dora@mail.example", "secret-42");
        // With the journey description already seen, declining opens the shell directly, so the
        // Settings tab can be reached.
        StorageService.saveHasSeenMyJourneyDescription();
        Activity paywall = screens.follow(Screens.launcherIntent(), PurchaseActivity.class);
        paywall.findViewById(R.id.continueTrialTv).performClick();
        Screens.idle(500);
        Activity shell = screens.start(Screens.nextStarted());
        shell.findViewById(R.id.navigation_settings).performClick();
        Screens.idle(500);

        shell.findViewById(R.id.settings_subscription).performClick();
        Intent opened = Screens.nextStarted();
        // Opened from Settings, the paywall carries settings=true.
        assertTrue(opened.getBooleanExtra("settings", false));
        Activity fromSettings = screens.start(opened);
        assertEquals(4, awaitOffers(fromSettings).size());
        fromSettings.findViewById(R.id.continueTrialTv).performClick();
        Screens.idle(500);

        Intent back = Screens.nextStarted();
        assertEquals(BottomNavBarActivity.class.getName(), back.getComponent().getClassName());
        // Declining from Settings returns to the shell at position 4 with the settings fragment
        // tag.
        assertEquals(4, back.getIntExtra("fragmentPos", -1));
        assertEquals("tag_fragment_settings", back.getStringExtra("fragmentTag"));
    }

    @Test
    public void reviewPagingTurnsOnTheMainThreadAndEndsWithTheScreen() throws Exception {
        SignIn.signUp("eve@mail.example", "secret-42");
        // A controller is used so that the activity can later be driven through pause, stop and
        // destroy.
        ActivityController<PurchaseActivity> controller = Robolectric.buildActivity(PurchaseActivity.class).setup();
        PurchaseActivity paywall = controller.get();
        awaitOffers(paywall);
        // The list is synchronized because smoothScrollToPosition may be called from any thread,
        // and each caller is recorded.
        List<Thread> pagedOn = Collections.synchronizedList(new ArrayList<>());
        LinearLayoutManager pager = new LinearLayoutManager(paywall, RecyclerView.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView view, RecyclerView.State state, int position) {
                pagedOn.add(Thread.currentThread());
            }
        };
        RecyclerView reviews = paywall.findViewById(R.id.customerFeedbackRv);
        // The recording manager is set on the RecyclerView and also into the activity's
        // customerReviewLayoutManager field, so the paging code calls the override.
        reviews.setLayoutManager(pager);
        ReflectionHelpers.setField(paywall, "customerReviewLayoutManager", pager);
        Screens.idle(100);
        // the reviews scrolled wholly into view start the paging
        ScrollView scroll = paywall.findViewById(R.id.scrollview);
        // Centres the reviews inside the scroll view. For example, with a view height of 800, a
        // review height of 200 and a top of 1500, it scrolls to 1500 − 300 = 1200.
        scroll.scrollTo(0, reviews.getTop() - (scroll.getHeight() - reviews.getHeight()) / 2);
        Screens.idle(100);

        // Waiting one interval plus 500 ms gives at least one page turn time to run.
        Thread.sleep(PurchaseActivity.REVIEW_AUTO_PAGE_INTERVAL + 500);
        Screens.idle(100);
        assertFalse(pagedOn.isEmpty());
        for (Thread thread : pagedOn) {
            // Every page turn must run on the test's main thread.
            assertEquals(Thread.currentThread(), thread);
        }

        int pages = pagedOn.size();
        // After destroy, another full interval must pass without any further page turn.
        controller.pause().stop().destroy();
        Thread.sleep(PurchaseActivity.REVIEW_AUTO_PAGE_INTERVAL + 500);
        Screens.idle(100);
        assertEquals(pages, pagedOn.size());
    }
}
