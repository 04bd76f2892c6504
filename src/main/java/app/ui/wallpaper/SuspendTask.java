/*
 * Declares a single call that takes a parameter map, success and error callbacks, and a
 * Continuation that receives the eventual result.
 */
package app.ui.wallpaper;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface SuspendTask {
    Object execute(Map params, Function2 onResult, Function2 onError, Continuation callback);
}
