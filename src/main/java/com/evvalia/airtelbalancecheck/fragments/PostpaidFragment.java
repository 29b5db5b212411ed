/*
 * Postpaid recharge page. The card and the button both open the same confirmation dialog, whose
 * yes button opens a fixed web page through an ACTION_VIEW intent. The more-app list comes from
 * the "moreAppInfo" argument that PlansFragment.getPostPaidFragment sets, and AdUtils uses it to
 * fill the offer_more_ads container.
 */
package com.evvalia.airtelbalancecheck.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.evvalia.airtelbalancecheck.R;
import com.evvalia.airtelbalancecheck.model.MoreAppInfo;
import com.evvalia.airtelbalancecheck.utility.AdUtils;
import com.evvalia.airtelbalancecheck.utility.FontUtils;

import java.util.ArrayList;
import java.util.List;

public class PostpaidFragment extends Fragment {
    private List<MoreAppInfo> moreAppInfoList = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root_view = inflater.inflate(R.layout.postpaid_fragment, container, false);
        // This key differs from the "moreapps" key used by the other fragments and must match the
        // key PlansFragment puts.
        moreAppInfoList = (ArrayList<MoreAppInfo>) getArguments().getSerializable("moreAppInfo");

        Typeface defaultFont = FontUtils.getDefaultFont(getActivity());


        CardView recharge_card = root_view.findViewById(R.id.best_postpaid_recharge);
        recharge_card.setOnClickListener(v -> {
            showRechargeDialog("Postpaid Recharge", "Payment & Recharge will be processed by Airtel Web");
        });

        Button btn_postpaid_recharge = root_view.findViewById(R.id.btn_postpaid_recharge);
        btn_postpaid_recharge.setTypeface(defaultFont);

        btn_postpaid_recharge.setOnClickListener(v -> {
            showRechargeDialog("Postpaid Recharge", "Payment & Recharge will be processed by Airtel Web");
        });



        AdUtils.loadMoreAppAds(moreAppInfoList, root_view, getActivity(), R.id.offer_more_ads);

        return root_view;
    }

    /**
     * Listeners are attached after show() to views from messageView, which the dialog displays.
     * Yes calls createRechargeActivity, and no dismisses the dialog.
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
            createRechargeActivity();
        });
        noBtn.setOnClickListener(v -> alertDialog.dismiss());

    }
    /**
     * An implicit VIEW intent, so the page opens in whatever app handles web links; startActivity
     * throws ActivityNotFoundException if no such app exists.
     */
    private void createRechargeActivity() {

        String url = "https://www.airtel.in/myplan-infinity";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }
}
