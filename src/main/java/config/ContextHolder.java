/*
 * Static holder for one shared Context; setContext rejects null and replaces any earlier value.
 */
package config;

import android.content.Context;

import java.util.Objects;

public abstract class ContextHolder {
    static Context context;
    public static void setContext(Context context)
    {
        Objects.requireNonNull(context);
        ContextHolder.context=context;
    }
}
