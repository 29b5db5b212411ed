/*
 * Splits the plan list from the arguments into pager tabs. There are five SubPlansFragment pages,
 * one for each PlanType in setupViewPager, plus a postpaid page that receives the more-app list.
 * onCreateView reads the arguments, finds the pager and tabs, builds the adapter, links the tab
 * bar, then hides the progress bar. Every page change asks AdUtils to show an interstitial.
 */
package com.evvalia.airtelbalancecheck.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evvalia.airtelbalancecheck.R;
import com.evvalia.airtelbalancecheck.model.Category;
import com.evvalia.airtelbalancecheck.model.MoreAppInfo;
import com.evvalia.airtelbalancecheck.model.Plan;
import com.evvalia.airtelbalancecheck.model.PlanType;
import com.evvalia.airtelbalancecheck.utility.AdUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PlansFragment extends Fragment {
    private View root_view;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private FrameLayout mFragmentContainer;
    private ProgressBar progressBar;
    private List<Plan> planList;
    private List<MoreAppInfo> moreAppInfoList = null;

    public PlansFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.ussd_fragment, container, false);
        progressBar = root_view.findViewById(R.id.progressBar);

        // Plans are keyed by the PLANS category's name and more-app info by "moreapps". planList
        // must be non-null before getSubPlansFragment iterates it.
        planList = (ArrayList<Plan>) getArguments().getSerializable(Category.PLANS.getName());
        moreAppInfoList = (ArrayList<MoreAppInfo>) getArguments().getSerializable("moreapps");
        // The order matters: the views must be looked up before loadSwipeLayout uses them.
        getSwipeLayoutAttributes();
        loadSwipeLayout();
        progressBar.setVisibility(View.GONE);
        return root_view;
    }

    private void getSwipeLayoutAttributes() {
        mViewPager = root_view.findViewById(R.id.viewpager);
        mTabLayout = root_view.findViewById(R.id.tabs);
        mFragmentContainer = root_view.findViewById(R.id.fragment_container);

    }

    private void loadSwipeLayout() {
        setupViewPager(mViewPager);

        // setupWithViewPager takes the tab titles from the adapter's getPageTitle, so the adapter
        // must be set first.
        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Fires on every page change, including tab taps and swipes, so each switch requests
            // an interstitial.
            public void onPageSelected(int position) {
                AdUtils.showInterstitialAds(getActivity());

            }
        });
    }


    /**
     * The tab order follows the order of the addFragment calls; the first five titles come from
     * PlanType.getName().
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(getSubPlansFragment(PlanType.BEST_SELLING), PlanType.BEST_SELLING.getName());
        adapter.addFragment(getSubPlansFragment(PlanType.UNLIMITED), PlanType.UNLIMITED.getName());
        adapter.addFragment(getSubPlansFragment(PlanType.DATA), PlanType.DATA.getName());
        adapter.addFragment(getSubPlansFragment(PlanType.TALK_TIME), PlanType.TALK_TIME.getName());
        adapter.addFragment(getSubPlansFragment(PlanType.ROAMING), PlanType.ROAMING.getName());
        adapter.addFragment(getPostPaidFragment(), "Postpaid Plans");
        viewPager.setAdapter(adapter);
    }

    /**
     * Filters planList by matching each plan's pack string to an enum constant name; a plan whose
     * pack is "DATA" goes only into the DATA tab. valueOf throws IllegalArgumentException for a
     * pack that names no constant, and NullPointerException for a null pack.
     */
    private SubPlansFragment getSubPlansFragment(PlanType planType) {
        SubPlansFragment fragment = new SubPlansFragment();
        List<Plan> subList = new ArrayList<>();
        for (Plan plan : planList) {
            if (PlanType.valueOf(plan.getPack()) == planType) {
                subList.add(plan);
            }
        }
        Bundle bundle = new Bundle();
        // The cast holds because subList is created as an ArrayList. The plan type is passed as
        // its constant name string.
        bundle.putSerializable("subPlans", (ArrayList<Plan>) subList);
        bundle.putSerializable("planType", planType.name());
        fragment.setArguments(bundle);
        return fragment;

    }

    private PostpaidFragment getPostPaidFragment() {
        PostpaidFragment fragment = new PostpaidFragment();
        Bundle bundle = new Bundle();
        // The cast assumes an ArrayList, which the read in onCreateView already requires.
        bundle.putSerializable("moreAppInfo", (ArrayList<MoreAppInfo>) moreAppInfoList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Keeps pages and titles in two parallel lists that addFragment fills together, so index i of
     * each list belongs to the same tab.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
