/*
 * Runs a timed try-out of a single exercise. It loops the exercise's bundled video, shows its
 * category, utensil, difficulty, title and description, and counts down the practice time still
 * left. All timing state is kept in FreeTrainingRepository: the exercise, the start time of the
 * current run, the total time already saved for it and whether the timer is running. Start stamps
 * the start time and begins updateTimeTask, which reposts itself every 10 ms. Pause saves a
 * practice session through the repository and reloads the saved total. Once the remaining time
 * reaches zero, the task clicks Pause itself, the bell may play once, and the rate button replaces
 * Start.
 */
package com.me.snorefree.auth

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.me.snorefree.R
import com.me.snorefree.analytics.AnalyticsExercise
import com.me.snorefree.application.SnorefreeApplication
import com.me.snorefree.databinding.ActivityMyDayExerciseBinding
import com.me.snorefree.model.CoachingExerciseWrapper
import com.me.snorefree.repository.DataRepository
import com.me.snorefree.service.StorageService
import com.me.snorefree.util.Util
import com.me.snorefree.view.VideoPlaybackActivity

import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime

class FreeTrainingActivity : AppCompatActivity() {

    /**
     * Taken from FreeTrainingRepository.exercise in onCreate. onResume reads it, so it must be set
     * before then.
     */
    lateinit var exercise: CoachingExerciseWrapper
    var mp: MediaPlayer? = null
    /**
     * Whole seconds since the repository's start time, refreshed on each tick and added to the
     * saved total to get the live remaining time.
     */
    var elapsedTime: Long = 0

    /**
     * Created with the constructing thread's looper, so updateTimeTask runs on the main thread and
     * may touch views.
     */
    var handler = Handler()
    /**
     * Remaining seconds from the last tick. It starts above zero, so
     * checkIfPracticeSessionShouldEnd reads false until a tick has computed a real value.
     */
    var tempSeconds: Int = 120
    /**
     * Once set, it stays true, so every later run of updateTimeTask removes itself without
     * updating the display.
     */
    var shouldStopRunnable = false
    /**
     * Makes sure the automatic Pause click happens only once per activity instance.
     */
    var isExerciseDone = false
    var hasPlayedSound = false
    lateinit var binding : ActivityMyDayExerciseBinding


    /**
     * Each run recomputes elapsed time, then tests the end condition against tempSeconds from the
     * previous run, then refreshes text and progress. So the run that first computes 0 only
     * displays it, and the next run clicks Pause.
     */
    private val updateTimeTask: Runnable = object : Runnable {
        override fun run() {
            elapsedTime = getActualTimePassed()

            if(shouldStopRunnable) {
                handler.removeCallbacks(this)
                return
            } else {
                if(checkIfPracticeSessionShouldEnd()) {
                    if(!isExerciseDone) {
                        handler.removeCallbacks(this)
                        // The Pause listener saves the session, plays the bell and shows the rate
                        // button. The task still reposts once below, and that next run sees
                        // shouldStopRunnable and stops.
                        binding.myDayExercisePauseTimer.performClick()
                        isExerciseDone = true
                    }
                }
            }
            // Example: duration 120, saved total 30 and 50 s elapsed give 40 s shown.
            tempSeconds = currentRemainingTotalPracticeTime()
            var timerText = Util.transformDurationToString(tempSeconds)
            binding.timerProgressBar.progress = currentRemainingTotalPracticeTime()
            binding.myDayExerciseTimerImage.text = (timerText)
            // Polls at 10 ms, but the value changes only once per second because elapsed time is
            // truncated to seconds.
            handler.postDelayed(this, 10)
        }
    }

    /**
     * Example: duration 120, saved 100 and elapsed 30 give -10, which is clamped to 0.
     */
    private fun currentRemainingTotalPracticeTime(): Int {
        val remainingSeconds = (FreeTrainingRepository.exercise!!.duration) - (FreeTrainingRepository.currentExerciseTotalPracticeTime.toInt() + elapsedTime.toInt())
        return if(remainingSeconds <= 0) 0 else remainingSeconds
    }

    /**
     * Ignores the live run and counts only saved sessions. It is used when no run is in progress
     * or when a new one starts.
     */
    private fun currentRemainingTotalPracticeTimeNew(): Int {
        val remainingSeconds = (FreeTrainingRepository.exercise!!.duration) - (FreeTrainingRepository.currentExerciseTotalPracticeTime.toInt())
        return if(remainingSeconds <= 0) 0 else remainingSeconds
    }

    /**
     * Has a side effect: when it returns true it also stops the ticking task.
     */
    private fun checkIfPracticeSessionShouldEnd(): Boolean {
        if(tempSeconds <= 0) {
            shouldStopRunnable = true
            return true
        } else {
            return false
        }
    }

    // current time - startdate-time
    private fun getActualTimePassed(): Long {
        // Truncated to whole seconds. It expects startExercise to have set the start time, which
        // happens before timerRunning is ever set to true.
        return Duration.between(FreeTrainingRepository.currentExerciseStartTime, LocalDateTime.now()).seconds
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyDayExerciseBinding.inflate(layoutInflater)
        // Keeps the screen awake while the user follows the video.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(binding.root)

        binding.myDayExerciseSkip.text = resources.getString(R.string.free_training_back_to_login)
        // Leaves for login at once, without the confirmation that the back and close buttons show.
        binding.myDayExerciseSkip.setOnClickListener {
            AnalyticsExercise.actionBackToLogin(applicationContext)
            val i = Intent(this, LoginActivity::class.java)
            // If LoginActivity is already in the task, the activities above it, including this
            // one, are finished.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(i)
        }

        // After the process was killed the try-out kept in memory is gone; a new one is picked as login does.
        if (FreeTrainingRepository.exercise == null) FreeTrainingRepository.reset()
        exercise = FreeTrainingRepository.exercise!!

        /*** Get Exercise Total tracked time***/
        if(exercise.exercise != null && exercise.exercise!!.title != null) {
            // Total seconds already saved for this exercise's uid. It counts as zero when the
            // exercise or its title is missing.
            FreeTrainingRepository.currentExerciseTotalPracticeTime = FreeTrainingRepository.getTotalPracticeTime(exercise.exercise!!.uid).toLong()
        } else {
            FreeTrainingRepository.currentExerciseTotalPracticeTime = 0
        }

        // Publishes the remaining and target durations in the repository alongside the saved
        // total.
        FreeTrainingRepository.currentExerciseRemainingDuration = currentRemainingTotalPracticeTimeNew().toLong()
        FreeTrainingRepository.currentExerciseTargetDuration = exercise.duration.toLong()

        // Sizes the dummy view to the video's height, so the scroll content starts below the video
        // and taps on that area open full playback. The close button's target scroll position
        // follows the video's bottom edge.
        binding.myDayExerciseVideo.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            binding.closeButton.setTargetScrollY(bottom.toFloat())
            binding.scrollOffsetDummyView.layoutParams.height = bottom - top
            binding.scrollOffsetDummyView.requestLayout()
        }
        binding.closeButton.setInvertForScrollview(binding.scrollview)
        binding.scrollOffsetDummyView.setOnClickListener {
            startActivity(VideoPlaybackActivity.intentForFreeTrainingExercise(this, exercise.exercise))
        }

        /*** Set Video ***/
        val resourceName = SnorefreeApplication.instance.packageName + "/raw/" + exercise.exercise.getLoopFilename()

        // Builds an android.resource URI pointing at the looping clip in res/raw.
        val uri: Uri = Uri.parse("android.resource://$resourceName")
        binding.myDayExerciseVideo.setVideoURI(uri)
        binding.myDayExerciseVideo.requestFocus()
        // Playback is started here, again once the video is prepared, and again at each
        // completion, which makes the clip loop.
        binding.myDayExerciseVideo.start()

        binding.myDayExerciseVideo.setOnPreparedListener(
            MediaPlayer.OnPreparedListener {
                binding.myDayExerciseVideo.start()
            })

        binding.myDayExerciseVideo.setOnCompletionListener(
            MediaPlayer.OnCompletionListener {
                binding.myDayExerciseVideo.start()
            })

        binding.myDayExerciseClickImage.setOnClickListener {
            startActivity(VideoPlaybackActivity.intentForFreeTrainingExercise(this, this.exercise.exercise))
        }

        /*** Set Exercise Category ***/
        when (exercise.exercise.category) {
            "Throat" -> {
                binding.myDayExerciseCategoryImage.setImageResource(R.drawable.my_day_throat)
            }
            "FrontTongue" -> {
                binding.myDayExerciseCategoryImage.setImageResource(R.drawable.my_day_front_tongue)
            }
            "Lips" -> {
                binding.myDayExerciseCategoryImage.setImageResource(R.drawable.my_day_lips)
            }
            "RearTongue" -> {
                binding.myDayExerciseCategoryImage.setImageResource(R.drawable.my_day_rear_tongue)
            }
        }

        // An empty prop name gives the placeholder icon. Otherwise the drawable is looked up by
        // name in this package.
        val utensilName =  if(this.exercise.exercise.propFilename.isEmpty()) R.drawable.dashboard_no_icon else resources.getIdentifier(this.exercise.exercise.propFilename,"drawable", this.packageName)
        binding.myDayExerciseUtensilImage.setImageResource(utensilName)

        /*** Actual Remaining Exercise Time ***/
        val actualRemainingTimer = (exercise.duration) - FreeTrainingRepository.currentExerciseTotalPracticeTime.toInt()
        // Static text before any run, for example duration 120 with 45 s saved shows 75 s.
        binding.myDayExerciseTimerImage.text = Util.transformDurationToString(actualRemainingTimer)

        /*** Exercise Difficulty ***/
        val ratingString = calculateDifficultyRating(exercise.exercise.userDifficultyLevel.toInt())
        binding.myDayExerciseDifficultyRatingImage.text = ratingString

        /*** Exercise Title & Description ***/
        val exerciseTitleView = findViewById<TextView>(R.id.my_day_exercise_title)!!
        val exerciseDescriptionView = findViewById<TextView>(R.id.my_day_exercise_description)!!
        exerciseTitleView.text = exercise.exercise.title
        exerciseDescriptionView.text = exercise.exercise.description

        /*** Exercise Timer Start Button***/
        binding.myDayExerciseStartTimer.setOnClickListener {
            startExercise()
            refreshTimerAndButtonState()
            FreeTrainingRepository.timerRunning = true
        }
        /*** Pause Button***/
        binding.myDayExercisePauseTimer.setOnClickListener {
            // Must run while timerRunning is still true, because the save is skipped otherwise.
            // The reload then folds the just-saved session into the total.
            endAndSavePracticeSession()
            initTotalPracticeTime()
            handler.removeCallbacks(updateTimeTask)
            binding.myDayExerciseStartTimer.visibility = View.VISIBLE
            binding.myDayExercisePauseTimer.visibility = View.GONE
            FreeTrainingRepository.timerRunning = false
            // Uses tempSeconds from the last tick, so it is true only when that tick reached zero.
            if(checkIfPracticeSessionShouldEnd()) {
                if(StorageService.getIsAudioFeedbackOn() && !hasPlayedSound) {
                    mp?.start()
                    hasPlayedSound = true
                }
                binding.myDayExerciseRateButton.visibility = View.VISIBLE
                binding.myDayExerciseStartTimer.visibility = View.GONE
            }
            binding.myDayExerciseVideo.pause()
        }
        // Initial state: Start is shown and Pause is hidden.
        binding.myDayExercisePauseTimer.visibility = View.GONE

        binding.myDayExerciseRateButton.setOnClickListener {
            val i = Intent(this, FreeTrainingRatingActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(i)
        }

        // The exercise was already completed in earlier sessions, so only rating is offered.
        if(currentRemainingTotalPracticeTime() <= 0) {
            binding.myDayExerciseRateButton.visibility = View.VISIBLE
            binding.myDayExerciseStartTimer.visibility = View.GONE
            binding.myDayExercisePauseTimer.visibility = View.GONE
        } else {
            binding.myDayExerciseRateButton.visibility = View.GONE
        }
        // The bar drains from the full duration down to 0 as remaining time falls.
        binding.timerProgressBar.max = exercise.duration
        binding.timerProgressBar.progress = currentRemainingTotalPracticeTime()
        mp = MediaPlayer.create(this, R.raw.bell)
        // The player releases itself after one play, which hasPlayedSound also limits to a single
        // start.
        mp!!.setOnCompletionListener { mp -> mp.release() }


        binding.closeButton.setOnClickListener {
            onBackPressed()
        }

    }

    public override fun onResume() {
        super.onResume()

        AnalyticsExercise.screenFreeTraining(applicationContext, exercise.exercise)

        // A run left active, for example after returning from full-screen playback, resumes
        // ticking. Elapsed time comes from the wall clock, so time spent away counts.
        if(FreeTrainingRepository.timerRunning) {
            refreshTimerAndButtonState()

            if(FreeTrainingRepository.currentExerciseTotalPracticeTime.toInt() >= FreeTrainingRepository.exercise!!.duration) {
                handler.removeCallbacks(updateTimeTask)
                binding.myDayExerciseStartTimer.visibility = View.VISIBLE
                binding.myDayExercisePauseTimer.visibility = View.GONE
                // Cleared before the Pause click below, so that click does not save another
                // session.
                FreeTrainingRepository.timerRunning = false
                if(checkIfPracticeSessionShouldEnd()) {
                    if(!isExerciseDone) {
                        binding.myDayExercisePauseTimer.performClick()
                        isExerciseDone = true
                    }
                    binding.myDayExerciseRateButton.visibility = View.VISIBLE
                    binding.myDayExerciseStartTimer.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Same lookup as in onCreate. It re-reads the saved total after a session has been stored.
     */
    private fun initTotalPracticeTime() {
        val exercise = FreeTrainingRepository.exercise
        if(exercise != null && exercise.exercise != null && exercise.exercise!!.title != null) {
            FreeTrainingRepository.currentExerciseTotalPracticeTime = FreeTrainingRepository.getTotalPracticeTime(exercise.exercise!!.uid).toLong()
        } else {
            FreeTrainingRepository.currentExerciseTotalPracticeTime = 0
        }
        FreeTrainingRepository.currentExerciseRemainingDuration = currentRemainingTotalPracticeTimeNew().toLong()
        FreeTrainingRepository.currentExerciseTargetDuration = exercise!!.duration.toLong()
    }

    private fun refreshTimerAndButtonState() {
        // Runs one tick at once, and that tick then reposts itself every 10 ms.
        updateTimeTask.run()
        binding.myDayExercisePauseTimer.visibility = View.VISIBLE
        binding.myDayExerciseStartTimer.visibility = View.GONE

        if(!binding.myDayExerciseVideo.isPlaying) {
            binding.myDayExerciseVideo.resume()
        }
    }

    private fun endAndSavePracticeSession() {
        if(FreeTrainingRepository.timerRunning) {
            // Records the run from the repository's start time to the capped end time.
            FreeTrainingRepository.createPracticeSession(
                FreeTrainingRepository.exercise!!.exercise.title,
                FreeTrainingRepository.exercise!!.exercise.uid,
                FreeTrainingRepository.exercise!!.exercise.number,
                FreeTrainingRepository.currentExerciseStartTime!!,
                getPSEndTime(),
                false
            )
        }
    }

    /**
     * The saved total does not yet include this run, so remainingSeconds is what the run was
     * allowed. Example: remaining 40 and elapsed 55 give an end of start plus 40 s, while elapsed
     * 30 gives now.
     */
    private fun getPSEndTime(): LocalDateTime {
        // get remainingSeconds
        val currentExerciseWrapper = FreeTrainingRepository.exercise!!
        val currentTotalPracticeTime = FreeTrainingRepository.getTotalPracticeTime(currentExerciseWrapper.exercise.uid)
        var remainingSeconds = currentExerciseWrapper.duration - currentTotalPracticeTime
        val actualElapsedSeconds = Duration.between(FreeTrainingRepository.currentExerciseStartTime!!, LocalDateTime.now()).seconds
        // if the time currently passed does not exceed the remaining time (remainingSeconds), the session ends now,
        // else where the remaining time ran out
        if(actualElapsedSeconds <= remainingSeconds) {
            return LocalDateTime.now()
        }
        return FreeTrainingRepository.currentExerciseStartTime!!.plusSeconds(remainingSeconds.toLong())
    }


    public override fun onDestroy() {
        super.onDestroy()
        mp?.release()
    }

    public override fun onPause() {
        super.onPause()
        // Only stops ticking. timerRunning stays set, so onResume resumes the run.
        handler.removeCallbacks(updateTimeTask)
    }

    private fun startExercise() {
        // Marks the start of a new run. Earlier runs count only through the saved total.
        FreeTrainingRepository.currentExerciseStartTime = LocalDateTime.now()
        FreeTrainingRepository.currentExerciseRemainingDuration = currentRemainingTotalPracticeTimeNew().toLong()
        FreeTrainingRepository.currentExerciseTargetDuration = FreeTrainingRepository.exercise!!.duration.toLong()
    }

    /**
     * Never finishes directly but asks for confirmation first. The close button uses the same
     * path.
     */
    override fun onBackPressed() {
        endWorkout()
    }

    private fun endWorkout() {
        val alertDialog = AlertDialog.Builder(this).create()
        alertDialog.setTitle(resources.getString(R.string.skip_free_workout_alert_title))
        alertDialog.setMessage(resources.getString(R.string.skip_free_workout_alert_message))
        // "No" only dismisses the dialog and leaves the run untouched.
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, resources.getString(R.string.no_button)
        ) { _, _ ->
        }
        // "Yes" goes to login without saving the current run.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.yes_button)
        ) { _, _ ->
            AnalyticsExercise.actionBackToLogin(applicationContext)
            val i = Intent(this, LoginActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(i)
        }
        alertDialog.show()
    }


    private fun calculateDifficultyRating(difficultyLevel: Int): String {

        // Levels 1 to 4 become their digit, and any other value shows an empty rating.
        return when (difficultyLevel) {
            1 -> {
                "1"
            }
            2 -> {
                "2"
            }
            3 -> {
                "3"
            }
            4 -> {
                "4"
            }
            else -> {
                ""
            }
        }
    }

}
