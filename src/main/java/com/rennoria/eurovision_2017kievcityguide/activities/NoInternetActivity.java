/*
 * Shows an offline screen whose retry button checks the network again; once the network is
 * available, it opens LaunchActivity and closes this screen, and pressing back ends the app.
 */
package com.rennoria.eurovision_2017kievcityguide.activities;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.rennoria.eurovision_2017kievcityguide.R;

public class NoInternetActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);

        MaterialButton tryAgain = findViewById(R.id.button_try_again);
        tryAgain.setOnClickListener((View v) -> {
            if (isNetworkAvailable()) {
                // Finishing after opening LaunchActivity keeps this screen off the back stack, so
                // going back from there does not return here.
                openActivity(this, LaunchActivity.class);
                finish();
            } else {
                showMessage(getResources().getString(R.string.error_no_internet));
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        // System.exit(0) after finish ends the whole process, not only this activity.
        System.exit(0);
    }
}
