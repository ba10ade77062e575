/*
 * Runs the login screen, where the user signs in with Apple, Google, Facebook or email, or opens a
 * free try-out. Apple goes straight through Firebase. Google and Facebook first get a provider
 * token, and onActivityResult turns it into a Firebase credential. Every Firebase outcome,
 * including a pending result resumed in onStart, reaches the shared onSuccessListener or
 * onFailureListener. isPerformingLogin works as a lock: each sign-in method returns early unless
 * it is NONE, and every change to it goes through setPerformingLogin so the buttons and spinners
 * stay in step.
 */
package com.me.snorefree.auth

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.OAuthProvider
import com.google.firebase.auth.UserProfileChangeRequest
import com.me.snorefree.R
import com.me.snorefree.analytics.AnalyticsApp
import com.me.snorefree.analytics.AnalyticsLogin
import com.me.snorefree.base.BaseAnalyticsActivity
import com.me.snorefree.databinding.ActivityLoginBinding
import com.me.snorefree.purchase.PurchaseStatusUpdateCompletionListener
import com.me.snorefree.service.MailChimpTask
import com.me.snorefree.service.UserService
import com.me.snorefree.util.IapUtils
import com.me.snorefree.util.JSONParser
import com.me.snorefree.util.Util

class LoginActivity : BaseAnalyticsActivity() {

    /**
     * Inflated in onCreate; updateStatus and all listeners read it, so none of them may run before
     * onCreate.
     */
    lateinit var binding: ActivityLoginBinding

    private var googleSignInClient: GoogleSignInClient? = null
    /**
     * Comes from the FINISHED_FREE_TRAINING extra. When true, the try-out container is hidden.
     */
    private var hasFinishedFreeTraining = false

    var firebaseAuth = FirebaseAuth.getInstance()

    /**
     * Which provider flow is running; NONE means no sign-in is in progress.
     */
    enum class LoginStyle {
        NONE, APPLE, FACEBOOK, GOOGLE
    }

    /**
     * The Facebook SDK delivers its result through onActivityResult. Any request code other than
     * RC_GOOGLE_SIGN_IN is forwarded here, and the manager dispatches it to the callback set up in
     * registerFacebookCallback.
     */
    private val facebookCallbackManager: CallbackManager = CallbackManager.Factory.create()

    /**
     * Failure and cancel paths reset this to NONE. The success listener leaves it set; only the
     * lambda passed to AuthUtils.syncListenerForActivity resets it.
     */
    private var isPerformingLogin: LoginStyle = LoginStyle.NONE

    /**
     * Shared by the Apple, Google and Facebook flows and by pending results. If the result has no
     * user, nothing runs and the lock stays set.
     */
    private val onSuccessListener: OnSuccessListener<AuthResult> =
        OnSuccessListener { resultSuccess ->
            resultSuccess?.user?.let { firebaseUser ->
                IapUtils.identify(firebaseUser, object : PurchaseStatusUpdateCompletionListener() {
                    // Runs once IapUtils reports purchase status. In order it handles the
                    // newsletter, the profile name, local user details and then the data sync.
                    override fun onFinishedPurchaseStatusUpdate() {
                        super.onFinishedPurchaseStatusUpdate()
                        if (resultSuccess.additionalUserInfo?.isNewUser == true) {
                            // Subscribes only a new user who ticked the box and has both an email
                            // and a display name; the !! below rely on this check.
                            if (binding.newsletterCb.isChecked && firebaseUser.email != null && firebaseUser.displayName != null) {
                                val mailChimpTask = MailChimpTask()
                                mailChimpTask.execute(
                                    JSONParser.createMailChimpJSON(
                                        firebaseUser.displayName!!,
                                        firebaseUser.email!!
                                    )
                                )
                            }
                        }
                        if (resultSuccess.additionalUserInfo?.isNewUser == true && firebaseUser.displayName != null) {
                            val profileUpdate = UserProfileChangeRequest.Builder()
                                .setDisplayName(firebaseUser.displayName)
                                .build()
                            // Writes back the name the account already has; the empty completion
                            // listener ignores the outcome.
                            firebaseUser.updateProfile(profileUpdate).addOnCompleteListener { }
                        }

                        UserService.initializeUserDetailsFromFirebaseUser(
                            firebaseUser,
                            applicationContext
                        )
                        // The lambda releases the lock and signs out of Firebase. When it runs is
                        // decided by AuthUtils.syncListenerForActivity.
                        UserService.syncUserDataFromFirebase(
                            firebaseUser.uid,
                            AuthUtils.syncListenerForActivity(this@LoginActivity) {
                                setPerformingLogin(LoginStyle.NONE)
                                firebaseAuth.signOut()
                            }
                        )
                    }
                })
                // Sits outside the completion listener, so it does not wait for
                // onFinishedPurchaseStatusUpdate.
                AnalyticsApp.identify(firebaseUser, applicationContext)
            }
        }

    /**
     * Handles Firebase failures from every path: it releases the lock and shows a dialog with the
     * message that AuthUtils maps from the exception.
     */
    private val onFailureListener = object : OnFailureListener {
        override fun onFailure(e: Exception) {
            setPerformingLogin(LoginStyle.NONE)

            AlertDialog.Builder(this@LoginActivity)
                .setTitle(R.string.authentication_error_alert_title)
                .setMessage(AuthUtils.errorMessageForFirebaseException(e))
                .setNegativeButton(R.string.ok_button) { _, _ -> }
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show()
        }
    }

    private fun setPerformingLogin(value: LoginStyle) {
        isPerformingLogin = value
        updateStatus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)

        // When the extra is absent it defaults to false, so the try-out stays visible.
        hasFinishedFreeTraining = intent.getBooleanExtra(
            "FINISHED_FREE_TRAINING",
            false
        )

        binding.continueWithEmailBtn.setOnClickListener {
            val emailSignupIntent = Intent(this, EmailSignupActivity::class.java)
            // Email sign-up happens in another activity, so the newsletter choice is passed on as
            // an extra.
            emailSignupIntent.putExtra("newsletter", binding.newsletterCb.isChecked)
            startActivity(emailSignupIntent)
        }

        // Set up "Continue with Apple" button
        binding.continueWithAppleBtn.setOnClickListener {
            signInWithApple()
        }

        // Set up "Continue with Google" button
        binding.continueWithGoogleBtn.setOnClickListener {
            signInWithGoogle()
        }

        // Set up "Continue with Facebook" button
        binding.continueWithFacebookBtn.setOnClickListener {
            signInWithFacebook()
        }

        binding.newsletterTv.setOnClickListener {
            // Tapping the label flips the checkbox, which also fires the analytics listener below.
            binding.newsletterCb.isChecked = !binding.newsletterCb.isChecked
        }

        binding.newsletterCb.setOnCheckedChangeListener { v: CompoundButton?, isChecked: Boolean ->
            AnalyticsLogin.actionToggleNewsletter(applicationContext, isChecked)
        }

        binding.termsAndPrivacyTv.movementMethod = LinkMovementMethod.getInstance()

        binding.tryOutContainerCl.setOnClickListener {
            // Clears the repository first so every try-out starts fresh.
            FreeTrainingRepository.reset()
            val doTryIntent = Intent(this, FreeTrainingActivity::class.java)
            startActivity(doTryIntent)
        }
        binding.tryOutContainerCl.visibility =
            if (hasFinishedFreeTraining) View.GONE else View.VISIBLE

        // Called only after all views are configured from the binding.
        setContentView(binding.root)

        // Must be registered before any Facebook result arrives in onActivityResult.
        registerFacebookCallback()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsLogin.screenLogin(applicationContext)
    }

    /**
     * Back works only while a sign-in is running. When the state is NONE the press is swallowed,
     * so this screen cannot be left with back.
     */
    override fun onBackPressed() {
        if (isPerformingLogin != LoginStyle.NONE) {
            // Modal
            // Must cancel login by force-quit
            super.onBackPressed()
        }
    }

    /**
     * Example: with GOOGLE, only the Google button stays enabled and googlePb shows, while the
     * other buttons are disabled and the terms and newsletter views drop to half alpha. With NONE,
     * everything is enabled and all three spinners are gone.
     */
    private fun updateStatus() {
        binding.tryOutContainerCl.isEnabled = isPerformingLogin == LoginStyle.NONE
        binding.continueWithEmailBtn.isEnabled = isPerformingLogin == LoginStyle.NONE
        binding.continueWithAppleBtn.isEnabled =
            isPerformingLogin == LoginStyle.NONE || isPerformingLogin == LoginStyle.APPLE
        binding.continueWithGoogleBtn.isEnabled =
            isPerformingLogin == LoginStyle.NONE || isPerformingLogin == LoginStyle.GOOGLE
        binding.continueWithFacebookBtn.isEnabled =
            isPerformingLogin == LoginStyle.NONE || isPerformingLogin == LoginStyle.FACEBOOK
        binding.termsAndPrivacyTv.isEnabled = isPerformingLogin == LoginStyle.NONE
        binding.termsAndPrivacyTv.alpha = if (isPerformingLogin == LoginStyle.NONE) 1.0f else 0.5f
        binding.applePb.visibility = if (isPerformingLogin == LoginStyle.APPLE) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.googlePb.visibility = if (isPerformingLogin == LoginStyle.GOOGLE) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.facebookPb.visibility = if (isPerformingLogin == LoginStyle.FACEBOOK) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.newsletterCb.isEnabled = isPerformingLogin == LoginStyle.NONE
        binding.newsletterCb.alpha = if (isPerformingLogin == LoginStyle.NONE) 1.0f else 0.5f
        binding.newsletterTv.isEnabled = isPerformingLogin == LoginStyle.NONE
        binding.newsletterTv.alpha = if (isPerformingLogin == LoginStyle.NONE) 1.0f else 0.5f
    }

    /**
     * Apple sign-in goes through Firebase's generic OAuth provider with the "apple.com" id, with
     * no separate Apple SDK.
     */
    private fun signInWithApple() {
        // Modal
        if (isPerformingLogin != LoginStyle.NONE) {
            return
        }

        setPerformingLogin(LoginStyle.APPLE)

        AnalyticsLogin.actionLoginWithApple(applicationContext)

        // Localize the Apple authentication screen in the user's preferred language.
        val provider = OAuthProvider.newBuilder("apple.com")
        // Request full name and email from the user.
        provider.scopes = listOf("email", "name")
        // The locale comes from Util.getAppLanguage() and is passed to the provider as a custom
        // parameter.
        provider.addCustomParameter(
            "locale",
            Util.getAppLanguage()
        )
        // Firebase runs the provider flow itself and returns the AuthResult to the shared
        // listeners.
        firebaseAuth.startActivityForSignInWithProvider(
            /* activity = */ this,
            /* provider = */ provider.build()
        ).addOnSuccessListener(
            onSuccessListener
        ).addOnFailureListener(onFailureListener)
    }

    override fun onStart() {
        super.onStart()

        // Resume a provider sign-in that is still pending.
        val pending = firebaseAuth.pendingAuthResult
        if (pending != null) {
            pending.addOnSuccessListener(onSuccessListener)
                .addOnFailureListener(onFailureListener)
        }
    }

    private fun signInWithGoogle() {
        // Modal
        if (isPerformingLogin != LoginStyle.NONE) {
            return
        }

        setPerformingLogin(LoginStyle.GOOGLE)

        AnalyticsLogin.actionLoginWithGoogle(applicationContext)

        // Configure Google Sign In
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build()

        // Rebuilt on every tap. Requesting the ID token for default_web_client_id gives the token
        // that GoogleAuthProvider needs below.
        googleSignInClient = GoogleSignIn.getClient(this, gso)

        val signInIntent = googleSignInClient!!.signInIntent
        startActivityForResult(signInIntent, RC_GOOGLE_SIGN_IN)
    }

    private fun signInWithFacebook() {
        if (isPerformingLogin != LoginStyle.NONE) {
            return
        }

        setPerformingLogin(LoginStyle.FACEBOOK)

        AnalyticsLogin.actionLoginWithFacebook(applicationContext)

        LoginManager.getInstance().logInWithReadPermissions(
            this,
            listOf("email", "public_profile")
        )
    }

    /**
     * The request code tells Google results apart; every other result goes to the Facebook
     * manager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_GOOGLE_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)
                // A null account is treated like a failure: the lock is released and a generic
                // error is shown.
                if (account != null) {
                    // Only the ID token is used; the access token argument is null.
                    val credential = GoogleAuthProvider.getCredential(account.idToken, null)
                    authenticateWithFirebaseWithCredential(credential)
                } else {
                    setPerformingLogin(LoginStyle.NONE)
                    AlertDialog.Builder(this)
                        .setTitle(R.string.authentication_error_alert_title)
                        .setMessage(R.string.error_generic_authentication)
                        .setNegativeButton(R.string.ok_button) { _, _ -> }
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show()
                }
            } catch (e: ApiException) {
                // Google Sign In failed, update UI appropriately
                setPerformingLogin(LoginStyle.NONE)
                AlertDialog.Builder(this)
                    .setTitle(R.string.authentication_error_alert_title)
                    .setMessage(R.string.error_generic_authentication)
                    .setNegativeButton(R.string.ok_button) { _, _ -> }
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show()
            }
        } else {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun registerFacebookCallback() {
        LoginManager.getInstance().registerCallback(
            facebookCallbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    // Turns the Facebook access token into a Firebase credential, so Facebook then
                    // follows the same path as Google.
                    val credential = FacebookAuthProvider.getCredential(
                        loginResult.accessToken.token
                    )
                    authenticateWithFirebaseWithCredential(credential)
                }

                // A user cancel releases the lock without showing a dialog.
                override fun onCancel() {
                    setPerformingLogin(LoginStyle.NONE)
                }

                // Releases the lock and shows the generic error, not the exception's own message.
                override fun onError(error: FacebookException) {
                    setPerformingLogin(LoginStyle.NONE)
                    AlertDialog.Builder(this@LoginActivity)
                        .setTitle(R.string.authentication_error_alert_title)
                        .setMessage(R.string.error_generic_authentication)
                        .setNegativeButton(R.string.ok_button) { _, _ -> }
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show()
                }
            }
        )
    }

    /**
     * Signs in to Firebase with the credential obtained from a sign-in provider.
     */
    private fun authenticateWithFirebaseWithCredential(credential: AuthCredential) {
        // Hands the result to the same shared listeners that the Apple flow uses.
        firebaseAuth.signInWithCredential(credential)
            .addOnSuccessListener(onSuccessListener)
            .addOnFailureListener(onFailureListener)
    }

    /**
     * Overrides from the base activity; here they only log analytics events.
     */
    override fun onShowPrivacyPolicy() {
        AnalyticsLogin.actionShowPrivacyPolicyLogin(this.applicationContext)
    }

    override fun onShowTerms() {
        AnalyticsLogin.actionShowTermsLogin(this.applicationContext)
    }

    companion object {
        /**
         * Request code matched in onActivityResult to pick out Google sign-in results.
         */
        private const val RC_GOOGLE_SIGN_IN = 9001
    }
}
