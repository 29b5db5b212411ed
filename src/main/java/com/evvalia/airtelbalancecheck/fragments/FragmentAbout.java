/*
 * Inflates the about layout and fills in the app name from resources and the build's version name.
 */
package com.evvalia.airtelbalancecheck.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvalia.airtelbalancecheck.BuildConfig;
import com.evvalia.airtelbalancecheck.R;

/**
 * About screen: app name and version.
 */
public class FragmentAbout extends Fragment {

    /**
     * The framework re-creates fragments through this no-argument constructor, so it must stay
     * public and need no setup.
     */
    public FragmentAbout() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching because the fragment manager adds the view itself; the
        // version label then reads "Version " plus the build's version name, so a version name of
        // 2.1 shows as "Version 2.1".
        View root_view = inflater.inflate(R.layout.fragment_about, container, false);
        ((TextView) root_view.findViewById(R.id.about_app_name)).setText(R.string.app_name);
        ((TextView) root_view.findViewById(R.id.about_version)).setText("Version " + BuildConfig.VERSION_NAME);
        return root_view;
    }
}
