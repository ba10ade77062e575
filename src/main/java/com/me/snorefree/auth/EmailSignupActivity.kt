/*
 * Creates an email account and then runs the same follow-up chain as a sign-in. Three text fields
 * enable the button only for a non-blank name, a valid email and a password. A tap starts
 * asynchronous steps in order: Firebase creates the account, the display name is written,
 * IapUtils.identify updates the purchase status, then the newsletter request, the local user
 * details and a sync from Firebase follow. The sync's block ends the busy state and signs the user
 * out. isPerformingSignup drives the disabled, dimmed form and blocks Back for the whole chain; a
 * failed creation shows an error dialog and unlocks the form.
 */
package com.me.snorefree.auth

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.UserProfileChangeRequest
import com.me.snorefree.R
import com.me.snorefree.analytics.AnalyticsApp
import com.me.snorefree.analytics.AnalyticsLogin
import com.me.snorefree.base.BaseAnalyticsActivity
import com.me.snorefree.databinding.ActivityEmailSignupBinding
import com.me.snorefree.purchase.PurchaseStatusUpdateCompletionListener
import com.me.snorefree.service.MailChimpTask
import com.me.snorefree.service.UserService
import com.me.snorefree.util.IapUtils
import com.me.snorefree.util.JSONParser
import com.me.snorefree.util.app_hideKeyboard

/**
 * Creates an account from name, email and password, then continues like every other sign-in.
 * The newsletter choice made on the login screen arrives as the "newsletter" extra.
 */
class EmailSignupActivity : BaseAnalyticsActivity() {

    /**
     * Changed only through setPerformingSignup, so the form is refreshed at every change.
     */
    private var isPerformingSignup = false

    lateinit var binding: ActivityEmailSignupBinding

    /**
     * The shared Firebase Auth instance; currentUser is read from it once the account has been
     * created.
     */
    var firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()

    private fun setPerformingSignup(value: Boolean) {
        isPerformingSignup = value
        updateStatus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEmailSignupBinding.inflate(layoutInflater)
        // The login screen's own sign-up link finishes it, which leads back here.
        binding.loginTv.setOnClickListener {
            startActivity(Intent(this, EmailLoginActivity::class.java))
        }

        // One watcher on all three fields, so the button is rechecked after any edit.
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                checkButtonStatus()
            }
        }
        binding.nameEt.addTextChangedListener(textWatcher)
        binding.emailEt.addTextChangedListener(textWatcher)
        binding.passwordEt.addTextChangedListener(textWatcher)

        binding.termsAndPrivacyTv.movementMethod = LinkMovementMethod.getInstance()

        binding.backIv.setOnClickListener {
            finish()
        }

        binding.signupBtn.setOnClickListener {
            signup()
            AnalyticsLogin.actionSignupEmail(applicationContext)
        }

        setContentView(binding.root)
        // Sets the starting state: with empty fields the button is disabled and half transparent.
        checkButtonStatus()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsLogin.screenEmailSignup(applicationContext)
    }

    override fun onBackPressed() {
        // Back is ignored while a sign-up is running.
        if (!isPerformingSignup) {
            super.onBackPressed()
        }
    }

    private fun checkButtonStatus() {
        binding.signupBtn.isEnabled =
            binding.nameEt.text.isNotBlank() &&
                    binding.emailEt.text.isNotEmpty() &&
                    binding.passwordEt.text.isNotEmpty() &&
                    Patterns.EMAIL_ADDRESS.matcher(binding.emailEt.text).matches()
        binding.signupBtn.alpha = if (binding.signupBtn.isEnabled) 1.0f else 0.5f
    }

    @Suppress("DEPRECATION")
    private fun updateStatus() {
        // While busy, the button text turns blueBackground, every field and link is disabled, both
        // links drop to half opacity and the progress bar shows.
        binding.signupBtn.setTextColor(
            if (isPerformingSignup) resources.getColor(R.color.blueBackground) else resources.getColor(R.color.colorWhite)
        )

        binding.nameEt.isEnabled = !isPerformingSignup
        binding.emailEt.isEnabled = !isPerformingSignup
        binding.passwordEt.isEnabled = !isPerformingSignup
        binding.signupBtn.isEnabled = !isPerformingSignup
        binding.loginTv.isEnabled = !isPerformingSignup
        binding.termsAndPrivacyTv.isEnabled = !isPerformingSignup

        binding.loginTv.alpha = if (isPerformingSignup) 0.5f else 1.0f
        binding.termsAndPrivacyTv.alpha = if (isPerformingSignup) 0.5f else 1.0f

        binding.signupPb.visibility = if (isPerformingSignup) View.VISIBLE else View.GONE
    }

    /**
     * The keyboard is hidden and the busy state set before the fields are read, so nothing can be
     * edited while the request runs. The name, the email and the password are all trimmed, so
     * spaces at either end of the password are dropped. The newsletter flag is false when the
     * extra is missing.
     */
    private fun signup() {
        app_hideKeyboard(binding.root)
        setPerformingSignup(true)

        val name = binding.nameEt.text.trim().toString()
        val email = binding.emailEt.text.trim().toString()
        val newsletter = intent.getBooleanExtra("newsletter", false)

        firebaseAuth.createUserWithEmailAndPassword(email, binding.passwordEt.text.trim().toString())
            .addOnCompleteListener { task ->
                val user = firebaseAuth.currentUser
                // Covers a failed creation and a missing current user alike. In the second case
                // task.exception can be null, and AuthUtils turns whatever it gets into the
                // message.
                if (!task.isSuccessful || user == null) {
                    setPerformingSignup(false)

                    AlertDialog.Builder(this)
                        .setTitle(R.string.authentication_error_alert_title)
                        .setMessage(AuthUtils.errorMessageForFirebaseException(task.exception))
                        .setNegativeButton(R.string.ok_button) { _, _ -> }
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show()
                } else {
                    // The name is stored on the account first, so the user details read it.
                    val profileUpdate = UserProfileChangeRequest.Builder()
                        .setDisplayName(name)
                        .build()
                    // The listener ignores the result, so the chain continues even when the name
                    // could not be saved.
                    user.updateProfile(profileUpdate).addOnCompleteListener {
                        IapUtils.identify(user, object : PurchaseStatusUpdateCompletionListener() {
                            override fun onFinishedPurchaseStatusUpdate() {
                                super.onFinishedPurchaseStatusUpdate()
                                if (newsletter) {
                                    // Sent only after the purchase status update has finished,
                                    // using the trimmed name and email.
                                    MailChimpTask().execute(JSONParser.createMailChimpJSON(name, email))
                                }

                                UserService.initializeUserDetailsFromFirebaseUser(user, applicationContext)
                                // The busy state lasts until this block runs, and the block also
                                // signs the new account out of firebaseAuth.
                                UserService.syncUserDataFromFirebase(user.uid, AuthUtils.syncListenerForActivity(this@EmailSignupActivity) {
                                    setPerformingSignup(false)
                                    firebaseAuth.signOut()
                                })
                            }
                        })
                    }

                    // Runs right after creation, without waiting for the profile and purchase
                    // chain above.
                    AnalyticsApp.identify(user, applicationContext)
                }
            }
    }

    /**
     * Only logs, through AnalyticsLogin, that the privacy policy was opened from this screen.
     */
    override fun onShowPrivacyPolicy() {
        AnalyticsLogin.actionShowPrivacyPolicyEmailSignup(applicationContext)
    }

    /**
     * Only logs that the terms were opened from this screen.
     */
    override fun onShowTerms() {
        AnalyticsLogin.actionShowTermsEmailSignup(applicationContext)
    }
}
