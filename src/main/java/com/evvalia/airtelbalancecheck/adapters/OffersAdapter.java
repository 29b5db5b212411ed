/*
 * Shows offers in a RecyclerView and inserts one native ad at row 1 when there are two or more
 * offers. onBindViewHolder maps a row back to its offer, loads the offer's icon with Picasso and
 * wires the details button to openOfferDetailsFragment. That method packs the offer and the
 * more-apps list into a Bundle and swaps the details fragment into MainActivity's fragment
 * container. Any exception while binding an offer row leaves that row in an error state instead of
 * propagating. The position mapping relies on the same AD_POS and two-offer threshold that
 * getItemViewType and getItemCount use.
 */
package com.evvalia.airtelbalancecheck.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalia.airtelbalancecheck.MainActivity;
import com.evvalia.airtelbalancecheck.R;
import com.evvalia.airtelbalancecheck.fragments.OfferDetailsFragment;
import com.evvalia.airtelbalancecheck.fragments.OffersFragment;
import com.evvalia.airtelbalancecheck.model.MoreAppInfo;
import com.evvalia.airtelbalancecheck.model.Offer;
import com.evvalia.airtelbalancecheck.utility.FontUtils;
import com.evvalia.airtelbalancecheck.utility.NativeAdUtils;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler Adapter for Offers
 */
public class OffersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int AD = 1;
    /**
     * Row index of the native ad. This adapter has no banner row, so offers start at row 0.
     */
    private static final int AD_POS = 1;
    private static final int OFFER = 2;
    private Activity activity;
    private Typeface defaultFont;
    private RewardedAd rewardedAd;
    private OffersFragment offersFragment;
    private List<Offer> offerList;
    private Context context;
    private List<MoreAppInfo> moreAppInfoList;

    public OffersAdapter(RecyclerView recyclerView,Activity activity,OffersFragment fragment,List<Offer> offerList,List<MoreAppInfo> appInfoList) {
        this.activity=activity;
        defaultFont= FontUtils.getDefaultFont(activity);
        offersFragment=fragment;
        this.offerList=offerList;
        this.context=activity;
        moreAppInfoList=appInfoList;

        final LinearLayoutManager linearLayoutManager=(LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        if(viewType==OFFER){
            view= LayoutInflater.from(activity).inflate(R.layout.offer_unit,viewGroup,false);
            return new OfferViewHolder(view);
        } else if(viewType==AD){
            view= LayoutInflater.from(activity).inflate(R.layout.native_banner,viewGroup,false);
            return new NativeAdViewHolder(view);
        }
        // Only reached for a type other than OFFER or AD, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof OfferViewHolder) {

            try {
                OfferViewHolder vh = (OfferViewHolder) viewHolder;
                Offer offer;
                //adjusting position
                if (position > AD_POS) {
                    offer = offerList.get(position - 1);
                } else {
                    offer = offerList.get(position);
                }

                // Picasso loads the icon asynchronously, and if the load fails the fallback
                // drawable is shown instead.
                Picasso.with(activity)
                        .load(offer.getIconUrl())
                        .error(R.drawable.eminentappz_min_icon)
                        .into(vh.appIcon);

                //set values
                vh.appName.setText(offer.getAppName());
                vh.appName.setTypeface(defaultFont);
                vh.subTitle.setText(offer.getSubTitle());
                vh.subTitle.setTypeface(defaultFont);
                vh.offer_desc.setText(offer.getOfferDesc());
                vh.offer_desc.setTypeface(defaultFont);
                vh.couponBtn.setText("Offer Details");

                // The lambda captures this bind's offer, so rebinding a recycled holder replaces
                // the listener with one for the new offer.
                vh.couponBtn.setOnClickListener(v -> {
                    openOfferDetailsFragment(offer);
                });
            }catch (Exception e){
                OfferViewHolder vh=(OfferViewHolder)viewHolder;
                vh.appName.setText("");
                vh.offer_desc.setText("");
                vh.appIcon.setImageResource(R.drawable.eminentappz_min_icon);
                vh.couponBtn.setOnClickListener(null);
                vh.subTitle.setText("Error Loading this offer!");
                vh.subTitle.setTypeface(defaultFont);
                return;
            }
        }else if(viewHolder instanceof NativeAdViewHolder){
            NativeAdViewHolder adViewHolder=(NativeAdViewHolder)viewHolder;
            NativeAdUtils.showNativeBannerAds(adViewHolder.cardView,activity);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The ad row appears only with two or more offers, and getItemCount adds a row only then.
        if(offerList.size()>1&& position==AD_POS){
            return AD;
        }
        return OFFER;
    }

    private int rewardAdRetryCount=0;

    private void openOfferDetailsFragment(Offer offer){
        // The offer and the app list travel as Serializable Bundle arguments under the keys
        // details and moreapps. moreAppInfoList must be an ArrayList or null, or the cast throws
        // ClassCastException.
        OfferDetailsFragment offerDetailsFragment=new OfferDetailsFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable("details",offer);
        bundle.putSerializable("moreapps",(ArrayList<MoreAppInfo>)moreAppInfoList);
        offerDetailsFragment.setArguments(bundle);

        // context is the Activity passed to the constructor, which must be a MainActivity for this
        // cast to succeed.
        MainActivity contextActivity=(MainActivity)context;

        // The details fragment replaces whatever occupies fragment_container, and this transaction
        // makes no addToBackStack call.
        contextActivity.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container,offerDetailsFragment)
                .commit();
    }

    @Override
    public int getItemCount() {
        // One more than the number of offers for the ad row when there are two or more. Three
        // offers give 4 rows, one offer gives 1.
        return offerList.size()>1?offerList.size()+1:offerList.size();
    }

    /**
     * Native ad view holder
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder{

        private CardView cardView;

        public NativeAdViewHolder(View view){
            super(view);
            cardView=view.findViewById(R.id.native_ad_container);
        }
    }

    /**
     * Offer view holder
     */
    public class OfferViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views of one offer row: the icon, title, subtitle, description and the details button
         * whose label is set on bind.
         */
        private ImageView appIcon;
        private TextView appName;
        private TextView subTitle;
        private TextView offer_desc;
        private Button couponBtn;

        public OfferViewHolder(@NonNull View itemView) {
            super(itemView);

            appIcon=itemView.findViewById(R.id.app_icon);
            appName=itemView.findViewById(R.id.offer_title);
            subTitle=itemView.findViewById(R.id.offer_sub_title);
            offer_desc=itemView.findViewById(R.id.offer_desc);
            couponBtn=itemView.findViewById(R.id.btn_coupon);
        }
    }

}
