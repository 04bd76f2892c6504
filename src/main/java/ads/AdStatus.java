/*
 * Stages of an ad's life, kept as an AdHolder's status.
 */
package ads;

public enum AdStatus{
    AD_INIT,
    AD_LOADING,
    AD_LOADED,
    AD_LOAD_FAIL,
    AD_RENDER_SUCCESS,
}
