/*
 * Describes a setting with an enabled flag, a duration, a ratio and an awaitUpdate call that takes
 * a Continuation. Defaults.applyDefaults ignores both of its arguments and returns Unit.INSTANCE
 * at once.
 */
package app.ui.wallpaper;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.time.Duration;

public interface TimedConfig {
    Boolean isEnabled();
    Duration getDuration();
    Double getRatio();
    Object awaitUpdate(Continuation callback);

    public static abstract class Defaults {
        public static Object applyDefaults(TimedConfig timedConfig, Continuation callback) {
            return Unit.INSTANCE;
        }
    }
}
