package com.me.snorefree.components;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * Layer Drawable that allows providing a float from 0 to 1,
 * to change between the two underlying drawables.
 */
public class CrossfadeDrawable extends LayerDrawable {

  private float progress = 0f;

  public CrossfadeDrawable(Drawable[] layers) {
    super(layers);

    // Checked after super() because Java requires that call first; applyAlphaValues only ever
    // touches layers 0 and 1.
    if (layers.length != 2) {
      throw new UnsupportedOperationException("Must provide 2 drawables");
    }

    progress = 0.0f;
    applyAlphaValues();
  }

  public void setProgress(float progress) {

    // An equal value skips the alpha update and the redraw.
    if (progress != this.progress) {
      this.progress = progress;
      applyAlphaValues();
      invalidateSelf();
    }
  }

  private void applyAlphaValues() {

    // Sine easing: progress 0.5 gives sin(π/4) ≈ 0.707, so the second layer shows more than half
    // way.
    float progressDegree = (float) Math.sin(progress * Math.PI / 2);
    float alpha;

    // The ends are pinned so that 0 and 1 show exactly one layer.
    if (progress == 0.0f) {
      alpha = 0.0f;
    } else if (progress == 1.0f) {
      alpha = 1.0f;
    } else {
      alpha = Math.min(1f, Math.max(0f, progressDegree));
    }

    // first layer fades out
    getDrawable(0).setAlpha(floatTo255BasedInt(1f - alpha));

    // second layer fades in
    getDrawable(1).setAlpha(floatTo255BasedInt(alpha));
  }

  private int floatTo255BasedInt(float alpha) {
    // 0.707 becomes 180; 0 and 1 become 0 and 255.
    return Math.round(alpha * 255);
  }
}
