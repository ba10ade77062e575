/*
 * A promo code entry widget with a text input, a submit icon and a progress spinner. Typed text is
 * limited to letters and digits and upper-cased. Tapping submit with a non-empty code switches the
 * view to LOADING and passes the code and the view to the listener. The view stays in LOADING
 * until setState(INPUT) is called.
 */
package com.me.snorefree.components

import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.me.snorefree.databinding.PromoCodeFieldBinding
import com.me.snorefree.util.EditTextUtils

/**
 * A field for submitting promo codes.
 */
class PromoCodeInputField @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {

    private val binding: PromoCodeFieldBinding
    private var state: ViewState? = null
    var listener: Listener? = null

    init {
        binding = PromoCodeFieldBinding.inflate(LayoutInflater.from(context), this, true)
        // The new filters are placed first, so the layout's own filters still run after them.
        binding.promoCodeInputEt.filters = arrayOf<InputFilter>(
                EditTextUtils.AlphaNumericInputFilter(),
                InputFilter.AllCaps()) + binding.promoCodeInputEt.filters

        binding.promoCodeSubmitIv.setOnClickListener {
            val promoCode = binding.promoCodeInputEt.text.toString()

            // An empty field does nothing: there is no state change and no callback.
            if (TextUtils.isEmpty(promoCode)) return@setOnClickListener

            // The state is set before the callback, so a listener that answers at once with
            // setState(INPUT) takes effect.
            setState(ViewState.LOADING)
            listener?.onSubmit(promoCode, this)
        }
    }

    /** Clears the entered code and removes focus from the input. */
    fun clear() {
        binding.promoCodeInputEt.clearFocus()
        binding.promoCodeInputEt.setText("")
    }

    fun setState(newState: ViewState) {
        // The state starts as null, so the first call always applies, even INPUT.
        if (state == newState) return
        state = newState

        when (newState) {
            ViewState.INPUT -> {
                binding.promoCodeSubmitIv.visibility = VISIBLE
                binding.progressSpinner.visibility = INVISIBLE

                binding.promoCodeInputEt.isEnabled = true
            }
            ViewState.LOADING -> {
                binding.promoCodeSubmitIv.visibility = INVISIBLE
                binding.progressSpinner.visibility = VISIBLE

                // Disabling the input stops edits to the code while the submission is pending.
                binding.promoCodeInputEt.isEnabled = false
            }
        }
    }

    interface Listener {
        fun onSubmit(code: String, view: PromoCodeInputField)
    }

    enum class ViewState {
        INPUT, LOADING
    }

    companion object {
        private const val TAG = "PromoCodeInputField"
    }
}
