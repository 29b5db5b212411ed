/*
 * Lists one plan group: the plans and the group name come from the fragment's arguments and go
 * straight into a PlansAdapter on a vertical RecyclerView.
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
import com.evvalia.airtelbalancecheck.adapters.PlansAdapter;
import com.evvalia.airtelbalancecheck.model.Plan;

import java.util.List;

/**
 * Plans of one PlanType, passed as "subPlans" with the type's name under "planType".
 */
public class SubPlansFragment extends Fragment {

    public SubPlansFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root_view = inflater.inflate(R.layout.recycler_view_fragment, container, false);
        // Arguments must be set before the view is built, with a serializable plan list under
        // "subPlans" and the group name under "planType"; with no arguments, getArguments()
        // returns null and this line throws.
        List<Plan> plans = (List<Plan>) getArguments().getSerializable("subPlans");
        String planType = getArguments().getString("planType");

        RecyclerView recyclerView = root_view.findViewById(R.id.airtel_recyclerView);
        // LinearLayoutManager defaults to a vertical list, so plans scroll top to bottom.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new PlansAdapter(getActivity(), plans, planType));
        return root_view;
    }
}
