// Stand-in for the ad SDK: serves no ad.
package com.google.android.gms.ads.rewarded;

public class RewardedAd {
    private RewardedAd() {
    }
}
