/*
 * A card view that shows a purchase option: a title, a description with an optional intro-price
 * line, a price, a price description, a progress indicator, a navigation arrow and a product
 * label. XML attributes and the setters store their values in fields, and setStyle uses those
 * fields to apply text and colors for one of five styles. updateItemVisibility then shows or hides
 * each child from the current style, the enabled state and whether each text is present.
 * setEnabled, setStyle and the color setters all end by recomputing visibility, so the fields, not
 * the views, hold the state that is applied again.
 */
package com.me.snorefree.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.me.snorefree.R
import com.me.snorefree.databinding.PurchaseCardBinding
import com.me.snorefree.model.ProductInfo

class PurchaseCard : FrameLayout {

    /**
     * Inflated as the first step of the constructor body, before setStyle runs, so every later
     * method can read it.
     */
    private lateinit var binding: PurchaseCardBinding

    /**
     * Opaque white is used when no backgroundTint attribute is given.
     */
    private var mCardBackgroundColor = Color.WHITE
    /**
     * Text values are kept here, not only in the views, so setStyle can write the price texts
     * again and updateItemVisibility can test them for null or empty.
     */
    private var mTitle: Spannable? = null
    private var mDescription: Spannable? = null
    private var mIntroPriceDescription: SpannableString? = null
    private var mPrice: String? = null
    private var mPriceDescription: String? = null
    private var mProductInfo: ProductInfo? = null
    /**
     * Can be replaced by the colorAccent XML attribute. It colors titles and prices in
     * STYLE_PRICE, STYLE_PRICE_OFFER and STYLE_NAVIGATION.
     */
    private var mColorAccentBlue = resources.getColor(R.color.purchase_blue)
    private var mColorAccentGreen = resources.getColor(R.color.purchase_card_background_green)
    /**
     * Only STYLE_PROMO reads this field and mColorDescription; they change only through
     * setAccentColor and setDescriptionColor.
     */
    private var mColorAccent = resources.getColor(R.color.purchase_blue)
    private var mColorDescription = resources.getColor(R.color.text_grey)
    /**
     * 0 is STYLE_PRICE, which is also the default when the XML gives no style.
     */
    private var mStyle: Int = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The binding is attached to this FrameLayout, so the inflated card becomes its child.
        binding = PurchaseCardBinding.inflate(LayoutInflater.from(context), this, true)
        // Without attrs, every field keeps its initializer value and the card starts as an empty
        // STYLE_PRICE card.
        if (attrs != null) {
            val array = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.PurchaseCard,
                0,
                0
            )
            // The finally block recycles the TypedArray even when a read throws.
            try {
                mCardBackgroundColor =
                    array.getColor(R.styleable.PurchaseCard_android_backgroundTint,
                        mCardBackgroundColor)
                mTitle = array.getString(R.styleable.PurchaseCard_title)?.let { SpannableString(it) }
                mDescription = array.getString(R.styleable.PurchaseCard_description)?.let { SpannableString(it) }
                mPrice = array.getString(R.styleable.PurchaseCard_price)
                mPriceDescription = array.getString(R.styleable.PurchaseCard_price_description)
                mColorAccentBlue = array.getColor(R.styleable.PurchaseCard_colorAccent,
                    mColorAccentBlue)
                mStyle = array.getInteger(R.styleable.PurchaseCard_purchase_card_style, STYLE_PRICE)
            } finally {
                array.recycle()
            }
        }

        // Only the title and description are written here. setStyle writes the price texts for
        // every style except STYLE_NAVIGATION.
        binding.purchaseTitleTv.setText(mTitle)
        binding.purchaseDescriptionTv.setText(mDescription)
        binding.purchaseCv.setCardBackgroundColor(mCardBackgroundColor)

        setStyle(mStyle)
    }

    /**
     * Visibility depends on isEnabled, so it is recomputed after the state changes. Disabling
     * hides the price texts and shows the progress indicator.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateItemVisibility()
    }

    fun setTitle(title: Spannable) {
        mTitle = title
        binding.purchaseTitleTv.setText(title)
    }

    fun setDescription(description: Spannable) {
        mDescription = description
        buildAndSetDescription()
    }

    /**
     * Joins the intro line and the description with a newline. For example, intro "Save 50%" and
     * description "Yearly" give "Save 50%\nYearly". If only one is set, that one is shown, and if
     * both are null the text is cleared.
     */
    private fun buildAndSetDescription() {
        binding.purchaseDescriptionTv.setText(
            if (mIntroPriceDescription != null) {
                if (mDescription != null) {
                    TextUtils.concat(
                        TextUtils.concat(
                            mIntroPriceDescription,
                            "\n"
                        ), mDescription)
                } else {
                    mIntroPriceDescription
                }
            } else {
                mDescription
            })
    }

    /**
     * Passing null removes the intro line and leaves only the description.
     */
    fun setIntroPriceDescription(introPriceDescription: SpannableString?) {
        mIntroPriceDescription = introPriceDescription
        buildAndSetDescription()
    }

    /**
     * Only the text changes here. The price view's visibility is recomputed on the next
     * setEnabled, setStyle or updateItemVisibility call.
     */
    fun setPrice(price: String) {
        mPrice = price
        binding.purchasePriceTv.setText(mPrice)
    }

    fun setPriceDescription(priceDescription: String?) {
        mPriceDescription = priceDescription
        binding.purchasePriceDescriptionTv.setText(priceDescription)
    }

    /**
     * Each branch sets only some colors, so a color from an earlier style stays on views the new
     * branch doesn't touch. A value matching no constant is still stored, and no branch runs
     * either here or in updateItemVisibility.
     */
    fun setStyle(style: Int) {
        mStyle = style

        when (style) {
            STYLE_PRICE_HIGHLIGHTED -> {
                binding.purchasePriceTv.setText(mPrice)
                binding.purchasePriceDescriptionTv.setText(mPriceDescription)

                binding.purchaseTitleTv.setTextColor(Color.WHITE)
                binding.purchaseDescriptionTv.setTextColor(Color.WHITE)
                binding.purchasePriceTv.setTextColor(Color.WHITE)
                binding.purchasePriceDescriptionTv.setTextColor(Color.WHITE)

                // The indicator is tinted to match the white text that this style uses.
                binding.purchaseProgressPi.indeterminateTintList =
                    ColorStateList.valueOf(resources.getColor(R.color.colorWhite))
            }

            STYLE_PRICE_OFFER -> {
                binding.purchasePriceTv.setText(mPrice)
                binding.purchasePriceDescriptionTv.setText(mPriceDescription)

                binding.purchaseTitleTv.setTextColor(mColorAccentBlue)
                binding.purchaseDescriptionTv.setTextColor(resources.getColor(R.color.text_blue_grey))

                // In this style only the price uses the green accent, and the indicator matches
                // it.
                binding.purchasePriceTv.setTextColor(mColorAccentGreen)
                binding.purchasePriceDescriptionTv.setTextColor(resources.getColor(R.color.text_blue_grey))

                binding.purchaseProgressPi.indeterminateTintList =
                    ColorStateList.valueOf(mColorAccentGreen)
            }

            // This branch doesn't write the price texts or tint the indicator, because
            // updateItemVisibility hides those views in this style.
            STYLE_NAVIGATION -> {
                binding.purchaseCardArrowIv.colorFilter = PorterDuffColorFilter(mColorAccentBlue,
                    PorterDuff.Mode.MULTIPLY)

                binding.purchaseTitleTv.setTextColor(mColorAccentBlue)
                binding.purchaseDescriptionTv.setTextColor(resources.getColor(R.color.text_blue_grey))
            }

            STYLE_PRICE -> {
                binding.purchasePriceTv.setText(mPrice)
                binding.purchasePriceDescriptionTv.setText(mPriceDescription)

                binding.purchaseTitleTv.setTextColor(mColorAccentBlue)
                binding.purchaseDescriptionTv.setTextColor(resources.getColor(R.color.text_blue_grey))

                binding.purchasePriceTv.setTextColor(mColorAccentBlue)
                binding.purchasePriceDescriptionTv.setTextColor(resources.getColor(R.color.text_blue_grey))

                binding.purchaseProgressPi.indeterminateTintList =
                    ColorStateList.valueOf(mColorAccentBlue)
            }

            // The card background is applied again here, so a STYLE_PROMO card uses the color most
            // recently passed to setCardBackgroundColor.
            STYLE_PROMO -> {
                binding.purchasePriceTv.setText(mPrice)
                binding.purchasePriceDescriptionTv.setText(mPriceDescription)

                binding.purchaseTitleTv.setTextColor(mColorAccent)
                binding.purchaseDescriptionTv.setTextColor(mColorDescription)

                binding.purchasePriceTv.setTextColor(mColorAccent)
                binding.purchasePriceDescriptionTv.setTextColor(mColorDescription)

                binding.purchaseProgressPi.indeterminateTintList =
                    ColorStateList.valueOf(mColorAccent)
                binding.purchaseCv.setCardBackgroundColor(mCardBackgroundColor)
            }
        }

        updateItemVisibility()
    }

    /**
     * Every style sets all five views, so switching styles leaves no view showing from the
     * previous style.
     */
    fun updateItemVisibility() {
        when (mStyle) {
            STYLE_PRICE -> {
                binding.purchasePriceTv.visibility =
                    invisibleIfDisabledGoneIfNull(
                        mPrice)
                binding.purchasePriceDescriptionTv.visibility =
                    invisibleIfDisabledGoneIfNull(
                        mPriceDescription)
                binding.purchaseCardArrowIv.visibility =
                    View.GONE
                binding.purchaseProgressPi.visibility =
                    visibleIfDisabled()
                binding.purchaseProductInfoLabelTv.visibility =
                    invisibleIfDisabledGoneIfNull(
                        mProductInfo?.localizedTitle)
            }

            STYLE_PRICE_HIGHLIGHTED -> {
                binding.purchasePriceTv.visibility =
                    invisibleIfDisabledGoneIfNull(
                        mPrice)
                binding.purchasePriceDescriptionTv.visibility =
                    invisibleIfDisabledGoneIfNull(
                        mPriceDescription)
                binding.purchaseCardArrowIv.visibility =
                    View.GONE
                binding.purchaseProgressPi.visibility =
                    visibleIfDisabled()
                binding.purchaseProductInfoLabelTv.visibility =
                    invisibleIfDisabledGoneIfNull(
                        mProductInfo?.localizedTitle)
            }

            STYLE_NAVIGATION -> {
                binding.purchasePriceTv.visibility =
                    View.GONE
                binding.purchasePriceDescriptionTv.visibility =
                    View.GONE
                binding.purchaseCardArrowIv.visibility =
                    View.VISIBLE
                binding.purchaseProgressPi.visibility =
                    View.GONE
                binding.purchaseProductInfoLabelTv.visibility =
                    View.GONE
            }

            // In this style the price description is always hidden, even when it has text.
            STYLE_PRICE_OFFER -> {
                binding.purchasePriceTv.visibility =
                    invisibleIfDisabledGoneIfNull(
                        mPrice)
                binding.purchasePriceDescriptionTv.visibility =
                    View.GONE
                binding.purchaseCardArrowIv.visibility =
                    View.GONE
                binding.purchaseProgressPi.visibility =
                    visibleIfDisabled()
                binding.purchaseProductInfoLabelTv.visibility =
                    invisibleIfDisabledGoneIfNull(
                        mProductInfo?.localizedTitle)
            }

            // STYLE_PROMO always hides the product label, even after setProductInfo has made it
            // visible.
            STYLE_PROMO -> {
                binding.purchasePriceTv.visibility =
                    invisibleIfDisabledGoneIfNull(
                        mPrice)
                binding.purchasePriceDescriptionTv.visibility =
                    invisibleIfDisabledGoneIfNull(
                        mPriceDescription)
                binding.purchaseCardArrowIv.visibility =
                    View.GONE
                binding.purchaseProgressPi.visibility =
                    visibleIfDisabled()
                binding.purchaseProductInfoLabelTv.visibility =
                    View.GONE
            }
        }
    }

    /**
     * A disabled state takes precedence: the view becomes INVISIBLE, keeping its space, whatever
     * the text. When enabled, null or "" gives GONE and any other text gives VISIBLE.
     */
    private fun invisibleIfDisabledGoneIfNull(key: String?): Int {
        return when {
            isEnabled -> if (key.isNullOrEmpty()) View.GONE else View.VISIBLE
            else -> View.INVISIBLE
        }
    }

    /**
     * The progress indicator does the opposite of the price texts: it shows only while the card is
     * disabled.
     */
    private fun visibleIfDisabled(): Int = if (isEnabled) View.GONE else View.VISIBLE

    fun setCardBackgroundColor(color: Int) {
        mCardBackgroundColor = color
        binding.purchaseCv.setCardBackgroundColor(mCardBackgroundColor)
    }

    /**
     * setStyle applies the whole current style again, but only STYLE_PROMO uses the new color.
     */
    fun setAccentColor(color: Int) {
        mColorAccent = color
        setStyle(mStyle)
    }

    fun setDescriptionColor(color: Int) {
        mColorDescription = color
        setStyle(mStyle)
    }

    /**
     * A null info, or one whose shouldBeShown() is false, clears mProductInfo, so later
     * updateItemVisibility calls keep the label GONE.
     */
    fun setProductInfo(info: ProductInfo?) {
        if (info == null || !info.shouldBeShown()) {
            mProductInfo = null
            binding.purchaseProductInfoLabelTv.visibility = GONE
            return
        }
        mProductInfo = info
        binding.purchaseProductInfoLabelTv.text = mProductInfo!!.localizedTitle
        binding.purchaseProductInfoLabelTv.setTextColor(mProductInfo!!.textColor)
        binding.purchaseProductInfoLabelTv.backgroundTintList =
            ColorStateList.valueOf(mProductInfo!!.backgroundColor)
        binding.purchaseProductInfoLabelTv.typeface = mProductInfo!!.getTypeface(context)
        // The label is made VISIBLE here whatever the style or enabled state. The next
        // updateItemVisibility call can hide it again.
        binding.purchaseProductInfoLabelTv.visibility = VISIBLE
    }

    /**
     * The constructor reads purchase_card_style with getInteger, so XML values must equal these
     * numbers to select a style branch.
     */
    companion object {
        /**
         * Card is displaying price of SKU
         */
        const val STYLE_PRICE = 0

        /**
         * Card is modified to make it more prominent
         */
        const val STYLE_PRICE_HIGHLIGHTED = 1

        /**
         * Card is displaying a promotional offer for SKU
         */
        const val STYLE_PRICE_OFFER = 2

        /**
         * Card is displaying a navigation cta instead of buy cta
         */
        const val STYLE_NAVIGATION = 3

        /**
         * Card uses the custom accent and description colors
         */
        const val STYLE_PROMO = 4
    }
}
