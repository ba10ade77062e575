package com.me.snorefree.components;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Base fragment for a page in a ViewPager. Currently, only handles visibility tracking.
 */
public class BasePagerChildFragment extends Fragment {

  /**
   * Called when this page becomes the current page or its activity resumes; does nothing by
   * default.
   */
  public void onBecameVisible(Context context){
  }
}
