/*
 * Shows one goodie, looked up by the ID in the launching intent, with its artwork, an HTML body in
 * a web view, and either inline audio playback or a link to video playback. onCreate must run
 * initGoodie before initGoodieDetails, because the latter reads the goodie field throughout. For
 * meditation goodies, several pieces share state: a MediaPlayer, a once-per-second progress
 * Runnable on the Handler, and flag arrays captured by listeners. onDestroy cancels that Runnable
 * and releases the player. Other goodies with a video URL start a download when no local copy
 * exists and open VideoPlaybackActivity on tap.
 */
package com.me.snorefree;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.me.snorefree.analytics.AnalyticsGoodies;
import com.me.snorefree.base.BaseActivity;
import com.me.snorefree.components.InvertingCloseButton;
import com.me.snorefree.model.Goodie;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.util.Util;
import com.me.snorefree.view.VideoPlaybackActivity;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GoodieDetailActivity extends BaseActivity {

    private FirebaseStorage firebaseStorage = FirebaseStorage.getInstance();
    /**
     * Root reference of the default bucket; meditation goodies resolve their remote path as a
     * child of it.
     */
    public StorageReference storageReference = firebaseStorage.getReference();

    /**
     * Only the UID travels in the intent; initGoodie reloads the goodie from StorageService by
     * that ID.
     */
    public static Intent intentForGoodie(Context context, Goodie goodie) {
        Intent i = new Intent(context, GoodieDetailActivity.class);
        i.putExtra("goodieId", goodie.getUid());
        return i;
    }

    Goodie goodie;
    MediaPlayer mp;
    /**
     * Milliseconds, taken from the player once prepared; the remaining-time label subtracts
     * currentTime from it.
     */
    int totalTime = 0;
    int currentTime = 0;

    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity, so the
     * progress updates run there.
     */
    Handler handler = new Handler();
    Runnable progressUpdater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodie_detail);

        // Must come first: initGoodieDetails dereferences the goodie set here.
        initGoodie();
        initGoodieDetails();

        InvertingCloseButton close = findViewById(R.id.close_button);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ScrollView scrollView = findViewById(R.id.scrollview);
        View artworkView = findViewById(R.id.goodie_detail_image_1);
        close.setInvertForScrollview(scrollView);
        close.setTargetView(artworkView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsGoodies.screenGoodieDetails(this.getApplicationContext(), goodie);
    }

    @Override
    protected void onDestroy() {
        // The updater reposts itself every second, so it must be removed before the player it
        // reads is released.
        if (progressUpdater != null) {
            handler.removeCallbacks(progressUpdater);
        }
        // The player exists only for meditation goodies, hence the null check.
        if (mp != null) {
            mp.release();
        }
        super.onDestroy();
    }
    private void initDownload(){
        // A download is requested only when there is no local copy and a remote path to fetch
        // from.
        if(this.goodie.getLocalUri() == null && this.goodie.getRemoteVideoPath() != null){
            StorageService.downloadVideo(this,this.goodie.getRemoteVideoPath(), this.goodie.getVideoURL());
        }
    }

    private void initGoodie() {
        String goodieId = getIntent().getStringExtra("goodieId");
        this.goodie = StorageService.getGoodie(goodieId);
    }
    /**
     * Called from onPrepared, so mp is prepared and totalTime is set before the first tick.
     */
    private void startAudioHandler(){

        TextView elapsedTimeLabel = findViewById(R.id.goodie_detail_elapsedTimeLabel);
        TextView remainingTimeLabel = findViewById(R.id.goodie_detail_remainingTimeLabel);
        SeekBar positionBar = findViewById(R.id.goodie_detail_seekbar_timer);
        progressUpdater = new Runnable() {
            String label = "";
            int min;
            int sec;
            @Override
            public void run() {
                // The seek bar's max is the duration in milliseconds, so the position maps onto it
                // directly.
                currentTime = mp.getCurrentPosition();
                positionBar.setProgress(currentTime);

                // Example: 125000 ms gives min 2 and sec 5, rendered "02:05"; minutes of 10 or
                // more are printed unpadded.
                min = currentTime / 1000 / 60;
                sec = currentTime / 1000 % 60;
                label = min < 10 ? "0" + min : min + "";
                label += sec < 10 ? ":0" + sec : ":" + sec;
                elapsedTimeLabel.setText(label);

                // With totalTime 300000 and currentTime 125000, the remainder 175000 renders
                // "02:55".
                min =(totalTime-currentTime)/1000/60;
                sec =(totalTime-currentTime)/1000%60;
                label = min < 10 ? "0" + min : min + "";
                label += sec < 10 ? ":0" + sec : ":" + sec;
                remainingTimeLabel.setText(label);
                // Reschedules itself, giving one refresh per second until onDestroy removes it.
                handler.postDelayed(this, 1000);
            }

        };
        // A zero delay fills the labels immediately instead of after the first second.
        handler.postDelayed(progressUpdater, 0);
    }
    private void initGoodieDetails() {
        GifImageView artwork = findViewById(R.id.goodie_detail_image_1);
        ImageView playOverLayImage = findViewById(R.id.play_overlay_image);
        ImageView audioViewControl = findViewById(R.id.goodie_audio_control);
        SeekBar positionBar = findViewById(R.id.goodie_detail_seekbar_timer);
        LinearLayout audioDetails = findViewById(R.id.goodie_detail_audio_data);
        // Single-element arrays let the anonymous listeners below change flags that must be
        // effectively final locals.
        Boolean[] isReady = {false};
        try{
            // Any failure is swallowed, leaving the artwork the layout defines.
            artwork.setImageResource(goodie.getArtwork());
        }catch(Exception e){

        }

        playOverLayImage.setVisibility(View.GONE);

        if (goodie.getMeditation()) {
            final Uri[] url = new Uri[1];
            // A local copy is used at once; otherwise url[0] stays null until the asynchronous
            // download-URL lookup succeeds.
            if(this.goodie.getLocalUri() != null){
                 url[0]  =this.goodie.getLocalUri();
            }
            else{
                storageReference.child(this.goodie.getRemoteVideoPath()).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        url[0] = uri;
                    }
                });
            }
            audioViewControl.setVisibility(View.VISIBLE);
            try{
                // The cast below requires this placeholder to load as a GifDrawable in the
                // GifImageView.
                artwork.setImageResource(R.drawable.placeholder);
            }catch(Exception e){

            }
            final GifDrawable gifDrawable = (GifDrawable) artwork.getDrawable();
            try {
                // The animation stays stopped until audio starts, so it runs only while sound
                // plays.
                gifDrawable.stop();
            } catch (Exception e){
            }
            boolean[] isPreparing = {false};
            // The player stays idle until the first tap supplies its data source.
            mp = new MediaPlayer();

            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp)
                {
                    // Playback begins as soon as preparation finishes, completing the first tap
                    // without a second one.
                    mp.start();
                    audioViewControl.setImageResource(R.drawable.pause_button);
                    totalTime = mp.getDuration();
                    positionBar.setMax(mp.getDuration());
                    positionBar.setOnSeekBarChangeListener(
                            new SeekBar.OnSeekBarChangeListener() {

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {
                                }

                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress,
                                                              boolean fromUser) {
                                    // Only user drags seek; the updater's once-per-second
                                    // setProgress calls also fire this listener and must not seek.
                                    if (fromUser) {
                                        mp.seekTo(progress);
                                    }
                                }
                            });
                    startAudioHandler();
                    audioDetails.setVisibility(View.VISIBLE);
                    try{
                        gifDrawable.start();
                    } catch (Exception e){

                    }
                    // From here on, taps toggle pause and resume instead of preparing.
                    isReady[0] = true;
                }
            });

            artwork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isReady[0]) {
                        // Until the download URL has arrived there is nothing to prepare yet.
                        if (!isPreparing[0] && url[0] != null) {
                            // Guards against a second setDataSource while prepareAsync is pending,
                            // which a MediaPlayer rejects outside the idle state.
                            isPreparing[0] = true;
                            try {
                                mp.setDataSource(String.valueOf(url[0]));
                                mp.prepareAsync();
                            } catch (IOException e) {
                                // Cleared so a later tap may try again after the error toast.
                                isPreparing[0] = false;
                                Toast.makeText(GoodieDetailActivity.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // Pausing and resuming also keeps the GIF animation and the control icon
                        // in step with the audio.
                        if (mp.isPlaying()) {
                            isPreparing[0] = false;
                            mp.pause();
                            audioViewControl.setImageResource(R.drawable.play_button);
                            try {
                                gifDrawable.stop();
                            } catch (Exception e){

                            }
                        } else {
                            mp.start();
                            audioViewControl.setImageResource(R.drawable.pause_button);
                            try {
                                gifDrawable.start();
                            } catch (Exception e){

                            }

                        }
                    }
                }
            });
        } else if (goodie.getVideoURL() != null) {
            // Video goodies start their download as soon as the screen opens.
            this.initDownload();
            playOverLayImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(VideoPlaybackActivity.intentForGoodie(GoodieDetailActivity.this, goodie));
                }
            });

            artwork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Artwork and overlay both open the same playback screen for this goodie.
                    startActivity(VideoPlaybackActivity.intentForGoodie(GoodieDetailActivity.this, goodie));
                }
            });

        }

        WebView webview = findViewById(R.id.webview);
        Util.configureWebviewForSnorefreeContent(webview);

        // Waits for the first layout with a nonzero height, then removes itself so it runs only
        // once. It collapses the view to height 0 and hides it, then restores WRAP_CONTENT and
        // shows it, forcing a fresh layout pass at the wrapped height.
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
        // The asset base URL lets relative references in the generated HTML resolve against the
        // app's assets folder.
        webview.loadDataWithBaseURL("file:///android_asset/", Util.getGoodieContentHtml(this, goodie), "text/html", "utf-8", null);
    }
}
