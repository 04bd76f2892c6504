// Stand-in for com.unity3d.scar.adapter.common.IAdsErrorHandler (Unity Ads SCAR adapter), which no
// registry here serves.
package com.unity3d.scar.adapter.common;

/** Receives errors of ads once they are shown; no ad is ever shown here. */
public interface IAdsErrorHandler {
}
