// Stand-in for es.dmoral.toasty.Toasty (Toasty library), which no registry here serves; the
// wallpaper preview imports it under that name. Built on android.widget.Toast.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

public final class Toasty {
    private static Typeface typeface = null;
    private static boolean allowQueue = true;
    private static Toast lastToast;

    private Toasty() {
    }

    /**
     * A toast with an optional icon left of the text, on a rounded background of tintColorRes
     * when shouldTint is set.
     */
    public static Toast custom(Context context, int messageRes, Drawable icon, int tintColorRes,
                               int textColorRes, int duration, boolean withIcon, boolean shouldTint) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = Math.round(12 * density);
        TextView text = new TextView(context);
        text.setText(messageRes);
        text.setTextColor(ContextCompat.getColor(context, textColorRes));
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setCompoundDrawablePadding(padding);
        if (typeface != null) {
            text.setTypeface(typeface);
        }
        if (withIcon && icon != null) {
            // The icon is shown untinted here, whereas Toasty by default tints it with the text
            // colour.
            text.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(padding * 2, padding, padding * 2, padding);
        // Without a tint the toast has no background at all here, whereas Toasty still draws its
        // plain frame.
        if (shouldTint) {
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(24 * density);
            background.setColor(ContextCompat.getColor(context, tintColorRes));
            layout.setBackground(background);
        }
        layout.addView(text);

        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(layout);
        if (!allowQueue && lastToast != null) {
            lastToast.cancel();
        }
        lastToast = toast;
        return toast;
    }

    /** Settings that apply to every toast made after apply(). */
    public static class Config {
        private Typeface typeface = Toasty.typeface;
        private boolean allowQueue = Toasty.allowQueue;

        private Config() {
        }

        public static Config getInstance() {
            return new Config();
        }

        public static void reset() {
            Toasty.typeface = null;
            Toasty.allowQueue = true;
        }

        public Config setToastTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Config allowQueue(boolean allowQueue) {
            this.allowQueue = allowQueue;
            return this;
        }

        public void apply() {
            Toasty.typeface = typeface;
            Toasty.allowQueue = allowQueue;
        }
    }
}
