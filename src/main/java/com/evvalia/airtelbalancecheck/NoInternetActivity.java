/*
 * Shows a no-connection screen with a Retry button. Each tap checks connectivity again: when
 * online it starts MainActivity and finishes itself, and otherwise it shows a no-network toast and
 * stays.
 */
package com.evvalia.airtelbalancecheck;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evvalia.airtelbalancecheck.utility.NetworkUtils;

public class NoInternetActivity extends BaseActivity {
    private Button retry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_internet);

        init();
    }

    private void init() {
        retry = findViewById(R.id.retry);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });

    }

    private void retry() {

        if (NetworkUtils.isOnline(this)) {
            startActivity(new Intent(this, MainActivity.class));
            // Finishing keeps this screen out of the back stack, so Back from the main screen does
            // not return here.
            finish();
        } else {
            NetworkUtils.showNoNetworkToast(this);
        }
    }
}
