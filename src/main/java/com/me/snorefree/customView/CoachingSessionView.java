/*
 * Draws a growing session bar inside a parent CoachingTimerLayout: a filled rectangle whose width
 * follows elapsed time, labelled with the exercise number and elapsed duration. On attach it adds
 * the session's starting duration to the parent's running total. startDrawing sets a clock
 * baseline and runs a task every 100 ms that recomputes elapsed time, adds only the new time to
 * the parent's total, then redraws and resizes the view. stopDrawing cancels that task. The view
 * must be attached before startDrawing, because the parent reference it updates is only set in
 * onAttachedToWindow.
 */
package com.me.snorefree.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import com.me.snorefree.R;
import com.me.snorefree.model.ExerciseSessionPair;
import com.me.snorefree.util.Util;

public class CoachingSessionView extends View {

    Paint sessionRectPaint;
    Paint sessionTitlePaint;
    public long duration;
    Paint sessionDurationPaint;
    ExerciseSessionPair exerciseSessionPair;
    public CoachingTimerLayout coachingTimerLayout;
    long startTime;
    long elapsedTime;
    /**
     * Created with no looper argument, so the update task runs on the looper of the thread that
     * builds the view.
     */
    Handler handler = new Handler();
    long systemClockTimeStamp;
    /**
     * Elapsed time already added to the parent's total, so each tick adds only the difference.
     */
    private long tempDuration;
    public CoachingSessionView(Context context) {
        super(context);
        init(null);
    }

    public CoachingSessionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CoachingSessionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public CoachingSessionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * The pair is stored before init so initializeDuration can read its practice-session duration;
     * the other constructors start with a duration of 0.
     */
    public CoachingSessionView(Context context, ExerciseSessionPair pair) {
        super(context);
        this.exerciseSessionPair = pair;
        init(null);
    }

    // updates the elapsed time every 100 ms and resizes the view accordingly
    private final Runnable updateTimeTask= new Runnable() {
        @Override
        public void run() {
            elapsedTime = getActualTimePassed();
            addTimeToParentLayout();
            // The task reschedules itself before redrawing, so it keeps running until stopDrawing
            // removes it.
            handler.postDelayed(updateTimeTask, 100);

            postInvalidate();
            changeSize();
        }
    };

    private void addTimeToParentLayout(){
        // Example: with a duration of 5000 ms and 300 ms passed since startDrawing, actual time is
        // 5300 and tempDuration is 5000, so 300 ms is added and tempDuration becomes 5300.
        coachingTimerLayout.setTotalTimeElapsed(coachingTimerLayout.getTotalTimeElapsed() + getActualTimePassed() - tempDuration);
        tempDuration = getActualTimePassed();
    }

    private void changeSize(){
        // Width comes from elapsed time and height fills the parent; replacing the layout params
        // makes the view relayout at its new width.
        ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(computeElapsedTime(), ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
    }

    public void init(AttributeSet attrs) {
        initializeDuration();
        initializeSessionRectColor();
        initializeSessionTitlePaint();
        initializeSessionDurationPaint();
    }

    private void initializeSessionRectColor() {
        sessionRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sessionRectPaint.setStyle(Paint.Style.FILL);
        sessionRectPaint.setColor(Util.getSessionColor(getResources()));
    }

    private void initializeSessionTitlePaint() {
        Typeface calibreTypeface;
        calibreTypeface = Typeface.create(ResourcesCompat.getFont(getContext(), R.font.calibre_semibold), Typeface.BOLD);

        sessionTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sessionTitlePaint.setTypeface(calibreTypeface);
        sessionTitlePaint.setStyle(Paint.Style.FILL);
        sessionTitlePaint.setColor(Color.WHITE);
        sessionTitlePaint.setTextAlign(Paint.Align.LEFT);
        sessionTitlePaint.setTextSize(Util.spToPx(12, getResources().getDisplayMetrics()));
    }

    private void initializeSessionDurationPaint() {
        Typeface calibreTypeface;
        calibreTypeface = Typeface.create(ResourcesCompat.getFont(getContext(), R.font.calibre_semibold), Typeface.BOLD);

        sessionDurationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sessionDurationPaint.setTypeface(calibreTypeface);
        sessionDurationPaint.setStyle(Paint.Style.FILL);
        sessionDurationPaint.setColor(Color.WHITE);
        sessionDurationPaint.setTextAlign(Paint.Align.LEFT);
        sessionDurationPaint.setTextSize(Util.spToPx(14, getResources().getDisplayMetrics()));
    }

    /**
     * Duration is 0 when there is no pair or the pair has no practice session; startDrawing calls
     * this again, so a pair set later through the setter is used there.
     */
    private void initializeDuration(){
        if(exerciseSessionPair != null && exerciseSessionPair.getPracticeSession() != null)
            duration = exerciseSessionPair.getPracticeSession().getDurationInMillis();
        else
            duration = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, computeElapsedTime(), getMeasuredHeight(), sessionRectPaint);

        if (exerciseSessionPair != null) {
            drawExerciseTitle(canvas);
            drawExerciseDuration(canvas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initTime();
        changeSize();
        // Casts the parent directly, so the view must be placed inside a CoachingTimerLayout.
        coachingTimerLayout = (CoachingTimerLayout) getParent();
        coachingTimerLayout.setTotalTimeElapsed(coachingTimerLayout.getTotalTimeElapsed() + duration);

    }

    private void drawExerciseTitle(Canvas canvas) {
            canvas.drawText(exerciseSessionPair.getCoachingExerciseWrapper().getExercise().getNumber(), 10, 40, sessionTitlePaint);
    }

    private void drawExerciseDuration(Canvas canvas){
            // The cast applies to elapsedTime before dividing, giving whole seconds for the
            // formatter.
            canvas.drawText(Util.transformDurationToString((int)elapsedTime / 1000), 10, 80, sessionDurationPaint);
    }

    private int computeElapsedTime(){
        // width in pixels per elapsed second
        long widthPerSecond = 12;
        // Integer division truncates to whole seconds before scaling: 2500 ms gives 2 seconds, so
        // 24 px, and the bar grows in 12 px steps.
        return (int)((elapsedTime - startTime)/1000 * widthPerSecond);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Try for a width based on our minimum
        int minw = getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth();

        int w = measureDimension(minw, widthMeasureSpec);

        // Try for a height based on our minimum
        int minh = getPaddingBottom() + getPaddingTop() + getSuggestedMinimumHeight();
        int h = measureDimension(minh, heightMeasureSpec);

        setMeasuredDimension(w, h);
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST takes the smaller of desired and allowed, and
     * UNSPECIFIED takes the desired size.
     */
    private int measureDimension(int desiredSize, int measureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {

            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            // Wrap_content
            result = Math.min(desiredSize, specSize);
        } else {
            result = desiredSize;
        }

        if(result < desiredSize){
            Log.e("MyView", "The view is too small, the content might get cut");
        }

        return result;
    }

    private void initTime() {
        startTime = 0;
        // The clock starts at the stored duration, so a resumed session keeps its earlier time.
        elapsedTime = startTime + duration;
        tempDuration = elapsedTime;
    }

    private void updateTime() {
        systemClockTimeStamp = SystemClock.elapsedRealtime();
        elapsedTime = getActualTimePassed();
    }

    private long getActualTimePassed() {
        // Time since the last updateTime baseline plus the stored duration, measured with a clock
        // that keeps counting while the device sleeps.
        return (SystemClock.elapsedRealtime() - systemClockTimeStamp) + duration;
    }

    public void startDrawing() {
        initializeDuration();
        updateTime();
        updateTimeTask.run();
    }

    public void stopDrawing() {
        handler.removeCallbacks(updateTimeTask);
    }

    public void setExerciseSessionPair(ExerciseSessionPair exerciseSessionPair) {
        this.exerciseSessionPair = exerciseSessionPair;
    }
}
