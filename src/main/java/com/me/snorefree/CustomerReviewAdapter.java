/*
 * Feeds a RecyclerView with seven customer review cards. For each card, the name, text and avatar
 * resources are found by building a resource name from the 1-based position. When a name does not
 * resolve, the review 1 resources are used. Card width is capped at two thirds of the screen or
 * 300dp, and a fixed height applies once setItemHeight has been called.
 */
package com.me.snorefree;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.me.snorefree.util.Util;

public class CustomerReviewAdapter extends RecyclerView.Adapter<CustomerReviewViewHolder> {

    private Activity context;
    private int itemHeight = 0;

    public CustomerReviewAdapter(Activity activity) {
        context = activity;
    }

    private int getAvatarAt(int position) {
        // Position 0 builds "review_01_avatar". The "0" is literal, so a two-digit position would
        // build "review_010_avatar", and the code treats a 0 result as not found.
        int res = Util.getDrawableId("review_0" + (position + 1) + "_avatar");
        if (res == 0)
            res = R.drawable.review_01_avatar;
        return res;
    }

    private int getNameAt(int position) {
        int res = Util.getStringId("purchase_review_" + (position + 1) + "_name");
        if (res == 0)
            res = R.string.purchase_review_1_name;
        return res;
    }

    private int getTextAt(int position) {
        int res = Util.getStringId("purchase_review_" + (position + 1));
        if (res == 0)
            res = R.string.purchase_review_1;
        return res;
    }

    @Override
    public CustomerReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater
                .from(context)
                .inflate(R.layout.customer_review_pager_item, parent, false);
        // The smaller of two thirds of the screen width and 300dp in pixels. On a 1080px screen,
        // for example, 720 wins over any 300dp value above 720.
        itemView.getLayoutParams().width = (int) Math.min((Util.getScreenWidthInPx(context) / 3.0f * 2.0f), Util.dpToPx(300, context.getResources().getDisplayMetrics()));
        // The height applies only to views created after setItemHeight. Views already created keep
        // their earlier height.
        if (itemHeight > 0)
            itemView.getLayoutParams().height = itemHeight;
        return new CustomerReviewViewHolder(itemView);
    }

    public void setItemHeight(int height) { itemHeight = height; }

    @Override
    public void onBindViewHolder(CustomerReviewViewHolder holder, int position) {
        holder.nameTv.setText(getNameAt(position));
        holder.reviewTv.setText(getTextAt(position));
        holder.avatarIv.setImageResource(getAvatarAt(position));
    }

    @Override
    public int getItemCount() {
        return 7;
    }
}
