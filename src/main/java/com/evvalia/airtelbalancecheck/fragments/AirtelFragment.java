/*
 * Shows the menu items passed in the "airtel" argument in a vertical RecyclerView, and exposes
 * public SMS and call actions; the fragment itself is handed to the adapter. Calls go through
 * BaseFragment's permission check. callNumber stores the number, checks CALL_PHONE, and either
 * dials at once or waits for onCallPermissionGranted to dial the stored number.
 */
package com.evvalia.airtelbalancecheck.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalia.airtelbalancecheck.R;
import com.evvalia.airtelbalancecheck.adapters.AirtelAdapter;
import com.evvalia.airtelbalancecheck.model.AirtelMenuItem;
import com.evvalia.airtelbalancecheck.utility.CellularUtils;

import java.util.List;

public class AirtelFragment extends BaseFragment {
    View root_view;
    private RecyclerView recyclerView;
    private AirtelAdapter airtelAdapter;
    private List<AirtelMenuItem> menuItemList = null;
    private CellularUtils cellularUtils;
    /**
     * Last number passed to callNumber. onCallPermissionGranted reads it, so a later grant dials
     * the most recent request.
     */
    private String numberToCall;

    public AirtelFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.home_fragment, container, false);
        cellularUtils = new CellularUtils(getActivity());
        // The list must be put as a Serializable under "airtel" before the view is created; the
        // cast is unchecked.
        menuItemList = (List<AirtelMenuItem>) getArguments().getSerializable("airtel");
        recyclerView = root_view.findViewById(R.id.home_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        airtelAdapter = new AirtelAdapter(recyclerView, getActivity(), menuItemList, this);
        recyclerView.setAdapter(airtelAdapter);

        return root_view;
    }

    public void sendSMS(String number, String body) {
        // Forwards straight to CellularUtils; unlike callNumber, no permission check runs here.
        cellularUtils.sendSMS(number, body);
    }

    public void callNumber(String number) {
        // When permission is missing this only starts the request and returns. The number is
        // kept, so that onCallPermissionGranted dials it after a grant.
        numberToCall = number;
        if (checkCallPermission()) {
            cellularUtils.callPhone(number);
        }

    }

    /**
     * Reached from BaseFragment.onRequestPermissionsResult once CALL_PHONE is granted.
     */
    @Override
    public void onCallPermissionGranted() {
        cellularUtils.callPhone(numberToCall);
    }
}
