/*
 * Startup activity that decides which screen opens first: intro, login, purchase, a promo-code
 * purchase, or the dashboard or journey description. onStart restores stored data and reads the
 * login and intro state. It then calls checkForPurchases, which may wait for a purchase-service
 * migration and a purchaser-info lookup before calling navigateToNextScreen. Screens are only
 * started while the activity is running, between onResume and onPause. A decision reached while
 * paused sets navigateOnNextResume, and onResume retries it. Promo codes from deep links or
 * notification extras are kept in DeepLinkService, and navigateToNextScreen may hand them to
 * PromoCodeHandler instead of starting an intent itself.
 */
package com.me.snorefree;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.me.snorefree.application.SnorefreeApplication;
import com.me.snorefree.auth.LoginActivity;
import com.me.snorefree.base.BaseActivity;
import com.me.snorefree.model.PromoCodeInfo;
import com.me.snorefree.purchase.BasePurchaserInfoListener;
import com.me.snorefree.purchase.MigrationCompletionListener;
import com.me.snorefree.service.DeepLinkService;
import com.me.snorefree.service.FirebaseSyncService;
import com.me.snorefree.service.PromoCodeHandler;
import com.me.snorefree.service.SnoreFreeLanguageService;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.service.UserService;
import com.me.snorefree.util.IapUtils;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;

import java.util.Locale;

public class MainActivity extends BaseActivity {

	/**
	 * Forced to true for logged-in users; otherwise it is read from storage in
	 * checkIfHasSeenIntro.
	 */
	private boolean hasSeenIntro = false;

	private boolean isLoggedIn = false;
	/**
	 * True while a purchaser-info lookup is in flight; checkForNotificationIntent reads it to
	 * avoid starting a second lookup.
	 */
	private boolean checkingPurchases = false;
	/**
	 * Non-null while a promo code is being resolved; navigateToNextScreen returns early during
	 * that time.
	 */
	private PromoCodeHandler promoCodeHandler = null;
	/**
	 * Set when a navigation decision arrives while the activity is paused, so that onResume runs
	 * navigateToNextScreen.
	 */
	private boolean navigateOnNextResume;
	/**
	 * True between onResume and onPause; navigateToNextScreen starts nothing while it is false.
	 */
	private boolean isRunning;
	FirebaseDatabase firebaseDatabase;
	Intent mainMenuNavigationIntent;
    private Locale mCurrentLocale;
	/**
	 * The intent already scanned for links, compared by reference, so resuming with the same
	 * intent does not apply its promo code again.
	 */
	private Intent lastHandledIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		if (getIntent().getBooleanExtra("LOGOUT", false)){
			finish();
		}

		// A state bundle passed as the "bundle" extra replaces savedInstanceState, but only on a
		// fresh start where none was saved.
		if (getIntent().hasExtra("bundle") && savedInstanceState == null){
			savedInstanceState = getIntent().getExtras().getBundle("bundle");
		}

		// The theme has to be set before super.onCreate and setContentView so that the layout
		// inflates with it.
		showSplashScreen();
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		Log.d("ACTIVITY LIFECYCLE", "Created MainActivity");
	}

  @Override
  protected void onResume() {
      super.onResume();

			SnoreFreeLanguageService.checkForSystemLanguageChange(this);

			this.isRunning = true;
      if (this.navigateOnNextResume) {
          Handler handler = new Handler(Looper.getMainLooper());
					// Deferred navigation is posted to the main looper with a 100 ms delay rather
					// than run inside onResume itself.
					handler.postDelayed(() -> navigateToNextScreen(), 100);
      } else if (lastHandledIntent != getIntent()) {
				// we check the notification only if the app has not been resumed after we are starting
				// the purchase / purchase completion to prevent re-applying the promo code over and over again
				// (this will also apply to App restart as lastHandledIntent will be null)
				this.lastHandledIntent = getIntent();
				checkForNotificationIntent(getIntent());
			}
  }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("ACTIVITY LIFECYCLE", "Stopped MainActivity");
    }

  @Override
  protected void onPause() {
      super.onPause();
      this.isRunning = false;
  }

  @Override
  protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // Replacing the stored intent gives the next onResume a new reference that differs from
      // lastHandledIntent, so the new intent gets scanned for links.
      this.setIntent(intent);
  }

    @Override
    protected void onStart() {
        super.onStart();

        // Clears any purchase activity the application had recorded. This keeps the early return
        // in navigateToNextScreen from blocking on a purchase screen that is gone.
        SnorefreeApplication.instance.setCurrentPurchaseActivity(null);

        mCurrentLocale = getResources().getConfiguration().locale;

        // check if we need to delete stored videos
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        // One-time step: downloaded content is deleted once and the flag is written with commit(),
        // which saves synchronously, so the deletion does not repeat on later starts.
        boolean contentUpdate20Performed = prefs.getBoolean("ContentUpdate20Performed", false);
        if (!contentUpdate20Performed) {
					StorageService.removeAllDownloadedContent();
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("ContentUpdate20Performed", true);
					editor.commit();
				}

        // Import data to storage
        StorageService.importData(MainActivity.this);

  			// Read deep link from intent
  			String action = getIntent().getAction();
  			Uri uri = getIntent().getData();
  			// Only an intent that has an action and a path containing "/promo/" reaches
  			// DeepLinkService, and only the path is passed on.
  			if (action != null && uri != null && uri.getPath() != null && uri.getPath().contains("/promo/")) {
  				DeepLinkService.getInstance().checkDeepLinkIntentUri(uri.getPath());
  			}

				// Order matters here. checkIfHasSeenIntro reads isLoggedIn, and both flags must be
				// set before checkForPurchases can navigate. On a first start isRunning is still
				// false at this point, so an immediate result is deferred to onResume.
				checkIfLoggedIn();
        checkIfHasSeenIntro();
        checkForPurchases();
				initializeFirebase();
				initUser();

        // Enable incoming notifications
				FirebaseMessaging fm = FirebaseMessaging.getInstance();
        fm.setAutoInitEnabled(true);

    }

	/**
	 * Read promo code from intents received via notifications
	 */
	private void checkForNotificationIntent(Intent intent) {
		// Read from link url
		String action = intent.getAction();
		Uri uri = intent.getData();
		// A link whose path contains "/promo/" takes priority over notification extras. After a
		// code is recorded, purchases are rechecked unless a check is already running, so
		// navigation picks up the new code.
		if (action != null && uri != null && uri.getPath() != null && uri.getPath().contains("/promo/")) {
			DeepLinkService.getInstance().checkDeepLinkIntentUri(uri.getPath());
			if (!checkingPurchases) {
				checkForPurchases();
			}
		} else if (intent.getExtras() != null) {
			// Read from notification deep link
			if (intent.hasExtra("offer-code")) {
				// The bare offer code is wrapped into a promo link so DeepLinkService parses it
				// the same way as a link path.
				DeepLinkService.getInstance().checkDeepLinkIntentUri("https://app.example/promo/" + intent.getStringExtra("offer-code"));
				if (!checkingPurchases) {
					checkForPurchases();
				}
			} else if (intent.hasExtra("link_url")) {
				try {
					Uri url = Uri.parse(intent.getStringExtra("link_url"));
					Handler handler = new Handler(Looper.getMainLooper());
					// The notification's link opens in a Custom Tab after a one-second delay on
					// the main looper.
					handler.postDelayed(() -> {
						CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
						customTabsIntent.launchUrl(this, url);
					}, 1000);
				} catch (Exception e) {}
			}
		}
	}

	@Override
	protected void onRestart() {
		// getLocale reads the app's stored language preference, not the system setting. If it
		// differs from the locale captured in onStart, the activity is recreated so that resources
		// reload.
		final Locale systemLocale = getLocale(this);
		if (!systemLocale.equals(mCurrentLocale)){
			mCurrentLocale = systemLocale;
			recreate();
		}

		super.onRestart();
	}

	/**
	 * Defaults to "en" when no preference is stored. The full names "English" and "German" are
	 * mapped to codes, and any other value is used as given. Example: "German" becomes "de", which
	 * gives new Locale("de").
	 */
	public static Locale getLocale(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String languageString = prefs.getString("language", "en");
		switch (languageString) {
			case "English": languageString = "en"; break;
			case "German": languageString = "de"; break;
		}

		Locale locale = new Locale(languageString);

		return locale;
	}

	private void checkIfLoggedIn() {
			// Check if user has logged in
			if (UserService.isLoggedIn()){
					isLoggedIn = true;
			}
	}

	private void checkIfHasSeenIntro() {
		// A logged-in user skips the intro regardless of the stored flag.
		if (isLoggedIn) {
			hasSeenIntro = true;
		} else {
			hasSeenIntro = StorageService.getHasSeenIntroScreens();
		}
	}

	// Init user
	private void initUser() {
			// Copies the training session, level and level dates from storage onto the in-memory
			// user. The next-level start date is only set when one is stored.
			UserService.getUser().setTrainingSession(StorageService.getTrainingSession());
			UserService.getUser().setLevel(StorageService.getUserLevelFromSharedPrefs());
			UserService.getUser().setLevelStartDate(StorageService.getUserLevelStartDateFromSharedPrefs());
			if (StorageService.hasNextLevelStartDate()) {
				UserService.getUser().setNextLevelStartDate(StorageService.getUserNextLevelStartDateFromSharedPrefs());
			}
		// The training session set above must hold a value; otherwise getDate() fails.
		UserService.getUser().setTrainingSessionDate(UserService.getUser().getTrainingSession().getValue().getDate());

	}

	private void initializeFirebase(){
			// Get firebase database
			firebaseDatabase = FirebaseDatabase.getInstance();
	}

	public void showSplashScreen() {
		setTheme(R.style.AppTheme);
	}

	private void checkForPurchases() {
		// The purchaser lookup is skipped when the build fingerprint contains "generic" or no user
		// is logged in. Navigation then runs at once, or is deferred if the activity is paused.
		if (Build.FINGERPRINT.contains("generic") || !UserService.isLoggedIn()) {
			if (!isRunning) {
				this.navigateOnNextResume = true;
			} else {
				navigateToNextScreen();
			}
			return;
		}

		// If the user is logged in, check if the user has purchased access.
		checkingPurchases = true;

			// The migration has to finish first. The purchaser cache is then invalidated so the
			// lookup fetches fresh info. All three callbacks clear checkingPurchases and navigate
			// or defer in the same way. The choice of screen is made in navigateToNextScreen from
			// stored state.
			IapUtils.migrateRevenueCatIfNecessary(new MigrationCompletionListener() {
					@Override
					public void onFinishedMigration() {
							super.onFinishedMigration();

							Purchases.getSharedInstance().invalidatePurchaserInfoCache();

							Purchases.getSharedInstance().getPurchaserInfo(new BasePurchaserInfoListener() {
								@Override
								public void onHasProEntitlement() {
									super.onHasProEntitlement();

									checkingPurchases = false;
									if (!isRunning) {
										navigateOnNextResume = true;
									} else {
										navigateToNextScreen();
									}
								}

								@Override
								public void onHasNoEntitlement() {
									super.onHasNoEntitlement();

									checkingPurchases = false;
									if (!isRunning) {
										navigateOnNextResume = true;
									} else {
										navigateToNextScreen();
									}
								}

								@Override
								public void onError(PurchasesError error) {
									super.onError(error);

									checkingPurchases = false;
									if (!isRunning) {
										navigateOnNextResume = true;
									} else {
										navigateToNextScreen();
									}
								}
							});
					}
			});
	}

	/**
	 * Show purchase screen for promo code
	 */
	private void handlePromoCode() {
		// Clears mainMenuNavigationIntent so navigateToNextScreen starts nothing itself. The
		// handler reference is held until one of its callbacks runs, which blocks
		// navigateToNextScreen in the meantime. On success or error a PurchaseActivity opens, with
		// or without the promo code.
		String code = DeepLinkService.getInstance().getDeepLinkPromoCode();
		if (code != null) {
			mainMenuNavigationIntent = null;
			this.promoCodeHandler = new PromoCodeHandler(this);
			this.promoCodeHandler.setListener(new PromoCodeHandler.PromoCodeListener() {
				@Override
				public void onPromoCodeLoadingSuccess(PromoCodeInfo promoCode) {
					PurchaseActivity.startForPromoCode(MainActivity.this, promoCode, true);
					promoCodeHandler = null;
				}

				@Override
				public void onPromoCodeError(int errorType, String message, Throwable error) {
					Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
					PurchaseActivity.startWithoutPromoCode(MainActivity.this);
					promoCodeHandler = null;
				}
			});
			this.promoCodeHandler.handle(code);
		}
	}

	public void navigateToNextScreen() {
		// Returns early when a promo code is pending and either a purchase screen is open or a
		// code is still resolving, so cold-start navigation does not cover the purchase flow.
		if (DeepLinkService.getInstance().getDeepLinkPromoCode() != null &&
				(SnorefreeApplication.instance.getCurrentPurchaseActivity() != null || promoCodeHandler != null)) {
			// Only navigate if we haven't preempted cold start with a purchase
			return;
		}

		// While paused, nothing starts. The callers in this class set navigateOnNextResume in that
		// case, so onResume retries.
		if (!isRunning) {
			return;
		}

		// Cleared here so that one deferred resume triggers only one navigation.
		this.navigateOnNextResume = false;

		// User has not seen intro screen
		if (!hasSeenIntro) {
			// If the intro has not been seen, it opens. Otherwise a logged-in user with a purchase
			// goes to the dashboard on tab 3 or to the journey description. A logged-in user
			// without a purchase goes to promo handling or PurchaseActivity, and anyone not logged
			// in goes to login.
			mainMenuNavigationIntent = new Intent(MainActivity.this, IntroScreenActivity.class);
		}
		// User has seen intro screen
		else {
			// If a user is logged in goto view screen
			if (isLoggedIn) {

				// Sync latest data from firebase
				FirebaseSyncService.syncUserData(FirebaseAuth.getInstance().getCurrentUser().getUid());
				StorageService.saveHasSeenIntroScreens();

				// If a user has purchased access to a package navigate to view screen
				if (StorageService.getHasPurchasedAnyPackage()) {
					// Go to dashboard, or to the journey description if not seen yet
					Intent dashboard = new Intent(MainActivity.this,
							StorageService.getHasSeenMyJourneyDescription() ? BottomNavBarActivity.class
									: MyJourneyDescriptionActivity.class);
					mainMenuNavigationIntent = dashboard;
					mainMenuNavigationIntent.putExtra("fragmentPos", 3);
					mainMenuNavigationIntent.putExtra("fragmentTag", "tag_fragment_my_journey");
					// A user who already has a purchase gets a toast, and the pending code is
					// cleared so it is not handled again.
					if (DeepLinkService.getInstance().getDeepLinkPromoCode() != null) {
						Toast.makeText(this, R.string.purchase_promocode_error_already_subscribed, Toast.LENGTH_SHORT).show();
						DeepLinkService.getInstance().setDeepLinkPromoCode(null);
					}
				}
				// If a user has not yet purchased access to any package
				else {

					if (DeepLinkService.getInstance().getDeepLinkPromoCode() != null) {
						handlePromoCode();
					} else {
						// Go to purchase screen
						mainMenuNavigationIntent = new Intent(MainActivity.this, PurchaseActivity.class);
					}

				}
			}
			// If no user is logged in move to login screen
			else {
				mainMenuNavigationIntent = new Intent(MainActivity.this, LoginActivity.class);
			}
		}
		// Null when handlePromoCode took over, so this activity stays open until the purchase
		// screen opens. Otherwise it finishes after starting the next screen, so Back does not
		// return to it.
		if (mainMenuNavigationIntent != null) {
			startActivity(mainMenuNavigationIntent);
			finish();
		}
	}
}
