package app.ui.wallpaper;

import coroutine.ResumeCallback;
import kotlin.Unit;
import kotlin.time.Duration;

public interface TimedConfig {
    Boolean isEnabled();
    Duration getDuration();
    Double getRatio();
    Object awaitUpdate(ResumeCallback callback);

    public static abstract class Defaults {
        /**
         * The default does nothing: it returns Unit.INSTANCE at once and never uses the callback.
         */
        public static Object applyDefaults(TimedConfig timedConfig, ResumeCallback callback) {
            return Unit.INSTANCE;
        }
    }
}
