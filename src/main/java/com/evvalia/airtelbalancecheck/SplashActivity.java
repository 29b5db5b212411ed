/*
 * Shows the splash layout for two seconds, then opens MainActivity and finishes, so Back from the
 * main screen does not return to the splash.
 */
package com.evvalia.airtelbalancecheck;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        int waitTime = 2000;
        // waitTime is in milliseconds. Ticks arrive every 1000 ms but onTick does nothing; only
        // onFinish, after 2000 ms, acts.
        timer = new CountDownTimer(waitTime, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                Intent mainIntent = new Intent(getBaseContext(), MainActivity.class);
                startActivity(mainIntent);
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left by Back, or recreated on rotation, opens nothing from this wait.
        timer.cancel();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
