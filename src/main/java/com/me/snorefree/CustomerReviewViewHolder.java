/*
 * Caches the avatar, name and review text views of one customer_review_pager_item.
 * CustomerReviewAdapter reads these package-private fields when binding each position.
 */
package com.me.snorefree;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CustomerReviewViewHolder extends RecyclerView.ViewHolder {

    ImageView avatarIv;
    TextView nameTv;
    TextView reviewTv;

    CustomerReviewViewHolder(View itemView) {
        super(itemView);
        avatarIv = itemView.findViewById(R.id.customerReviewAvatarIv);
        nameTv = itemView.findViewById(R.id.customerReviewNameTv);
        reviewTv = itemView.findViewById(R.id.customerReviewTextTv);
    }
}
