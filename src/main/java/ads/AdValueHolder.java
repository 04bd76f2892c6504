/*
 * Wraps a single AdValue, the type handed to the paid-event listener callback.
 */
package ads;

import com.google.android.gms.ads.AdValue;

public class  AdValueHolder {

    private AdValue adValue;

    public AdValueHolder(AdValue adValue){
        this.adValue=adValue;
    }
}
