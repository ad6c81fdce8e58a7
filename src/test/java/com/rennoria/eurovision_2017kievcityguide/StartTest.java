/*
 * Drives a cold start the way the launcher does it and checks what it leaves behind. Starting from
 * a LaunchActivity intent, each pass launches the current intent and waits for the next activity
 * it starts, until MainActivity is reached. Then the home fragment's two lists must fill from the
 * downloaded data. Finally every child of the remote "versions" node must have been copied into
 * the app's shared preferences under the same key.
 */
package com.rennoria.eurovision_2017kievcityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.rennoria.eurovision_2017kievcityguide.activities.LaunchActivity;
import com.rennoria.eurovision_2017kievcityguide.activities.MainActivity;
import com.rennoria.eurovision_2017kievcityguide.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start as the launcher does it: LaunchActivity, the download of the sample data, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launchDownloadsTheSampleDataAndShowsTheHomeScreen() {
        AppHarness.installWorkManager();
        App app = (App) RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, LaunchActivity.class);
        // Follows at most three hops, stopping as soon as the intent in hand targets MainActivity;
        // each pass waits up to 60000 ms for something to be started.
        for (int screen = 0; screen < 3 && !MainActivity.class.getName().equals(intent.getComponent().getClassName());
             screen++) {
            AppHarness.launch(intent);
            final Intent[] next = new Intent[1];
            // The lambda stores the started intent in a one-slot array because a lambda can only
            // capture effectively final locals.
            assertTrue(AppHarness.runUntil(() -> (next[0] = AppHarness.nextStarted()) != null, 60000));
            intent = next[0];
        }
        // Fails if three hops were not enough to reach MainActivity.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = AppHarness.launch(intent);
        HomeFragment home = (HomeFragment) main.getCurrentFragment();
        // Home is ready once it shows 2 guidebooks and 6 must-see items; the wait gives it 10000
        // ms.
        assertTrue(AppHarness.runUntil(() -> count(home.guidebooksRecyclerView) == 2
                && count(home.mustSeeRecyclerView) == 6, 10000));

        DataSnapshot versions = FirebaseDatabase.getInstance().getReference().child("versions").get()
                .getResult();
        SharedPreferences stored = app.getPreferences().sharedPreferences;
        for (DataSnapshot version : versions.getChildren()) {
            // The default of -1 makes a version that was never stored fail against its remote
            // value; the key is the assertion message.
            assertEquals(version.getKey(), version.getValue(), stored.getLong(version.getKey(), -1));
        }
    }

    private static int count(RecyclerView view) {
        // Returns -1 when the list or its adapter does not exist yet, so the polling condition
        // stays false instead of throwing.
        return view == null || view.getAdapter() == null ? -1 : view.getAdapter().getItemCount();
    }
}
