/*
 * Maps WorkManager state lists onto the loading screen. Each delivery is reduced to one result
 * code, the row is found from the work's tags, and showResult sets that row's progress bar and
 * result image. A failure moves the screen to its failure state. A success closes the screen only
 * once LoadingDatabaseActivity reports no pending update and all eight result images are visible.
 * SightStatusObserver reuses resultOf and showResult for the sight image row.
 */
package app.loading.work.observer;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.rennoria.eurovision_2017kievcityguide.activities.LoadingDatabaseActivity;

import java.util.List;

/**
 * Shows the state of one update worker in its row of the loading screen: loading while the work
 * is enqueued, blocked or running, done when it succeeded, error (and the failure state of the
 * screen) when it failed or was cancelled. Opens MainActivity once no version is left to update and
 * every row shows its result. One instance observes the work infos of every worker tag.
 */
public class WorkStatusObserver implements Observer<List<WorkInfo>> {

    // result codes, as LoadingDatabaseActivity.updateStatusViews takes them
    static final byte RESULT_FAILED = -1;
    static final byte RESULT_LOADING = 0;
    static final byte RESULT_SUCCEEDED = 1;

    // the tags of the eight rows, as LoadingDatabaseActivity.getResultImageView maps them
    private static final String[] ROW_TAGS = {
            "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbEatWorker",
            "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbFoodWorker",
            "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbGuidebookWorker",
            "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbSightWorker",
            "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageEatWorker",
            "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageFoodWorker",
            "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageGuidebookWorker",
            "TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS"
    };

    private final LoadingDatabaseActivity activity;

    public WorkStatusObserver(LoadingDatabaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<WorkInfo> workInfos) {
        // a category that was not enqueued has no work under its tag; its row is already done
        if (workInfos == null || workInfos.isEmpty() || activity.isFinishing()) {
            // A finishing activity gets no view updates and opens nothing.
            return;
        }
        // Only the first info's tags are read; the first tag with a progress bar on the screen
        // names the row.
        String rowTag = null;
        for (String tag : workInfos.get(0).getTags()) {
            if (LoadingDatabaseActivity.getProgressBarFor(activity, tag) != null) {
                rowTag = tag;
                break;
            }
        }
        // When no tag matches a row, the screen cannot show this work, so the load is treated as
        // failed.
        if (rowTag == null) {
            LoadingDatabaseActivity.notifyLoadingFailed(activity);
            return;
        }
        showResult(activity, rowTag, resultOf(workInfos));
    }

    /**
     * Failed if any work failed or was cancelled, done when every work succeeded, else loading.
     */
    static byte resultOf(List<WorkInfo> workInfos) {
        // For example, SUCCEEDED and RUNNING give loading; SUCCEEDED and CANCELLED give failed as
        // soon as CANCELLED is reached; all SUCCEEDED gives succeeded.
        boolean finished = true;
        for (WorkInfo workInfo : workInfos) {
            WorkInfo.State state = workInfo.getState();
            // A failure outranks everything else and returns at once, even while later works are
            // still running.
            if (state == WorkInfo.State.FAILED || state == WorkInfo.State.CANCELLED) {
                return RESULT_FAILED;
            }
            if (state != WorkInfo.State.SUCCEEDED) {
                finished = false;
            }
        }
        // An empty list would give succeeded, but both callers return before calling this with
        // one.
        return finished ? RESULT_SUCCEEDED : RESULT_LOADING;
    }

    /**
     * Sets the row of rowTag; a failure switches the screen to its failure state, a success opens
     * MainActivity when every stored version is current and every row shows its result. The last
     * work may store its version before the other rows' observers have run: waiting for the rows
     * lets each of them show done before the screen closes.
     */
    static void showResult(LoadingDatabaseActivity activity, String rowTag, byte result) {
        // updateStatusViews takes the row's progress bar and result image, both looked up by tag,
        // together with the code as it is.
        activity.updateStatusViews(
                LoadingDatabaseActivity.getProgressBarFor(activity, rowTag),
                activity.getResultImageView(rowTag),
                result
        );
        // Only a failure or a success acts on the screen; a loading result just updates the row.
        if (result == RESULT_FAILED) {
            LoadingDatabaseActivity.notifyLoadingFailed(activity);
        } else if (result == RESULT_SUCCEEDED && !LoadingDatabaseActivity.hasPendingUpdates(activity)
                && allRowsShown(activity)) {
            // Reached only when this result succeeded, no update is pending and every row shows
            // its result, so whichever row succeeds last completes loading.
            activity.onLoadingComplete();
        }
    }

    private static boolean allRowsShown(LoadingDatabaseActivity activity) {
        // Any row whose result image is not VISIBLE holds back completion. getResultImageView must
        // return a view for each of these tags, or this throws NullPointerException.
        for (String tag : ROW_TAGS) {
            if (activity.getResultImageView(tag).getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }
}
