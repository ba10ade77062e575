/*
 * Runs an email and password sign-in screen on top of Firebase Auth. Edits to either field re-run
 * checkButtonStatus, which enables the login button only for a non-empty password and an email
 * that matches the platform pattern. Pressing login hides the keyboard, raises the busy flag and
 * calls signInWithEmailAndPassword. updateStatus mirrors that flag by locking the inputs and
 * showing the progress bar. A failure clears the flag and shows an alert; a success identifies the
 * user for purchases, then initializes and syncs user data, and the forgot-password screen can
 * hand an email back into the field.
 */
package com.me.snorefree.auth

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.firebase.auth.FirebaseAuth
import com.me.snorefree.R
import com.me.snorefree.analytics.AnalyticsApp
import com.me.snorefree.analytics.AnalyticsLogin
import com.me.snorefree.base.BaseAnalyticsActivity
import com.me.snorefree.databinding.ActivityEmailLoginBinding
import com.me.snorefree.purchase.PurchaseStatusUpdateCompletionListener
import com.me.snorefree.service.UserService
import com.me.snorefree.util.IapUtils
import com.me.snorefree.util.app_hideKeyboard

class EmailLoginActivity : BaseAnalyticsActivity() {

    /**
     * Blocks back presses while a sign-in is running; change it only through setPerformingLogin so
     * the views stay in step with it.
     */
    private var isPerformingLogin = false

    lateinit var binding : ActivityEmailLoginBinding

    /**
     * Every change of the flag redraws the busy state straight away.
     */
    private fun setPerformingLogin(value: Boolean) {
        isPerformingLogin = value
        updateStatus()
    }

    var firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEmailLoginBinding.inflate(layoutInflater)
        binding.signupTv.setOnClickListener {
            finish()
        }

        binding.forgotPasswordTv.setOnClickListener {
            val intent = Intent(this, EmailForgotPasswordActivity::class.java)

            // The email is passed on only when the field has text; the same "email" key is read
            // back in onActivityResult.
            if (binding.emailEt.text.isNotEmpty()) {
                intent.putExtra("email", binding.emailEt.text.toString())
            }

            startActivityForResult(intent, RC_FORGOT_PASSWORD)
        }


        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Only afterTextChanged does any work, re-checking the button after each edit to
            // either field.
            override fun afterTextChanged(s: Editable?) {
                checkButtonStatus()
            }
        }

        binding.emailEt.addTextChangedListener(textWatcher)
        binding.passwordEt.addTextChangedListener(textWatcher)

        binding.termsAndPrivacyTv.movementMethod = LinkMovementMethod.getInstance()

        binding.backIv.setOnClickListener {
            finish()
        }

        binding.loginBtn.setOnClickListener {
            login()
            AnalyticsLogin.actionLoginEmail(applicationContext)
        }

        setContentView(binding.root)

        // Runs once at start so the button shows its state for the first time; with both fields
        // empty it is disabled at half alpha.
        checkButtonStatus()

    }

    override fun onResume() {
        super.onResume()
        AnalyticsLogin.screenEmailLogin(applicationContext)
    }

    override fun onBackPressed() {
        if (!isPerformingLogin) { // We don't do anything if we're currently processing a sign in.
            super.onBackPressed()
        }
    }

    private fun checkButtonStatus() {
        binding.loginBtn.isEnabled =
            binding.emailEt.text.isNotEmpty() &&
                    binding.passwordEt.text.isNotEmpty() &&
                    Patterns.EMAIL_ADDRESS.matcher(binding.emailEt.text).matches()

        binding.loginBtn.alpha = if (binding.loginBtn.isEnabled) 1.0f else 0.5f

    }

    /**
     * The int-only Resources.getColor used below is deprecated, so the warning is silenced.
     */
    @Suppress("DEPRECATION")
    private fun updateStatus() {
        binding.loginBtn.setTextColor(
            if(isPerformingLogin) resources.getColor(R.color.blueBackground)  else resources.getColor(R.color.colorWhite)
        )

        binding.emailEt.isEnabled =  !isPerformingLogin
        binding.passwordEt.isEnabled = !isPerformingLogin
        binding.loginBtn.isEnabled = !isPerformingLogin
        binding.forgotPasswordTv.isEnabled = !isPerformingLogin
        binding.signupTv.isEnabled = !isPerformingLogin
        binding.termsAndPrivacyTv.isEnabled = !isPerformingLogin

        binding.forgotPasswordTv.alpha = if (isPerformingLogin) 0.5f else 1.0f
        binding.signupTv.alpha = if (isPerformingLogin) 0.5f else 1.0f
        binding.termsAndPrivacyTv.alpha = if (!isPerformingLogin) 1.0f else 0.5f

        binding.loginPb.visibility = if (isPerformingLogin) View.VISIBLE else View.GONE
    }

    private fun login() {

        app_hideKeyboard(binding.root)
        setPerformingLogin(true)

        // Both fields are trimmed before sending, so leading or trailing spaces in the password
        // are dropped as well.
        firebaseAuth.signInWithEmailAndPassword(binding.emailEt.text.trim().toString(), binding.passwordEt.text.trim().toString())
            .addOnCompleteListener { task ->

                val user = firebaseAuth.currentUser
                // A successful task still counts as a failure if Firebase reports no current user
                // afterwards.
                if (!task.isSuccessful || user == null) { // login request failed

                    setPerformingLogin(false)

                    val alertBuilder = AlertDialog.Builder(this)
                    alertBuilder.setTitle(R.string.authentication_error_alert_title)
                        .setMessage(AuthUtils.errorMessageForFirebaseException(task.exception))
                        .setNegativeButton(R.string.ok_button) { _, _ -> }
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show()
                } else { // login request succeeded

                    // User data setup and sync start only after the purchase status update reports
                    // that it has finished.
                    IapUtils.identify(user, object : PurchaseStatusUpdateCompletionListener() {
                        override fun onFinishedPurchaseStatusUpdate() {
                            super.onFinishedPurchaseStatusUpdate()

                            UserService.initializeUserDetailsFromFirebaseUser(user, applicationContext)
                            // The lambda given to the sync listener clears the busy flag and signs
                            // the user out of Firebase.
                            UserService.syncUserDataFromFirebase(user.uid, AuthUtils.syncListenerForActivity(this@EmailLoginActivity) {
                                setPerformingLogin(false);

                                firebaseAuth.signOut()
                            }
                            )
                        }
                    })


                    // This call sits outside the purchase callback, so it does not wait for that
                    // callback to run.
                    AnalyticsApp.identify(user, applicationContext)

                }
            }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val email = data?.getStringExtra("email")

        // The field is filled only when all three hold: the request is the forgot-password one,
        // the result is OK and an email came back.
        if (requestCode == RC_FORGOT_PASSWORD && resultCode == Activity.RESULT_OK && email != null) {
            binding.emailEt.setText(email)
        }
    }

    /**
     * Both overrides only log analytics events for links opened on this screen.
     */
    override fun onShowPrivacyPolicy() {
        AnalyticsLogin.actionShowPrivacyPolicyEmailLogin(applicationContext)
    }

    override fun onShowTerms() {
        AnalyticsLogin.actionShowTermsEmailLogin(applicationContext)
    }

    companion object {
        /**
         * Request code that ties a result to the forgot-password screen.
         */
        private const val RC_FORGOT_PASSWORD = 9002
    }
}
