package com.me.snorefree.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager implementation that notifies its Fragments when they
 * become the current, visible page. This happens when a different page is selected or
 * when the activity resumes.
 */
public class VisibilityNotifyingViewPager extends ViewPager {
  /**
   * Last page notified through selection; -1 means none yet, so page 0 still counts as a change.
   */
  int previousPage = -1;

  public VisibilityNotifyingViewPager(Context context) {
    super(context);
  }

  public VisibilityNotifyingViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public void setAdapter(PagerAdapter adapter) {
    super.setAdapter(adapter);

    // Added on every setAdapter call. The shared previousPage check stops a second listener from
    // notifying the same page again.
    addOnPageChangeListener(new OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

      @Override public void onPageSelected(int position) {

        // Make sure this is an actual page change, so the same page
        // is not notified again.
        if (position == previousPage) {
          return;
        }

        notifyVisible(position);
        previousPage = position;
      }

      @Override public void onPageScrollStateChanged(int state) { }
    });
  }

  private void notifyVisible(int selectedPage) {
    // Only FragmentPagerAdapter is supported; any other adapter type throws ClassCastException
    // here.
    FragmentPagerAdapter adapter = (FragmentPagerAdapter) getAdapter();

    if (adapter == null) {
      return;
    }

    Fragment fragment = adapter.getItem(selectedPage);

    if (fragment != null && fragment instanceof BasePagerChildFragment) {
      ((BasePagerChildFragment) fragment).onBecameVisible(getContext());
    }
  }

  public void onActivityResume() {
    // Ignores previousPage, so the current page is notified on every resume.
    notifyVisible(getCurrentItem());
  }
}
