package com.evvalia.airtelbalancecheck.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalia.airtelbalancecheck.R;
import com.google.android.gms.ads.AdView;

/**
 * banner ads viewholder
 */
public class BannerAdViewHolder extends RecyclerView.ViewHolder{

    /**
     * Taken from the layout's adView; setAdView replaces it, and later getAdView calls return
     * the replacement.
     */
    private AdView mAdView;

    public BannerAdViewHolder(View view){
        super(view);
        mAdView=view.findViewById(R.id.adView);
    }

    public AdView getAdView() {
        return mAdView;
    }

    public void setAdView(AdView mAdView) {
        this.mAdView = mAdView;
    }
}
