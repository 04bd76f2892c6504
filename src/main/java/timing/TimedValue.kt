package timing

import kotlin.time.Duration

/**
 * A value of type [T] paired with a [duration].
 */
@ExposedCopyVisibility
public data class TimedValue<T> @PublishedApi internal constructor(val value: T, val duration: Duration)
