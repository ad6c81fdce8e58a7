/*
 * Reduces all work infos of the sight image works to one result with WorkStatusObserver.resultOf,
 * then shows it on the fixed sight row through WorkStatusObserver.showResult. The row is named
 * directly because these works are observed by unique work name rather than found from their tags.
 */
package app.loading.work.observer;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.rennoria.eurovision_2017kievcityguide.activities.LoadingDatabaseActivity;

import java.util.List;

/**
 * Shows the seven sight image works of the unique work "TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS" as
 * one row of the loading screen: error if any of them failed or was cancelled, done when all of
 * them succeeded, else loading. Opens MainActivity once no version is left to update.
 */
public class SightStatusObserver implements Observer<List<WorkInfo>> {

    private final LoadingDatabaseActivity activity;

    public SightStatusObserver(LoadingDatabaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<WorkInfo> workInfos) {
        // nothing enqueued under the unique name: the row is already done
        if (workInfos == null || workInfos.isEmpty() || activity.isFinishing()) {
            // A finishing activity is left alone, so no view is updated and no screen is opened
            // after it closes.
            return;
        }
        WorkStatusObserver.showResult(
                activity,
                "TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS",
                WorkStatusObserver.resultOf(workInfos)
        );
    }
}
