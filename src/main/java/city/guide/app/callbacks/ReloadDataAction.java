/*
 * Click handler that rebuilds the current fragment's view so that the screen loads its data again.
 */
package city.guide.app.callbacks;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.rennoria.eurovision_2017kievcityguide.activities.MainActivity;

/**
 * The action of MainActivity's data-loading error message: creates the view of the current
 * fragment again, which loads its data again.
 */
public class ReloadDataAction implements View.OnClickListener {

    public final MainActivity activity;

    public ReloadDataAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no current fragment the click does nothing.
        Fragment fragment = activity.getCurrentFragment();
        if (fragment != null) {
            // Detaching and attaching again in one transaction destroys and recreates the
            // fragment's view while keeping the fragment, so its view setup runs again; commit
            // applies this later, not at once.
            activity.getSupportFragmentManager().beginTransaction()
                    .detach(fragment)
                    .attach(fragment)
                    .commit();
        }
    }
}
