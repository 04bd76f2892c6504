// Stand-in for com.unity3d.scar.adapter.common.Utils (Unity Ads SCAR adapter), which no registry
// here serves.
package com.unity3d.scar.adapter.common;

import android.os.Handler;
import android.os.Looper;

public final class Utils {
    private Utils() {
    }

    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
