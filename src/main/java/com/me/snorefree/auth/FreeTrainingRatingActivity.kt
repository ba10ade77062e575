/*
 * Shows a difficulty rating screen for the free try-out exercise and sends the user back to login
 * once a rating is given. The seek bar snaps to one of four positions when a drag ends, which sets
 * difficultyRating from 1 to 4, shows the matching description and enables the rate button.
 * Clicking the button saves that rating for FreeTrainingRepository.exercise through
 * StorageService, then opens LoginActivity with a flag from
 * FreeTrainingRepository.hasFinishedFreeTraining(). The back button is ignored, so rating is the
 * only way on from this screen.
 */
package com.me.snorefree.auth

import android.content.Intent
import android.os.Bundle
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import com.me.snorefree.R
import com.me.snorefree.databinding.ActivityMyDayRatingBinding
import com.me.snorefree.service.StorageService

class FreeTrainingRatingActivity : AppCompatActivity() {

    /**
     * Stays 0 until the first drag ends; because the button is enabled at the same moment, a click
     * never saves 0.
     */
    var difficultyRating = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityMyDayRatingBinding =
            ActivityMyDayRatingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Kept disabled until onStopTrackingTouch runs at least once, so a rating always exists
        // before saving.
        binding.myDayRatingRateButton.isEnabled = false
        binding.myDayRatingRateButton.setOnClickListener { _ ->
            // After the process was killed the try-out kept in memory is gone and nothing is saved.
            FreeTrainingRepository.exercise?.let {
                StorageService.saveExerciseDifficulty(it.exercise, difficultyRating)
            }
            val loginActivityIntent = Intent(this, LoginActivity::class.java)
            loginActivityIntent.putExtra(
                "FINISHED_FREE_TRAINING", FreeTrainingRepository.hasFinishedFreeTraining()
            )
            // If LoginActivity is already in the back stack, the activities above it, including
            // this one, are finished instead of stacking a new copy on top.
            loginActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(loginActivityIntent)
        }
        val defaultText = ""
        binding.myDayRatingDescription.text = defaultText
        // Adds 33 to the starting progress, so the thumb opens on the second snap point rather
        // than the first.
        binding.myDayRatingSeekbar.incrementProgressBy(33)
        binding.myDayRatingSeekbar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                binding.myDayRatingRateButton.isEnabled = true
                // The cut-offs lie roughly midway between the snap points 0, 33, 66 and 100; for
                // example, a release at 40 is below 49, so it snaps to 33 and gives rating 2, and
                // a release at 90 falls through to 100 and gives rating 4.
                if (seekBar.progress < 17) {
                    binding.myDayRatingDescription.text = resources.getString(R.string.rating_difficulty_option_1)
                    seekBar.progress = 0
                    difficultyRating = 1
                } else if (seekBar.progress < 49) {
                    binding.myDayRatingDescription.text = resources.getString(R.string.rating_difficulty_option_2)
                    seekBar.progress = 33
                    difficultyRating = 2
                } else if (seekBar.progress < 82) {
                    binding.myDayRatingDescription.text = resources.getString(R.string.rating_difficulty_option_3)
                    seekBar.progress = 66
                    difficultyRating = 3
                } else {
                    binding.myDayRatingDescription.text = resources.getString(R.string.rating_difficulty_option_4)
                    seekBar.progress = 100
                    difficultyRating = 4
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
            }
        })

    }

    /**
     * super is not called, so the back key does nothing here.
     */
    override fun onBackPressed() {
        // Nothing to do here
    }


}
