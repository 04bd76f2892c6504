// Stand-in for com.unity3d.scar.adapter.common.signals.SignalsResult (Unity Ads SCAR adapter),
// which no registry here serves; the code names it signals.SignalAdapterListener.
package signals;

import java.util.HashMap;
import java.util.Map;

/** Collects the signals of one collection run, or the error that stopped one. */
public class SignalAdapterListener {
    private final Map<String, String> signalsMap = new HashMap<>();
    private String errorMessage;

    public void addToSignalsMap(String key, String signal) {
        signalsMap.put(key, signal);
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
