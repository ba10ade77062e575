/*
 * Runs the subscription purchase screen in two layouts: a promo-code variant, chosen when the
 * starting intent carries a PromoCodeInfo, and a standard variant with an auto-paging customer
 * review carousel and a promo code input field. Loading goes from onCreate to
 * getSubscriptionPrices, which fetches purchaser info, then to updatePurchaseCardViews, which
 * loads product info and then the offerings and builds one PurchaseCard per package; tapping a
 * card starts purchasePackage. mViewState decides which content is visible and, through
 * StateAwareClickListener, blocks clicks while a purchase is running. withUserInteraction
 * separates purchases started on this screen from entitlements found while loading, and that
 * decides whether and where launchNextActivity forwards. From onResume to onPause the activity is
 * registered with SnorefreeApplication as the current purchase activity and as the purchase status
 * completion listener.
 */
package com.me.snorefree;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.android.billingclient.api.Purchase;
import com.bumptech.glide.Glide;
import com.me.snorefree.analytics.AnalyticsPurchase;
import com.me.snorefree.application.SnorefreeApplication;
import com.me.snorefree.base.BaseActivity;
import com.me.snorefree.components.InvertingCloseButton;
import com.me.snorefree.components.PromoCodeInputField;
import com.me.snorefree.components.PurchaseCard;
import com.me.snorefree.model.ProductInfo;
import com.me.snorefree.model.ProductInfoResponse;
import com.me.snorefree.model.PromoCodeInfo;
import com.me.snorefree.purchase.BasePurchaserInfoListener;
import com.me.snorefree.purchase.IPurchaseStatusUpdateCompletionListener;
import com.me.snorefree.service.DeepLinkService;
import com.me.snorefree.service.ProductInfoHandler;
import com.me.snorefree.service.PromoCodeHandler;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.service.UserService;
import com.me.snorefree.util.ConnectivityUtils;
import com.me.snorefree.util.HorizontalMarginItemDecorator;
import com.me.snorefree.util.IapUtils;
import com.me.snorefree.util.Util;
import com.me.snorefree.view.VideoPlaybackActivity;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PackageType;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements IPurchaseStatusUpdateCompletionListener so the application object can call
 * onFinishedPurchaseStatusUpdate. That only happens while this instance is registered: onResume
 * registers it, onPause clears it, and a card tap also clears it for the length of the purchase.
 */
public class PurchaseActivity extends BaseActivity implements IPurchaseStatusUpdateCompletionListener {
    private static final String TAG = "PurchaseActivity";
    /**
     * Milliseconds. Timer.schedule uses it both as the initial delay and as the period, so the
     * first page turn comes 5 s after paging starts and later turns come every 5 s.
     */
    public static final long REVIEW_AUTO_PAGE_INTERVAL = 5000;
    /**
     * When this extra is present, onCreate inflates the promo layout instead of the standard one,
     * and promoCodeInfo becomes non-null for the rest of the activity's life.
     */
    public static final String EXTRA_PROMO_CODE_INFO = "promoCodeInfo";
    /**
     * Read only in onBackPressed. When it is true, leaving the promo screen also opens the
     * standard purchase screen, so a deep link does not drop the user out of the purchase flow.
     */
    public static final String EXTRA_IS_PROMO_DEEPLINK = "isPromoDeepLink";

    /**
     * Assigned only in the standard layout branch, so it stays null on the promo screen.
     */
    private TextView continueButton;

    /**
     * The carousel fields are set only by initCustomerReviews, which runs only for the standard
     * layout. customerReviewPagerTimer is replaced with a new Timer each time paging starts.
     */
    private RecyclerView customerReviewRecycleView;
    private LinearLayoutManager customerReviewLayoutManager;
    private CustomerReviewAdapter customerReviewAdapter;
    private Timer customerReviewPagerTimer;

    /**
     * setViewState handles only LOADING, LOADING_ERROR, LOADING_FINISHED and NO_CONNECTION. INIT
     * is only the starting value. PURCHASE_FLOW_ACTIVE changes no visibility; its only effect is
     * to make StateAwareClickListener drop clicks.
     */
    enum ViewState {
        INIT,
        LOADING,
        LOADING_FINISHED,
        LOADING_ERROR,
        NO_CONNECTION,
        PURCHASE_FLOW_ACTIVE,
    };

    /**
     * RUNNING means a pager Timer is scheduled. STOPPED_NOT_VISIBLE is the starting value and is
     * also set when the review list leaves the viewport. STOPPED_DRAG is set while the user drags
     * the carousel, and it blocks the scroll-visibility listener from restarting paging until the
     * drag settles.
     */
    enum AutoScrollState {
        RUNNING,
        STOPPED_NOT_VISIBLE,
        STOPPED_DRAG,
    }

    /**
     * Null means the standard screen. Every promo-specific branch in this class, including the
     * layout, headline, offering lookup, card styling and back handling, tests this field.
     */
    private PromoCodeInfo promoCodeInfo = null;

    /**
     * Changed only through setViewState, which ignores a transition to the state it already holds.
     */
    private ViewState mViewState = ViewState.INIT;
    private AutoScrollState mAutoScrollState = AutoScrollState.STOPPED_NOT_VISIBLE;
    private ScrollView scrollView;

    /**
     * Snaps the horizontal carousel to a single review. The pager task uses findSnapView on it to
     * learn which review is currently showing.
     */
    private SnapHelper customerReviewSnapHelper = new LinearSnapHelper();

    /**
     * The cards currently inserted into purchaseContentLl. Each offerings result removes and
     * clears them before building new ones, so repeated loads never leave duplicate cards.
     */
    ArrayList<PurchaseCard> purchaseCards = new ArrayList<>();
    /**
     * Created lazily on the first promo code submission and reused after that, so its listener is
     * attached exactly once.
     */
    private PromoCodeHandler promoCodeHandler = null;
    /**
     * Set when a valid promo code opens the promo screen over this one. The next onStop then
     * returns the input field from its loading state to INPUT and clears the flag.
     */
    private boolean requestResetPromoCodeInputFieldOnStop = false;
    /**
     * Ensures the screen analytics event fires once per appearance. It is set back to true on
     * promo success so that returning to this standard screen from the promo screen reports the
     * screen again.
     */
    private boolean firstResume = true;
    private ProductInfoHandler productInfoHandler = null;
    /**
     * True from a card tap until purchasePackage reports completion or an error. While it is true,
     * the automatic forwarding in onFinishedPurchaseStatusUpdate and getSubscriptionPrices is
     * suppressed, and launchNextActivity picks the goodie video branch.
     */
    boolean withUserInteraction = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before setViewState, because setViewState looks up
        // purchaseLoadingStatusTv and purchaseContentLl through findViewById. Moving from INIT to
        // LOADING hides everything below the header until offerings arrive.
        super.onCreate(savedInstanceState);

        if (getIntent().hasExtra(EXTRA_PROMO_CODE_INFO)) {
            // The promo branch styles the header, texts and close button from the colours and
            // localized strings in promoCodeInfo, then starts loading prices.
            promoCodeInfo = getIntent().getParcelableExtra(EXTRA_PROMO_CODE_INFO);
            setContentView(R.layout.activity_purchase_promo);
            SnorefreeApplication.instance.setCurrentPurchaseActivity(this);
            setViewState(ViewState.LOADING);
            initHeadline();


            TextView subscriptionsDescriptionTv = findViewById(R.id.purchaseHeaderSubscriptionsTv);
            subscriptionsDescriptionTv.setText(promoCodeInfo.getCopy().getLocalizedString());

            // Background, title, copy and "no thanks" colours all come from the promo info, so a
            // promo fully reskins the fixed layout.
            Util.batchSetBackgroundColor(promoCodeInfo.getBackgroundColor(),
                    findViewById(R.id.purchaseHeadlineTv),
                    subscriptionsDescriptionTv,
                    findViewById(R.id.purchaseRenewalDisclaimerTv),
                    findViewById(R.id.purchaseBannerPromoNoThanks));

            Util.batchSetTextColor(promoCodeInfo.getTitleColor(),
                    findViewById(R.id.purchaseHeadlineTv));

            Util.batchSetTextColor(promoCodeInfo.getProductBackgroundColor(),
                    findViewById(R.id.purchaseBannerPromoNoThanks));

            Util.batchSetTextColor(promoCodeInfo.getCopyColor(),
                    subscriptionsDescriptionTv,
                    findViewById(R.id.purchaseRenewalDisclaimerTv));

            // Glide loads the promo's localized header image asynchronously into the header
            // ImageView.
            Glide.with(this)
                    .load(Uri.parse(promoCodeInfo.getLocalizedHeaderImageUrl()))
                    .into((ImageView)findViewById(R.id.purchaseHeaderImageIv));

            getSubscriptionPrices();

            // Unlike the close button, this listener is not wrapped in StateAwareClickListener, so
            // it responds even while a purchase is in progress.
            this.findViewById(R.id.purchaseBannerPromoNoThanks).setOnClickListener(v -> onBackPressed());
            InvertingCloseButton closeButton = findViewById(R.id.close_button);
            // The close button receives the promo background and product background colours. It is
            // then handed the scroll view and the header container.
            closeButton.setColors(promoCodeInfo.getBackgroundColor(), promoCodeInfo.getProductBackgroundColor());
            closeButton.setOnClickListener(new StateAwareClickListener(v -> onBackPressed()));
            scrollView = findViewById(R.id.scrollview);
            closeButton.setInvertForScrollview(scrollView);
            closeButton.setTargetView(findViewById(R.id.purchaseHeaderFl));
        }
        else {
            // Standard branch: the review carousel has to exist before loading finishes, because
            // startReviewAutoPaging runs only once the state is LOADING_FINISHED.
            setContentView(R.layout.activity_purchase);
            SnorefreeApplication.instance.setCurrentPurchaseActivity(this);
            setViewState(ViewState.LOADING);
            initCustomerReviews();

            continueButton = findViewById(R.id.continueTrialTv);
            // Declining records analytics, stores that a new purchase was declined, demotes any
            // user above level 0 back to level 0, and then leaves through onBackPressed, which in
            // this layout also calls launchNextActivity.
            continueButton.setOnClickListener(new StateAwareClickListener(v -> {
                AnalyticsPurchase.actionSkipPurchase(getApplicationContext());
                StorageService.setHasDeclinedNewPurchase(true);
                if (UserService.getLevel() != 0) {
                    UserService.demoteUserToLevel0();
                }
                onBackPressed();
            }));

            initHeadline();
            getSubscriptionPrices();

            PromoCodeInputField promoCodeInputField = findViewById(R.id.promoCodeInputField);
            promoCodeInputField.setListener(new PromoCodeInputField.Listener() {
                @Override
                public void onSubmit(String promoCode, PromoCodeInputField sender) {
                    // Hides the keyboard and any previous error before the new code is checked, so
                    // a stale message is not shown next to the loading input field.
                    KeyBoardHelper.hide(PurchaseActivity.this);
                    PurchaseActivity.this.findViewById(R.id.promoCodeErrorTv).setVisibility(View.GONE);
                    if (promoCodeHandler == null) {
                        promoCodeHandler = new PromoCodeHandler(PurchaseActivity.this);
                        promoCodeHandler.setListener(new PromoCodeHandler.PromoCodeListener() {
                            @Override
                            public void onPromoCodeLoadingSuccess(PromoCodeInfo promoCodeInfo) {
                                // A valid code opens a separate promo PurchaseActivity and keeps
                                // this one in the back stack. The two flags reset the input field
                                // when this screen stops and report screen analytics again when it
                                // returns.
                                requestResetPromoCodeInputFieldOnStop = true;
                                firstResume = true;
                                startForPromoCode(PurchaseActivity.this, promoCodeInfo, false);
                            }

                            @Override
                            public void onPromoCodeError(int errorCode,
                                                         @Nullable String localizedMessage,
                                                         @Nullable Throwable error) {
                                // Uses the handler's localized message, or the generic
                                // unknown-error string when it is null, and puts the field back
                                // into INPUT so the user can correct the code and submit again.
                                TextView errorTv = PurchaseActivity.this.findViewById(R.id.promoCodeErrorTv);
                                errorTv.setText(localizedMessage != null ? localizedMessage : getString(R.string.purchase_promocode_error_unknown));
                                errorTv.setVisibility(View.VISIBLE);
                                sender.setState(PromoCodeInputField.ViewState.INPUT);
                            }
                        });
                    }
                    // Runs for every submission. Only the handler creation and listener attachment
                    // above are guarded to happen once.
                    promoCodeHandler.handle(promoCode);
                }
            });

            // Set Utility Pack reference URL
            initViewUrlOnClick(R.id.purchaseUtilityPc, "https://vendor.example/utilitypack",
                               () -> AnalyticsPurchase.actionUtilityPack(getApplicationContext()));

            InvertingCloseButton button = findViewById(R.id.close_button);
            // Behaves the same as the continue button: it records the skip, stores the decline,
            // demotes to level 0 if needed and leaves through onBackPressed.
            button.setOnClickListener(new StateAwareClickListener(v -> {
                AnalyticsPurchase.actionSkipPurchase(getApplicationContext());
                StorageService.setHasDeclinedNewPurchase(true);
                if (UserService.getLevel() != 0) {
                    UserService.demoteUserToLevel0();
                }
                onBackPressed();
            }));
            button.setProgress(1.0f);
        }

        // These three links are set for both layouts. initViewUrlOnClick only logs a warning when
        // the inflated layout lacks the view, so a layout may omit any of them.
        initViewUrlOnClick(R.id.terms_link, "https://www.vendor.example/gta/",
                           () -> AnalyticsPurchase.actionShowTerms(getApplicationContext()));

        initViewUrlOnClick(R.id.data_protection_link, "https://www.vendor.example/privacy-policy/",
                           () -> AnalyticsPurchase.actionShowPrivacyPolicy(getApplicationContext()));

        initViewUrlOnClick(R.id.purchaseBannerUrlTv, "https://www.vendor.example",
                           () -> AnalyticsPurchase.actionShowWebsite(getApplicationContext()));

        // Starts a purchase restore with the base listener, separately from the purchaser info
        // request made in getSubscriptionPrices.
        IapUtils.restorePurchases(new BasePurchaserInfoListener());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen analytics event carries the promo code on the promo screen and no code on the
        // standard one.
        if (firstResume) {
            firstResume = false;
            if (promoCodeInfo != null) {
                AnalyticsPurchase.screenPromoPurchase(getApplicationContext(), promoCodeInfo.getPromoCode());
            } else {
                AnalyticsPurchase.screenPurchase(getApplicationContext());
            }
        }
        // Re-registers on every resume, because onStop and onDestroy clear the registration when
        // another screen has come in front.
        SnorefreeApplication.instance.setCurrentPurchaseActivity(this);
        // Posting to the main looper defers clearing the promo field and scrolling to the top
        // until the current resume work is done. The ScrollView is looked up locally because the
        // scrollView field is set only on some paths.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PromoCodeInputField promoCodeInputField = findViewById(R.id.promoCodeInputField);
                if (promoCodeInputField != null) {
                    promoCodeInputField.clear();
                }

                ScrollView scrollView = findViewById(R.id.scrollview);
                scrollView.smoothScrollTo(0,0);
            }
        });
        // Paired with onPause clearing it, so onFinishedPurchaseStatusUpdate is only delivered
        // while this screen is in the foreground.
        SnorefreeApplication.instance.setPurchaseStatusUpdateCompletionListener(this);
        // Invalidating the cache first makes the next getPurchaserInfo fetch fresh state, so an
        // entitlement gained elsewhere while the screen was in the background is noticed on
        // resume.
        Purchases.getSharedInstance().invalidatePurchaserInfoCache();
        Purchases.getSharedInstance().getPurchaserInfo(new BasePurchaserInfoListener() {
            @Override
            public void onHasProEntitlement() {
                super.onHasProEntitlement();
                // Users who already hold the pro entitlement are sent on, except test users, who
                // stay on the screen so purchases can be tried.
                if (!IapUtils.loggedInUserIsTestUser()) {
                    launchNextActivity();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops the pager task that posts to this activity from its
        // background thread.
        super.onDestroy();
        // The review pager's timer thread would otherwise keep running and hold this screen.
        if (customerReviewPagerTimer != null) {
            customerReviewPagerTimer.cancel();
        }
        // Only the promo screen clears the stored deep-link promo code. This keeps the same code
        // from reopening the promo screen after it has been closed.
        if (promoCodeInfo != null) {
            DeepLinkService.getInstance().setDeepLinkPromoCode(null);
        }
        // The registration is cleared only when it still points at this instance; a promo screen
        // opened on top may already have registered itself.
        if (SnorefreeApplication.instance.getCurrentPurchaseActivity() == this) {
            SnorefreeApplication.instance.setCurrentPurchaseActivity(null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs once per successful promo lookup, when this screen is covered by the promo screen
        // it launched.
        if (requestResetPromoCodeInputFieldOnStop) {
            PromoCodeInputField promoCodeInputField = findViewById(R.id.promoCodeInputField);
            if (promoCodeInputField != null) {
                promoCodeInputField.setState(PromoCodeInputField.ViewState.INPUT);
            }
            requestResetPromoCodeInputFieldOnStop = false;
        }
        if (SnorefreeApplication.instance.getCurrentPurchaseActivity() == this) {
            SnorefreeApplication.instance.setCurrentPurchaseActivity(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared without checking which activity registered it, unlike the current-activity
        // reference in onStop and onDestroy.
        SnorefreeApplication.instance.setPurchaseStatusUpdateCompletionListener(null);
    }

    /**
     * Drives what is visible below the header. Every child of purchaseContentLl after
     * purchaseHeaderFl is hidden for LOADING, LOADING_ERROR and NO_CONNECTION and shown for
     * LOADING_FINISHED. For example, with the header at index 1, children 2 to the last are
     * toggled. INIT and PURCHASE_FLOW_ACTIVE only update mViewState.
     */
    private void setViewState(ViewState newViewState) {
        if (newViewState == mViewState) {
            return;
        }

        mViewState = newViewState;

        TextView statusTextView = findViewById(R.id.purchaseLoadingStatusTv);
        LinearLayout contentLl = findViewById(R.id.purchaseContentLl);
        // If purchaseHeaderFl is not a direct child, indexOfChild returns -1 and the loops below
        // start at index 0, affecting every child.
        int headerIndex = contentLl.indexOfChild(findViewById(R.id.purchaseHeaderFl));

        switch (mViewState) {
            case LOADING:
                for (int i = headerIndex + 1; i < contentLl.getChildCount(); i++) {
                    contentLl.getChildAt(i).setVisibility(View.GONE);
                }
                statusTextView.setText(R.string.purchase_loading_title);
                statusTextView.setVisibility(View.VISIBLE);
                break;
            case LOADING_ERROR:
                for (int i = headerIndex + 1; i < contentLl.getChildCount(); i++) {
                    contentLl.getChildAt(i).setVisibility(View.GONE);
                }
                statusTextView.setText(R.string.purchase_loading_error);
                statusTextView.setVisibility(View.VISIBLE);
                break;
            case LOADING_FINISHED:
                for (int i = headerIndex + 1; i < contentLl.getChildCount(); i++) {
                    contentLl.getChildAt(i).setVisibility(View.VISIBLE);
                }

                // promoCodeErrorTv exists only in the standard layout, hence the null check; a
                // finished load always hides any earlier promo error.
                TextView errorTv = findViewById(R.id.promoCodeErrorTv);
                if (errorTv != null) {
                    errorTv.setVisibility(View.GONE);
                }

                statusTextView.setVisibility(View.GONE);
                break;
            case NO_CONNECTION:
                for (int i = headerIndex + 1; i < contentLl.getChildCount(); i++) {
                    contentLl.getChildAt(i).setVisibility(View.GONE);
                }

                // A missing connection shows the same message as a loading error. The two states
                // differ only in that getSubscriptionPrices schedules a retry when the network
                // returns.
                statusTextView.setText(R.string.purchase_loading_error);
                statusTextView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onFinishedPurchaseStatusUpdate() {
        // All three conditions must hold: some package has been purchased, no purchase started on
        // this screen is still running, and the user is not a test user.
        if (StorageService.getHasPurchasedAnyPackage() &&
                !withUserInteraction &&
                !IapUtils.loggedInUserIsTestUser()) {
            launchNextActivity();
        }
    }

    private void initHeadline() {
        TextView purchaseHeadlineTv = findViewById(R.id.purchaseHeadlineTv);
        // The promo headline comes from the promo's localized title. The standard headline comes
        // from a string resource with an inline image placeholder.
        if (promoCodeInfo != null) {
            purchaseHeadlineTv.setText(promoCodeInfo.getTitle().getLocalizedString());
        } else {
            // Add heart icon as ImageSpan in the headline
            String headline = getString(R.string.purchase_header_title);
            // The resource must contain this tag, otherwise indexOf returns -1 and setSpan rejects
            // the range. The tag is 13 characters long, so a tag starting at index 10 is covered
            // by the span from 10 to 23.
            String tagImage = "<heart-image>";
            int tagStartPos = headline.indexOf(tagImage);
            int tagEndPos = tagStartPos + tagImage.length();
            // ALIGN_CENTER exists only from API 29 (Q), so older devices fall back to baseline
            // alignment for the heart icon.
            ImageSpan imageSpan = new ImageSpan(
                    this,
                    R.drawable.ic_heart,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                    DynamicDrawableSpan.ALIGN_CENTER :
                    DynamicDrawableSpan.ALIGN_BASELINE);

            SpannableString ss = new SpannableString(headline);
            // The image span replaces the placeholder characters visually, while the string itself
            // keeps the tag text.
            ss.setSpan(imageSpan, tagStartPos, tagEndPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            purchaseHeadlineTv.setText(ss);
        }
    }

    private void initCustomerReviews() {
        //----------------------------------------------------------------------------
        // Customer review recycle view
        //----------------------------------------------------------------------------
        customerReviewLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        // The horizontal layout manager, the margin decorator on each side and the snap helper
        // together make the carousel show one review at a time.
        customerReviewAdapter = new CustomerReviewAdapter(this);
        customerReviewRecycleView = findViewById(R.id.customerFeedbackRv);
        customerReviewRecycleView.setLayoutManager(customerReviewLayoutManager);
        customerReviewRecycleView.addItemDecoration(
                new HorizontalMarginItemDecorator(
                        getResources()
                                .getDimensionPixelSize(R.dimen.purchase_activity_horizontal_margin)));
        customerReviewRecycleView.setAdapter(customerReviewAdapter);
        customerReviewSnapHelper.attachToRecyclerView(customerReviewRecycleView);

        // Resize views on measure
        customerReviewRecycleView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            int previousHeight = -1;
            int height;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                height = bottom - top;

                if (height != previousHeight) {
                    previousHeight = height;
                    customerReviewAdapter.setItemHeight(height);

                    for (int i = 0; i < customerReviewRecycleView.getChildCount(); i++) {
                        customerReviewRecycleView.getChildAt(i).getLayoutParams().height = height;
                        customerReviewRecycleView.getChildAt(i).requestLayout();
                    }
                }
            }
        });


        // Add listener for auto scrolling customer reviews
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Stop and re-start automatic paging on drag
            customerReviewRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // Set only by this listener when it stops paging for a drag, so the idle state
                // that follows restarts paging. A scroll that ends without a drag does not restart
                // it.
                boolean dragOccured = false;

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Restarts after a drag settles unless the list has since been marked not
                    // visible. A drag that begins while paging runs stops it with STOPPED_DRAG,
                    // which keeps the visibility listener from restarting it mid-drag.
                    if (dragOccured && newState == RecyclerView.SCROLL_STATE_IDLE && mAutoScrollState != AutoScrollState.STOPPED_NOT_VISIBLE) {
                        startReviewAutoPaging();
                        dragOccured = false;
                    } else if (mAutoScrollState == AutoScrollState.RUNNING && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        dragOccured = true;
                        stopReviewAutoPaging(AutoScrollState.STOPPED_DRAG);
                    }
                }
            });

            // Stop and re-start automatic paging on scroll visibility
            scrollView = findViewById(R.id.scrollview);
            // View.setOnScrollChangeListener exists only from API 23, which is why drag and
            // visibility handling sit behind the M check.
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v,
                                           int scrollX,
                                           int scrollY,
                                           int oldScrollX,
                                           int oldScrollY) {
                    // Paging runs only while the whole review list lies inside the viewport. For
                    // example, with the list top at 800, bottom at 1200 and a viewport height of
                    // 1000, scrollY 300 passes (300 < 800, 1300 > 1200), while scrollY 100 fails
                    // (1100 is not > 1200) and stops paging if it is running.
                    if (scrollView.getHeight() > 0 &&
                            // Top boundary of customer reviews is visible
                            scrollView.getScrollY() < customerReviewRecycleView.getTop() &&
                            // Bottom boundary of customer reviews is visible
                            (scrollView.getScrollY() + scrollView.getHeight()) > customerReviewRecycleView.getBottom() &&
                            // Not stopped because of drag
                            mAutoScrollState != AutoScrollState.STOPPED_DRAG) {
                        startReviewAutoPaging();
                    } else if (mAutoScrollState == AutoScrollState.RUNNING) {
                        stopReviewAutoPaging(AutoScrollState.STOPPED_NOT_VISIBLE);
                    }
                }
            });
        } else {
            startReviewAutoPaging();
        }
    }

    /**
     * The screen width minus the horizontal margin on both sides. For example, 1080 px with a 48
     * px margin gives 1080 - 96 = 984 px.
     */
    private float getCustomerReviewPageWidth() {
        float margins = getResources()
                .getDimensionPixelSize(R.dimen.purchase_activity_horizontal_margin) * 2f;
        return Util.getScreenWidthInPx(this) - margins;
    }

    private void initViewUrlOnClick(@IdRes int viewId, String url) {
        initViewUrlOnClick(viewId, url, null);
    }

    /**
     * The click first runs the optional analytics callback and then opens the URL in a Custom Tab.
     * The StateAwareClickListener wrapper ignores link taps while a purchase is running.
     */
    private void initViewUrlOnClick(@IdRes int viewId, String url, Runnable preBehavior) {
        View view = findViewById(viewId);

        if (view != null) {
            view.setOnClickListener(new StateAwareClickListener(v -> {
                if (preBehavior != null) {
                    preBehavior.run();
                }
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.launchUrl(this, Uri.parse(url));
            }));
        } else {
            Log.w(TAG, "view not found: " + url);
        }
    }

    /**
     * Only starts the next activity; it never calls finish. In standard mode onBackPressed calls
     * super first, so the screen is closed there.
     */
    private void launchNextActivity() {
        // If new purchases have been made, show goodie
        if (StorageService.getHasPurchasedAnyPackage() && this.withUserInteraction) {
            startActivity(VideoPlaybackActivity.intentForGoodieFromIntro(this,
                    StorageService.getGoodie("good-special-intro-05")));
        } else if (getIntent().hasExtra("settings")
                && getIntent().getBooleanExtra("settings", false)) {
            Intent i = new Intent(this, BottomNavBarActivity.class);
            i.putExtra("fragmentPos", 4);
            i.putExtra("fragmentTag", "tag_fragment_settings");
            startActivity(i);
        } else {
            // Start my journey
            Intent i = new Intent(this, StorageService.getHasSeenMyJourneyDescription() ?
                    BottomNavBarActivity.class : MyJourneyDescriptionActivity.class);
            // Default path: users who have not yet seen the journey description get that screen
            // first; everyone else goes to the bottom navigation at position 3.
            i.putExtra("fragmentPos", 3);
            i.putExtra("fragmentTag", "tag_fragment_my_journey");
            startActivity(i);
        }
    }

    /**
     * Both entitlement outcomes build the purchase cards. Only an existing pro entitlement, found
     * without a purchase started here and for a non-test user, also forwards the user. A failure
     * while offline shows NO_CONNECTION and calls this method again once the network is back; a
     * failure while online shows LOADING_ERROR.
     */
    private void getSubscriptionPrices() {
        // Get purchases to see which Subscriptions were already made
        Purchases.getSharedInstance().getPurchaserInfo(new BasePurchaserInfoListener() {

            @Override
            public void onHasProEntitlement() {
                super.onHasProEntitlement();
                updatePurchaseCardViews();
                if (!withUserInteraction && !IapUtils.loggedInUserIsTestUser()) {
                    launchNextActivity();
                }
            }

            @Override
            public void onHasNoEntitlement() {
                super.onHasNoEntitlement();
                updatePurchaseCardViews();
            }

            @Override
            public void onError(PurchasesError purchasesError) {
                Log.d(TAG, "Error fetching previous purchases");
                if(!ConnectivityUtils.isConnected(getApplicationContext())) {
                    setViewState(ViewState.NO_CONNECTION);
                    // The retry repeats the whole chain, including a fresh purchaser info request
                    // and a new listener, rather than resuming partway through.
                    ConnectivityUtils.waitForNetworkAndRun(
                            () -> getSubscriptionPrices(), PurchaseActivity.this.getApplicationContext());
                } else {
                    setViewState(ViewState.LOADING_ERROR);
                }
            }
        });
    }

    /**
     * Product info is loaded first and offerings are requested inside its callback, so every card
     * can be styled with its product info. A null productInfos is allowed; the header badge and
     * the per-card product info are then left out.
     */
    private void updatePurchaseCardViews() {
        if (productInfoHandler == null) {
            productInfoHandler = new ProductInfoHandler(this);
        }
        productInfoHandler.load(new ProductInfoHandler.ProductInfoListener() {
            @Override
            public void infoReady(@Nullable ProductInfoResponse productInfos,
                                              boolean isRecent) {
                Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsListener() {
                    @Override
                    public void onReceived(@NonNull Offerings offerings) {
                        // Set before the packages check, so the content appears at once. When no
                        // packages are found, the else branch switches to LOADING_ERROR, which
                        // hides the content again.
                        setViewState(ViewState.LOADING_FINISHED);
                        List<com.revenuecat.purchases.Package> packages = null;
                        // A promo screen uses the offering whose identifier equals the promo code,
                        // and the standard screen uses the current offering. If the promo offering
                        // is missing, packages stays null and the screen shows a loading error
                        // rather than the standard prices.
                        if (promoCodeInfo != null && offerings.get(promoCodeInfo.getPromoCode()) != null) {
                            packages = offerings.get(promoCodeInfo.getPromoCode()).getAvailablePackages();
                        } else if (promoCodeInfo == null && offerings.getCurrent() != null) {
                            packages = offerings.getCurrent().getAvailablePackages();
                        }

                        if (packages != null) {
                            TextView productInfoTv = findViewById(R.id.purchaseProductInfoHeaderTv);
                            if (productInfoTv != null) {
                                // The coloured product info header appears only on the standard
                                // screen, and only when the response has a header that asks to be
                                // shown and is valid; in every other case it is hidden.
                                if (promoCodeInfo == null &&
                                        productInfos != null &&
                                        productInfos.hasHeader() &&
                                        productInfos.getHeaderInfo().shouldBeShown()) {
                                    ProductInfo headerInfo = productInfos.getHeaderInfo();
                                    if (headerInfo.isValid()) {
                                        productInfoTv.setText(
                                                headerInfo.getLocalizedTitle());
                                        productInfoTv.setTextColor(
                                                headerInfo.getTextColor());
                                        productInfoTv.setBackgroundTintList(
                                                ColorStateList.valueOf(headerInfo.getBackgroundColor()));
                                        productInfoTv.setTypeface(
                                                headerInfo.getTypeface(getApplicationContext()));
                                        productInfoTv.setVisibility(View.VISIBLE);
                                    } else {
                                        productInfoTv.setVisibility(View.GONE);
                                    }
                                } else {
                                    productInfoTv.setVisibility(View.GONE);
                                }
                            }


                            // Removing the previous cards makes a reload, for example the network
                            // retry, replace the cards instead of adding a second set.
                            ViewGroup contentLl = findViewById(R.id.purchaseContentLl);
                            for (PurchaseCard purchaseCard : purchaseCards) {
                                contentLl.removeView(purchaseCard);
                            }
                            purchaseCards.clear();

                            // Cards go directly after the subscriptions description. If that view
                            // is child 3, the first card is inserted at 4 and each later card one
                            // slot further on.
                            int insertPosition = contentLl.indexOfChild(
                                    findViewById(R.id.purchaseHeaderSubscriptionsTv)) + 1;

                            for (int i = 0; i < packages.size(); i++) {
                                com.revenuecat.purchases.Package pkg = packages.get(i);
                                PurchaseCard card = new PurchaseCard(PurchaseActivity.this);
                                purchaseCards.add(card);
                                // Lifetime cards get no bottom padding; all other cards get the
                                // small item spacing below them.
                                int paddingBottom = pkg.getPackageType().equals(PackageType.LIFETIME) ? 0 : getResources().getDimensionPixelSize(R.dimen.purchase_activity_item_spacing_small);
                                card.setPadding(getResources().getDimensionPixelSize(R.dimen.purchase_activity_horizontal_margin), 0, getResources().getDimensionPixelSize(R.dimen.purchase_activity_horizontal_margin), paddingBottom);
                                card.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                // Defaults are a green title and a blue price. priceStyle has no
                                // default, so every branch below must assign it.
                                int titleStyle = R.style.purchase_card_title_highlight_green;
                                int titleTextColor = getResources().getColor(R.color.purchase_card_background_green);
                                int priceColor = getResources().getColor(R.color.purchase_blue);
                                int priceStyle;

                                if (promoCodeInfo == null) {
                                    card.setProductInfo(productInfos != null ?
                                            productInfos.getForKey(pkg.getProduct().getSku()) : null);
                                    // Standard styling by package type: lifetime becomes a
                                    // highlighted blue card, annual a highlighted green card, and
                                    // any other type a white card that uses the offer style when
                                    // the product has an introductory price the user is eligible
                                    // for.
                                    if (pkg.getPackageType().equals(PackageType.LIFETIME)) {
                                        card.setStyle(PurchaseCard.STYLE_PRICE_HIGHLIGHTED);
                                        card.setCardBackgroundColor(getResources().getColor(R.color.purchase_blue));
                                        titleStyle = R.style.purchase_card_title_highlight_white;
                                        titleTextColor = getResources().getColor(R.color.colorWhite);
                                        priceStyle = R.style.purchase_card_description_highlight_white;
                                        priceColor = getResources().getColor(R.color.colorWhite);
                                    } else if (pkg.getPackageType().equals(PackageType.ANNUAL)) {
                                        card.setStyle(PurchaseCard.STYLE_PRICE_HIGHLIGHTED);
                                        card.setCardBackgroundColor(getResources().getColor(R.color.purchase_card_background_green));
                                        titleStyle = R.style.purchase_card_title_highlight_white;
                                        titleTextColor = getResources().getColor(R.color.colorWhite);
                                        priceStyle = R.style.purchase_card_description_highlight_white;
                                        priceColor = getResources().getColor(R.color.colorWhite);
                                    } else {
                                        if (IapUtils.hasIntroductoryPriceAndEligible(pkg.getProduct())) {
                                            card.setStyle(PurchaseCard.STYLE_PRICE_OFFER);
                                            card.setCardBackgroundColor(getResources().getColor(R.color.colorWhite));
                                        } else {
                                            card.setStyle(PurchaseCard.STYLE_PRICE);
                                            card.setCardBackgroundColor(getResources().getColor(R.color.colorWhite));
                                        }
                                        priceStyle = R.style.purchase_card_description_highlight_blue;
                                    }
                                } else {
                                    // On a promo screen every package gets the same promo style
                                    // and colours, whatever its type.
                                    card.setStyle(PurchaseCard.STYLE_PROMO);
                                    card.setAccentColor(promoCodeInfo.getProductColor());
                                    card.setDescriptionColor(promoCodeInfo.getDescriptionColor());
                                    card.setBackgroundColor(promoCodeInfo.getBackgroundColor());
                                    card.setCardBackgroundColor(promoCodeInfo.getProductBackgroundColor());
                                    titleTextColor = promoCodeInfo.getProductColor();
                                    priceColor = promoCodeInfo.getProductColor();
                                    priceStyle = R.style.purchase_card_description_highlight_blue;
                                }

                                card.setTitle(
                                        IapUtils.getTitleString(pkg,
                                                getApplicationContext(),
                                                titleStyle,
                                                titleTextColor));
                                card.setDescription(
                                        IapUtils.getDescriptionString(pkg,
                                                getApplicationContext()));
                                // The intro price text uses the style and colour chosen above, so
                                // it stays readable on both white and highlighted cards.
                                card.setIntroPriceDescription(
                                        IapUtils.getIntroPriceDescriptionSpannable(pkg,
                                                getApplicationContext(),
                                                priceStyle,
                                                priceColor));
                                card.setPriceDescription(
                                        IapUtils.getFormattedPricePerMonth(pkg,
                                                PurchaseActivity.this));
                                card.setPrice(
                                        IapUtils.getFormattedPriceString(pkg,
                                                getApplicationContext()));

                                // Called after all texts are set, so the card can hide the parts
                                // that received no content.
                                card.updateItemVisibility();

                                // On the standard screen the lifetime card is placed just before
                                // the premium features header instead of in the list.
                                // insertPosition still advances for it.
                                if (promoCodeInfo == null && pkg.getPackageType().equals(PackageType.LIFETIME)) {
                                    contentLl.addView(card,
                                            contentLl.indexOfChild(
                                                    contentLl.findViewById(
                                                            R.id.purchasePremiumFeaturesHeaderTv)));
                                } else {
                                    contentLl.addView(card, insertPosition);
                                }
                                insertPosition++;

                                // previousState keeps the state from before the tap so either
                                // purchase callback can restore it. Entering PURCHASE_FLOW_ACTIVE
                                // blocks every StateAwareClickListener, and disabling the card
                                // prevents a second tap on it.
                                card.setOnClickListener(new StateAwareClickListener(new View.OnClickListener() {
                                    ViewState previousState;
                                    @Override
                                    public void onClick(View v) {
                                        previousState = mViewState;
                                        setViewState(ViewState.PURCHASE_FLOW_ACTIVE);
                                        card.setEnabled(false);

                                        AnalyticsPurchase.actionPurchase(getApplicationContext(), pkg.getProduct().getSku());
                                        withUserInteraction = true;
                                        // Unregistering keeps the application's status update from
                                        // forwarding the user while the store's purchase flow is
                                        // still open.
                                        SnorefreeApplication.instance.setPurchaseStatusUpdateCompletionListener(null);
                                        Purchases.getSharedInstance().purchasePackage(PurchaseActivity.this, pkg, new MakePurchaseListener() {
                                            @Override
                                            public void onCompleted(@NonNull Purchase purchase,
                                                                    @NonNull PurchaserInfo purchaserInfo) {
                                                // Restores the screen state and the card before
                                                // looking at the result, so the screen is usable
                                                // again whatever happens next.
                                                StorageService.setHasDeclinedNewPurchase(false);
                                                setViewState(previousState);
                                                card.setEnabled(true);

                                                // With an active pro entitlement, the purchased
                                                // SKUs, active entitlement keys, purchase token and
                                                // user level are stored before forwarding. Without
                                                // one, the status listener is registered again so a
                                                // later update can still forward the user.
                                                if (IapUtils.isEntitlementActive(purchaserInfo, "pro")) {
                                                    for(String sku : purchase.getSkus()) {
                                                        StorageService.addPurchasedSku(sku);
                                                    }
                                                        StorageService.setActiveEntitlements(
                                                                purchaserInfo.getEntitlements().getActive().keySet());
                                                        StorageService.savePurchaseReceipt(
                                                                purchase.getPurchaseToken());
                                                        UserService.restoreOrUpdateUserLevel();

                                                    for (String sku : purchase.getSkus()) {
                                                        StorageService.saveSKU(sku);
                                                    }
                                                    launchNextActivity();
                                                } else {
                                                    SnorefreeApplication.instance.setPurchaseStatusUpdateCompletionListener(PurchaseActivity.this);
                                                }

                                                // Cleared only after launchNextActivity has run, so
                                                // that call still sees a purchase made on this
                                                // screen.
                                                withUserInteraction = false;
                                                StorageService.setPurchaserInfo(purchaserInfo);
                                            }

                                            @Override
                                            public void onError(@NonNull PurchasesError error,
                                                                boolean userCancelled) {
                                                // Any failure, including a cancelled purchase,
                                                // restores the state and the card, ends the
                                                // user-started purchase and registers the status
                                                // listener again.
                                                setViewState(previousState);
                                                card.setEnabled(true);
                                                Log.d(TAG, "Error purchasing: " + error.toString());
                                                withUserInteraction = false;
                                                SnorefreeApplication.instance.setPurchaseStatusUpdateCompletionListener(PurchaseActivity.this);
                                            }
                                        });
                                    }
                                }));
                            }

                            buildRenewalInfoText(packages);
                        } else {
                            // The chosen offering was missing, so the content shown a moment ago
                            // is hidden again behind the error message.
                            Log.d(TAG, "No current offers");
                            setViewState(ViewState.LOADING_ERROR);
                        }
                    }

                    @Override
                    public void onError(@NonNull PurchasesError error) {
                        Log.d(TAG, "Error fetching offerings");
                        // Offline and online failures only set the matching state here.
                        if(!ConnectivityUtils.isConnected(getApplicationContext())) {
                            setViewState(ViewState.NO_CONNECTION);
                        } else {
                            setViewState(ViewState.LOADING_ERROR);
                        }
                    }
                });
            }
        });
    }

    /**
     * Collects one pricing disclaimer per package type that has a duration, each filled with that
     * product's price and followed by ", ". Types such as lifetime reach default, where continue
     * also skips the separator. The trailing ", " is trimmed only when something was appended; for
     * monthly plus annual the text is the monthly disclaimer, a comma and the annual disclaimer.
     */
    private void buildRenewalInfoText(List<com.revenuecat.purchases.Package> packages) {
        StringBuilder renewalInfo = new StringBuilder();

        if (packages != null && packages.size() > 0) {
            for (int i = 0; i < packages.size(); i++) {
                switch (packages.get(i).getPackageType()) {
                    case WEEKLY:
                        renewalInfo.append(getString(R.string.purchase_pricing_disclaimer_1_week, packages.get(i).getProduct().getPrice()));
                        break;
                    case MONTHLY:
                        renewalInfo.append(getString(R.string.purchase_pricing_disclaimer_1_month, packages.get(i).getProduct().getPrice()));
                        break;
                    case TWO_MONTH:
                        renewalInfo.append(getString(R.string.purchase_pricing_disclaimer_2_month, packages.get(i).getProduct().getPrice()));
                        break;
                    case THREE_MONTH:
                        renewalInfo.append(getString(R.string.purchase_pricing_disclaimer_3_month, packages.get(i).getProduct().getPrice()));
                        break;
                    case SIX_MONTH:
                        renewalInfo.append(getString(R.string.purchase_pricing_disclaimer_6_month, packages.get(i).getProduct().getPrice()));
                        break;
                    case ANNUAL:
                        renewalInfo.append(getString(R.string.purchase_pricing_disclaimer_1_year, packages.get(i).getProduct().getPrice()));
                        break;
                    default:
                        continue;
                }
                renewalInfo.append(", ");
            }
        }

        if (renewalInfo.length() > 2) {
            renewalInfo.delete(renewalInfo.length() - 2, renewalInfo.length());
        }

        TextView renewalTv = findViewById(R.id.renewal_info);
        renewalTv.setText(getString(R.string.purchase_pricing_disclaimer_android));
    }

    /**
     * Does nothing until content has loaded or while paging already runs. A new Timer is created
     * each time because a cancelled java.util.Timer cannot schedule tasks again.
     */
    private void startReviewAutoPaging() {
        // Start paging
        if (mViewState != ViewState.LOADING_FINISHED || mAutoScrollState == AutoScrollState.RUNNING) {
            return;
        }
        mAutoScrollState = AutoScrollState.RUNNING;
        customerReviewPagerTimer = new Timer();
        customerReviewPagerTimer.schedule(new TimerTask() {
            View currentlySnappedView;
            int position = 0;

            @Override
            public void run() {
                // The timer runs on its own thread; the reviews are paged on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The next page is computed from the review currently snapped in view.
                        // With 4 reviews and review 3 showing, (3 + 1) % 4 scrolls back to review
                        // 0. A position of -1 also leads to review 0.
                        currentlySnappedView = customerReviewSnapHelper.findSnapView(customerReviewLayoutManager);
                        if (currentlySnappedView != null) {
                            position = customerReviewRecycleView.getChildAdapterPosition(currentlySnappedView);
                            customerReviewRecycleView.smoothScrollToPosition(
                                    (position + 1) % customerReviewAdapter.getItemCount());
                        }
                    }
                });
            }
        }, REVIEW_AUTO_PAGE_INTERVAL, REVIEW_AUTO_PAGE_INTERVAL);
    }

    /**
     * Records why paging stopped, so the drag and visibility listeners can each decide whether
     * they may restart it. Calls are ignored before content has loaded or when paging is not
     * running.
     */
    private void stopReviewAutoPaging(AutoScrollState state) {
        // Stop paging
        if (mViewState != ViewState.LOADING_FINISHED || mAutoScrollState != AutoScrollState.RUNNING) {
            return;
        }

        if (customerReviewPagerTimer == null) {
            return;
        }

        mAutoScrollState = state;
        customerReviewPagerTimer.cancel();
    }

    @Override
    public void onBackPressed() {
        // The promo screen always finishes. When it was opened from a deep link, it first starts
        // the standard screen with no promo extra so the user still reaches a purchase screen.
        if (promoCodeInfo != null) {
            if (getIntent().hasExtra(EXTRA_IS_PROMO_DEEPLINK) &&
                getIntent().getBooleanExtra(EXTRA_IS_PROMO_DEEPLINK, false)) {
                Intent intent = new Intent(this, PurchaseActivity.class);
                intent.putExtra(EXTRA_IS_PROMO_DEEPLINK, false);
                startActivity(intent);
            }
            finish();
        } else {
            // The standard screen closes and then forwards the user, so declining a purchase still
            // moves on through launchNextActivity.
            super.onBackPressed();
            launchNextActivity();
        }
    }

    /**
     * isPromoDeepLink only changes what onBackPressed does on the new screen.
     */
    public static void startForPromoCode(Context context, PromoCodeInfo promoCodeInfo, boolean isPromoDeepLink) {
        Intent intent = new Intent(context, PurchaseActivity.class);
        intent.putExtra(EXTRA_PROMO_CODE_INFO, promoCodeInfo);
        intent.putExtra(EXTRA_IS_PROMO_DEEPLINK, isPromoDeepLink);
        context.startActivity(intent);
    }

    /**
     * With no extras the new screen inflates the standard layout and uses the current offering.
     */
    public static void startWithoutPromoCode(Context context) {
        Intent intent = new Intent(context, PurchaseActivity.class);
        context.startActivity(intent);
    }

    /**
     * Wraps click handlers so they are ignored while mViewState is PURCHASE_FLOW_ACTIVE. The state
     * is checked at click time, not when the listener is created, so a card or link cannot start a
     * second action during an open purchase.
     */
    private class StateAwareClickListener implements View.OnClickListener {
        View.OnClickListener listener;

        StateAwareClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (mViewState != ViewState.PURCHASE_FLOW_ACTIVE && listener != null) {
                listener.onClick(v);
            }
        }
    }
}
