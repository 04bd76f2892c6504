/*
 * Base for ad holders: keeps a mutable load status that starts at AD_INIT unless a constructor
 * supplies one.
 */
package ads;

public abstract class AdHolder {
    protected AdStatus status=AdStatus.AD_INIT;

    public AdHolder(AdStatus status) {
        this.status = status;
    }

    public AdHolder(){}

    public AdStatus getStatus() {
        return status;
    }

    public void setStatus(AdStatus status) {
        this.status = status;
    }
}
