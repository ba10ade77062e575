/*
 * Draws a fifteen-step minute scale and an elapsed-time readout on top of a row of child views.
 * onMeasure measures every child, then onLayout places all but the last child left to right from x
 * 0 and stores their combined width in totalWidth. dispatchDraw draws the children first, then
 * reads totalWidth to colour each tick and label white where it lies within that width and black
 * beyond it. The scale covers 80% of the measured width in 15 equal integer steps. The total comes
 * in through setTotalTimeElapsed and is shown as text near the right edge.
 */
package com.me.snorefree.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.me.snorefree.R;
import com.me.snorefree.util.Util;

public class CoachingTimerLayout extends ViewGroup {

    /**
     * Field initializers run after the super constructor and before init, so getResources() is
     * usable here and the paint setup in init can read these metrics.
     */
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    private int spaceBetweenSegments;
    /**
     * Right edge of the last laid-out child; rewritten on every layout pass and compared against
     * tick positions in dispatchDraw.
     */
    private int totalWidth = 0;
    /**
     * Built once in init and reused on every draw; dispatchDraw uses each of them without a null
     * check, so init must run before the first draw.
     */
    private Paint minutesPaint, minutesTextBlackPaint, minutesTextWhitePaint, pressToStartPaint, sessionTitlePaint, totalTimeElapsedPaint;
    /**
     * Divided by 1000 before formatting, see getTotalTimeElapsedString.
     */
    private long totalTimeElapsed;

    public CoachingTimerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CoachingTimerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CoachingTimerLayout(Context context) {
        super(context);
        init(context);
    }

    public CoachingTimerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        initializeMinutesPaint();
        initializePressToStartPaint();
        initializeMinutesTextBlackPaint();
        initializeMinutesTextWhitePaint();
        initializeSessionTitlePaint();
        initializeSpaceBetweenSegments();
        initializeTotalTimeElapsedPaint();
    }

    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        // Calling super first draws the children, so the ticks and text below end up painted over
        // them.
        super.dispatchDraw(canvas);

        // Runs for segments 0 to 15 inclusive, i.e. 16 tick lines, each 10dp tall from the top
        // edge.
        for (int segment = 0; segment <= 15; segment++) {

            // Example: measured width 1000 gives a step of 53; with totalWidth 300, tick 5 at x
            // 265 is white and tick 6 at x 318 is past the children and drawn black.
            if (getPartialDrawWidthPerSegment() * segment > totalWidth) {

                canvas.drawLine(getPartialDrawWidthPerSegment() * segment, 0,
                        getPartialDrawWidthPerSegment() * segment,
                        Util.dpToPx(10, getResources().getDisplayMetrics()), minutesPaint);
            } else {

                canvas.drawLine(getPartialDrawWidthPerSegment() * segment, 0,
                        getPartialDrawWidthPerSegment() * segment,
                        Util.dpToPx(10, getResources().getDisplayMetrics()), sessionTitlePaint);
            }


            // Only ticks 5, 10 and 15 get a number; tick 0 is left unlabelled.
            if (segment % 5 == 0 && segment != 0) {

                if (getPartialDrawWidthPerSegment() * segment > totalWidth) {
                    // The label paints are centre-aligned, so each number is centred on its tick
                    // with its baseline at 25dp.
                    canvas.drawText(String.valueOf(segment), getPartialDrawWidthPerSegment() * segment, Util.dpToPx(25, getResources().getDisplayMetrics()), minutesTextBlackPaint);
                } else {

                    canvas.drawText(String.valueOf(segment), getPartialDrawWidthPerSegment() * segment, Util.dpToPx(25, getResources().getDisplayMetrics()), minutesTextWhitePaint);
                }


            }

        }

        // pressToStartPaint sets no alignment, so this prompt starts at x 10dp with its baseline
        // at 75dp.
        canvas.drawText("Klicke auf das Timer Icon einer Übung um zu starten.", Util.dpToPx(10, getResources().getDisplayMetrics()), Util.dpToPx(75, getResources().getDisplayMetrics()), pressToStartPaint);


        // The x offset of 100 is in raw pixels, not dp; both this label and the time below are
        // centre-aligned on the same x, so the time sits under "TOTAL".
        canvas.drawText("TOTAL", getMeasuredWidth() - 100, Util.dpToPx(25, getResources().getDisplayMetrics()), minutesTextBlackPaint);

        canvas.drawText(getTotalTimeElapsedString(), getMeasuredWidth() - 100, Util.dpToPx(50, getResources().getDisplayMetrics()), totalTimeElapsedPaint);
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        int leftView = 0;
        int topView = 0;

        // children are laid out side by side; the last child is skipped
        for (int i = 0; i < count; i++) {
            if (i != count -1) {

                final View view = getChildAt(i);
                int width = view.getMeasuredWidth();
                int height = view.getMeasuredHeight();
                // Each child is placed at the top edge with its measured size; padding of this
                // layout is not applied.
                view.layout(leftView, topView, leftView + width, topView + height);

                leftView += width;
            }
        }
        // Example: two laid-out children of widths 120 and 180 give totalWidth 300; with zero or
        // one child the loop places nothing and totalWidth is 0.
        totalWidth = leftView;


        // Triggered once the laid-out children reach 80% of the measured width, e.g. totalWidth
        // 800 or more when the measured width is 1000.
        if(totalWidth >= getPartialDrawWidth()){
            resizeMinutes();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets this layout's own measured size from the incoming specs; the children are then
        // measured so onLayout can read their measured widths.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View view = getChildAt(i);
            // Every child is measured, including the last one that onLayout does not position.
            measureChild(view, widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void resizeMinutes() {
    }

    private void initializePressToStartPaint() {
        Typeface typeface = Typeface.create(ResourcesCompat.getFont(getContext(), R.font.calibre_regularitalic), Typeface.ITALIC);
        pressToStartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pressToStartPaint.setTypeface(typeface);
        pressToStartPaint.setStyle(Paint.Style.FILL);
        pressToStartPaint.setColor(Color.BLACK);
        pressToStartPaint.setTextSize(Util.spToPx(14.0f, getResources().getDisplayMetrics()));
    }

    private void initializeMinutesPaint() {

        minutesPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        minutesPaint.setStyle(Paint.Style.STROKE);
        minutesPaint.setColor(Color.BLACK);
        minutesPaint.setTextAlign(Paint.Align.CENTER);
        minutesPaint.setTextSize(Util.spToPx(12.0f, displayMetrics));
    }

    private void initializeMinutesTextBlackPaint() {
        Typeface typeface = Typeface.create(ResourcesCompat.getFont(getContext(), R.font.calibre_semibold), Typeface.BOLD);
        minutesTextBlackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        minutesTextBlackPaint.setTypeface(typeface);
        minutesTextBlackPaint.setStyle(Paint.Style.FILL);
        minutesTextBlackPaint.setColor(Color.BLACK);
        minutesTextBlackPaint.setTextAlign(Paint.Align.CENTER);
        minutesTextBlackPaint.setTextSize(Util.spToPx(14.0f, displayMetrics));
    }

    private void initializeMinutesTextWhitePaint() {
        Typeface typeface = Typeface.create(ResourcesCompat.getFont(getContext(), R.font.calibre_semibold), Typeface.BOLD);
        minutesTextWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        minutesTextWhitePaint.setTypeface(typeface);
        minutesTextWhitePaint.setStyle(Paint.Style.FILL);
        minutesTextWhitePaint.setColor(Color.WHITE);
        minutesTextWhitePaint.setTextAlign(Paint.Align.CENTER);

        minutesTextWhitePaint.setTextSize(Util.spToPx(14.0f, displayMetrics));
    }

    private void initializeTotalTimeElapsedPaint() {
        Typeface typeface = Typeface.create(ResourcesCompat.getFont(getContext(), R.font.calibre_semibold), Typeface.BOLD);
        totalTimeElapsedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        totalTimeElapsedPaint.setTypeface(typeface);
        totalTimeElapsedPaint.setStyle(Paint.Style.FILL);
        totalTimeElapsedPaint.setColor(Color.BLACK);
        totalTimeElapsedPaint.setTextAlign(Paint.Align.CENTER);
        totalTimeElapsedPaint.setTextSize(Util.spToPx(24.0f, getResources().getDisplayMetrics()));
    }

    private void initializeSessionTitlePaint() {
        Typeface typeface = Typeface.create(ResourcesCompat.getFont(getContext(), R.font.calibre_semibold), Typeface.BOLD);
        sessionTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sessionTitlePaint.setTypeface(typeface);
        sessionTitlePaint.setStyle(Paint.Style.STROKE);
        // The 10px white stroke marks ticks that fall within the children's combined width.
        sessionTitlePaint.setStrokeWidth(10.0f);
        sessionTitlePaint.setColor(Color.WHITE);
        sessionTitlePaint.setTextAlign(Paint.Align.LEFT);
        sessionTitlePaint.setTextSize(Util.spToPx(12.0f, getResources().getDisplayMetrics()));
    }

    private void initializeSpaceBetweenSegments() {

        // Example: a measured width of 1000 gives a step of 53 and a spacing of 53 / 15 = 3.
        spaceBetweenSegments = getPartialDrawWidthPerSegment() / 15;
    }

    private int getPartialDrawWidthPerSegment() {
        // The 80% width is truncated to int before the integer division, so the remainder is lost:
        // 1000 gives 800 / 15 = 53 and the last tick lands at 795, not 800.
        return ((int) (getMeasuredWidth() * 0.8f)) / 15;
    }

    private int getPartialDrawWidth() {
        return (int) (getMeasuredWidth() * 0.8f);
    }


    public long getTotalTimeElapsed() {
        return totalTimeElapsed;
    }

    /**
     * Only stores the value; nothing here redraws the view, so the new time appears on the next
     * draw.
     */
    public synchronized void setTotalTimeElapsed(long totalTimeElapsed) {

        this.totalTimeElapsed = totalTimeElapsed;
    }

    /**
     * A zero total short-circuits to "00:00"; otherwise the cast applies to the stored value
     * before dividing, so e.g. 65000 becomes 65 and that whole number goes to
     * Util.transformDurationToString.
     */
    public String getTotalTimeElapsedString() {
        if (getTotalTimeElapsed() == 0) {
            return "00:00";
        }
        return Util.transformDurationToString((int) getTotalTimeElapsed() / 1000);
    }


    /**
     * Depth-first walk over any group passed in: leaf views are invalidated, while nested
     * ViewGroups are only descended into and not invalidated themselves.
     */
    public void invalidateRecursive(ViewGroup viewGroup) {
        int childViewCount = viewGroup.getChildCount();
        for (int index = 0; index < childViewCount; index++) {
            View childView = viewGroup.getChildAt(index);
            if (childView instanceof ViewGroup) {
                invalidateRecursive((ViewGroup) childView);
            } else {
                childView.invalidate();
            }
        }
    }
}
