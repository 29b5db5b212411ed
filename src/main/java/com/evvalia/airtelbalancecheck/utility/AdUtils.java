/*
 * Loads ads and builds the more-apps rows and the exit dialog. Banners are hidden when a load
 * fails, so a failed load leaves no empty frame. One interstitial is kept in a static field:
 * loadInterstitialAds fills it, and showInterstitialAds shows it, clears it and loads the next, so
 * a load must come before the first show. exitApp reuses loadMoreAppAds to fill the dialog's app
 * list.
 */
package com.evvalia.airtelbalancecheck.utility;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evvalia.airtelbalancecheck.R;
import com.evvalia.airtelbalancecheck.model.MoreAppInfo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Banner and interstitial ads, the more-apps block and the exit dialog.
 */
public class AdUtils {
    private static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    /**
     * Shared by all callers; null when no interstitial is ready, which includes after a failed
     * load and after a show.
     */
    private static InterstitialAd mInterstitialAd;

    /**
     * The banner becomes visible only once an ad arrives and is hidden on failure.
     */
    public static void loadBanner(final AdView adView, Activity activity) {
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void loadInterstitialAds(Activity activity) {
        // Loading is asynchronous; the field keeps its old value until one of the callbacks runs.
        InterstitialAd.load(activity, INTERSTITIAL_AD_UNIT_ID, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        mInterstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        mInterstitialAd = null;
                    }
                });
    }

    public static void showInterstitialAds(Activity activity) {
        // Does nothing when no ad is ready, so callers need no check of their own.
        if (mInterstitialAd != null) {
            InterstitialAd ad = mInterstitialAd;
            // An interstitial is shown once; the next one is loaded for later.
            mInterstitialAd = null;
            ad.show(activity);
            loadInterstitialAds(activity);
        }
    }

    public static void loadMoreAppAds(List<MoreAppInfo> moreAppInfoList, View root, final Activity activity, int containerId) {
        ViewGroup container = root.findViewById(containerId);
        // Cleared first, so calling again for the same container replaces the rows instead of
        // adding duplicates.
        container.removeAllViews();
        // A null or empty list hides the whole container.
        if (moreAppInfoList == null || moreAppInfoList.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (final MoreAppInfo app : moreAppInfoList) {
            View row = inflater.inflate(R.layout.more_app_row, container, false);
            ImageView icon = row.findViewById(R.id.more_app_icon);
            // Picasso loads the icon asynchronously and shows the bundled icon if the URL fails.
            Picasso.with(activity).load(app.getIconUrl()).error(R.drawable.eminentappz_min_icon).into(icon);
            TextView name = row.findViewById(R.id.more_app_name);
            name.setText(app.getAppName());
            // Each row opens its own app URL through CommonUtils.moreApp.
            row.setOnClickListener(v -> CommonUtils.moreApp(activity, app.getAppUrl()));
            container.addView(row);
        }
        container.setVisibility(View.VISIBLE);
    }

    public static void exitApp(Activity context, final Activity activity, List<MoreAppInfo> moreAppInfoList) {
        // Inflated with no parent because the dialog provides one; the dialog's app list lives
        // under exit_more_ads.
        View view = LayoutInflater.from(context).inflate(R.layout.exit_dialog, null);
        loadMoreAppAds(moreAppInfoList, view, activity, R.id.exit_more_ads);
        // Exit finishes activity, not context; Cancel only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton("Exit", (dialog, which) -> activity.finish())
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
