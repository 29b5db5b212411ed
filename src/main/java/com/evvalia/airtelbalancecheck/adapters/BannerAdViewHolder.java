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
     * Taken from the layout's adView; setmAdView replaces it, and later getmAdView calls return
     * the replacement.
     */
    private AdView mAdView;

    public BannerAdViewHolder(View view){
        super(view);
        mAdView=view.findViewById(R.id.adView);
    }

    public AdView getmAdView() {
        return mAdView;
    }

    public void setmAdView(AdView mAdView) {
        this.mAdView = mAdView;
    }
}
