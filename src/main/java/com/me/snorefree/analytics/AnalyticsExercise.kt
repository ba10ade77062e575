/*
 * Static hooks for exercise screens, workout completion and rewards, and for timer, substitute and
 * skip actions. Each takes a Context plus values such as an Exercise, times in seconds or a
 * Goodie. Every body is empty, so calls return without effect.
 */
package com.me.snorefree.analytics

import android.content.Context
import com.me.snorefree.coachingModels.Exercise
import com.me.snorefree.model.Goodie

class AnalyticsExercise {

    companion object {
        @JvmStatic
        fun screenExercise(context: Context, exercise: Exercise, targetTimeSeconds: Int) {
        }

        /**
         * Target time is an Int of seconds but practice time is a Long, and completion here is an
         * Int percentage.
         */
        @JvmStatic
        fun screenRateExercise(context: Context, exercise: Exercise, targetTimeSeconds: Int, practiceTimeSeconds: Long, completionPercentage: Int) {
        }

        /**
         * Unlike in screenRateExercise, completion is a Float here, and exercises arrive as a list
         * of id strings rather than as Exercise objects.
         */
        @JvmStatic
        fun screenWorkoutCompletion(context: Context, exerciseIds: List<String>, completionPercentage: Float, extraMile: Boolean) {
        }

        /**
         * goodie is nullable, so callers may pass null.
         */
        @JvmStatic
        fun screenWorkoutReward(context: Context, goodie: Goodie?) {
        }

        @JvmStatic
        fun screenExtraMile(context: Context) {
        }

        @JvmStatic
        fun screenFreeTraining(context: Context, exercise: Exercise) {
        }

        @JvmStatic
        fun actionStartExerciseTimer(context: Context, exercise: Exercise) {
        }

        @JvmStatic
        fun actionPauseExerciseTimer(context: Context, exercise: Exercise) {
        }

        @JvmStatic
        fun actionSubstituteExercise(context: Context, exercise: Exercise) {
        }

        @JvmStatic
        fun actionSkipExerciseRate(context: Context, exercise: Exercise) {
        }

        @JvmStatic
        fun actionSkipExerciseSubstitute(context: Context, exercise: Exercise) {
        }

        @JvmStatic
        fun actionSkipAllExercises(context: Context) {
        }

        @JvmStatic
        fun actionSkipExercise(context: Context, exercise: Exercise) {
        }

        @JvmStatic
        fun actionBackToLogin(context: Context) {
        }

        @JvmStatic
        fun actionWorkoutCompletionContinue(context: Context) {
        }

        @JvmStatic
        fun actionWorkoutCompletionEnd(context: Context) {
        }
    }
}
