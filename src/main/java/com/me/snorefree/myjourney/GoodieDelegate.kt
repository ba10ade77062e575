/*
 * Builds a list adapter delegate that draws a goodie row in the journey list. The row's views are
 * looked up once per holder, and each bind fills the title, description, image, icon and lock
 * label from the item, hiding any part that has no content. Glide loads the image on bind and
 * clears it when the holder is recycled, so a reused row never shows a stale image.
 */
package com.me.snorefree.myjourney

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.RequestManager
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.me.snorefree.R

fun goodieAdapterDelegate(
    glide: RequestManager,
    itemClickedListener: (GoodieViewModel) -> Unit
) = adapterDelegateLayoutContainer<GoodieViewModel, JourneyListViewModel>(R.layout.my_journey_goodie, { item, _, _ -> item is GoodieViewModel }) {

    val iconView: ImageView = findViewById(R.id.goodieIconIv)
    val purchaseLockTextView: TextView = findViewById(R.id.goodiePurchaseLockTv)
    val imageView: ImageView = findViewById<ImageView>(R.id.goodieImageIv).apply {
        // The item is read when the click happens, so the listener gets the item currently bound
        // to this holder.
        setOnClickListener { itemClickedListener(item) }
    }
    val titleText: TextView = findViewById(R.id.goodieTitleTextTv)
    val shortDescription: TextView = findViewById(R.id.goodieShortdescriptionTextTv)
    val textContainerLayout: LinearLayout = findViewById(R.id.goodieTextContainerLl)
    val rootLayout: ConstraintLayout = findViewById(R.id.goodieRootCl)

    bind {
        when {
            TextUtils.isEmpty(item.title).not() -> {
                titleText.text = item.title
                titleText.visibility = View.VISIBLE
            }
            else -> titleText.visibility = View.GONE
        }
        when {
            TextUtils.isEmpty(item.shortDescription).not() -> {
                shortDescription.text = item.shortDescription
                shortDescription.visibility = View.VISIBLE
            }
            else -> shortDescription.visibility = View.GONE
        }

        glide
            .load(item.imageResId)
            .into(imageView)
        imageView.clipToOutline = true
        when {
            // A negative iconResId means no icon. INVISIBLE, unlike GONE, keeps the icon's space
            // so the row layout does not shift.
            item.iconResId < 0 -> iconView.visibility = View.INVISIBLE
            else -> {
                iconView.visibility = View.VISIBLE
                iconView.setImageResource(item.iconResId)
            }
        }
        when {
            // When both texts are empty, the whole container is hidden so no empty block remains.
            TextUtils.isEmpty(item.title) && TextUtils.isEmpty(item.shortDescription) -> textContainerLayout.visibility = View.GONE
            else -> textContainerLayout.visibility = View.VISIBLE
        }
        // The lock label shows only for locked, non-shareable goodies whose id is not one of the
        // five listed. For example, a locked, non-shareable "good-071" still shows no label.
        val isPurchaseInvisible =
            item.lock.not() || (item.isShareable) || item.goodieId == "good-special-intro-01" || item.goodieId == "good-071" || item.goodieId == "good-special-intro-02" || item.goodieId == "good-special-intro-03" || item.goodieId == "good-special-intro-04"
        purchaseLockTextView.setVisibility(if (isPurchaseInvisible) View.GONE else View.VISIBLE)

        // Only the top padding changes per item; the other sides are read back so they keep their
        // current values.
        rootLayout.setPadding(
            rootLayout.paddingLeft, item.topPadding,
            rootLayout.paddingRight, rootLayout.paddingBottom
        )
    }

    onViewRecycled {
        glide.clear(imageView)
    }
}
