package com.me.snorefree.viewModel;

import androidx.lifecycle.ViewModel;

/**
 * View model that the bottom navigation keeps for the coaching screens; it holds no state yet.
 */
public class CoachingExerciseViewModel extends ViewModel {
}
