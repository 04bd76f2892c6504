// Stand-in for com.andrognito.pinlockview.IndicatorDots (PinLockView library), which no registry
// here serves.
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** A row of dots, one per PIN digit, filled up to the number of digits entered. */
public class IndicatorDots extends LinearLayout {
    /**
     * Dots are a fixed 12 dp white ring; the library reads dot size, spacing and fill drawables
     * from XML attributes, which this stub ignores.
     */
    private static final int DOT_DP = 12;

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows pinLength empty dots. */
    public void setPinLength(int pinLength) {
        removeAllViews();
        int size = Math.round(DOT_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pinLength; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        updateDot(0);
    }

    /** Fills the first length dots and empties the rest. */
    void updateDot(int length) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setStroke(2, Color.WHITE);
            shape.setColor(i < length ? Color.WHITE : Color.TRANSPARENT);
            getChildAt(i).setBackground(shape);
        }
    }
}
