/*
 * Lists recharge plans in a RecyclerView with a banner ad in row 0 and, when there are at least
 * four plans, a native ad at row 4. Binding a plan row fills in validity, price and benefit text
 * and attaches click handlers. Tapping the price or the row opens a confirmation dialog whose yes
 * button launches a recharge web page through an ACTION_VIEW intent. Tapping the description icon
 * opens a dialog titled with the plan's pack name. The plan type string given to the constructor
 * decides whether the benefit label reads talktime, and getItemCount, getItemViewType and the
 * bind-time position mapping must agree on where the extra rows sit.
 */
package com.evvalia.airtelbalancecheck.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalia.airtelbalancecheck.R;
import com.evvalia.airtelbalancecheck.model.Plan;
import com.evvalia.airtelbalancecheck.model.PlanType;
import com.evvalia.airtelbalancecheck.utility.AdUtils;
import com.evvalia.airtelbalancecheck.utility.NativeAdUtils;

import java.util.List;

/**
 * Recycler Adapter for Plans
 */
public class PlansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * AD, DATA and BANNER are view-type codes, while AD_POS is the row index of the native ad.
     */
    private static final int AD = 1;
    private static final int AD_POS = 4;
    private static final int DATA = 2;
    private static final int BANNER = 3;

    private List<Plan> plansList;
    private Activity activity;
    /**
     * Compared against PlanType constant names on every plan bind, so it must not be null.
     */
    private String planType;

    public PlansAdapter(Activity activity, List<Plan> plansList, String type) {
        this.plansList=plansList;
        this.activity=activity;
        this.planType=type;
    }

    @Override
    public int getItemViewType(int position) {
        // With exactly four plans the ad still fits: rows 1 to 3 are plans, row 4 is the ad and
        // row 5 is the last plan. Three or fewer plans produce no ad row.
        if(plansList.size()>=4&& position==AD_POS){
            return AD;
        }else if(position!=0){
            return DATA;
        }else{
            return BANNER;
        }
    }

    //inflate layout
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        if(viewType==DATA){
            view= LayoutInflater.from(activity).inflate(R.layout.plan_unit,viewGroup,false);
            return new PlansViewHolder(view);
        }else if(viewType == BANNER) {
            view = LayoutInflater.from(activity).inflate(R.layout.banner_ad_view_holder, viewGroup, false);
            return new BannerAdViewHolder(view);
        }else if(viewType==AD){
            view= LayoutInflater.from(activity).inflate(R.layout.native_banner,viewGroup,false);
            return new NativeAdViewHolder(view);
        }
        return null;
    }

    //bind data
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof PlansViewHolder) {
                Plan plan;
                //adjusting position
                if (position > AD_POS) {
                    plan = plansList.get(position - 2);
                } else {
                    plan = plansList.get(position -1);
                }
                PlansViewHolder vh = (PlansViewHolder) viewHolder;
                //set values
                vh.validity.setText(plan.getValidity());
                vh.price.setText(plan.getPrice());
                vh.benefit.setText(plan.getBenefit());
                // Only talk-time and roaming plans label the benefit as talktime. For other types
                // this bind does not set benefitType.
                if (planType.equals(PlanType.TALK_TIME.name()) || planType.equals(PlanType.ROAMING.name())) {
                    vh.benefitType.setText("talktime");
                }

                // The price text and the whole plan layout both open the same recharge
                // confirmation dialog.
                vh.price.setOnClickListener(view -> {
                    showRechargeDialog("Mobile Prepaid Recharge", "Payment & Recharge will be processed by Airtel Web");
                });

                vh.planLayout.setOnClickListener(view -> {
                    showRechargeDialog("Mobile Prepaid Recharge", "Payment & Recharge will be processed by Airtel Web");
                });

                vh.desc.setOnClickListener(view -> {
                    // The pack string must equal a PlanType constant name, because Enum.valueOf
                    // throws IllegalArgumentException otherwise. The dialog title is that
                    // constant's getName.
                    showPlanDescriptionDialog(PlanType.valueOf(plan.getPack()).getName(), plan.getDesc());
                });
            } else if(viewHolder instanceof BannerAdViewHolder){
            // Both ad kinds pass their holder's view to the ad helpers on every bind.
            BannerAdViewHolder adViewHolder=(BannerAdViewHolder)viewHolder;
            AdUtils.loadBanner(adViewHolder.getAdView(), activity);
        }else if(viewHolder instanceof NativeAdViewHolder){
            NativeAdViewHolder adViewHolder=(NativeAdViewHolder)viewHolder;
            NativeAdUtils.showNativeBannerAds(adViewHolder.cardView,activity);
        }
    }

    @Override
    public int getItemCount() {
        int totalItems=0;
        if(plansList==null || plansList.isEmpty()){
            return totalItems;
        }else{
            totalItems=plansList.size();
        }

        // A non-empty list always gets one banner row, plus the ad row from four plans up: three
        // plans give 4 rows and four give 6.
        totalItems=(plansList.size()>=4)?totalItems+2:totalItems+1;

        return totalItems;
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
     * plans view holder
     */
    public class PlansViewHolder extends RecyclerView.ViewHolder{

        private TextView validity;
        private TextView price;
        private ImageView desc;
        private TextView benefit;
        private TextView benefitType;
        private LinearLayout planLayout;

            public PlansViewHolder(View view){
                super(view);
                validity=view.findViewById(R.id.validity);
                price=view.findViewById(R.id.price);
                desc=view.findViewById(R.id.plan_desc);
                benefit=view.findViewById(R.id.benefit);
                benefitType=view.findViewById(R.id.benefit_type);
                planLayout=view.findViewById(R.id.plan_layout);
            }
    }

    private void createRechargeActivity() {


        // Opens the prepaid recharge web page in whatever app handles ACTION_VIEW for it.
        // startActivity throws ActivityNotFoundException if no app can.
        Uri rechargeUri=Uri.parse("https://www.airtel.in/prepaid-recharge?utm_source=aor_dr_vcommission&utm_medium=cpc&utm_content=aor&utm_campaign=aor&cid=af");
        Intent rechargeIntent=new Intent(Intent.ACTION_VIEW, rechargeUri);
        activity.startActivity(rechargeIntent);
    }

    public void showRechargeDialog(String header, String description) {

        // get recharge_dialog.xml view
        LayoutInflater li = LayoutInflater.from(activity);
        // Inflated without a parent because the AlertDialog becomes its container through setView.
        View promptsView = li.inflate(R.layout.recharge_dialog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        alertDialogBuilder.setView(promptsView);
        TextView dialog_title = promptsView.findViewById(R.id.recharge_title);
        dialog_title.setText(header);
        TextView dialog_text = promptsView.findViewById(R.id.recharge_text);
        dialog_text.setText(description);

        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
        // The buttons belong to the inflated layout, so they can be found and wired after show.
        // Yes only launches the recharge page and leaves the dialog open, while No dismisses it.
        final Button btn_yes = promptsView.findViewById(R.id.btn_yes);
        final Button btn_no = promptsView.findViewById(R.id.btn_no);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createRechargeActivity();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    public void showPlanDescriptionDialog(String title, String msgDescription) {
        // custom dialog
        LayoutInflater li = LayoutInflater.from(activity);
        // Follows the same pattern as showRechargeDialog, with the description going into the
        // lyt_dialog text view whose id is privacy_policy.
        View promptsView = li.inflate(R.layout.lyt_dialog, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        alertDialogBuilder.setView(promptsView);
        //Dialog title
        TextView dialog_title = promptsView.findViewById(R.id.dialog_title);
        dialog_title.setText(title);
        //dialog description
        TextView dialog_text = promptsView.findViewById(R.id.privacy_policy);
        dialog_text.setText(msgDescription);

        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
        final Button btn_okay = promptsView.findViewById(R.id.btn_okay);
        ImageView img_dialog_cancel = promptsView.findViewById(R.id.img_dialog_fullscreen_close);

        // Both the okay button and the close icon only dismiss the dialog.
        btn_okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        img_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
}
