package com.me.snorefree.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.google.firebase.storage.FirebaseStorage;
import com.me.snorefree.IntroScreenActivity;
import com.me.snorefree.PurchaseThankYouActivity;
import com.me.snorefree.analytics.AnalyticsVideo;
import com.me.snorefree.base.BaseActivity;
import com.me.snorefree.coachingModels.Exercise;
import com.me.snorefree.databinding.ActivityVideoPlaybackBinding;
import com.me.snorefree.model.Goodie;
import com.me.snorefree.repository.DataRepository;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.util.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen playback of an exercise or goodie video with its subtitles. The video is the
 * downloaded file, else a video bundled in res/raw, else streamed from Storage. It closes when the
 * video ends or on the close button; opened from the intro, it then returns there with
 * "hasSeenVideo", or after a purchase goes on to the thank-you screen.
 */
public class VideoPlaybackActivity extends BaseActivity {

    private static final String TAG = "VideoPlaybackActivity";
    private static final String EXTRA_EXERCISE_UID = "exerciseUid";
    private static final String EXTRA_GOODIE_ID = "goodieId";
    private static final String EXTRA_FROM_INTRO = "fromIntro";
    private static final long TICK_MILLIS = 250;

    public static Intent intentForExercise(Context context, Exercise exercise) {
        Intent i = new Intent(context, VideoPlaybackActivity.class);
        i.putExtra(EXTRA_EXERCISE_UID, exercise.getUid());
        return i;
    }

    /**
     * The free try-out plays its exercise videos the same way as the daily workout.
     */
    public static Intent intentForFreeTrainingExercise(Context context, Exercise exercise) {
        return intentForExercise(context, exercise);
    }

    /**
     * A goodie that is missing from storage (null) gives a screen that closes at once.
     */
    public static Intent intentForGoodie(Context context, Goodie goodie) {
        Intent i = new Intent(context, VideoPlaybackActivity.class);
        if (goodie != null) {
            i.putExtra(EXTRA_GOODIE_ID, goodie.getUid());
        }
        return i;
    }

    public static Intent intentForGoodieFromIntro(Context context, Goodie goodie) {
        return intentForGoodie(context, goodie).putExtra(EXTRA_FROM_INTRO, true);
    }

    ActivityVideoPlaybackBinding binding;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean fromIntro;
    private String exerciseUid;
    private String goodieId;
    // Subtitle cues: start and end in milliseconds, and the text shown between them.
    private final List<long[]> cueTimes = new ArrayList<>();
    private final List<String> cueTexts = new ArrayList<>();

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int position = binding.playbackVideoView.getCurrentPosition();
            int remaining = Math.max(0, binding.playbackVideoView.getDuration() - position);
            binding.circularProgressBar.setProgress(position);
            binding.progressTimerText.setText(Util.transformDurationToString(remaining / 1000));
            binding.subtitlesView.setText(subtitleAt(position));
            handler.postDelayed(this, TICK_MILLIS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoPlaybackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.closeButton.setOnClickListener(v -> close());

        fromIntro = getIntent().getBooleanExtra(EXTRA_FROM_INTRO, false);
        exerciseUid = getIntent().getStringExtra(EXTRA_EXERCISE_UID);
        goodieId = getIntent().getStringExtra(EXTRA_GOODIE_ID);
        Exercise exercise = exerciseUid == null ? null : StorageService.getExercise(exerciseUid);
        Goodie goodie = goodieId == null ? null : StorageService.getGoodie(goodieId);

        if (exercise != null) {
            // Bundled exercise videos are listed by exid, e.g. "vid_104".
            play(exercise.getLocalUri(), "vid_" + exercise.getExid(), exercise.getRemoteVideoPath(),
                    exercise.getSubtitlesFilename());
        } else if (goodie != null) {
            play(goodie.getLocalUri(), null, goodie.getRemoteVideoPath(), goodie.getSubtitlesFilename());
        } else {
            close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (exerciseUid != null) {
            AnalyticsVideo.screenShowVideoExercise(getApplicationContext(), exerciseUid);
        } else if (goodieId != null) {
            AnalyticsVideo.screenShowVideoGoodie(getApplicationContext(), goodieId);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The VideoView lets go of its player with its surface; it prepares again, and the ticks
        // restart, when the screen shows again.
        handler.removeCallbacks(tick);
    }

    private void play(Uri localUri, String bundledName, String remotePath, String subtitlesName) {
        loadSubtitles(subtitlesName);
        if (localUri != null) {
            startVideo(localUri);
        } else if (bundledName != null && DataRepository.bundledVideos.contains(bundledName)) {
            startVideo(Uri.parse("android.resource://" + getPackageName() + "/raw/" + bundledName));
        } else if (remotePath != null) {
            FirebaseStorage.getInstance().getReference().child(remotePath).getDownloadUrl()
                    .addOnSuccessListener(this::startVideo)
                    .addOnFailureListener(e -> {
                        Log.w(TAG, "No video at " + remotePath, e);
                        close();
                    });
        } else {
            close();
        }
    }

    private void startVideo(Uri uri) {
        binding.playbackVideoView.setOnPreparedListener(mp -> {
            binding.loadingIndicator.setVisibility(View.GONE);
            binding.circularProgressBar.setMax(mp.getDuration());
            binding.playbackVideoView.start();
            handler.removeCallbacks(tick);
            handler.post(tick);
        });
        binding.playbackVideoView.setOnCompletionListener(mp -> close());
        binding.playbackVideoView.setVideoURI(uri);
    }

    private void close() {
        if (fromIntro) {
            // The purchase goodie's video, shown after a purchase, ends on the thank-you screen.
            Intent intent = new Intent(this, StorageService.getHasPurchasedAnyPackage()
                    ? PurchaseThankYouActivity.class : IntroScreenActivity.class);
            intent.putExtra("hasSeenVideo", true);
            // An intro screen on the back stack is replaced by one that reads the extra.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Subtitles are raw resources named by the model, in SubRip or WebVTT form: cues of a
     * "start --> end" line followed by text lines, separated by blank lines.
     */
    private void loadSubtitles(String name) {
        int id = name == null ? 0 : getResources().getIdentifier(name, "raw", getPackageName());
        if (id == 0) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(getResources().openRawResource(id), StandardCharsets.UTF_8))) {
            long[] times = null;
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("-->")) {
                    String[] parts = line.split("-->");
                    times = new long[]{parseTime(parts[0]), parseTime(parts[1])};
                    text.setLength(0);
                } else if (line.trim().isEmpty()) {
                    addCue(times, text);
                    times = null;
                } else if (times != null) {
                    text.append(text.length() > 0 ? "\n" : "").append(line);
                }
            }
            addCue(times, text);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Unreadable subtitles " + name, e);
        }
    }

    private void addCue(long[] times, StringBuilder text) {
        if (times != null) {
            cueTimes.add(times);
            cueTexts.add(text.toString());
        }
    }

    /**
     * "01:02:03,500" (SubRip), "01:02:03.500" or "02:03.500" (WebVTT), with any cue settings after
     * the time, in milliseconds.
     */
    private static long parseTime(String time) {
        double seconds = 0;
        for (String part : time.trim().split("\\s+")[0].replace(',', '.').split(":")) {
            seconds = seconds * 60 + Double.parseDouble(part);
        }
        return Math.round(seconds * 1000);
    }

    private String subtitleAt(int positionMillis) {
        for (int i = 0; i < cueTimes.size(); i++) {
            if (positionMillis >= cueTimes.get(i)[0] && positionMillis < cueTimes.get(i)[1]) {
                return cueTexts.get(i);
            }
        }
        return "";
    }
}
