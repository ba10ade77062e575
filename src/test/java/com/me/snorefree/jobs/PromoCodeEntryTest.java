/*
 * Robolectric tests of the promo code field on the paywall. Each test uses paywallWithCode to sign
 * up a new user, follow the launcher intent to PurchaseActivity and type into the field, then
 * presses the submit icon. A known code leads to a second PurchaseActivity that carries
 * PromoCodeInfo and shows the promo offering. An unknown code shows an error under the field and
 * starts nothing, and the keyboard must be hidden after submitting. The reset in newProcess runs
 * before each test, so it always comes before any sign-up.
 */
package com.me.snorefree.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.me.snorefree.KeyBoardHelper;
import com.me.snorefree.PurchaseActivity;
import com.me.snorefree.R;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.SignIn;
import com.me.snorefree.host.StartupSteps;
import com.me.snorefree.model.PromoCodeInfo;
import com.me.snorefree.service.UserService;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A promo code typed on the paywall opens the promo paywall. */
@RunWith(RobolectricTestRunner.class)
public class PromoCodeEntryTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own Screens.
     */
    private final Screens screens = new Screens();

    @Before
    public void newProcess() {
        StartupSteps.freshProcess();
        UserService.clearUser();
    }

    /**
     * setText only fills the field and submits nothing, so each test must still click the submit
     * icon itself.
     */
    private Activity paywallWithCode(String email, String typed) {
        SignIn.signUp(email, "secret-42");
        Activity paywall = screens.follow(Screens.launcherIntent(), PurchaseActivity.class);
        ((EditText) paywall.findViewById(R.id.promoCodeInputEt)).setText(typed);
        return paywall;
    }

    @Test
    public void aTypedCodeOpensThePromoPaywallWithItsOffering() throws Exception {
        // The field rewrites what is typed: "sleep-30 " reads back as "SLEEP30", with the hyphen
        // and trailing space gone and the letters upper-cased, before any submit.
        Activity paywall = paywallWithCode("kim@mail.example", "sleep-30 ");
        assertEquals("SLEEP30", ((EditText) paywall.findViewById(R.id.promoCodeInputEt)).getText().toString());

        paywall.findViewById(R.id.promoCodeSubmitIv).performClick();
        // The submit only records the start of the promo paywall, so the test takes that intent
        // and starts it itself through screens.start.
        Intent next = StartupSteps.awaitStarted();
        assertEquals("SLEEP30", ((PromoCodeInfo) next.getParcelableExtra(PurchaseActivity.EXTRA_PROMO_CODE_INFO)).getPromoCode());
        Activity promo = screens.start(next);
        PaywallTest.awaitOffers(promo);
        // The header image arrives asynchronously, so this polls up to 100 times, idling and
        // sleeping 50 ms each time (about 10 s at most), until the drawable is set.
        for (int i = 0; i < 100 && ((ImageView) promo.findViewById(R.id.purchaseHeaderImageIv)).getDrawable() == null; i++) {
            Screens.idle(50);
            Thread.sleep(50);
        }

        TextView headline = promo.findViewById(R.id.purchaseHeadlineTv);
        assertEquals("30% off for quieter nights", headline.getText().toString());
        assertEquals(Color.parseColor("#FFFFFF"), headline.getCurrentTextColor());
        assertEquals("Your code gives you 30% off every plan below.",
                ((TextView) promo.findViewById(R.id.purchaseHeaderSubscriptionsTv)).getText().toString());
        assertNotNull(((ImageView) promo.findViewById(R.id.purchaseHeaderImageIv)).getDrawable());
        // Each card reads plan | total price | price per month, for example €17.49 / 3 ≈ €5.83 and
        // €41.99 / 12 ≈ €3.50.
        assertEquals(Arrays.asList(
                "Premium, 3 months, 30% off | €17.49 | € 5.83 / month",
                "Premium, 1 year, 30% off | €41.99 | € 3.50 / month"), PaywallTest.cardTexts(promo));

        // No thanks: the promo screen closes and the paywall below it stays.
        promo.findViewById(R.id.purchaseBannerPromoNoThanks).performClick();
        assertTrue(promo.isFinishing());
        // No activity start is queued, so the user is left on the paywall that was already open.
        assertNull(Screens.nextStarted());
    }

    @Test
    public void anUnknownCodeShowsTheMessageAndTheFieldTakesAnotherCode() throws Exception {
        Activity paywall = paywallWithCode("lou@mail.example", "NOPE1");
        paywall.findViewById(R.id.promoCodeSubmitIv).performClick();
        // Checked before any idling: the field is disabled at once while the code is being
        // checked.
        assertFalse(paywall.findViewById(R.id.promoCodeInputEt).isEnabled());

        TextView error = paywall.findViewById(R.id.promoCodeErrorTv);
        // Polls in the same way until the error appears, up to about 10 s.
        for (int i = 0; i < 100 && error.getVisibility() != View.VISIBLE; i++) {
            Screens.idle(50);
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("This promo code is not valid.", error.getText().toString());
        // After the error, the field and submit icon are usable again, so another code can be
        // entered.
        assertTrue(paywall.findViewById(R.id.promoCodeInputEt).isEnabled());
        assertEquals(View.VISIBLE, paywall.findViewById(R.id.promoCodeSubmitIv).getVisibility());
        assertNull(Screens.nextStarted());
    }

    @Test
    public void submittingACodeLeavesTheKeyboardHiddenAndShowingItTwiceKeepsItShown() {
        Activity paywall = paywallWithCode("max@mail.example", "NOPE1");
        InputMethodManager keyboard = (InputMethodManager) paywall.getSystemService(Context.INPUT_METHOD_SERVICE);
        paywall.findViewById(R.id.promoCodeSubmitIv).performClick();
        // Read from the Robolectric shadow of the input method manager, not from a real keyboard.
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        // The field needs focus before show. Calling show a second time must leave the keyboard
        // shown, not toggle it off.
        paywall.findViewById(R.id.promoCodeInputEt).requestFocus();
        KeyBoardHelper.show(paywall);
        KeyBoardHelper.show(paywall);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
    }
}
