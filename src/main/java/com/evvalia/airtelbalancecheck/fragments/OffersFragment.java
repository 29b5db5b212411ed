/*
 * Lists offers in a vertical RecyclerView. The offer list ("offers") and the more-app list
 * ("moreapps") both come from the fragment arguments. They are handed, together with this
 * fragment, to OffersAdapter, which renders the rows. The fragment keeps no other state.
 */
package com.evvalia.airtelbalancecheck.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalia.airtelbalancecheck.R;
import com.evvalia.airtelbalancecheck.adapters.OffersAdapter;
import com.evvalia.airtelbalancecheck.model.MoreAppInfo;
import com.evvalia.airtelbalancecheck.model.Offer;

import java.util.List;

public class OffersFragment extends Fragment {
    View root_view;
    private RecyclerView recyclerView;
    private OffersAdapter offersAdapter;
    private List<Offer> offerList = null;
    private List<MoreAppInfo> moreAppInfoList = null;


    public OffersFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.recycler_view_fragment, container, false);
        // Both casts are unchecked, so the arguments must hold Serializable lists under these
        // exact keys.
        offerList = (List<Offer>) getArguments().getSerializable("offers");
        moreAppInfoList = (List<MoreAppInfo>) getArguments().getSerializable("moreapps");

        recyclerView = root_view.findViewById(R.id.airtel_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        offersAdapter = new OffersAdapter(recyclerView, getActivity(), this, offerList, moreAppInfoList);
        recyclerView.setAdapter(offersAdapter);

        return root_view;
    }
}
