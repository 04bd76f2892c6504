// Stand-in for com.andrognito.pinlockview.PinLockView (PinLockView library), which no registry here
// serves.
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * A 4 x 3 keypad: the digits 1 to 9, an empty key, 0 and delete. Each key press changes the PIN
 * and tells the listener; reaching the PIN length completes it.
 */
public class PinLockView extends GridLayout {
    private static final String DELETE = "\u232B";

    private int pinLength = 4;
    private String pin = "";
    private PinLockListener pinLockListener;
    private IndicatorDots indicatorDots;

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        // Keys here are plain text views built in code; the library's PinLockView is a
        // RecyclerView keypad styled by XML attributes, which this stub ignores.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
        for (String key : keys) {
            TextView button = new TextView(context);
            button.setText(key);
            button.setTextSize(28);
            button.setTextColor(Color.WHITE);
            button.setGravity(Gravity.CENTER);
            LayoutParams params = new LayoutParams(spec(UNDEFINED, 1f), spec(UNDEFINED, 1f));
            params.width = 0;
            addView(button, params);
            if (key.equals(DELETE)) {
                button.setOnClickListener(v -> deleteDigit());
            } else if (!key.isEmpty()) {
                button.setOnClickListener(v -> addDigit(key));
            }
        }
    }

    public void setPinLockListener(PinLockListener pinLockListener) {
        this.pinLockListener = pinLockListener;
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        if (indicatorDots != null) {
            indicatorDots.setPinLength(pinLength);
        }
    }

    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        this.indicatorDots = indicatorDots;
        indicatorDots.setPinLength(pinLength);
    }

    /** Clears the PIN typed so far. */
    public void resetPinLockView() {
        pin = "";
        if (indicatorDots != null) {
            indicatorDots.updateDot(0);
        }
    }

    private void addDigit(String digit) {
        if (pin.length() >= pinLength) {
            return;
        }
        pin = pin + digit;
        // This stub sends onPinChange for every digit, then onComplete for the last; the library
        // sends onComplete instead of onPinChange for that digit.
        changed();
        if (pin.length() == pinLength && pinLockListener != null) {
            pinLockListener.onComplete(pin);
        }
    }

    private void deleteDigit() {
        if (pin.isEmpty()) {
            return;
        }
        pin = pin.substring(0, pin.length() - 1);
        changed();
        if (pin.isEmpty() && pinLockListener != null) {
            pinLockListener.onEmpty();
        }
    }

    private void changed() {
        if (indicatorDots != null) {
            indicatorDots.updateDot(pin.length());
        }
        if (pinLockListener != null) {
            pinLockListener.onPinChange(pin.length(), pin);
        }
    }
}
