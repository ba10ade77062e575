/*
 * Holds process-wide state for the free try-out in a companion object, so every screen reads and
 * writes the same fields. reset() rebuilds the list of three fixed exercises from StorageService,
 * each wrapped with its level1minReps, picks one at random as the current exercise, and clears all
 * timers and sessions. createPracticeSession appends finished sessions, which getTotalPracticeTime
 * and hasFinishedFreeTraining sum in whole seconds. reset() needs StorageService.getExercises() to
 * already hold a value that contains all three uids; otherwise first throws, or the list stays
 * empty and Random.nextInt(0) throws.
 */
package com.me.snorefree.auth

import com.me.snorefree.coachingModels.Exercise
import com.me.snorefree.model.CoachingExerciseWrapper
import com.me.snorefree.model.PracticeSession
import com.me.snorefree.service.StorageService
import kotlin.random.Random
import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime

class FreeTrainingRepository {
    companion object {
        /**
         * Last result of getTotalPracticeTime in seconds, overwritten on each call.
         */
        var totalPracticeTime = 0
        var currentExerciseTotalPracticeTime = 0L
        var currentExerciseStartTime: LocalDateTime? = null
        var timerRunning: Boolean = false
        var currentExerciseIndex: Int = 0
        var currentExerciseRemainingDuration: Long = 0
        var currentExerciseTargetDuration: Long = 0
        var exercise: CoachingExerciseWrapper? = null
        var exercises = mutableListOf<CoachingExerciseWrapper>()
        var practiceSessions = mutableListOf<PracticeSession>()
        fun reset() {
            practiceSessions.clear()
            currentExerciseStartTime = null
            currentExerciseTotalPracticeTime = 0
            timerRunning = false
            totalPracticeTime = 0
            currentExerciseRemainingDuration = 0
            currentExerciseTargetDuration = 0
            exercises.clear()
            val trainingExercises: List<Exercise>? = StorageService.getExercises().value
            if (trainingExercises != null) {
                val ex1 = trainingExercises.first { it.uid == "ex-030" }
                exercises.add(
                    CoachingExerciseWrapper(
                        ex1,
                        ex1.level1minReps!!
                    )
                )
            }
            if (trainingExercises != null) {
                val ex2 = trainingExercises.first { it.uid == "ex-004" }
                exercises.add(
                    CoachingExerciseWrapper(
                        ex2,
                        ex2.level1minReps!!
                    )
                )
            }
            if (trainingExercises != null) {
                val ex3 = trainingExercises.first { it.uid == "ex-010" }
                exercises.add(
                    CoachingExerciseWrapper(
                        ex3,
                        ex3.level1minReps!!
                    )
                )
            }
            // Picks uniformly among the exercises just added, normally index 0, 1 or 2.
            currentExerciseIndex = Random.nextInt(exercises.size)
            exercise = exercises[currentExerciseIndex]
        }
        /**
         * Sums the seconds of only the sessions whose exerciseUID matches, and caches the sum in
         * totalPracticeTime as a side effect.
         */
        fun getTotalPracticeTime(exerciseUID: String): Int {
            val practiceSessionsForGivenExercise = practiceSessions.filter {
                it.exerciseUID == exerciseUID
            }
            totalPracticeTime =
                calculateTotalPracticeTime(practiceSessionsForGivenExercise)
            return totalPracticeTime
        }
        fun hasFinishedFreeTraining(): Boolean {
            // check that total practice time > 0.9 * the try-out exercise's practice target
            val overallPracticeTime = practiceSessions.sumOf { (it.durationInMillis / 1000).toInt() }
            // With no current exercise the target is 0, so any practice time above 0 counts as
            // finished.
            val overallPracticeTarget = exercise?.duration ?: 0
            // Strictly greater, so a target of 180 needs more than 162.
            return overallPracticeTime > (0.9 * overallPracticeTarget)
        }
        private fun calculateTotalPracticeTime(
            practiceSessionsSinceCutOffTime: List<PracticeSession>
        ): Int {
            // Truncation happens per session, so two sessions of 1500 ms add up to 2, not 3.
            return practiceSessionsSinceCutOffTime.sumOf {
                (it.durationInMillis / 1000).toInt()
            }
        }
        /**
         * Always appends, so calling it twice with the same times records two sessions.
         */
        fun createPracticeSession(
            exerciseTitle: String,
            exerciseUID: String,
            exerciseNumber: String,
            startTime: LocalDateTime,
            endTime: LocalDateTime,
            extraMile: Boolean
        ) {
            val practiceSession = PracticeSession()
            // Subtracts the device's current UTC offset to shift the local times to UTC; at
            // +02:00, 7200 s are taken off, so 14:00 becomes 12:00. The offset is read at call
            // time, not at the session's own time.
            practiceSession.timestamp = endTime.minusSeconds(OffsetDateTime.now().offset.totalSeconds.toLong())
            practiceSession.startDate = startTime.minusSeconds(OffsetDateTime.now().offset.totalSeconds.toLong())
            practiceSession.endDate = endTime.minusSeconds(OffsetDateTime.now().offset.totalSeconds.toLong())
            practiceSession.exerciseTitle = exerciseTitle
            practiceSession.exerciseUID = exerciseUID
            practiceSession.exerciseNumber = exerciseNumber
            practiceSession.isExtra = extraMile

            practiceSessions.add(practiceSession)
        }
    }
}
