// Stand-in for com.unity3d.scar.adapter.common.signals.SignalsCollectorBase (Unity Ads SCAR
// adapter), which no registry here serves; the code names it signals.BaseSignalAdapter.
package signals;

import android.content.Context;

import com.unity3d.scar.adapter.common.DispatchGroup;

import adtypes.AdType;

public abstract class BaseSignalAdapter {
    public abstract void generateQueryInfo(Context context, String adUnitId, AdType adType,
                                           DispatchGroup dispatchGroup, SignalAdapterListener signalsResult);

    public abstract void generateQueryInfoForType(Context context, AdType adType,
                                                  DispatchGroup dispatchGroup, SignalAdapterListener signalsResult);

    /** The key a format's signal is stored under when no placement is given. */
    public String getAdUnitId(AdType adType) {
        return "gmaScarBidding" + adType.name() + "Signal";
    }
}
