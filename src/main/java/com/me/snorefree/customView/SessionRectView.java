/*
 * Custom view that fills its whole area with one solid black rectangle on every draw, using a
 * paint built once by whichever constructor runs.
 */
package com.me.snorefree.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SessionRectView extends View {

    private Paint paint;


    public SessionRectView(Context context) {
        super(context);
        init();
    }

    public SessionRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SessionRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        initPaint();
    }

    private void initPaint() {
        // Created once and reused by every onDraw call.
        paint = new Paint();

        // Specify the style (solid fill)

        paint.setStyle(Paint.Style.FILL);

        // Set the solid color to black
        paint.setColor(Color.BLACK);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Padding and size are read here, but the rectangle below spans from 0,0 to the full width
        // and height, so padding never insets the fill.
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        float width = getWidth();
        float height = getHeight();

        // Draw the solid rectangle
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

    }
}
