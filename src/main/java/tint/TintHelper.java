/*
 * Builds a color filter that tints a drawable with the color its ColorStateList gives for the
 * drawable's current state.
 */
package tint;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public abstract class TintHelper {

    public static PorterDuffColorFilter createTintFilter(Drawable d, ColorStateList properties, PorterDuff.Mode mode) {
        // A missing color list or mode means no tint, signalled by returning null.
        if (properties == null || mode == null) {
            return null;
        }

        // Transparent is used when the list defines no color for the drawable's state.
        final int color = properties.getColorForState(d.getState(), Color.TRANSPARENT);
        return new PorterDuffColorFilter(color, mode);

    }
}
