// Stand-in for com.unity3d.scar.adapter.common.signals.SignalCallbackListener (Unity Ads SCAR
// adapter), which no registry here serves; the code names it signals.AdResultListener.
package signals;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.DispatchGroup;

/** Stores one signal (or the error) in the result and leaves the dispatch group. */
public class AdResultListener implements QueryInfoCallback {
    private final DispatchGroup dispatchGroup;
    private final SignalAdapterListener signalsResult;

    public AdResultListener(DispatchGroup dispatchGroup, SignalAdapterListener signalsResult) {
        this.dispatchGroup = dispatchGroup;
        this.signalsResult = signalsResult;
    }

    @Override
    public void onSuccess(String placementId, String signal, QueryInfo queryInfo) {
        signalsResult.addToSignalsMap(placementId, signal);
        dispatchGroup.leave();
    }

    @Override
    public void onFailure(String errorMessage) {
        signalsResult.setErrorMessage(errorMessage);
        dispatchGroup.leave();
    }
}
