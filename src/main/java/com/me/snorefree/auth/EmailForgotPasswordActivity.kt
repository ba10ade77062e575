/*
 * Screen that asks Firebase to email a password reset link. A text watcher re-validates the email
 * on each edit and enables the reset button only for a matching address. Tapping reset sets a busy
 * flag whose setter locks the field and button and shows the progress bar. The Firebase completion
 * clears the flag and shows a dialog. On success, confirming that dialog returns the trimmed email
 * with RESULT_OK and finishes. Back navigation is ignored while the request is in flight.
 */
package com.me.snorefree.auth

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.auth.FirebaseAuth
import com.me.snorefree.R
import com.me.snorefree.analytics.AnalyticsLogin
import com.me.snorefree.databinding.ActivityEmailForgotPasswordBinding
import com.me.snorefree.util.app_hideKeyboard

class EmailForgotPasswordActivity : AppCompatActivity() {

    /**
     * Every assignment calls updateStatus, which touches binding, so the flag must only be
     * assigned after onCreate has inflated it. The initial false does not run the setter.
     */
    private var isPerformingPasswordReset = false
    set(value) {
        field = value
        updateStatus()
    }

    lateinit var binding: ActivityEmailForgotPasswordBinding
    private var firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEmailForgotPasswordBinding.inflate(layoutInflater)
        // Only afterTextChanged does work, so the button state is recomputed after every edit,
        // including the programmatic setText below.
        binding.emailEt.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                checkButtonStatus()
            }
        })
        binding.resetBtn.setOnClickListener {
            resetPassword()
            AnalyticsLogin.actionResetPassword(applicationContext)
        }
        binding.backIv.setOnClickListener {
            finish()
        }

        // An optional "email" extra pre-fills the field. The explicit checkButtonStatus call below
        // also covers the case where no extra is given.
        val email = intent.getStringExtra("email")
        if (email != null) {
            binding.emailEt.setText(email)
        }

        setContentView(binding.root)
        checkButtonStatus()
    }

    override fun onResume() {
        super.onResume()

        AnalyticsLogin.screenPasswordReset(applicationContext)
    }

    /**
     * While a reset is pending, back presses are swallowed so the result dialog always has a live
     * activity.
     */
    override fun onBackPressed() {
        if (!isPerformingPasswordReset) {
            super.onBackPressed()
        }
    }

    private fun checkButtonStatus() {
        // Requires a non-empty field that fully matches Patterns.EMAIL_ADDRESS. An empty field
        // therefore disables the button, and alpha 0.5 dims it.
        binding.resetBtn.isEnabled = binding.emailEt.text.isNotEmpty() &&
                binding.emailEt.text.let {
                    Patterns.EMAIL_ADDRESS.matcher(it).matches()
                }
        binding.resetBtn.alpha = if (binding.resetBtn.isEnabled) 1f else 0.5f
    }

    /**
     * Driven solely by the busy flag. The button text switches between blueBackground and
     * colorWhite, the field and button are disabled while busy, and the progress bar is shown only
     * while busy.
     */
    private fun updateStatus() {
        binding.resetBtn.setTextColor(
            if (isPerformingPasswordReset) resources.getColor(R.color.blueBackground) else resources.getColor(R.color.colorWhite))
        binding.emailEt.isEnabled = !isPerformingPasswordReset
        binding.resetBtn.isEnabled = !isPerformingPasswordReset
        binding.resetPb.visibility = if (isPerformingPasswordReset) View.VISIBLE else View.GONE
    }

    private fun resetPassword() {
        isPerformingPasswordReset = true
        app_hideKeyboard(binding.root)

        // Makes Firebase send the reset email in the app's current language.
        firebaseAuth.useAppLanguage()

        val email = binding.emailEt.text
        // Surrounding whitespace is trimmed before sending, matching the value later returned to
        // the caller.
        firebaseAuth.sendPasswordResetEmail(email.trim().toString())
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // The flag is cleared before the dialog, restoring the field and button.
                        // The result is only set when the user dismisses the dialog.
                        isPerformingPasswordReset = false
                        AlertDialog.Builder(this)
                                .setMessage(getString(R.string.password_reset_success_message))
                                .setNegativeButton(R.string.ok_button) { _, _ ->
                                    val intent = Intent()
                                    intent.putExtra("email", binding.emailEt.text.trim().toString())
                                    setResult(RESULT_OK, intent)
                                    finish()

                                }
                                .setIcon(android.R.drawable.ic_dialog_info)
                                .show()
                    } else {
                        // The failure message comes from AuthUtils, so unrecognized errors show
                        // the generic authentication text. The activity stays open for another
                        // attempt.
                        isPerformingPasswordReset = false
                        AlertDialog.Builder(this)
                                .setTitle(R.string.password_reset_error_alert_title)
                                .setMessage(AuthUtils.errorMessageForFirebaseException(task.exception))
                                .setNegativeButton(R.string.ok_button) { _, _ -> }
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show()
                    }
                }

    }
}
