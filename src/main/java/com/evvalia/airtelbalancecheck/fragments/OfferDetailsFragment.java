/*
 * Shows one offer taken from the "details" argument and wires its actions. The icon loads through
 * Picasso with a fallback drawable, and the texts use the shared default font. Offer type 1 shows
 * the coupon card, whose copy, share and report buttons act on the description plus the code, and
 * hides the standalone share and report icons. Other types hide the card and show those icons,
 * which send the app name and description. The get-offer button opens a confirmation dialog that
 * launches the offer's app by package name, the info icon shows the details, and more-app ads and
 * a banner load last.
 */
package com.evvalia.airtelbalancecheck.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.evvalia.airtelbalancecheck.R;
import com.evvalia.airtelbalancecheck.model.MoreAppInfo;
import com.evvalia.airtelbalancecheck.model.Offer;
import com.evvalia.airtelbalancecheck.utility.AdUtils;
import com.evvalia.airtelbalancecheck.utility.CommonUtils;
import com.evvalia.airtelbalancecheck.utility.DrawerUtils;
import com.evvalia.airtelbalancecheck.utility.FontUtils;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OfferDetailsFragment extends Fragment {

    View root_view;
    private Typeface defaultFont;
    private ImageView appIcon;
    private TextView appName, coupon_code;
    private TextView offer_desc;
    private ImageView copyBtn, shareBtn, reportBtn;
    /**
     * Set in onCreateView and read later by the click lambdas and by showRechargeDialog, so none
     * of them may run before the view is created.
     */
    private Offer offer;
    private List<MoreAppInfo> moreAppInfoList = null;

    private TextView subTitle;

    public OfferDetailsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.offer_details, container, false);
        defaultFont = FontUtils.getDefaultFont(getActivity());

        // An Offer must be stored under "details"; the getters below dereference it without a null
        // check.
        offer = (Offer) getArguments().getSerializable("details");
        moreAppInfoList = (List<MoreAppInfo>) getArguments().getSerializable("moreapps");

        appIcon = root_view.findViewById(R.id.app_icon);
        appName = root_view.findViewById(R.id.offer_title);

        subTitle = root_view.findViewById(R.id.offer_sub_title);
        offer_desc = root_view.findViewById(R.id.offer_desc);
        coupon_code = root_view.findViewById(R.id.coupon_code);
        copyBtn = root_view.findViewById(R.id.copy_btn);
        shareBtn = root_view.findViewById(R.id.share_btn);
        reportBtn = root_view.findViewById(R.id.report_btn);

        // If the icon URL fails to load, Picasso shows the bundled fallback drawable instead.
        Picasso.with(getActivity()).load(offer.getIconUrl()).error(R.drawable.eminentappz_min_icon).into(appIcon);
        appName.setText(offer.getAppName());
        appName.setTypeface(defaultFont);

        subTitle.setText(offer.getSubTitle());
        subTitle.setTypeface(defaultFont);
        offer_desc.setText(offer.getOfferDesc());
        offer_desc.setTypeface(defaultFont);

        coupon_code.setText(offer.getCouponCode());

        CardView coupon_code_view = root_view.findViewById(R.id.coupon_code_view);

        // type 1 marks a coupon-code offer
        coupon_code_view.setVisibility(offer.getType() == 1 ? View.VISIBLE : View.GONE);

        ImageView offer_info_btn = root_view.findViewById(R.id.offer_info);
        offer_info_btn.setOnClickListener(v -> {
            showPlanDescriptionDialog(offer.getAppName() + " offer details", offer.getDetails());

        });

        Button get_offer_btn = root_view.findViewById(R.id.get_offer_btn);
        get_offer_btn.setOnClickListener(v -> {
            showRechargeDialog("Mobile Recharge & Bill", "Payment & Recharge will be processed by " + offer.getAppName() + " App");
        });

        ImageView reportBtn_offer = root_view.findViewById(R.id.report_btn_offer);
        ImageView shareBtn_offer = root_view.findViewById(R.id.share_btn_offer);


        // Chooses one of two action sets. For type 1, the coupon card's buttons are wired and the
        // standalone icons are hidden; for any other type, only the standalone icons are shown and
        // wired.
        if (offer.getType() == 1) {
            reportBtn_offer.setVisibility(View.GONE);
            shareBtn_offer.setVisibility(View.GONE);
            copyBtn.setOnClickListener(v -> {
                copyToClipBoard(offer.getCouponCode());
                CommonUtils.showToast(getActivity(), "Code Copied");
            });
            // The shared and reported text is the description, a newline, then " Coupon Code: "
            // and the code.
            shareBtn.setOnClickListener(v -> DrawerUtils.shareMenu(getActivity(), offer.getOfferDesc() + "\n Coupon Code: " + offer.getCouponCode()));
            reportBtn.setOnClickListener(v -> DrawerUtils.feedback(getActivity(), offer.getOfferDesc() + "\n Coupon Code: " + offer.getCouponCode()));
        } else {
            reportBtn_offer.setVisibility(View.VISIBLE);
            shareBtn_offer.setVisibility(View.VISIBLE);
            // For non-coupon offers the text is the app name, " - " and the description.
            shareBtn_offer.setOnClickListener(v -> DrawerUtils.shareMenu(getActivity(), offer.getAppName() + " - " + offer.getOfferDesc()));
            reportBtn_offer.setOnClickListener(v -> DrawerUtils.feedback(getActivity(), offer.getAppName() + " - " + offer.getOfferDesc()));

        }


        // Fills the offer_more_ads container from the more-app list; the banner is loaded
        // separately after that.
        AdUtils.loadMoreAppAds(moreAppInfoList, root_view, getActivity(), R.id.offer_more_ads);

        AdView mAdView = root_view.findViewById(R.id.offer_details_banner);
        AdUtils.loadBanner(mAdView, getActivity());

        return root_view;
    }

    /**
     * Puts the code on the system clipboard as plain text labelled "code", replacing the current
     * clip.
     */
    private void copyToClipBoard(String couponCode) {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("code", couponCode);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Inflates a custom dialog layout; the description goes into the view with id privacy_policy.
     * Listeners are attached after show() to views from messageView, the same instances the dialog
     * displays, so both the okay button and the close icon dismiss it.
     */
    public void showPlanDescriptionDialog(String title, String description) {
        View messageView = LayoutInflater.from(getActivity()).inflate(R.layout.lyt_dialog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        alertDialogBuilder.setView(messageView);
        TextView dialog_title = messageView.findViewById(R.id.dialog_title);
        dialog_title.setText(title);
        TextView dialog_text = messageView.findViewById(R.id.privacy_policy);
        dialog_text.setText(description);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        Button btnOkay = messageView.findViewById(R.id.btn_okay);
        btnOkay.setOnClickListener(v -> alertDialog.dismiss());


        ImageView imgFullScreen = messageView.findViewById(R.id.img_dialog_fullscreen_close);
        imgFullScreen.setOnClickListener(v -> alertDialog.dismiss());
    }

    /**
     * Yes dismisses first, then passes the offer's package name to CommonUtils.openApp; no only
     * dismisses. It reads the offer field, so it depends on onCreateView having run.
     */
    public void showRechargeDialog(String title, String text) {
        View messageView = LayoutInflater.from(getActivity()).inflate(R.layout.recharge_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(messageView);

        TextView dialog_title = messageView.findViewById(R.id.recharge_title);
        dialog_title.setText(title);
        TextView dialog_text = messageView.findViewById(R.id.recharge_text);
        dialog_text.setText(text);


        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        Button yesBtn = messageView.findViewById(R.id.btn_yes);
        Button noBtn = messageView.findViewById(R.id.btn_no);

        yesBtn.setOnClickListener(v -> {
            alertDialog.dismiss();
            CommonUtils.openApp(getActivity(), offer.getPackageName());
        });
        noBtn.setOnClickListener(v -> alertDialog.dismiss());

    }


}
