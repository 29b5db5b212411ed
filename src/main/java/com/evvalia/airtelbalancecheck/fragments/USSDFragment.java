/*
 * Builds one tab per USSD menu category from the lists already loaded into
 * MainActivity.categoryMenuListMap, each tab an AirtelFragment that receives its list under
 * "airtel". Pages are added to the ViewPagerAdapter before the adapter is set, and the tab strip
 * is then built from that pager.
 */
package com.evvalia.airtelbalancecheck.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evvalia.airtelbalancecheck.MainActivity;
import com.evvalia.airtelbalancecheck.R;
import com.evvalia.airtelbalancecheck.model.AirtelMenuItem;
import com.evvalia.airtelbalancecheck.model.Category;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabbed USSD screen: one AirtelFragment per loaded USSD menu category.
 */
public class USSDFragment extends Fragment {
    /**
     * Tab order follows this array: Balance, then Packs, then Services.
     */
    private static final Category[] USSD_CATEGORIES = {Category.BALANCE, Category.PACKS, Category.SERVICES};

    public USSDFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root_view = inflater.inflate(R.layout.ussd_fragment, container, false);
        ViewPager viewPager = root_view.findViewById(R.id.viewpager);
        TabLayout tabLayout = root_view.findViewById(R.id.tabs);

        // The child fragment manager owns the pages because they are nested inside this fragment.
        PlansFragment.ViewPagerAdapter adapter = new PlansFragment.ViewPagerAdapter(getChildFragmentManager());
        for (Category category : USSD_CATEGORIES) {
            // Map keys are the enum constant names, such as "BALANCE"; a category whose list is
            // missing gets no tab, so there can be fewer than three tabs.
            List<AirtelMenuItem> list = MainActivity.categoryMenuListMap.get(category.name());
            if (list != null) {
                AirtelFragment fragment = new AirtelFragment();
                Bundle bundle = new Bundle();
                // Copied into an ArrayList, which is Serializable whatever List type the map
                // holds.
                bundle.putSerializable("airtel", new ArrayList<>(list));
                fragment.setArguments(bundle);
                // The tab title is the display name, such as "Balance" for BALANCE.
                adapter.addFragment(fragment, category.getName());
            }
        }
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // The data is read synchronously above, so the progress bar is hidden at once.
        root_view.findViewById(R.id.progressBar).setVisibility(View.GONE);
        return root_view;
    }
}
