/*
 * Shows a goodie, fetched by the intent's ID, with its artwork, an HTML body carrying a share
 * title, and a button that exports the artwork as a PNG and opens a share intent. initGoodie must
 * run before initGoodieDetails, which reads the goodie field. Sharing writes the bitmap to the
 * external cache directory, exposes it through a FileProvider content Uri, and logs an analytics
 * share action.
 */
package com.me.snorefree;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.me.snorefree.analytics.AnalyticsGoodies;
import com.me.snorefree.base.BaseActivity;
import com.me.snorefree.model.Goodie;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.util.Util;

import java.io.File;
import java.io.FileOutputStream;

public class GoodieShareableDetailActivity extends BaseActivity {

    Goodie goodie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodie_shareable_detail);

        // A builder with no detections enabled replaces the process-wide VM policy with one that
        // checks nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        initGoodie();
        initGoodieDetails();

        ImageView close = findViewById(R.id.close_button);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsGoodies.screenGoodieDetails(this.getApplicationContext(), goodie);
    }

    private void initGoodie() {
        String goodieId = getIntent().getStringExtra("goodieId");
        goodie = StorageService.getGoodie(goodieId);
    }

    private void initGoodieDetails() {

        ImageView gifArtworkView = findViewById(R.id.share_goodie_detail_image);
        ImageView shareButton = findViewById(R.id.share_goodie_detail_share_button);

        gifArtworkView.setImageResource(goodie.getArtwork());
        // Clips the image to the view's outline, as given by its background shape.
        gifArtworkView.setClipToOutline(true);

        WebView webview = findViewById(R.id.webview);
        Util.configureWebviewForSnorefreeContent(webview);

        // Same one-shot re-layout as the plain detail screen: it runs once the web view has a
        // height, then collapses and restores it to wrap-content.
        webview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (webview.getMeasuredHeight() > 0) {
                    webview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                            webview.setVisibility(View.GONE);
                            webview.setLayoutParams((new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
                            webview.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
        // This overload also passes the share title and a true flag to the HTML builder.
        webview.loadDataWithBaseURL("file:///android_asset/", Util.getGoodieContentHtml(this, goodie,
                getString(R.string.goodie_share_with_your_friends_title), true), "text/html", "utf-8", null);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file name comes from the resource ID, so sharing the same goodie again
                // overwrites the same cache file.
                shareDrawable(GoodieShareableDetailActivity.this, goodie.getArtwork(), "GoodieImage_" + goodie.getArtwork());
                AnalyticsGoodies.actionShareGoodie(GoodieShareableDetailActivity.this.getApplicationContext(), goodie);
            }
        });
    }

    public static Intent intentForGoodie(Context context, Goodie goodie) {
        Intent i = new Intent(context, GoodieShareableDetailActivity.class);
        i.putExtra("goodieId", goodie.getUid());
        return i;
    }

    /**
     * Any failure, including a bitmap that failed to decode or a write error, is caught and shown
     * as a long toast instead of crashing.
     */
    public void shareDrawable(Context context, int resourceId, String fileName) {
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
            File file = new File(context.getExternalCacheDir(), fileName + ".png");
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The authority string must match a FileProvider declared for the app, and the file
            // must lie in a path it exposes, or getUriForFile throws.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.me.snorefree.provider", file));
            shareIntent.setType("image/png");
            // The read grant lets the receiving app open the content Uri of the app's provider.
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(shareIntent);

        } catch (Exception e) {
            Toast.makeText(context, "error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
