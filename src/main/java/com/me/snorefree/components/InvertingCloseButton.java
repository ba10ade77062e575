package com.me.snorefree.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;

import com.me.snorefree.R;

/**
 * A close button that crossfades between two color variants based on how far the target view is off-screen.
 * To set it up automatically, use any of the available utility methods:
 *
 * <ul>
 *   <li>{@link #setTargetView(View)}</li>
 *   <li>{@link #setTargetScrollY(float)}</li>
 *   <li>{@link #setInvertForScrollview(ScrollView)}</li>
 * </ul>
 *
 * If none of them is used, the button stays in its initial state unless {@link #setProgress(float)} is called.
 */
public class InvertingCloseButton extends AppCompatImageView {

  // custom target scroll position; a value <= 0 disables the scroll-based inversion
  float targetScrollY = -1;
  /**
   * Built before any constructor body runs, so init() can already tint it. Each copy is mutated so
   * tinting one leaves the other and other users of close_layer unchanged. setColors casts both to
   * LayerDrawable and tints their first two children.
   */
  final CrossfadeDrawable closeIconCrossfadeDrawable = new CrossfadeDrawable(
      new Drawable[] {
          getResources().getDrawable(R.drawable.close_layer).mutate(),
          getResources().getDrawable(R.drawable.close_layer).mutate()});

  public InvertingCloseButton(Context context) {
    super(context);
    init();
  }

  public InvertingCloseButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public InvertingCloseButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * Every constructor calls this, so each button starts white/blue at progress 0, showing only
   * layer 0.
   */
  private void init(){
    // default colors
    setColors(getResources().getColor(R.color.colorWhite), getResources().getColor(R.color.purchase_blue));

    // set the drawable
    setImageDrawable(closeIconCrossfadeDrawable);
  }

  /**
   * Set the colors manually of the close button.
   * The two layers of each crossfaded drawable get the colors in opposite order.
   */
  public void setColors(int whiteColor, int blueColor){
    ((LayerDrawable)closeIconCrossfadeDrawable.getDrawable(0)).getDrawable(0).setTint(whiteColor);
    ((LayerDrawable)closeIconCrossfadeDrawable.getDrawable(0)).getDrawable(1).setTint(blueColor);
    ((LayerDrawable) closeIconCrossfadeDrawable.getDrawable(1)).getDrawable(0).setTint(blueColor);
    ((LayerDrawable) closeIconCrossfadeDrawable.getDrawable(1)).getDrawable(1).setTint(whiteColor);
  }

  /**
   * Sets the target scroll position of when the close button should be fully inverted.
   *
   * Consider using {@link #setTargetView(View)} as a convenience wrapper.
   *
   * @param targetScrollY Desired Y position to be at
   */
  public void setTargetScrollY(float targetScrollY) {
    this.targetScrollY = targetScrollY;
  }

  /**
   * Convenience method for setting the target as a specific view. The target scroll value
   * starts as its height and is updated to its bottom whenever its layout changes.
   *
   * @param view The view to target
   */
  public void setTargetView(View view) {
    // Before layout the height is 0, which keeps scroll inversion disabled until the layout
    // listener fires.
    targetScrollY = view.getHeight();

    view.addOnLayoutChangeListener(new OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // bottom is the view's lower edge in its parent's coordinates, not its height.
        targetScrollY = bottom;
      }
    });
  }

  /**
   * Util method to set up the target view automatically to that of the scrollview's scrolling.
   * The scale increases by scroll position.
   */
  public void setInvertForScrollview(ScrollView scrollView) {

    // Each call registers another listener on the scroll view's tree observer.
    scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
      @Override
      public void onScrollChanged() {
        // Does nothing until the button is laid out and a positive target exists.
        if (getHeight() == 0 || targetScrollY <= 0) {
          return;
        }

        // The fade spans the button's inner height. With fade 40, top padding 8 and target 200,
        // progress is 0 at scrollY 152, 0.5 at 172 and 1 at 192.
        float fadeDuration = getHeight() - getPaddingTop() - getPaddingBottom();
        // At the very top the first layer always shows, whatever the target.
        if (scrollView.getScrollY() <= 0) {
          closeIconCrossfadeDrawable.setProgress(0f);
        } else if (scrollView.getScrollY() >= scrollView.getChildAt(0).getHeight()
            - (scrollView.getHeight() - scrollView.getPaddingTop() - scrollView.getPaddingBottom())) {
          // At or beyond the maximum scroll offset the button is fully inverted.
          closeIconCrossfadeDrawable.setProgress(1f);
        } else {
          float progress = Math.max(0f,
              Math.min(1.0f, (scrollView.getScrollY() + getPaddingTop() - targetScrollY + fadeDuration)
                  / fadeDuration));

          // Near the bottom the target may never reach the button, so a partial fade is completed.
          if(progress < 1 && progress > 0 && !scrollView.canScrollVertically(1)){
            // so if no content can be scrolled any more, assume the
            // maximum progress when the scroll position is in the middle
            progress = 1;
          }

          closeIconCrossfadeDrawable.setProgress(progress);
        }
      }
    });
  }

  /**
   * A later scroll event from setInvertForScrollview overwrites this value.
   */
  public void setProgress(float progress){
    closeIconCrossfadeDrawable.setProgress(progress);
  }
}
