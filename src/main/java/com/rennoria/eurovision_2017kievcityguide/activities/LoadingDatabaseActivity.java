/*
 * Runs the startup screen that brings the local guide databases and images up to the versions
 * given in the launching intent. createStartIntent packs two maps: one of update flags and one of
 * actual versions. onCreate unpacks them and compares the actual versions with those stored in the
 * app preferences. For each flagged category it enqueues a WorkManager request that needs a
 * network and carries the target version; each unflagged category is ticked off at once. A worker
 * tag, or the sight unique-work name, picks a progress bar and a result icon through two switch
 * lookups, and updateStatusViews moves that pair between loading, done and error. The screen ends
 * in onLoadingComplete, which opens MainActivity, or in showLoadingFailureState, which offers a
 * restart; both remove the ongoing notification with id 2020.
 */
package com.rennoria.eurovision_2017kievcityguide.activities;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.core.app.NotificationCompat;

import app.loading.work.observer.SightStatusObserver;
import app.loading.work.observer.WorkStatusObserver;

import com.rennoria.eurovision_2017kievcityguide.App;
import com.rennoria.eurovision_2017kievcityguide.R;
import com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbEatWorker;
import com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbFoodWorker;
import com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbGuidebookWorker;
import com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbSightWorker;
import com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageEatWorker;
import com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageFoodWorker;
import com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageGuidebookWorker;
import com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageSightBuyWorker;
import com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageSightFunWorker;
import com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageSightSeeBuildingWorker;
import com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageSightSeeEntertainmentWorker;
import com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageSightSeeMonumentWorker;
import com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageSightSeeOtherWorker;
import com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageSightSeeOutdoorsWorkers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Keeps the view references and the actual-version map as public state, so the static helpers
 * below can act on a given instance. Every view field stays null until onCreate binds it, so none
 * of the methods that touch views may run earlier.
 */
public class LoadingDatabaseActivity
        extends BaseActivity
{

    /**
     * Target versions, keyed by the same names the preferences use for stored versions, e.g.
     * image_sight_version. Set only in onCreate and only when extras exist. hasVersionMismatch and
     * isImageSightCurrent need it non-null and need every key present, because each Long is
     * unboxed.
     */
    public HashMap<String, Long> actualVersions;

    // progress bars
    public ProgressBar progressEatDb;
    /**
     * Each worker row pairs one of these bars with the result icon of the same name below;
     * getProgressBar and getResultImageView hand them out by tag.
     */
    public ProgressBar progressFoodDb;
    public ProgressBar progressGuidebookDb;
    public ProgressBar progressSightDb;
    public ProgressBar progressEatImage;
    public ProgressBar progressFoodImage;
    public ProgressBar progressGuidebookImage;
    public ProgressBar progressSightImage;
    /**
     * The other row tracks the run as a whole. No tag maps to it, and it is only set directly by
     * onCreate, onLoadingComplete and showLoadingFailureState.
     */
    public ProgressBar progressOther;

    // result views
    public ImageView resultEatDb;
    /**
     * A result icon gets its drawable, ic_done or ic_error, only when its row reaches an end state
     * in updateStatusViews.
     */
    public ImageView resultFoodDb;
    public ImageView resultGuidebookDb;
    public ImageView resultSightDb;
    public ImageView resultEatImage;
    public ImageView resultFoodImage;
    public ImageView resultGuidebookImage;
    public ImageView resultSightImage;
    public ImageView resultOther;

    // main msg text view
    public TextView mainMsgView;

    // result codes
    private static final byte RESULT_FAILED = -1;
    /**
     * Status codes for updateStatusViews. Any byte other than these three falls to the default
     * branch and leaves both views unchanged.
     */
    private static final byte RESULT_LOADING = 0;
    private static final byte RESULT_SUCCEEDED = 1;


    /**
     * Static entry point that puts a given screen into its error state, with the same effect as
     * calling showLoadingFailureState on the instance.
     */
    public static void notifyLoadingFailed(LoadingDatabaseActivity activity) {
        activity.showLoadingFailureState();
    }


    /**
     * Returns true if the stored sight image version equals the actual sight image version
     */
    public static boolean isImageSightCurrent(LoadingDatabaseActivity activity) {
        // A key missing from the preferences reads as 0, so before the first sight image load a
        // stored 0 against an actual 4 gives false. The actual map must contain
        // image_sight_version, because the Long is unboxed before the comparison.
        return ((App) activity.getApplicationContext()).getPreferences().sharedPreferences
                .getLong("image_sight_version", 0L)
                == activity.actualVersions.get("image_sight_version").longValue();
    }


    /**
     * Returns true if any stored database or image version differs from the actual one
     */
    public static boolean hasPendingUpdates(LoadingDatabaseActivity activity)
    {
        // Delegates to the instance method, so onCreate must already have set actualVersions from
        // the extras.
        return activity.hasVersionMismatch();
    }


    /**
     * Static counterpart of getProgressBar; a tag outside the switch gives null.
     */
    public static ProgressBar getProgressBarFor(LoadingDatabaseActivity activity, String workTag) {
        return activity.getProgressBar(workTag);
    }


    public static Intent createStartIntent(Context context, HashMap<String, Boolean> updateStatusMap,
                                           HashMap<String, Long> globalVersions)
    {
        // onCreate reads these extras back under the same two keys, so the key strings must stay
        // identical on both sides. The status map must hold every UPDATE_STATUS_ key onCreate asks
        // for, and the version map every version key, or unboxing there throws.
        Intent intent = new Intent(context, LoadingDatabaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_UPDATE_STATUSES", updateStatusMap);
        bundle.putSerializable("BUNDLE_ACTUAL_VERSIONS", globalVersions);
        intent.putExtras(bundle);
        return intent;
    }


    /**
     * Both views must exist. A null bar or icon, which is what the lookups return for an unknown
     * tag, sends the whole screen into the failure state instead of updating one row. INVISIBLE
     * keeps the hidden view's space, so the bar and icon swap in place without the row shifting.
     */
    public final void updateStatusViews(ProgressBar bar, ImageView result, byte resultCode) {
        if (bar == null || result == null) {
            showLoadingFailureState();
            return;
        }
        // For example, RESULT_FAILED (-1) hides the spinner and shows the error icon.
        // RESULT_LOADING (0) shows the spinner and hides the icon without changing its drawable,
        // so a later end state still sets the right one.
        switch (resultCode) {
            case RESULT_SUCCEEDED: {
                bar.setVisibility(View.INVISIBLE);
                result.setImageResource(R.drawable.ic_done);
                result.setVisibility(View.VISIBLE);
                break;
            }
            case RESULT_FAILED: {
                bar.setVisibility(View.INVISIBLE);
                result.setImageResource(R.drawable.ic_error);
                result.setVisibility(View.VISIBLE);
                break;
            }
            case RESULT_LOADING: {
                bar.setVisibility(View.VISIBLE);
                result.setVisibility(View.INVISIBLE);
                break;
            }
            default:
                break;
        }
    }




    /**
     * Maps a worker tag to its result icon. The seven database and image workers are tagged with
     * their fully qualified class names, matching the addTag calls in onCreate. The seven sight
     * image workers share one row keyed by the unique-work name, so their own class-name tags,
     * like any other string, give null.
     */
    public final ImageView getResultImageView(String workerTag) {
        // workerTag must be non-null, since a switch on a null String throws NullPointerException.
        switch (workerTag) {
            case "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbEatWorker":
                return resultEatDb;
            case "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbFoodWorker":
                return resultFoodDb;
            case "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbGuidebookWorker":
                return resultGuidebookDb;
            case "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbSightWorker":
                return resultSightDb;
            case "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageEatWorker":
                return resultEatImage;
            case "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageFoodWorker":
                return resultFoodImage;
            case "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageGuidebookWorker":
                return resultGuidebookImage;
            // This name is the one passed to enqueueUniqueWork and
            // getWorkInfosForUniqueWorkLiveData for the sight images, so all three places must
            // change together.
            case "TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS":
                return resultSightImage;
            default:
                return null;
        }
    }

    /**
     * Same mapping as getResultImageView, but it returns the row's spinner. The two switches must
     * be kept in step, or updateStatusViews gets one null view and fails the whole screen.
     */
    public final ProgressBar getProgressBar(String workerTag) {
        switch (workerTag) {
            case "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbEatWorker":
                return progressEatDb;
            case "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbFoodWorker":
                return progressFoodDb;
            case "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbGuidebookWorker":
                return progressGuidebookDb;
            case "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbSightWorker":
                return progressSightDb;
            case "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageEatWorker":
                return progressEatImage;
            case "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageFoodWorker":
                return progressFoodImage;
            case "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageGuidebookWorker":
                return progressGuidebookImage;
            case "TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS":
                return progressSightImage;
            default:
                return null;
        }
    }

    /**
     * Returns true if any version stored on the device doesn't match the actual value for that
     * respective version
     */
    public final boolean hasVersionMismatch() {
        // version on device
        long dbEatVersion = ((App) getApplicationContext()).getPreferences().sharedPreferences
                .getLong("database_eat_sleep_version", 0L);
        // Each stored version defaults to 0 when it was never saved. On a fresh install every
        // category therefore mismatches whenever its actual version is nonzero.
        long dbFoodVersion = ((App) getApplicationContext()).getPreferences().sharedPreferences
                .getLong("database_food_version", 0L);
        long dbGuidebookVersion = ((App) getApplicationContext()).getPreferences().sharedPreferences
                .getLong("database_guidebook_version", 0L);
        // The sight database version is read through a preferences accessor instead of a raw key
        // like its neighbours.
        long dbSightVersion = ((App) getApplicationContext()).getPreferences().getDatabaseSightVersion();
        long imageEatVersion = ((App) getApplicationContext()).getPreferences().sharedPreferences
                .getLong("image_eat_sleep_version", 0L);
        long imageFoodVersion = ((App) getApplicationContext()).getPreferences().sharedPreferences
                .getLong("image_food_version", 0L);
        long imageGuidebookVersion = ((App) getApplicationContext()).getPreferences().sharedPreferences
                .getLong("image_guidebook_version", 0L);
        long imageSightVersion = ((App) getApplicationContext()).getPreferences().sharedPreferences
                .getLong("image_sight_version", 0L);
        // actual version
        long actualDbEatVersion = actualVersions.get(
                "database_eat_sleep_version"
        );
        // Every lookup here unboxes a Long, so actualVersions must hold all eight keys; a missing
        // one throws NullPointerException before any comparison.
        long actualDbFoodVersion = actualVersions.get(
                "database_food_version"
        );
        long actualDbGuidebookVersion = actualVersions.get(
                "database_guidebook_version"
        );
        long actualDbSightVersion = actualVersions.get(
                "database_sight_version"
        );
        long actualImageEatVersion = actualVersions.get(
                "image_eat_sleep_version"
        );
        long actualImageFoodVersion = actualVersions.get(
                "image_food_version"
        );
        long actualImageGuidebookVersion = actualVersions.get(
                "image_guidebook_version"
        );
        long actualImageSightVersion = actualVersions.get(
                "image_sight_version"
        );

        // One difference is enough, in either direction. If every pair matches at 5 except
        // image_food_version, stored 2 against actual 3, the result is true. Only when all eight
        // pairs match does onCreate skip straight to onLoadingComplete.
        return dbEatVersion != actualDbEatVersion
                || dbFoodVersion != actualDbFoodVersion
                || dbGuidebookVersion != actualDbGuidebookVersion
                || dbSightVersion != actualDbSightVersion
                || imageEatVersion != actualImageEatVersion
                || imageFoodVersion != actualImageFoodVersion
                || imageGuidebookVersion != actualImageGuidebookVersion
                || imageSightVersion != actualImageSightVersion;
    }


    /**
     * Shows the starting message and opens MainActivity
     */
    public final void onLoadingComplete() {
        // Reached from onCreate when every version matches. It marks the other row done before
        // leaving the screen.
        mainMsgView.setText(getResources().getString(
                R.string.activity_loading_database_text_view_starting_msg
        ));
        // Id 2020 in the cancel below must match the id that onCreate passes to notify. Cancelling
        // an id that is not showing has no effect, so this is harmless when no update ran.
        updateStatusViews(progressOther, resultOther, RESULT_SUCCEEDED);

        // remove the update notification
        Objects.requireNonNull((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                .cancel(2020);

        // start MainActivity
        openActivity(this, MainActivity.class);
        // finish takes this screen off the back stack, so pressing back in MainActivity does not
        // return to the loader.
        finish();
    }


    /**
     * Shows the error state and offers to restart the app
     */
    public final void showLoadingFailureState() {
        // Reached when extras are missing, when a tag lookup yields a null view, and through
        // notifyLoadingFailed. Work may still be enqueued at that point, which is why the restart
        // action clears it first.
        mainMsgView.setText(getResources().getString(
                R.string.activity_loading_database_text_view_error_msg
        ));
        // The other row shows the error icon, while rows that already finished keep their own
        // icons.
        updateStatusViews(progressOther, resultOther, RESULT_FAILED);

        // remove the update notification
        Objects.requireNonNull((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                .cancel(2020);

        // The root layout id is passed as the anchor view for the message together with its action
        // label and listener.
        showActionMessage(
                findViewById(R.id.activity_loading_databse_layout),
                getResources().getString(R.string.error_restart_app),
                getResources().getString(R.string.activity_loading_database_restart_action),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // cancel all work in the background before restarting
                        WorkManager.getInstance().cancelAllWork();
                        // Cancelling first matters because both request groups are enqueued as
                        // unique work with KEEP. Pending work left under the same names would make
                        // the restarted app's new requests be ignored.
                        restartApp();
                    }
                }
        );
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls. The views must be bound before
        // either branch below, because showLoadingFailureState and onLoadingComplete write to
        // mainMsgView and the other row.
        setContentView(R.layout.activity_loading_database);
        // null when the launching intent carries no extras at all, e.g. when it was not built by
        // createStartIntent.
        Bundle bundle = getIntent().getExtras();
        // this will be the main msg view
        mainMsgView = findViewById(R.id.text_view_main_msg);
        // result views
        resultEatDb = findViewById(R.id.image_view_result_eat_db);
        resultFoodDb = findViewById(R.id.image_view_result_food_db);
        resultGuidebookDb = findViewById(R.id.image_view_result_guidebook_db);
        resultSightDb = findViewById(R.id.image_view_result_sight_db);
        resultEatImage = findViewById(R.id.image_view_result_eat_image);
        resultFoodImage = findViewById(R.id.image_view_result_food_image);
        resultGuidebookImage = findViewById(R.id.image_view_result_guidebook_image);
        resultSightImage = findViewById(R.id.image_view_result_sight_image);
        // Only the other row has no worker tag; later code reaches it through these fields
        // directly.
        resultOther = findViewById(R.id.image_view_result_other);
        // loading indicators
        progressEatDb = findViewById(R.id.progress_bar_eat_db);
        progressFoodDb = findViewById(R.id.progress_bar_food_db);
        progressGuidebookDb = findViewById(R.id.progress_bar_guidebook_db);
        progressSightDb = findViewById(R.id.progress_bar_sight_db);
        progressEatImage = findViewById(R.id.progress_bar_eat_image);
        progressFoodImage = findViewById(R.id.progress_bar_food_image);
        progressGuidebookImage = findViewById(R.id.progress_bar_guidebook_image);
        progressSightImage = findViewById(R.id.progress_bar_sight_image);
        progressOther = findViewById(R.id.progress_bar_other);
        // without extras there is nothing to load
        if (bundle == null) {
            // actualVersions stays null on this path, but the network check at the end of onCreate
            // still runs.
            showLoadingFailureState();
        }
        else {
            // extract update status map and actual versions from bundle
            final HashMap<String, Boolean> updateStatusMap =
                    (HashMap<String, Boolean>) bundle.getSerializable("BUNDLE_UPDATE_STATUSES");
            // The unchecked casts assume the extras came from createStartIntent; this is the only
            // place actualVersions is assigned.
            actualVersions = (HashMap<String, Long>) bundle.getSerializable("BUNDLE_ACTUAL_VERSIONS");
            final ExistingWorkPolicy KEEP_POLICY = ExistingWorkPolicy.KEEP;
            // sight image requests
            ArrayList<OneTimeWorkRequest> imageRequestList;
            // remaining requests
            final ArrayList<OneTimeWorkRequest> requestList = new ArrayList<>();
            HashMap<String, Object> inputValues;
            Data inputData;
            final NetworkType CONNECTED = NetworkType.CONNECTED;
            Constraints.Builder constraintsBuilder;
            Constraints constraints;
            WorkRequest.Builder builder;
            WorkSpec workSpec;
            final TaskExecutor taskExecutor;
            Object lock;
            // every worker gets its tag, the actual version as input data and requires a network
            // connection
            if (hasVersionMismatch()) {
                // Reached when at least one stored version differs. Each category is still queued
                // or skipped by its own flag in updateStatusMap, not by its own version pair.
                mainMsgView.setText(getResources().getString(
                        R.string.activity_loading_database_text_view_loading_msg
                ));
                // The other row spins for the whole run, until onLoadingComplete or the failure
                // state replaces it.
                updateStatusViews(progressOther, resultOther, RESULT_LOADING);
                // UpdateDbEatWorker
                if (updateStatusMap.get("UPDATE_STATUS_DB_EAT")) {
                    // Reaching here unboxed the UPDATE_STATUS_DB_EAT Boolean, so that key must be
                    // present. VERSION hands the worker the target version from the same key that
                    // hasVersionMismatch compares.
                    inputValues = new HashMap<>();
                    inputValues.put("VERSION", actualVersions.get("database_eat_sleep_version").longValue());
                    inputData = new Data(inputValues);
                    constraintsBuilder = new Constraints.Builder();
                    constraintsBuilder.setRequiredNetworkType(CONNECTED);
                    constraints = constraintsBuilder.build();
                    builder = new OneTimeWorkRequest.Builder(UpdateDbEatWorker.class);
                    // The tag is the full class name, the same string used by getProgressBar,
                    // getResultImageView and the tag observer at the end of this branch. Changing
                    // it in only one place stops this row from updating.
                    builder.addTag("com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbEatWorker");
                    builder.setInputData(inputData);
                    builder.setConstraints(constraints);
                    // The cast is needed because builder is declared as the generic
                    // WorkRequest.Builder, whose build returns a WorkRequest.
                    requestList.add((OneTimeWorkRequest) builder.build());
                }
                // ... else mark it as done
                else {
                    // A category whose flag is false shows done at once and gets no work, even
                    // though another category's mismatch brought the screen into this branch.
                    updateStatusViews(
                            getProgressBar(
                                    "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbEatWorker"
                            ),
                            getResultImageView(
                                    "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbEatWorker"
                            ),
                            RESULT_SUCCEEDED
                    );
                }
                // UpdateDbFoodWorker
                if (updateStatusMap.get("UPDATE_STATUS_DB_FOOD")) {
                    // Same pattern as the eat database request, with its own flag key, version key
                    // and tag.
                    inputValues = new HashMap<>();
                    inputValues.put("VERSION", actualVersions.get("database_food_version").longValue());
                    inputData = new Data(inputValues);
                    constraintsBuilder = new Constraints.Builder();
                    constraintsBuilder.setRequiredNetworkType(CONNECTED);
                    constraints = constraintsBuilder.build();
                    builder = new OneTimeWorkRequest.Builder(UpdateDbFoodWorker.class);
                    builder.addTag("com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbFoodWorker");
                    builder.setInputData(inputData);
                    builder.setConstraints(constraints);
                    requestList.add((OneTimeWorkRequest) builder.build());
                }
                // ... else mark it as done
                else {
                    updateStatusViews(
                            getProgressBar(
                                    "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbFoodWorker"
                            ),
                            getResultImageView(
                                    "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbFoodWorker"
                            ),
                            RESULT_SUCCEEDED
                    );
                }
                // UpdateDbGuidebookWorker
                if (updateStatusMap.get("UPDATE_STATUS_DB_GUIDEBOOK")) {
                    // Same pattern again, for the guidebook database, keyed by
                    // database_guidebook_version.
                    inputValues = new HashMap<>();
                    inputValues.put("VERSION", actualVersions.get("database_guidebook_version").longValue());
                    inputData = new Data(inputValues);
                    constraintsBuilder = new Constraints.Builder();
                    constraintsBuilder.setRequiredNetworkType(CONNECTED);
                    constraints = constraintsBuilder.build();
                    builder = new OneTimeWorkRequest.Builder(UpdateDbGuidebookWorker.class);
                    builder.addTag("com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbGuidebookWorker");
                    builder.setInputData(inputData);
                    builder.setConstraints(constraints);
                    requestList.add((OneTimeWorkRequest) builder.build());
                }
                // ... else mark it as done
                else {
                    updateStatusViews(
                            getProgressBar(
                                    "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbGuidebookWorker"
                            ),
                            getResultImageView(
                                    "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbGuidebookWorker"
                            ),
                            RESULT_SUCCEEDED
                    );
                }
                // UpdateDbSightWorker
                if (updateStatusMap.get("UPDATE_STATUS_DB_SIGHT")) {
                    // The VERSION here comes from the actual map's database_sight_version key. The
                    // stored side of that comparison is read through the preferences accessor.
                    inputValues = new HashMap<>();
                    inputValues.put("VERSION", actualVersions.get("database_sight_version").longValue());
                    inputData = new Data(inputValues);
                    constraintsBuilder = new Constraints.Builder();
                    constraintsBuilder.setRequiredNetworkType(CONNECTED);
                    constraints = constraintsBuilder.build();
                    builder = new OneTimeWorkRequest.Builder(UpdateDbSightWorker.class);
                    builder.addTag("com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbSightWorker");
                    builder.setInputData(inputData);
                    builder.setConstraints(constraints);
                    requestList.add((OneTimeWorkRequest) builder.build());
                }
                // ... else mark it as done
                else {
                    updateStatusViews(
                            getProgressBar(
                                    "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbSightWorker"
                            ),
                            getResultImageView(
                                    "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbSightWorker"
                            ),
                            RESULT_SUCCEEDED
                    );
                }
                // UpdateImageEatWorker
                if (updateStatusMap.get("UPDATE_STATUS_IMAGE_EAT")) {
                    // Image requests use the image_*_version keys, so the database and the images
                    // of one category are queued independently of each other.
                    inputValues = new HashMap<>();
                    inputValues.put("VERSION", actualVersions.get("image_eat_sleep_version").longValue());
                    inputData = new Data(inputValues);
                    constraintsBuilder = new Constraints.Builder();
                    constraintsBuilder.setRequiredNetworkType(CONNECTED);
                    constraints = constraintsBuilder.build();
                    builder = new OneTimeWorkRequest.Builder(UpdateImageEatWorker.class);
                    builder.addTag("com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageEatWorker");
                    builder.setInputData(inputData);
                    builder.setConstraints(constraints);
                    requestList.add((OneTimeWorkRequest) builder.build());
                }
                // ... else mark it as done
                else {
                    updateStatusViews(
                            getProgressBar(
                                    "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageEatWorker"
                            ),
                            getResultImageView(
                                    "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageEatWorker"
                            ),
                            RESULT_SUCCEEDED
                    );
                }
                // UpdateImageFoodWorker
                if (updateStatusMap.get("UPDATE_STATUS_IMAGE_FOOD")) {
                    // Same image pattern for food, with its own flag, version key and tag.
                    inputValues = new HashMap<>();
                    inputValues.put("VERSION", actualVersions.get("image_food_version").longValue());
                    inputData = new Data(inputValues);
                    constraintsBuilder = new Constraints.Builder();
                    constraintsBuilder.setRequiredNetworkType(CONNECTED);
                    constraints = constraintsBuilder.build();
                    builder = new OneTimeWorkRequest.Builder(UpdateImageFoodWorker.class);
                    builder.addTag("com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageFoodWorker");
                    builder.setInputData(inputData);
                    builder.setConstraints(constraints);
                    requestList.add((OneTimeWorkRequest) builder.build());
                }
                // ... else mark it as done
                else {
                    updateStatusViews(
                            getProgressBar(
                                    "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageFoodWorker"
                            ),
                            getResultImageView(
                                    "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageFoodWorker"
                            ),
                            RESULT_SUCCEEDED
                    );
                }
                // UpdateImageGuidebookWorker
                if (updateStatusMap.get("UPDATE_STATUS_IMAGE_GUIDEBOOK")) {
                    // Same image pattern for the guidebook, with its own flag, version key and
                    // tag.
                    inputValues = new HashMap<>();
                    inputValues.put("VERSION", actualVersions.get("image_guidebook_version").longValue());
                    inputData = new Data(inputValues);
                    constraintsBuilder = new Constraints.Builder();
                    constraintsBuilder.setRequiredNetworkType(CONNECTED);
                    constraints = constraintsBuilder.build();
                    builder = new OneTimeWorkRequest.Builder(UpdateImageGuidebookWorker.class);
                    builder.addTag("com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageGuidebookWorker");
                    builder.setInputData(inputData);
                    builder.setConstraints(constraints);
                    requestList.add((OneTimeWorkRequest) builder.build());
                }
                // ... else mark it as done
                else {
                    updateStatusViews(
                            getProgressBar(
                                    "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageGuidebookWorker"
                            ),
                            getResultImageView(
                                    "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageGuidebookWorker"
                            ),
                            RESULT_SUCCEEDED
                    );
                }
                // sight image workers
                if (updateStatusMap.get("UPDATE_STATUS_IMAGE_SIGHT")) {
                    // All seven sight image workers receive this one image_sight_version value,
                    // read once. Each still gets its own input Data and Constraints object, with
                    // identical contents.
                    long version = actualVersions.get("image_sight_version").longValue();
                    imageRequestList = new ArrayList<>();
                    // UpdateImageSightBuyWorker
                    inputValues = new HashMap<>();
                    inputValues.put("VERSION", version);
                    inputData = new Data(inputValues);
                    constraintsBuilder = new Constraints.Builder();
                    constraintsBuilder.setRequiredNetworkType(CONNECTED);
                    constraints = constraintsBuilder.build();
                    builder = new OneTimeWorkRequest.Builder(UpdateImageSightBuyWorker.class);
                    builder.addTag("com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageSightBuyWorker");
                    builder.setInputData(inputData);
                    builder.setConstraints(constraints);
                    // These requests go into imageRequestList rather than requestList, so they are
                    // enqueued and observed together under one unique name.
                    imageRequestList.add((OneTimeWorkRequest) builder.build());
                    // UpdateImageSightFunWorker
                    inputValues = new HashMap<>();
                    inputValues.put("VERSION", version);
                    inputData = new Data(inputValues);
                    constraintsBuilder = new Constraints.Builder();
                    constraintsBuilder.setRequiredNetworkType(CONNECTED);
                    constraints = constraintsBuilder.build();
                    builder = new OneTimeWorkRequest.Builder(UpdateImageSightFunWorker.class);
                    builder.addTag("com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageSightFunWorker");
                    builder.setInputData(inputData);
                    builder.setConstraints(constraints);
                    imageRequestList.add((OneTimeWorkRequest) builder.build());
                    // UpdateImageSightSeeBuildingWorker
                    inputValues = new HashMap<>();
                    inputValues.put("VERSION", version);
                    inputData = new Data(inputValues);
                    constraintsBuilder = new Constraints.Builder();
                    constraintsBuilder.setRequiredNetworkType(CONNECTED);
                    constraints = constraintsBuilder.build();
                    builder = new OneTimeWorkRequest.Builder(UpdateImageSightSeeBuildingWorker.class);
                    builder.addTag("com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageSightSeeBuildingWorker");
                    builder.setInputData(inputData);
                    builder.setConstraints(constraints);
                    imageRequestList.add((OneTimeWorkRequest) builder.build());
                    // UpdateImageSightSeeEntertainmentWorker
                    inputValues = new HashMap<>();
                    inputValues.put("VERSION", version);
                    inputData = new Data(inputValues);
                    constraintsBuilder = new Constraints.Builder();
                    constraintsBuilder.setRequiredNetworkType(CONNECTED);
                    constraints = constraintsBuilder.build();
                    builder = new OneTimeWorkRequest.Builder(UpdateImageSightSeeEntertainmentWorker.class);
                    builder.addTag("com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageSightSeeEntertainmentWorker");
                    builder.setInputData(inputData);
                    builder.setConstraints(constraints);
                    imageRequestList.add((OneTimeWorkRequest) builder.build());
                    // UpdateImageSightSeeMonumentWorker
                    inputValues = new HashMap<>();
                    inputValues.put("VERSION", version);
                    inputData = new Data(inputValues);
                    constraintsBuilder = new Constraints.Builder();
                    constraintsBuilder.setRequiredNetworkType(CONNECTED);
                    constraints = constraintsBuilder.build();
                    builder = new OneTimeWorkRequest.Builder(UpdateImageSightSeeMonumentWorker.class);
                    builder.addTag("com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageSightSeeMonumentWorker");
                    builder.setInputData(inputData);
                    builder.setConstraints(constraints);
                    imageRequestList.add((OneTimeWorkRequest) builder.build());
                    // UpdateImageSightSeeOtherWorker
                    inputValues = new HashMap<>();
                    inputValues.put("VERSION", version);
                    inputData = new Data(inputValues);
                    constraintsBuilder = new Constraints.Builder();
                    constraintsBuilder.setRequiredNetworkType(CONNECTED);
                    constraints = constraintsBuilder.build();
                    builder = new OneTimeWorkRequest.Builder(UpdateImageSightSeeOtherWorker.class);
                    builder.addTag("com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageSightSeeOtherWorker");
                    builder.setInputData(inputData);
                    builder.setConstraints(constraints);
                    imageRequestList.add((OneTimeWorkRequest) builder.build());
                    // UpdateImageSightSeeOutdoorsWorkers
                    inputValues = new HashMap<>();
                    inputValues.put("VERSION", version);
                    inputData = new Data(inputValues);
                    constraintsBuilder = new Constraints.Builder();
                    constraintsBuilder.setRequiredNetworkType(CONNECTED);
                    constraints = constraintsBuilder.build();
                    builder = new OneTimeWorkRequest.Builder(UpdateImageSightSeeOutdoorsWorkers.class);
                    builder.addTag("com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageSightSeeOutdoorsWorkers");
                    builder.setInputData(inputData);
                    builder.setConstraints(constraints);
                    // After this branch the list holds exactly seven requests, so the size check
                    // below always passes when the flag was true.
                    imageRequestList.add((OneTimeWorkRequest) builder.build());
                } else {
                    // ... else mark it as done
                    updateStatusViews(
                            getProgressBar(
                                    "TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS"
                            ),
                            getResultImageView(
                                    "TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS"
                            ),
                            RESULT_SUCCEEDED
                    );
                    // null marks that no sight image work is to be enqueued; the check below
                    // treats it the same as an empty list.
                    imageRequestList = null;
                }
                // sight image requests run as their own unique work
                if (imageRequestList != null && imageRequestList.size() != 0) {
                    // With KEEP, if unfinished unique work under this name already exists, these
                    // requests are dropped and the existing work goes on. Requests passed as one
                    // list run side by side rather than as a chain.
                    WorkManager.getInstance()
                            .enqueueUniqueWork(
                                    "TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS",
                                    KEEP_POLICY,
                                    imageRequestList
                            );
                    // The remaining requests go under a second unique name, so each group is
                    // checked against existing work on its own.
                    WorkManager.getInstance()
                            .enqueueUniqueWork(
                                    "TAG_UPDATE_TASK_OTHER_REQUESTS",
                                    KEEP_POLICY,
                                    requestList
                            );
                }
                else {
                    // Without sight image work, only the second group is enqueued.
                    WorkManager.getInstance()
                            .enqueueUniqueWork(
                                    "TAG_UPDATE_TASK_OTHER_REQUESTS",
                                    KEEP_POLICY,
                                    requestList
                            );
                }
                // ongoing notification with an indeterminate progress
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                        getApplicationContext(),
                        "CHANNEL_ID_NOTIFICATION"
                );
                // The channel id has to name a channel that is already registered, or Android 8
                // and later do not show the notification.
                notificationBuilder.setSmallIcon(R.drawable.ic_update);
                notificationBuilder.setContentTitle(
                        getResources().getString(R.string.notification_update_db_title)
                );
                notificationBuilder.setContentText(
                        getResources().getString(R.string.notification_update_db_msg)
                );
                // With indeterminate set to true, the max of 100 and progress of 0 are ignored and
                // the bar just animates.
                notificationBuilder.setProgress(100, 0, true);
                // Ongoing stops the user from swiping it away. It is posted under id 2020, the id
                // that onLoadingComplete and showLoadingFailureState cancel.
                notificationBuilder.setOngoing(true);
                // 600000 ms is ten minutes, after which the system removes the notification even
                // if neither end state was reached.
                notificationBuilder.setTimeoutAfter(600000L);
                // Create notification object from notification builder
                Notification notification = notificationBuilder.build();
                // Show the notification
                Objects.requireNonNull((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                        .notify(2020, notification);
                // observers
                final SightStatusObserver sightStatusObserver = new SightStatusObserver(this);
                // Both observers are built with this activity. The one WorkStatusObserver instance
                // is registered for all seven tag streams below, so each callback it receives may
                // come from any of them.
                final WorkStatusObserver workStatusObserver = new WorkStatusObserver(this);
                // image loading for Sight: observe the work infos of the unique sight work
                WorkManager.getInstance().getWorkInfosForUniqueWorkLiveData("TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS").observe(this, sightStatusObserver);
                // The subquery selects every work spec registered under the unique name, so the
                // sight observer receives the state and output of all seven sight image requests
                // as one list, not one stream per worker tag.
                // The query was acquired with one argument for its single placeholder, so binding
                // uses index 1; the bound name must equal the one passed to enqueueUniqueWork for
                // the sight images.
                // A fresh lock is created for each observation and handed over together with the
                // mapper.
                // database loading listeners
                WorkManager.getInstance()
                        .getWorkInfosByTagLiveData("com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbEatWorker")
                        .observe(this, workStatusObserver);
                // Observing with this activity as the LifecycleOwner delivers updates only while
                // the screen is at least started, and drops the observer when the screen is
                // destroyed. A tag is observed even when its category was marked done above and
                // nothing new was queued for it.
                WorkManager.getInstance()
                        .getWorkInfosByTagLiveData("com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbFoodWorker")
                        .observe(this, workStatusObserver);
                WorkManager.getInstance()
                        .getWorkInfosByTagLiveData("com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbGuidebookWorker")
                        .observe(this, workStatusObserver);
                WorkManager.getInstance()
                        .getWorkInfosByTagLiveData("com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbSightWorker")
                        .observe(this, workStatusObserver);
                // image loading listeners
                WorkManager.getInstance()
                        .getWorkInfosByTagLiveData("com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageEatWorker")
                        .observe(this, workStatusObserver);
                // The image tags are observed the same way as the database tags. The sight images
                // are left out here because the unique-name stream above covers them.
                WorkManager.getInstance()
                        .getWorkInfosByTagLiveData("com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageFoodWorker")
                        .observe(this, workStatusObserver);
                WorkManager.getInstance()
                        .getWorkInfosByTagLiveData("com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateImageGuidebookWorker")
                        .observe(this, workStatusObserver);
            }
            // everything is up to date
            else {
                // With every version matching, no work, notification or observer is set up.
                onLoadingComplete();
            }
        }
        // without Internet connection open NoInternetActivity
        if (!isNetworkAvailable()) {
            // This check runs after either branch, whether or not requests were enqueued; the
            // enqueued work itself waits for its CONNECTED constraint.
            openActivity(this, NoInternetActivity.class);
            // Finishing destroys this screen, so the LiveData observers registered above stop with
            // it.
            finish();
        }
    }
}
