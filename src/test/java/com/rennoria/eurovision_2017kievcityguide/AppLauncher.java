/*
 * Walks the app screen by screen. It launches the manifest's launcher activity, prints its visible
 * views, waits for the next activity it starts and repeats this for at most six screens. The
 * printout walks the view tree depth first and keeps only views that carry an id name, text, a
 * drawable name or an item count.
 */
package com.rennoria.eurovision_2017kievcityguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Starts the app as the launcher would (README: `mvn -q test -Dtest=AppLauncher`) and prints what each screen it
 * reaches shows. Its name matches none of surefire's patterns, so a plain `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        AppHarness.installWorkManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The app's own launcher activity is looked up from the manifest, and the first match is
        // used.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        Activity activity = AppHarness.launch(launcher);
        for (int screen = 0; screen < 6; screen++) {
            print(activity, "opened");
            final Intent[] next = new Intent[1];
            // Waits up to 60 s per screen; the lambda stores the intent in a one-element array
            // because it can only capture effectively final locals.
            boolean moved = AppHarness.runUntil(() -> (next[0] = AppHarness.nextStarted()) != null, 60000);
            // When nothing new starts within the wait, the last screen is printed once more with
            // what loading produced, and the run ends.
            if (!moved) {
                print(activity, "after loading");
                return;
            }
            print(activity, "left");
            activity = AppHarness.launch(next[0]);
        }
    }

    private static void print(Activity activity, String when) {
        System.out.println("=== " + activity.getClass().getSimpleName() + " (" + when + ")");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            // An invisible view ends here, together with its whole subtree.
            return;
        }
        String line = view.getClass().getSimpleName();
        // Only ids above 0x7f000000, the range of the app's own resources, are named; framework
        // and generated ids are left out.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() > 0) {
            line += " <" + view.getResources().getResourceEntryName(
                    shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId()) + ">";
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            line += " [" + ((RecyclerView) view).getAdapter().getItemCount() + " items]";
        }
        boolean named = line.contains("#") || line.contains("\"") || line.contains("[") || line.contains("<");
        if (named) {
            System.out.println(indent + line);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children of an unprinted container keep its indent, so a named view inside two
                // bare layouts sits two spaces under the nearest named ancestor.
                print(group.getChildAt(i), named ? indent + "  " : indent);
            }
        }
    }
}
