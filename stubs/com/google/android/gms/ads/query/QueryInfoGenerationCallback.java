// Stand-in for com.google.android.gms.ads.query.QueryInfoGenerationCallback (Google Mobile Ads
// SDK), which no registry here serves.
package com.google.android.gms.ads.query;

public abstract class QueryInfoGenerationCallback {
    public void onSuccess(QueryInfo queryInfo) {
    }

    public void onFailure(String errorMessage) {
    }
}
