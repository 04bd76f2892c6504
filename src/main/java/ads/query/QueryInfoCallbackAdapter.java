/*
 * Bridges the Google Mobile Ads query-info callback to the program's QueryInfoCallback. Failure
 * messages pass through unchanged, and success forwards the ad unit id given at construction along
 * with the generated query string and the QueryInfo itself.
 */
package ads.query;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import signals.QueryInfoCallback;

public class QueryInfoCallbackAdapter extends QueryInfoGenerationCallback {
    private String adUnitId ;
    private QueryInfoCallback listener ;
    public QueryInfoCallbackAdapter(String adUnitId, QueryInfoCallback listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    @Override
    public void onFailure(String s) {
        this.listener.onFailure(s);
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        this.listener.onSuccess(this.adUnitId,queryInfo.getQuery(),queryInfo);
    }
}
