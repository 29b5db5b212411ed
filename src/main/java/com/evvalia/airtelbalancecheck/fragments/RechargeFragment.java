/*
 * Recharge screen built from one menu item in the "airtel" argument. The item's value, if present,
 * labels the prepaid card, which opens an alert leading to a web recharge page. The postpaid card
 * opens the in-app recharge activity when the device is online. If the item has a number, the
 * top-up card takes a coupon of exactly 16 characters and dials the number, then the coupon, then
 * a trailing #. Without a number, the top-up card is hidden.
 */
package com.evvalia.airtelbalancecheck.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.evvalia.airtelbalancecheck.AirtelRechargeWebActivity;
import com.evvalia.airtelbalancecheck.R;
import com.evvalia.airtelbalancecheck.model.AirtelMenuItem;
import com.evvalia.airtelbalancecheck.model.RechargeType;
import com.evvalia.airtelbalancecheck.utility.CellularUtils;
import com.evvalia.airtelbalancecheck.utility.FontUtils;
import com.evvalia.airtelbalancecheck.utility.NetworkUtils;

public class RechargeFragment extends BaseFragment {

    private AirtelMenuItem airtelMenuItem;
    private EditText mCouponEdt;
    private Button mRechargeBtn;
    private CardView prepaidRechargeCard, postpaidRechargeCard;
    private TextView prepaidOfferText;
    private CellularUtils cellularUtils;
    /**
     * The dial string, rebuilt on each tap that passes validation.
     */
    private String mNumber;
    private Typeface defaultFont;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root_view = inflater.inflate(R.layout.topup_fragment, container, false);
        defaultFont = FontUtils.getDefaultFont(getActivity());
        airtelMenuItem = (AirtelMenuItem) getArguments().getSerializable("airtel");
        mCouponEdt = root_view.findViewById(R.id.edt_coupon_code);
        mRechargeBtn = root_view.findViewById(R.id.btn_recharge);
        mRechargeBtn.setTypeface(defaultFont);
        cellularUtils = new CellularUtils(getActivity());
        prepaidRechargeCard = root_view.findViewById(R.id.prepaid_recharge);
        prepaidOfferText = root_view.findViewById(R.id.prepaid_offer);
        // Falls back to an empty label when either the item or its value is null.
        if (airtelMenuItem != null && airtelMenuItem.getValue() != null)
            prepaidOfferText.setText(airtelMenuItem.getValue());
        else
            prepaidOfferText.setText("");

        prepaidRechargeCard.setOnClickListener(v -> {
            alert("Mobile Prepaid Recharge", "Payment & Recharge will be processed by Airtel Web");
        });

        postpaidRechargeCard = root_view.findViewById(R.id.postpaid_recharge);
        postpaidRechargeCard.setOnClickListener(v -> {
            createRechargeActivity(RechargeType.POSTPAID);
        });


        // The number is the dial prefix; without it no code can be built, so the whole top-up card
        // is hidden instead.
        if (airtelMenuItem != null && airtelMenuItem.getNumber() != null) {
            mRechargeBtn.setOnClickListener(v -> {
                if (TextUtils.isEmpty(mCouponEdt.getText())) {
                    Toast.makeText(getActivity(), "Enter coupon code", Toast.LENGTH_SHORT).show();
                } else if (mCouponEdt.getText().toString().length() != 16) {
                    Toast.makeText(getActivity(), "Enter 16 digit coupon code", Toast.LENGTH_SHORT).show();
                } else {
                    // For example, prefix *123* and coupon 1234567890123456 give
                    // *123*1234567890123456#.
                    mNumber = airtelMenuItem.getNumber() + mCouponEdt.getText().toString() + "#";
                    cellularUtils.callPhone(mNumber);
                }
            });
        } else {
            CardView topup_card = root_view.findViewById(R.id.top_up);
            topup_card.setVisibility(View.GONE);
        }

        return root_view;
    }

    /**
     * The type travels as its constant name under "rechargeType". When offline, only a toast is
     * shown and no activity starts.
     */
    private void createRechargeActivity(RechargeType rechargeType) {
        if (NetworkUtils.isOnline(this.getContext())) {
            Intent intent = new Intent(getActivity(), AirtelRechargeWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("rechargeType", rechargeType.name());
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            NetworkUtils.showNoNetworkToast(getActivity());
        }
    }


    /**
     * Uses the platform AlertDialog rather than the AppCompat one. Continue opens a fixed prepaid
     * recharge page through an ACTION_VIEW intent. Cancel has an empty listener, and the dialog
     * closes on either button.
     */
    public void alert(String title, String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(title);
        alert.setMessage(message);

        alert.setPositiveButton("Continue", (dialog, which) -> {

            String url = "https://www.airtel.in/prepaid-recharge?utm_source=aor_dr_vcommission&utm_medium=cpc&utm_content=aor&utm_campaign=aor&cid=af";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);

        });

        alert.setNegativeButton("Cancel", (dialog, which) -> {

        });
        alert.create().show();
    }

}
