// Stand-in for com.unity3d.scar.adapter.common.signals.ISignalCallbackListener<QueryInfo> (Unity
// Ads SCAR adapter), which no registry here serves; the code names it signals.QueryInfoCallback.
package signals;

import com.google.android.gms.ads.query.QueryInfo;

public interface QueryInfoCallback {
    void onSuccess(String placementId, String signal, QueryInfo queryInfo);

    void onFailure(String errorMessage);
}
