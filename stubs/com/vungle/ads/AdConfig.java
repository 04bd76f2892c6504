// Stand-in for com.vungle.ads.AdConfig (Vungle / Liftoff Monetize SDK), which no registry here
// serves. The code only passes it on.
package com.vungle.ads;

public class AdConfig {
}
