/*
 * Defines fixed string labels for screens, user actions and their properties as nested enums, and
 * each constant carries a label that often differs from its identifier. The outer types have no
 * constants and only group the inner ones, so a value is reached by a qualified path such as
 * AnalyticsConstants.Action.Login.Terms. Several labels repeat across groups, such as "exercise",
 * "active", "Terms" and "Privacy", so only the group a constant comes from, not its label, tells
 * two uses apart.
 */
package com.me.snorefree.analytics

/**
 * The lone semicolon gives this enum zero constants, so it can never have an instance and serves
 * only as a namespace; the same holds for Action, ActionProperties and ScreenProperties.
 */
enum class AnalyticsConstants {
    ;

    /**
     * Read screenName for the label, not name, because the built-in name is the identifier:
     * EmailSignup.name is "EmailSignup" while EmailSignup.screenName is "Email Signup".
     */
    enum class ScreenView(val screenName: String) {
        Onboarding("Onboarding"),
        Login("Login"),
        EmailSignup("Email Signup"),
        EmailLogin("Email Login"),
        PasswordReset("Password Reset"),
        Purchase("Purchase"),
        /**
         * Unlike its neighbours this label has no space, so PromoPurchase.screenName equals
         * PromoPurchase.name, while PurchaseThankYou maps to "Purchase Thank You".
         */
        PromoPurchase("PromoPurchase"),
        PurchaseThankYou("Purchase Thank You"),
        DashboardIntro("Dashboard Intro"),
        Dashboard("Dashboard"),
        /**
         * The personal data screens run through levels 0 to 4, each with its own Intro and Outro;
         * levels 1 to 4 also have a Description screen, and level 0 does not.
         */
        PersonalDataLevel0Intro("Personal Data Level 0 Intro"),
        PersonalDataLevel0Gender("Personal Data Level 0 Gender"),
        PersonalDataLevel0Birthyear("Personal Data Level 0 Birthyear"),
        PersonalDataLevel0Outro("Personal Data Level 0 Outro"),
        Exercise("Exercise"),
        ExerciseRating("Exercise Rating"),
        WorkoutCompletion("Workout Completion"),
        MyJourneyOnboarding("My Journey Onboarding"),
        MyJourney("My Journey"),
        GoodieDetails("Goodie Details"),
        Settings("Settings"),
        LanguageSettings("Language Settings"),
        TrainingOverviewDashboard("Training Overview Dashboard"),
        TrainingOverviewMyJourney("Training Overview My Journey"),
        SnorefreeMethodBasicTraining("Snorefree Method Basic Training"),
        SnorefreeMethodMirrorTraining("Snorefree Method Mirror Training"),
        SnorefreeMethodAutonomousTraining("Snorefree Method Autonomous Training"),
        SnorefreeMethodPersonalCoaching("Snorefree Method Personal Coaching"),
        PersonalDataLevel1Description("Personal Data Level 1 Description"),
        PersonalDataLevel1Intro("Personal Data Level 1 Intro"),
        PersonalDataLevel1SnoreLevel("Personal Data Level 1 Snore Level"),
        PersonalDataLevel1Height("Personal Data Level 1 Height"),
        PersonalDataLevel1Weight("Personal Data Level 1 Weight"),
        PersonalDataLevel1Outro("Personal Data Level 1 Outro"),
        PersonalDataLevel2Description("Personal Data Level 2 Description"),
        PersonalDataLevel2Intro("Personal Data Level 2 Intro"),
        PersonalDataLevel2Sleepiness("Personal Data Level 2 Sleepiness"),
        PersonalDataLevel2Smoking("Personal Data Level 2 Smoking"),
        PersonalDataLevel2Medicine("Personal Data Level 2 Medicine"),
        PersonalDataLevel2Outro("Personal Data Level 2 Outro"),
        PersonalDataLevel3Description("Personal Data Level 3 Description"),
        PersonalDataLevel3Intro("Personal Data Level 3 Intro"),
        PersonalDataLevel3Alcohol("Personal Data Level 3 Alcohol"),
        PersonalDataLevel3Rested("Personal Data Level 3 Rested"),
        PersonalDataLevel3OpenMouth("Personal Data Level 3 Open Mouth"),
        PersonalDataLevel3Outro("Personal Data Level 3 Outro"),
        PersonalDataLevel4Description("Personal Data Level 4 Description"),
        PersonalDataLevel4Intro("Personal Data Level 4 Intro"),
        PersonalDataLevel4DryMouth("Personal Data Level 4 Dry Mouth"),
        PersonalDataLevel4SleepPosition("Personal Data Level 4 Sleep Position"),
        PersonalDataLevel4SleepDuration("Personal Data Level 4 Sleep Duration"),
        PersonalDataLevel4Outro("Personal Data Level 4 Outro"),
        Video("Video"),
        WorkoutReward("Workout Reward"),
        WorkoutExtraMile("Workout Extra Mile"),
        Download("Download"),
        FreeTraining("Free Training"),
    }

    enum class Action {
        ;

        /**
         * Terms and Privacy recur with identical labels in EmailSignup, EmailLogin, PurchaseScreen
         * and Settings, so only the enclosing enum type separates them.
         */
        enum class Login(val actionName: String) {
            LoginWithApple("Login with Apple"),
            LoginWithGoogle("Login with Google"),
            LoginWithFacebook("Login with Facebook"),
            ToggleNewsletter("Toggle Newsletter"),
            Terms("Terms"),
            Privacy("Privacy"),
        }

        enum class EmailSignup(val actionName: String) {
            Signup("Signup"),
            Terms("Terms"),
            Privacy("Privacy"),
        }

        enum class EmailLogin(val actionName: String) {
            Login("Login"),
            Terms("Terms"),
            Privacy("Privacy"),
        }

        enum class PasswordReset(val actionName: String) {
            /**
             * Label and identifier differ here: Reset carries "Reset Password".
             */
            Reset("Reset Password"),
        }

        enum class PurchaseScreen(val actionName: String) {
            Skip("Skip Purchase"),
            Purchase("Purchase"),
            Terms("Terms"),
            Privacy("Privacy"),
            UtilityPack("UtilityPack"),
            Website("Website"),
            /**
             * StudyInformation carries the label "Clinical Study", which shares no word with its
             * identifier.
             */
            StudyInformation("Clinical Study"),
        }

        enum class ExerciseScreen(val actionName: String) {
            StartTimer("Start Timer"),
            PauseTimer("Pause Timer"),
            SubstituteExercise("Substitute Exercise"),
            SkipExerciseRate("Skip Exercise Rate"),
            SkipExerciseSubstitute("Skip Exercise Substitute"),
            SkipAllExercises("Skip All Exercises"),
        }

        enum class FreeExerciseScreen(val actionName: String) {
            BackToLogin("Back to Login"),
        }

        enum class WorkoutCompletion(val actionName: String) {
            Continue("Continue Workout"),
            End("End Workout"),
        }

        enum class GoodieDetails(val actionName: String) {
            Share("Share Goodie"),
        }

        /**
         * Website, Privacy, Terms and UtilityPack repeat labels also used by PurchaseScreen; the
         * two groups stay distinct only through their types.
         */
        enum class Settings(val actionName: String) {
            AudioFeedback("Audio Feedback"),
            TellAFriend("Tell A Friend"),
            Website("Website"),
            Feedback("Feedback"),
            RateApp("Rate App"),
            Privacy("Privacy"),
            Terms("Terms"),
            Faq("FAQ"),
            SetWorkoutReminder("Set Workout Reminder"),
            RemoveWorkoutReminder("Remove Workout Reminder"),
            ChangeLanguage("Change Language"),
            Logout("Logout"),
            RestorePurchases("Restore Purchases"),
            UtilityPack("UtilityPack"),
            /**
             * TipsAndTricks and UtilityPack keep unspaced labels, whereas TellAFriend maps to
             * "Tell A Friend".
             */
            TipsAndTricks("TipsAndTricks"),
            Science("Science"),
        }
    }

    /**
     * Property keys use lower snake_case, such as "product_code", unlike the spaced labels in
     * ScreenView and Action. Six of these groups hold a single key, "exercise".
     */
    enum class ActionProperties {
        ;

        enum class Login(val propertyName: String) {
            /**
             * The key "active" also appears as Settings.AudioFeedbackActive, so the same key
             * string exists under both Login and Settings.
             */
            NewsletterActive("active"),
        }

        enum class Purchase(val propertyName: String) {
            ProductCode("product_code"),
        }

        enum class ExerciseStartTimer(val propertyName: String) {
            Exercise("exercise"),
        }

        enum class ExercisePauseTimer(val propertyName: String) {
            Exercise("exercise"),
        }

        enum class SubstituteExercise(val propertyName: String) {
            Exercise("exercise"),
        }

        enum class SkipExercise(val propertyName: String) {
            Exercise("exercise"),
        }

        enum class SkipExerciseRate(val propertyName: String) {
            Exercise("exercise"),
        }

        enum class SkipExerciseSubstitute(val propertyName: String) {
            Exercise("exercise"),
        }

        enum class ShareGoodie(val propertyName: String) {
            Goodie("goodie"),
        }

        enum class Settings(val propertyName: String) {
            AudioFeedbackActive("active"),
            /**
             * "destination" is the only key in this group that no other group shares.
             */
            TellAFriendDestination("destination"),
        }
    }

    /**
     * Several keys repeat here: "exercise" appears in ExerciseScreen, ExerciseRating and Video,
     * and "goodie" appears in WorkoutReward, GoodieDetails and Video.
     */
    enum class ScreenProperties {
        ;

        enum class ExerciseScreen(val propertyName: String) {
            Exercise("exercise"),
            TargetTime("target_time")
        }

        enum class ExerciseRating(val propertyName: String) {
            Exercise("exercise"),
            TargetTime("target_time"),
            PracticeTime("practice_time"),
            /**
             * CompletionPercentage uses the key "completion" both here and in WorkoutCompletion,
             * so the key alone does not tell the two groups apart.
             */
            CompletionPercentage("completion"),
        }

        enum class WorkoutCompletion(val propertyName: String) {
            Exercises("exercises"),
            CompletionPercentage("completion"),
            ExtraMile("extra_mile"),
        }

        enum class WorkoutReward(val propertyName: String) {
            Goodie("goodie"),
        }

        enum class GoodieDetails(val propertyName: String) {
            Goodie("goodie"),
        }

        enum class Video(val propertyName: String) {
            Type("type"),
            Exercise("exercise"),
            Goodie("goodie"),
        }

        enum class PromoPurchase(val propertyName: String) {
            /**
             * The key "promo_code" is in snake_case, while the matching ScreenView label,
             * "PromoPurchase", is written without a space.
             */
            PromoCode("promo_code"),
        }
    }
}
