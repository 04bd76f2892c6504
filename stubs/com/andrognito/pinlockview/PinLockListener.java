// Stand-in for com.andrognito.pinlockview.PinLockListener (PinLockView library), which no registry
// here serves.
package com.andrognito.pinlockview;

/** Told what the user types on a PinLockView. */
public interface PinLockListener {
    /** The PIN reached the set length. */
    void onComplete(String pin);

    /** The last digit was deleted. */
    void onEmpty();

    void onPinChange(int pinLength, String intermediatePin);
}
