/*
 * Robolectric tests of the reward screen shown after a workout. The @Before gives every shadow
 * media player a media info provider that appends each requested DataSource to played, so the
 * voice checks can inspect the last sound. Tests cover a trial user's full path to the reward,
 * with the goodie stored under the day's event, a shared PNG and the paywall next. They also cover
 * GoodieAlgorithm's order, a buyer's level-up goodie kept for the day, a user who has earned every
 * goodie getting none, and the spoken feedback by completion, language and switch. Goodies helpers
 * set up the device, practise the day, record earlier goodies and read stored remote values.
 */
package com.me.snorefree.jobs;

import com.revenuecat.purchases.PaidStore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseUser;
import com.me.snorefree.BottomNavBarActivity;
import com.me.snorefree.GoodieAlgorithm;
import com.me.snorefree.MyDayExerciseActivity;
import com.me.snorefree.MyDayRewardActivity;
import com.me.snorefree.PurchaseActivity;
import com.me.snorefree.R;
import com.me.snorefree.host.Goodies;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.SignIn;
import com.me.snorefree.model.SnoreFreeLanguageType;
import com.me.snorefree.repository.DataRepository;
import com.me.snorefree.service.FirebaseSyncService;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.service.UserService;
import com.revenuecat.purchases.Purchases;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The reward after a workout: the goodie chosen and stored, the spoken feedback, sharing, what comes next. */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {

    /**
     * A new Screens for each test, because JUnit creates a new instance for each test.
     */
    private final Screens screens = new Screens();
    /** What the media players were asked to play, oldest first. */
    private final List<DataSource> played = new ArrayList<>();
    private Application app;

    @Before
    public void playableDevice() {
        Goodies.freshDevice();
        app = RuntimeEnvironment.getApplication();
        // MediaInfo(1000, 0) reports a one-second sound with no preparation delay, so each player
        // can prepare and play at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    @Test
    public void aFinishedDayEarnsItsGoodieOnTheDaysEventWithShareImageAndVoiceAndATrialUserGoesToThePaywall()
            throws IOException {
        // The returned user's uid forms the path where the goodie is stored.
        FirebaseUser user = SignIn.signUp("reward@example.com", "secret1");
        StorageService.saveHasSeenMyDayDescription();
        BottomNavBarActivity shell = Goodies.openJourney(screens);
        Goodies.tab(shell, R.id.navigation_my_day);
        Activity exercise = screens.start(Goodies.tap(shell, R.id.my_day_welcome_next_button));
        assertTrue(exercise instanceof MyDayExerciseActivity);
        // Records the whole day as practised, so completion is full.
        Goodies.practiceToday(1f);
        // Back opens the leave dialog, and its positive button confirms. That leads on to the
        // reward screen.
        exercise.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(500);
        Activity reward = screens.follow(Screens.nextStarted(), MyDayRewardActivity.class);
        assertTrue(reward instanceof MyDayRewardActivity);
        // Idles long enough for the reward screen's delayed steps to run before anything is
        // checked.
        Screens.idle(4000);

        // The trial user stays at level 0 and gets the first goodie, after the success picture.
        assertEquals(R.drawable.reward_success, shadowOf(((ImageView) reward.findViewById(R.id.my_day_reward_success_gif))
                .getDrawable()).getCreatedFromResId());
        assertEquals(0, UserService.getLevel());
        assertEquals(StorageService.getGoodie("good-001").getKeyword(), text(reward, R.id.goodie_text));
        // The goodie's id is written at users/<uid>/workoutEvents/<event uid>/goodieUID for the
        // current event.
        assertEquals("good-001", Goodies.stored("users/" + user.getUid() + "/workoutEvents/"
                + DataRepository.getEvent().getUid() + "/goodieUID"));
        // A fully practised day plays one of the lvl3 sounds.
        assertLastSpoken("en_lvl3");
        Intent share = Goodies.tap(reward, R.id.share_button);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        // Another app reads the image through the app's provider, with the permission granted.
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content URI with a read grant lets the receiving app open the file. Reading it back
        // through the resolver proves the provider serves a PNG.
        assertEquals("content", image.getScheme());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertPng(app.getContentResolver().openInputStream(image));
        assertTrue(reward.findViewById(R.id.my_day_reward_next_button).isEnabled());
        // For a trial user, the next button leads to the paywall.
        assertEquals(PurchaseActivity.class.getName(),
                Goodies.tap(reward, R.id.my_day_reward_next_button).getComponent().getClassName());
    }

    @Test
    public void theFirstGoodieNotYetEarnedComesNextUnlessALevelUpRewardIsDue() {
        FirebaseUser user = signedInWithContent("order@example.com");
        // Marks good-001 as earned in an earlier workout. The sync that follows loads that history
        // before the algorithm runs.
        Goodies.trainedBefore(user.getUid(), "good-001");
        FirebaseSyncService.syncUserData(user.getUid());
        Screens.idle(500);

        // The first goodie not yet earned is good-002. At level 2 with the level-up permission,
        // good-1001 comes first. The call after that goes back to good-002.
        assertEquals("good-002", GoodieAlgorithm.releaseGoodie(app).getUid());
        UserService.setLevel(2);
        StorageService.saveLevelUpGoodiePermission(true);
        assertEquals("good-1001", GoodieAlgorithm.releaseGoodie(app).getUid());
        assertEquals("good-002", GoodieAlgorithm.releaseGoodie(app).getUid());
    }

    @Test
    public void aBuyerGetsTheLevelUpGoodieKeptForTheDayAndNextLeadsToTheJourney() {
        // Granted before sign-in, so the launch sees a paying user.
        PaidStore.grantProForTests("snorefree_annual");
        signedInWithContent("buyer@example.com");
        Goodies.practiceToday(1f);
        Activity reward = screens.start(new Intent(app, MyDayRewardActivity.class));
        Screens.idle(4000);
        // Buying took the user from level 0 to 1.
        assertEquals(StorageService.getGoodie("good-1000").getKeyword(), text(reward, R.id.goodie_text));

        // For a buyer, next leads to the shell at fragment position 3 instead of the paywall.
        Intent next = Goodies.tap(reward, R.id.my_day_reward_next_button);
        assertEquals(BottomNavBarActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("fragmentPos", -1));

        // Opening the reward again the same day shows the same goodie and does not release a new
        // one.
        Activity again = screens.start(new Intent(app, MyDayRewardActivity.class));
        assertEquals(StorageService.getGoodie("good-1000").getKeyword(), text(again, R.id.goodie_text));
    }

    @Test
    public void aUserWithEveryGoodieGetsNoneAndNoneIsStored() {
        FirebaseUser user = signedInWithContent("all@example.com");
        // Twenty earned ids, good-001 to good-020, which this test treats as the full set.
        Goodies.trainedBefore(user.getUid(), "good-001", "good-002", "good-003", "good-004", "good-005",
                "good-006", "good-007", "good-008", "good-009", "good-010", "good-011", "good-012", "good-013",
                "good-014", "good-015", "good-016", "good-017", "good-018", "good-019", "good-020");
        FirebaseSyncService.syncUserData(user.getUid());
        Screens.idle(500);
        Goodies.practiceToday(1f);
        Activity reward = screens.start(new Intent(app, MyDayRewardActivity.class));
        Screens.idle(4000);

        // With nothing left to release, both goodie views are hidden, the event has no goodie, and
        // no goodieUID is written.
        assertEquals(View.GONE, reward.findViewById(R.id.goodie_image).getVisibility());
        assertEquals(View.GONE, reward.findViewById(R.id.goodie_text).getVisibility());
        assertNull(DataRepository.getEvent().getGoodie());
        assertNull(Goodies.stored("users/" + user.getUid() + "/workoutEvents/" + DataRepository.getEvent().getUid()
                + "/goodieUID"));
    }

    @Test
    public void theSpokenFeedbackFollowsTheCompletionAndTheAudioLanguageAndCanBeOff() {
        signedInWithContent("voice@example.com");
        // After each practiceToday call, the screen is expected to use the next sound set up:
        // lvl1, then lvl2, then lvl3.
        Goodies.practiceToday(0.2f);
        assertSpokenOnReward("en_lvl1");
        Goodies.practiceToday(0.3f);
        assertSpokenOnReward("en_lvl2");
        Goodies.practiceToday(0.5f);
        assertSpokenOnReward("en_lvl3");
        // Changing the audio language to "de" switches the prefix of the sound names, while the
        // lvl3 set stays.
        SnoreFreeLanguageType.AUDIO.saveSelectedLanguage(app, "de");
        assertSpokenOnReward("de_lvl3");

        // With audio feedback off, opening the screen plays nothing, so played stays empty after
        // it was cleared.
        StorageService.saveIsAudioFeedbackOn(false);
        played.clear();
        screens.start(new Intent(app, MyDayRewardActivity.class));
        assertTrue(played.isEmpty());
    }

    /** A signed-in user after the app's start (content imported, data synced, the paywall or journey shown). */
    private FirebaseUser signedInWithContent(String email) {
        // Passing through the launch imports the content and syncs data, which the goodie and
        // voice checks need.
        FirebaseUser user = SignIn.signUp(email, "secret1");
        screens.follow(Screens.launcherIntent(), PurchaseActivity.class);
        return user;
    }

    /** Opens the reward screen; checks it plays one of the six sounds named so, e.g. "en_lvl1". */
    private void assertSpokenOnReward(String sounds) {
        // Cleared so that the last entry comes from this screen.
        played.clear();
        screens.start(new Intent(app, MyDayRewardActivity.class));
        assertLastSpoken(sounds);
    }

    private void assertLastSpoken(String sounds) {
        // Builds the six android.resource URIs of the raw sounds named <sounds>_response1 to
        // _response6. The last sound played must be one of them. If nothing played, get(-1) throws
        // instead.
        List<DataSource> expected = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            expected.add(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
                    + app.getResources().getIdentifier(sounds + "_response" + i, "raw", app.getPackageName())));
        }
        assertTrue(sounds, expected.contains(played.get(played.size() - 1)));
    }

    /** Leaves the stream open: closing a provider's descriptor needs java.io opened to Robolectric. */
    private static void assertPng(InputStream image) throws IOException {
        // Requires all eight bytes of the PNG file signature from a single read.
        byte[] head = new byte[8];
        assertEquals(8, image.read(head));
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, head);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
