/*
 * Shows the end-of-workout reward screen. A success or defeat GIF fades out, then a goodie panel
 * with a random greeting fades in, and only then does the next button unlock. onCreate runs the
 * steps in order. It reads the workout completion rate from DataRepository to pick the GIF, the
 * animation timing and the feedback sound. It takes the event's stored goodie or releases a new
 * one, and when a goodie exists it stores it on the event in Realm and syncs that event to
 * Firebase. The next button opens the My Journey tab for buyers and the purchase screen for
 * everyone else.
 */
package com.me.snorefree;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.me.snorefree.analytics.AnalyticsExercise;
import com.me.snorefree.base.BaseActivity;
import com.me.snorefree.model.Goodie;
import com.me.snorefree.model.SnoreFreeLanguageType;
import com.me.snorefree.repository.DataRepository;
import com.me.snorefree.service.FirebaseSyncService;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.view.VideoPlaybackActivity;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

public class MyDayRewardActivity extends BaseActivity {

    /**
     * Percent cut-offs compared with DataRepository.getWorkoutCompletionRate(). Below 60 counts as
     * a defeat for the GIF and the animation timing, and together with the 30 cut-off it splits
     * the feedback sounds into three bands.
     */
    private static final int COMPLETION_THRESHOLD_GOOD = 60; // in %
    private static final int COMPLETION_THRESHOLD_BAD = 30; // in %

    /**
     * Stays null when the event has no goodie and none is released; onResume still passes it to
     * analytics in that case.
     */
    private Goodie goodie;
    private GifImageView gifImageView;
    private TextView title;
    private TextView subTitle;
    private Button nextButton;
    /**
     * Only created when audio feedback is on, so it stays null otherwise.
     */
    private MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_day_reward);

        // A VM policy built with no detections enabled replaces any policy set earlier in the
        // process, so no VM-level StrictMode checks or penalties stay active after this call.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        nextButton = findViewById(R.id.my_day_reward_next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMyJourney();
            }
        });
        // Stays disabled until the goodie panel starts fading in (see animateLayout), so the user
        // cannot move on before the reward is shown.
        nextButton.setEnabled(false);

        gifImageView = findViewById(R.id.my_day_reward_success_gif);
        // replace with defeat.gif if below a certain threshold
        if (DataRepository.getWorkoutCompletionRate() < COMPLETION_THRESHOLD_GOOD) {
            gifImageView.setImageResource(R.drawable.defeat);
        }

        // animateLayout uses gifImageView, so it must run after that view is looked up.
        // randomizeTitleAndSubtitle writes to the views that initTitleAndSubtitle finds, so their
        // order must be kept.
        animateLayout();
        initTitleAndSubtitle();
        randomizeTitleAndSubtitle();

        // initGoodie must run before the null check below and before onResume reports the goodie
        // to analytics.
        initGoodie();
        initPlayer();

        // Without a goodie, the artwork, keyword and share views are removed from the layout and
        // nothing is written to the event.
        if (goodie != null) {
            initGoodieDetails();
            addGoodieToEvent();
        } else {
            hideGoodieDetails();
        }
    }

    /**
     * Left empty so the system back button cannot dismiss the reward; the next button is the way
     * forward.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    protected void onResume() {
        super.onResume();
        // analytics
        AnalyticsExercise.screenWorkoutReward(getApplicationContext(), goodie);
    }

    /**
     * Starts the next screen without finishing this one. Users with a purchased package land on
     * BottomNavBarActivity with position 3 and the my-journey fragment tag. Anyone else goes to
     * PurchaseActivity.
     */
    private void goToMyJourney() {
        if (StorageService.getHasPurchasedAnyPackage()) {
            Intent intent = new Intent(this, BottomNavBarActivity.class);
            intent.putExtra("fragmentPos", 3);
            intent.putExtra("fragmentTag", "tag_fragment_my_journey");
            startActivity(intent);
        } else {
            Intent intent = new Intent(MyDayRewardActivity.this, PurchaseActivity.class);
            startActivity(intent);
        }
    }

    /**
     * With audio feedback off, no player is created. The completion listener releases the player
     * once the clip ends, so the mp field then refers to a released instance and must not be used
     * again.
     */
    private void initPlayer() {
        if (StorageService.getIsAudioFeedbackOn()) {
            mp = MediaPlayer.create(this, getRandomSoundBasedOnCompletionRate());
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                }
            });
        }
    }

    // handful of sounds based on completion rate
    private int getRandomSoundBasedOnCompletionRate() {
        // get sound ranges based on current language
        // roles are: very bad, bad/average, good
        int[] level_1_sounds; // below 30%
        int[] level_2_sounds; // 30% to below 60%
        int[] level_3_sounds; // 60% and above

        // The audio language comes from SnoreFreeLanguageType.AUDIO. Any code other than "de"
        // (compared case-insensitively) falls back to the English clips.
        if (SnoreFreeLanguageType.AUDIO.getDisplayLanguageCode().equalsIgnoreCase("de")) {
            level_1_sounds = new int[]{R.raw.de_lvl1_response1, R.raw.de_lvl1_response2, R.raw.de_lvl1_response3, R.raw.de_lvl1_response4, R.raw.de_lvl1_response5, R.raw.de_lvl1_response6};
            level_2_sounds = new int[]{R.raw.de_lvl2_response1, R.raw.de_lvl2_response2, R.raw.de_lvl2_response3, R.raw.de_lvl2_response4, R.raw.de_lvl2_response5, R.raw.de_lvl2_response6};
            level_3_sounds = new int[]{R.raw.de_lvl3_response1, R.raw.de_lvl3_response2, R.raw.de_lvl3_response3, R.raw.de_lvl3_response4, R.raw.de_lvl3_response5, R.raw.de_lvl3_response6};
        } else {
            // default to eng
            level_1_sounds = new int[]{R.raw.en_lvl1_response1, R.raw.en_lvl1_response2, R.raw.en_lvl1_response3, R.raw.en_lvl1_response4, R.raw.en_lvl1_response5, R.raw.en_lvl1_response6};
            level_2_sounds = new int[]{R.raw.en_lvl2_response1, R.raw.en_lvl2_response2, R.raw.en_lvl2_response3, R.raw.en_lvl2_response4, R.raw.en_lvl2_response5, R.raw.en_lvl2_response6};
            level_3_sounds = new int[]{R.raw.en_lvl3_response1, R.raw.en_lvl3_response2, R.raw.en_lvl3_response3, R.raw.en_lvl3_response4, R.raw.en_lvl3_response5, R.raw.en_lvl3_response6};
        }

        // One index is drawn for whichever band is picked, so every band needs at least as many
        // entries as level_1_sounds. Each band has six entries here, so the index runs from 0 to
        // 5.
        int rnd = new Random().nextInt(level_1_sounds.length); // each sub arrays must be of equal length

        // The rate is read again for each comparison. For example, 25 gives a level 1 clip, 45
        // gives a level 2 clip, and 60 or more gives a level 3 clip.
        if (DataRepository.getWorkoutCompletionRate() < COMPLETION_THRESHOLD_BAD){
            return level_1_sounds[rnd];
        } else if (DataRepository.getWorkoutCompletionRate() < COMPLETION_THRESHOLD_GOOD){
            return level_2_sounds[rnd];
        } else {
            return level_3_sounds[rnd];
        }
    }

    /**
     * Called only when a goodie exists. The event is changed inside a transaction on the default
     * Realm instance. The goodie is attached only if the event has none yet, so a goodie already
     * stored is never replaced.
     */
    private void addGoodieToEvent() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        if (DataRepository.getEvent().getGoodie() == null) {
            DataRepository.getEvent().setGoodie(goodie);
        }
        // Committing before the Firebase save means the event that is sent already carries the
        // goodie; the Realm instance is closed only after the sync.
        realm.commitTransaction();

        // save event to Firebase
        FirebaseSyncService.saveWorkoutEventToFirebase(DataRepository.getEvent());
        realm.close();
    }

    /**
     * Reusing the stored goodie means that reopening this screen for the same event shows the same
     * reward instead of releasing another. A null result from GoodieAlgorithm.releaseGoodie is
     * handled in onCreate by hiding the goodie views.
     */
    private void initGoodie() {
        // release a new goodie only if the event has none yet
        if (DataRepository.getEvent().getGoodie() == null) {
            goodie = GoodieAlgorithm.releaseGoodie(this);
        } else {
            goodie = DataRepository.getEvent().getGoodie();
        }
    }

    /**
     * GONE rather than INVISIBLE, so the four views take no space in the goodie panel.
     */
    private void hideGoodieDetails() {
        ImageView artwork = findViewById(R.id.goodie_image);
        TextView text = findViewById(R.id.goodie_text);
        ImageView shareButton = findViewById(R.id.share_button);
        TextView shareText = findViewById(R.id.share_text);

        artwork.setClipToOutline(true);
        artwork.setVisibility(View.GONE);
        text.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        shareText.setVisibility(View.GONE);

    }


    /**
     * Requires a non-null goodie. Fills in the artwork and keyword, then chooses what a tap on the
     * artwork does. Goodies with video take precedence: they start their download here and open
     * VideoPlaybackActivity. Meditation goodies go to My Journey. Any other goodie keeps the empty
     * listener that is set first.
     */
    private void initGoodieDetails() {
        ImageView artwork = findViewById(R.id.goodie_image);
        TextView text = findViewById(R.id.goodie_text);
        ImageView shareButton = findViewById(R.id.share_button);
        TextView shareText = findViewById(R.id.share_text);

        artwork.setImageResource(goodie.getArtwork());
        artwork.setClipToOutline(true);
        text.setText(goodie.getKeyword());

        // first clear any existing onClickListeners
        artwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { }
        });

        if (goodie.getHasVideo()) {
            initDownload(); // download is initiated automatically for goodies that have video
            artwork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = VideoPlaybackActivity.intentForGoodie(MyDayRewardActivity.this, goodie);
                    startActivity(i);
                }
            });
        } else if (goodie.getMeditation()) {
            // tapping a meditation goodie leads to My Journey
            artwork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToMyJourney();
                }
            });
        }

        // Shares the artwork drawable, named after its resource id. The file name is therefore the
        // same on every share of the same goodie, and the cached PNG is overwritten.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDrawable(MyDayRewardActivity.this, goodie.getArtwork(), "GoodieImage_" + goodie.getArtwork());
            }
        });

        // The listener stays attached, but for non-shareable goodies both share views are removed
        // from the layout, so it cannot be tapped.
        if (!goodie.getIsShareable()) {
            shareButton.setVisibility(View.GONE);
            shareText.setVisibility(View.GONE);
        }
    }

    /**
     * Skipped when the video already has a local URI or when no remote path is known;
     * StorageService.downloadVideo receives both the remote path and the video URL.
     */
    private void initDownload() {
        // if we already have a local uri, no need to download it again
        if (goodie.getLocalUri() == null && goodie.getRemoteVideoPath() != null) {
            StorageService.downloadVideo(this, goodie.getRemoteVideoPath(), goodie.getVideoURL());
        }
    }

    /**
     * Shares a drawable resource as a PNG image.
     *
     * @param context
     *             Context of an activity
     * @param drawableId
     *             Resource id of the drawable  <b>For example:</b> R.drawable.image_resource
     * @param fileName
     *             file name with which it will be shared <b>For example:</b> filename
     */
    public void shareDrawable(Context context, int drawableId, String fileName) {
        // A failure in decoding, writing or starting the share lands in the catch below and shows
        // a generic toast. One example is no app handling image/png, which throws
        // ActivityNotFoundException.
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
            // For an artwork id of 42, the name "GoodieImage_42" becomes GoodieImage_42.png in the
            // app cache directory.
            File file = new File(context.getCacheDir(), fileName + ".png");
            // try-with-resources closes the stream before the intent is sent, so the receiving app
            // reads a complete file. The quality value 100 has no effect on lossless PNG output.
            try (FileOutputStream fOut = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
            }
            final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            // The app's FileProvider (see provider_paths) lets the receiving app read the cache file.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.me.snorefree.provider", file));
            intent.setType("image/png");
            // setFlags replaces any earlier flags with the read grant, which lets the receiving
            // app open the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Must run before randomizeTitleAndSubtitle, which writes into these two views.
     */
    private void initTitleAndSubtitle() {
        title = findViewById(R.id.gif_layout_title);
        subTitle = findViewById(R.id.gif_layout_subtitle);
    }

    // picks a random title and subtitle from string resources which are shown in this activity
    // method must be called after initTitleAndSubtitle
    private void randomizeTitleAndSubtitle() {
        // title
        int rnd = new Random().nextInt(9);
        // nextInt(9) yields 0 to 8, one index for each of the nine greetings. Adding or removing a
        // greeting means changing that bound too.
        int[] greetings = new int[] { R.string.reward_greeting_1, R.string.reward_greeting_2, R.string.reward_greeting_3, R.string.reward_greeting_4,
                R.string.reward_greeting_5, R.string.reward_greeting_6, R.string.reward_greeting_7, R.string.reward_greeting_8, R.string.reward_greeting_9 };

        title.setText(greetings[rnd]);


        // subtitle
        rnd = new Random().nextInt(8);
        // Likewise, nextInt(8) above yields 0 to 7 for the eight body texts.
        int[] bodyTexts = new int[] { R.string.reward_text_1, R.string.reward_text_2, R.string.reward_text_3, R.string.reward_text_4, R.string.reward_text_5,
                R.string.reward_text_6, R.string.reward_text_7, R.string.reward_text_8  };

        subTitle.setText(bodyTexts[rnd]);
    }

    // animation from gif resource to goodie when you finished a workout
    private void animateLayout() {
        // goodieLayout is hidden first and shown only when the GIF animation set ends.
        final LinearLayout gifLayout = findViewById(R.id.gifLayout);
        final LinearLayout goodieLayout = findViewById(R.id.goodieLayout);
        goodieLayout.setVisibility(View.GONE);
        // layout one animation
        Animation fadeInDefaultDuration = new AlphaAnimation(0.0f, 1.0f);
        fadeInDefaultDuration.setInterpolator(new DecelerateInterpolator());
        fadeInDefaultDuration.setDuration(3000);

        Animation fadeOutDefaultDuration = new AlphaAnimation(1.0f, 0.0f);
        fadeOutDefaultDuration.setInterpolator(new AccelerateInterpolator());

        // defeat layout requires jumpier animation timings
        if (DataRepository.getWorkoutCompletionRate() < COMPLETION_THRESHOLD_GOOD) {
            // A defeat uses an 800 ms fade-in and a 1200 ms fade-out; otherwise both last 3000 ms.
            gifImageView.setImageResource(R.drawable.defeat);
            fadeInDefaultDuration.setDuration(800);
            fadeOutDefaultDuration.setDuration(1200);
        } else {
            fadeOutDefaultDuration.setDuration(3000);
        }

        // Both fades start at the same moment with no offset, and the set ends when its longest
        // child ends: after 3000 ms for a good workout, or 1200 ms for a defeat.
        AnimationSet animation1 = new AnimationSet(false);
        animation1.addAnimation(fadeInDefaultDuration);
        animation1.addAnimation(fadeOutDefaultDuration);

        // setAnimation attaches the set without calling start, so it begins from the first frame
        // in which the layout is drawn.
        gifLayout.setAnimation(animation1);


        // layout two animation
        final Animation fadeInDefaultDuration2 = new AlphaAnimation(0.0f, 1.0f);
        fadeInDefaultDuration2.setInterpolator(new DecelerateInterpolator());
        fadeInDefaultDuration2.setDuration(3000);

        // When the first set ends, the GIF panel is swapped for the goodie panel, which then fades
        // in over 3000 ms.
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                gifLayout.setVisibility(View.GONE);
                goodieLayout.setVisibility(View.VISIBLE);

                AnimationSet animation2 = new AnimationSet(false); // no shared interpolator for both animations
                animation2.addAnimation(fadeInDefaultDuration2);
                animation2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The next button unlocks as soon as the goodie fade-in begins, not when
                        // it finishes.
                        nextButton.setEnabled(true);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                goodieLayout.setAnimation(animation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
