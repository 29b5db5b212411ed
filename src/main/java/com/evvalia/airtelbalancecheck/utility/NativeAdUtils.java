/*
 * Loads a banner into a list row's card and keeps the card hidden until an ad arrives.
 */
package com.evvalia.airtelbalancecheck.utility;

import android.app.Activity;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Ad rows in lists: the card stays hidden until an ad has loaded into it.
 */
public class NativeAdUtils {

    public static void showNativeBannerAds(final CardView cardView, Activity activity) {
        // Hidden first so the row takes no space; there is no failure callback, so a row with no
        // ad stays hidden.
        cardView.setVisibility(View.GONE);
        final AdView adView = new AdView(activity);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Earlier content is cleared so the card holds only this ad.
                cardView.removeAllViews();
                cardView.addView(adView);
                cardView.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
