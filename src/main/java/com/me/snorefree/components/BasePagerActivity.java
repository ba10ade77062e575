package com.me.snorefree.components;

import com.me.snorefree.base.BaseActivity;

/**
 * Base Activity for ViewPager-backed activities that require visibility tracking for its pages.
 *
 */
public class BasePagerActivity extends BaseActivity {

  protected VisibilityNotifyingViewPager viewPager;  // is set by the extending activity

  @Override protected void onResume() {
    super.onResume();

    // Without a pager set by the subclass, resuming notifies no page.
    if (viewPager != null) {
      // Returning to the activity makes the current page visible again without any page change.
      viewPager.onActivityResume();
    }
  }
}
