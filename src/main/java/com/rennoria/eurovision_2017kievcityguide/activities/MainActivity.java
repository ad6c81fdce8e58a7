/*
 * Hosts the city guide's screens in one fragment container and routes every navigation, dialog,
 * billing and ad event through itself. Fragments are created from drawer or app bar ids and
 * swapped in with a back-stack entry, skipping the swap when that screen is already shown.
 * Two-button dialogs are identified only by their tag string, and the positive, negative and
 * cancel handlers switch on that tag, so dialogs can chain into one another. The checkout object
 * is created in the constructor, started in onCreate and stopped in onDestroy; its purchase and
 * inventory listeners keep the "free_ads" preference in step with the store. That flag decides
 * whether the ad setup in onCreate runs, whether opening a sight shows an ad first, and whether
 * the disable-ads menu item is visible.
 */
package com.rennoria.eurovision_2017kievcityguide.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import b.w.u;

import c.b.b.b.a.d_2;
import c.b.b.b.a.i_2;
import c.b.b.b.h.a.bd2;
import app.shared.utils.AppUtils;

import city.guide.app.callbacks.AdsFreePurchaseStarter;
import city.guide.app.callbacks.BookmarkPointsCallback;
import city.guide.app.callbacks.EatPointsCallback;
import city.guide.app.callbacks.FunPointsCallback;
import city.guide.app.callbacks.HomePointsCallback;
import city.guide.app.callbacks.InterstitialAdListener;
import cityguide.common.core.viewmodel.MainViewModel;
import city.guide.app.callbacks.MapPointsCallback;
import city.guide.app.callbacks.ReloadDataAction;
import city.guide.app.callbacks.SeePointsCallback;
import city.guide.app.callbacks.ShopPointsCallback;
import city.guide.app.callbacks.SleepPointsCallback;
import city.guide.app.interfaces.data.ListItem;
import app.guide.core.data.model.Place;
import com.cityguide.app.interfaces.listeners.TwoButtonsDialogListener;
import city.guide.app.interfaces.listeners.AdClosedCallback;
import com.cityguide.app.interfaces.listeners.OnItemClickBottomNavigationDrawerListener;
import app.cityguide.core.interfaces.listeners.FoodListener;
import app.cityguide.core.interfaces.listeners.GuidebookListener;
import app.cityguide.core.interfaces.listeners.OnClickRecyclerViewListener;
import app.cityguide.core.interfaces.callbacks.OnChangeDataDownloadStatusCallback;
import city.guide.app.models.FoodItem;
import city.guide.app.models.Guidebook;
import city.guide.app.models.Sight;
import city.guide.app.storage.AppSettings;
import cityguide.common.core.data.component.AppComponentImpl;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.rennoria.eurovision_2017kievcityguide.App;
import com.rennoria.eurovision_2017kievcityguide.R;
import com.rennoria.eurovision_2017kievcityguide.fragments.AboutAppFragment;
import com.rennoria.eurovision_2017kievcityguide.fragments.BookmarksFragment;
import com.rennoria.eurovision_2017kievcityguide.fragments.BuyFragment;
import com.rennoria.eurovision_2017kievcityguide.fragments.EatFragment;
import com.rennoria.eurovision_2017kievcityguide.fragments.EateryListSubFragment;
import com.rennoria.eurovision_2017kievcityguide.fragments.FunFragment;
import com.rennoria.eurovision_2017kievcityguide.fragments.GetToFragment;
import com.rennoria.eurovision_2017kievcityguide.fragments.HomeFragment;
import com.rennoria.eurovision_2017kievcityguide.fragments.InfoFragment;
import com.rennoria.eurovision_2017kievcityguide.fragments.SeeFragment;
import com.rennoria.eurovision_2017kievcityguide.fragments.SleepFragment;
import com.rennoria.eurovision_2017kievcityguide.views.BottomNavigationDrawerFragment;
import com.rennoria.eurovision_2017kievcityguide.views.dialogs.FoodFullScreenDialog;
import com.rennoria.eurovision_2017kievcityguide.views.dialogs.TwoButtonsDialog;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;

/**
 * The main activity that hosts the app's fragments.
 *
 * @see BaseActivity
 */
public class MainActivity extends BaseActivity implements
        OnClickRecyclerViewListener,
        TwoButtonsDialogListener,
        GuidebookListener,
        OnChangeDataDownloadStatusCallback,
        OnItemClickBottomNavigationDrawerListener,
        FoodListener {


    // AdMob
    /** The property for interstitial advertisement. */
    public i_2 mInterstitialAd;

    // Widgets
    /** The general progress bar is used if there is any loading progress. */
    public ProgressBar mProgressBar;
    /** The horizontal progress bar is used when it is necessary to show that
     *  some action is occurring. */
    public ProgressBar mProgressBarHorizon;

    /** The view model holding the data shown by the activity. */
    public MainViewModel viewModel;

    // Billing with Google Vending
    public String price;
    /**
     * Starts true and is set to false only by PurchaseInventoryListener when in-app products are
     * unsupported; the disable-ads menu item then shows an error message instead of the purchase
     * dialog.
     */
    public boolean billingAvailable = true;
    /**
     * Final and created in the constructor so it exists before onCreate; it must be started before
     * the purchase flow and inventory request are made, and stopped in onDestroy.
     */
    public final ActivityCheckout billingClient;

    /**
     * Runs before onCreate and reads App.instance directly, so the application object must already
     * have set that field or construction fails with a NullPointerException.
     */
    public MainActivity() {
        Billing billing = App.instance.billing;
        billingClient = Checkout.forActivity(this, billing);
    }

    // <!-- Methods -->
    public static void showDataLoadingError(MainActivity activity) {
        // Attaches the message to the activity's root layout, with the OK action bound to a
        // ReloadDataAction for this activity; being static, it can be passed as a method reference
        // or called with any MainActivity instance.
        activity.showActionMessage(activity.findViewById(R.id.layout_activity_main),
                activity.getResources()
                .getString(R.string.error_data_loading_problem),
                activity.getResources().getString(R.string.action_ok),
                new ReloadDataAction(activity));
    }

    /**
     * A null fragment is ignored, which is how createFragmentForMenuItem signals that the
     * requested screen is already shown or that no screen change is needed.
     */
    public final void replaceFragment(Fragment myFragment) {
        if (myFragment != null) {
            FragmentManager fm = getSupportFragmentManager();

            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.frame, myFragment);
            // A fresh transaction allows the back stack unless disallowAddToBackStack was called
            // on it; checking first fails with an explicit message rather than inside
            // addToBackStack.
            if (!ft.isAddToBackStackAllowed()) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            // Each replacement gets a back-stack entry, so pressing Back returns to the previous
            // screen instead of leaving the activity.
            ft.addToBackStack(null);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.commit();
        }
    }

    /**
     * Returns null only before the first fragment is added; callers use it both to avoid duplicate
     * screens and to decide which map data to load.
     */
    public final Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /**
     * Static entry point so code holding only an activity reference can request a new
     * interstitial, for example after one has been shown.
     */
    public static void reloadInterstitialAd(MainActivity activity) {
        activity.loadInterstitialAd();
    }

    /**
     * Builds a new request on every call and needs mInterstitialAd to be non-null, which holds
     * only when onCreate ran its ad setup, that is when the app was not ads free at start.
     */
    public final synchronized void loadInterstitialAd() {
        final d_2 adRequest = new d_2.a_2().a();
        mInterstitialAd.a(adRequest);
    }

    /**
     * Static wrapper used by the inner purchase listener to open a dialog on its enclosing
     * activity.
     */
    public static void showTwoButtonsDialogFor(MainActivity activity, String dialogTag, String title, String msg, String positive, String negative) {
        activity.showTwoButtonsDialog(dialogTag, title, msg, positive, negative);
    }

    // <!-- Inherited methods -->
    // <!-- MainActivity lifecycle section -->
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before any findViewById call below, and the view model must
        // exist before its error stream is observed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Create view model.
        ViewModelProvider provider = new ViewModelProvider(this);
        // The provider returns the same view model across configuration changes, so cached lists
        // such as homeItems survive rotation.
        viewModel = provider.get(MainViewModel.class);
        // A failed data load shows the error message whose action loads the screen again.
        viewModel.loadError.observe(this, error -> showDataLoadingError(this));

        // Start the checkout for in-app-billing.
        billingClient.start();

        // Purchase flow for the ads free feature.
        billingClient.createPurchaseFlow(51966, new AdsFreePurchaseListener());

        // Load the inventory to check the ads free purchase and its price.
        billingClient.loadInventory(Inventory.Request.create().loadAllPurchases().loadSkus(ProductTypes.IN_APP, "ads_free"), new PurchaseInventoryListener());

        // The count defaults to 0 when never stored; the rate dialog appears only when it equals
        // exactly 10, so, for example, the 9th and the 11th start show nothing.
        final int appStartNumber = ((App) getApplicationContext()).getSettings().preferences.getInt("start_number", 0);
        if (appStartNumber == 10) {
            // Show dialog with rate app question on the 10th start of the app.
            showTwoButtonsDialog("TAG_DIALOG_SATISFACTION_APP",
                    getResources().getString(R.string.dialog_rate_app_title),
                    getResources().getString(R.string.dialog_rate_app_first_msg),
                    getResources().getString(R.string.dialog_rate_app_first_positive_btn),
                    getResources().getString(R.string.dialog_rate_app_first_negative_btn));
        }

        // Sets up the bottom app bar and registers the progress bars.
        setupBottomAppBar((BottomAppBar) findViewById(R.id.bottom_app_bar));
        // Both progress bars are looked up after the layout is set; showProgress and hideProgress
        // guard against null in case they are called earlier.
        mProgressBar = findViewById(R.id.progress_bar);
        // To show that any process is running, used if something from Internet is loading.
        mProgressBarHorizon = findViewById(R.id.progress_bar_horizontal);

        // Call this method is required in order to populate the OptionsMenu.
        invalidateOptionsMenu();

        // ADVERTISEMENT //
        if (!isAdsFree()) {
            // Sets an ads banner at bottom of a screen
            AdView mAdView = findViewById(R.id.banner);
            // Interstitial ad
            mInterstitialAd = new i_2(this);
            mInterstitialAd.c(getResources().getString(R.string.id_interstitial_ad));
            // Loaded at start so an ad can be ready by the time the user opens a sight in
            // onItemClick.
            loadInterstitialAd();
            // Initialize the ads banner at the bottom of the screen.
            initBanner(mAdView);
        }
        // //////////////// //

        // Show the home fragment if no fragment is shown yet.
        if (getCurrentFragment() == null) {
            // Only added when the container is empty; after recreation the fragment manager
            // restores the previous screen, so this check avoids stacking a second home screen on
            // it.
            HomeFragment fragment = new HomeFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Added without a back-stack entry, so pressing Back on the home screen leaves the
            // activity rather than showing an empty container.
            ft.add(R.id.frame, fragment);
            ft.commit();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results the checkout does not recognize as its own return here; purchase flow results
        // are handed to the checkout, which reports to AdsFreePurchaseListener.
        if (!billingClient.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
            // A null Intent fails the flow with code 10003 without reading any extras.
            // A missing RESPONSE_CODE extra reads as 0. Only RESULT_OK (-1) together with response
            // code 0 goes on to verification; anything else fails the flow with the response code.
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the menu visible; the disable-ads item's visibility is then set in
        // onPrepareOptionsMenu.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // The checkout is stopped before the activity is torn down, so no billing callback reaches
        // a destroyed activity.
        billingClient.stop();
        super.onDestroy();
    }

    /**
     * Listener for the purchase flow registered in onCreate; a success for "ads_free" records the
     * purchase and offers a restart, while errors are ignored.
     */
    public class AdsFreePurchaseListener extends EmptyRequestListener<Purchase> {

        public AdsFreePurchaseListener() {}

        @Override
        public void onSuccess(Purchase result) {
            // Only the "ads_free" product changes state; a success for any other product does
            // nothing.
            if (result.sku.equals("ads_free")) {
                final SharedPreferences preferences =
                        ((App) MainActivity.this.getApplicationContext()).getSettings().preferences;
                final SharedPreferences.Editor editor = preferences.edit();
                // Same key that PurchaseInventoryListener rewrites on every inventory load.
                editor.putBoolean("free_ads", true);
                // apply writes asynchronously, so the dialog is not held up by disk I/O.
                editor.apply();
                // Ask the user to restart the app so the ads disappear.
                showTwoButtonsDialogFor(MainActivity.this, "TAG_DIALOG_RESTART_APP",
                        getResources().getString(R.string.dialog_restart_app_title),
                        getResources().getString(R.string.dialog_restart_app_msg),
                        getResources().getString(R.string.dialog_restart_app_positive_btn),
                        getResources().getString(R.string.dialog_restart_app_negative_btn));
            }
        }

        /**
         * Empty on purpose of the shown code: a cancelled or failed purchase leaves the preference
         * and the screen unchanged.
         */
        @Override
        public void onError(int response, Exception e) {}
    }

    /**
     * Receives the inventory requested in onCreate, records the product price for the disable-ads
     * dialog, and rewrites "free_ads" from the store's purchase list.
     */
    public class PurchaseInventoryListener implements
            Inventory.Callback {

        public PurchaseInventoryListener() {}

        @Override
        public void onLoaded(Inventory.Products inventory) {
            Purchase adsFreePurchase = null;
            final Inventory.Product inventoryInApp = inventory.get(ProductTypes.IN_APP);
            // When in-app billing is unsupported, it returns before touching price or "free_ads",
            // so the stored flag keeps whatever value it had.
            if (!inventoryInApp.supported) {
                billingAvailable = false;
                return;
            }

            // price stays null if the product details are missing, and the disable-ads dialog then
            // uses the message without a cost.
            if (inventoryInApp.getSku("ads_free") != null) {
                price = Objects.requireNonNull(inventoryInApp.getSku("ads_free")).price;
            }

            final AppSettings settings =
                    ((App) MainActivity.this.getApplicationContext()).getSettings();

            Purchase.State status = Purchase.State.PURCHASED;
            // Only a purchase of "ads_free" in the PURCHASED state counts; the first match ends
            // the scan, and purchases in other states are skipped.
            for (Purchase purchase : inventoryInApp.getPurchases()) {
                if (purchase.sku.equals("ads_free") && purchase.state == status) {
                    adsFreePurchase = purchase;
                    break;
                }
            }
            final boolean freeAdsPurchased = adsFreePurchase != null;

            final SharedPreferences.Editor editor = settings.preferences.edit();
            // The flag is overwritten on every load, true or false, so it follows the store's
            // record; for example, a list holding only an "ads_free" purchase in another state
            // stores false.
            editor.putBoolean("free_ads", freeAdsPurchased);
            editor.apply();
        }
    }
    // <!-- END MainActivity lifecycle section -->

    @Override
    public void showProgress() {
        // Guarded because the field is null until onCreate has looked it up.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(Object item) {
        // Sights open a detail activity, shown after an interstitial unless the app is ads free;
        // food items open a full-screen dialog, and other item types are ignored.
        if (item instanceof Sight) {
            final boolean adsFreePurchased = isAdsFree();
            if (adsFreePurchased) {
                startActivity(SightActivity.createIntent(this, (Sight) item));
            } else { // Show an interstitial ad before opening the sight.
                // The same callback opens the sight both after an ad is closed and directly when
                // no ad can be shown, so the sight opens exactly once on either path.
                AdClosedCallback callback = new AdClosedCallback() {
                    @Override
                    public void onAdClosed() {
                        startActivity(SightActivity.createIntent(MainActivity.this, (Sight) item));
                    }
                };
                // If advertisement is loaded, set the listener, otherwise show the activity.
                i_2 interstitialAd = mInterstitialAd;
                // The field is null when the app was ads free at start but the purchase was later
                // revoked; the sight then opens without an ad.
                if (interstitialAd != null) {
                    bd2 adManager = interstitialAd.a;
                    boolean adLoaded = false;
                    // adLoaded stays false unless the check succeeds, so a RemoteException falls
                    // through to opening the sight directly.
                    try {
                        if (adManager.e != null) {
                            adLoaded = adManager.e.D0();
                        }
                    } catch (RemoteException e) {
                        u.P1("#008 Must be called on the main UI thread.", e);
                    }
                    if (adLoaded) {
                        // The listener carries the callback, so the sight opens after the ad
                        // closes; the return stops the direct call below from opening it a second
                        // time.
                        mInterstitialAd.b(new InterstitialAdListener(this, callback));
                        mInterstitialAd.e();
                        return;
                    }
                }
                // Reached when no ad is loaded or none exists, opening the sight at once.
                callback.onAdClosed();
            }
        } else if (item instanceof FoodItem) {
            // This activity is passed as the dialog's FoodListener, so its actions come back
            // through showFoods.
            FoodFullScreenDialog.newInstance(
                    getSupportFragmentManager(),
                    (FoodItem) item,
                    this);
        }
    }

    // Drawer menu (BottomSheetDialogFragment) section
    @Override
    public void onMenuItemOpen(int itemId) {
        // Called from the bottom drawer sheet; a null result, such as for the current screen,
        // leaves the screen unchanged.
        final Fragment myFragment = createFragmentForMenuItem(itemId);
        replaceFragment(myFragment);
    }

    /**
     * Returns a new fragment for the id, or null when that screen is already shown or the item is
     * handled elsewhere; for example, choosing Eat while EatFragment is shown returns null and
     * replaceFragment does nothing.
     */
    public final Fragment createFragmentForMenuItem(int itemId) {
        Fragment fragment = null;
        switch (itemId) {
            case R.id.menu_bookmarks:
                if (!(getCurrentFragment() instanceof BookmarksFragment)) {
                    fragment = new BookmarksFragment();
                }
                break;
            case R.id.menu_drawer_eat:
                if (!(getCurrentFragment() instanceof EatFragment)) {
                    fragment = new EatFragment();
                }
                break;
            case R.id.menu_drawer_sleep:
                if (!(getCurrentFragment() instanceof SleepFragment)) {
                    fragment = new SleepFragment();
                }
                break;
            case R.id.menu_drawer_fun:
                if (!(getCurrentFragment() instanceof FunFragment)) {
                    fragment = new FunFragment();
                }
                break;
            case R.id.menu_drawer_shop:
                if (!(getCurrentFragment() instanceof BuyFragment)) {
                    fragment = new BuyFragment();
                }
                break;
            case R.id.menu_drawer_see:
                if (!(getCurrentFragment() instanceof SeeFragment)) {
                    fragment = new SeeFragment();
                }
                break;
            case R.id.menu_drawer_go:
                if (!(getCurrentFragment() instanceof GetToFragment)) {
                    fragment = new GetToFragment();
                }
                break;
            case R.id.menu_drawer_info:
                if (!(getCurrentFragment() instanceof InfoFragment)) {
                    fragment = new InfoFragment();
                }
                break;
            case R.id.menu_drawer_app_baggage:
                // The free packing-list app is preferred over the pro one; if neither is
                // installed, the dialog's positive button opens the free app's store link, and no
                // fragment is returned in any of these cases.
                if (AppUtils.isAppInstalled(getResources()
                        .getString(R.string.package_name_travellerslist_free))) {
                    launchApp(getResources()
                            .getString(R.string.package_name_travellerslist_free));
                } else if (AppUtils.isAppInstalled(getResources()
                        .getString(R.string.package_name_travellerslist_pro))) {
                    launchApp(getResources()
                            .getString(R.string.package_name_travellerslist_pro));
                } else {
                    showTwoButtonsDialog("TAG_DIALOG_BAGGAGE_APP",
                            getResources()
                                    .getString(R.string.dialog_confirmation_google_play_title),
                            getResources()
                                    .getString(R.string.dialog_confirmation_google_play_msg),
                            getResources()
                                    .getString(R.string.dialog_confirmation_google_play_positive_btn),
                            getResources()
                                    .getString(R.string.dialog_confirmation_google_play_negative_btn));
                }
                break;
            case R.id.menu_about_app:
                if (!(getCurrentFragment() instanceof AboutAppFragment)) {
                    fragment = new AboutAppFragment();
                }
                break;
            default:
                // The default covers the home id and any unknown id, both of which lead to the
                // home screen.
                if (!(getCurrentFragment() instanceof HomeFragment)) {
                    fragment = new HomeFragment();
                }
        }
        return fragment;
    }

    /**
     * The tag is used both as the fragment manager tag and as the key that onPositive, onNegative
     * and onCancel switch on, so a new dialog needs matching cases there.
     */
    public final void showTwoButtonsDialog(String dialogTag, String title, String msg, String positive, String negative) {
        TwoButtonsDialog.newInstance(
                dialogTag, title, msg, positive, negative)
                .show(getSupportFragmentManager(), dialogTag);
    }

    @Override
    public void showFoods(List<String> eateriesIds) {
        // The ids list must actually be an ArrayList, since it is cast for the bundle; any other
        // List type throws ClassCastException here.
        Fragment fr = new EateryListSubFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("ARGUMENT_IDS_LIST", (ArrayList<String>) eateriesIds);
        fr.setArguments(args);
        replaceFragment(fr);
    }

    @Override
    public void onGuidebookItemClick(Guidebook item) {
        // An installed guidebook for another city is launched, the current app's own entry does
        // nothing, and a missing one offers its store link.
        final String pkgName = item.packageName;
        final boolean hasGuidebook = AppUtils.isAppInstalled(pkgName);
        if (hasGuidebook) {
            final boolean currentCity = AppUtils.getPackageName().equals(pkgName);
            if (!currentCity) {
                launchApp(pkgName);
            }
        } else {
            // The item's link itself becomes the dialog tag, so the default case of onPositive
            // opens it when the user confirms.
            showTwoButtonsDialog(item.link,
                    getResources()
                            .getString(R.string.dialog_confirmation_guidebook_title),
                    getResources()
                            .getString(R.string.dialog_confirmation_guidebook_msg),
                    getResources()
                            .getString(R.string.dialog_confirmation_guidebook_positive_btn),
                    getResources()
                            .getString(R.string.dialog_confirmation_guidebook_negative_btn));
        }
    }
    /**
     * Handles the positive button of a two-buttons dialog.
     *
     * @param dialog The dialog whose button was pressed.
     * @param dialogTag The identify tag of the dialog. You can use the tag to determine which dialog it was.
     */
    @Override
    public void onPositive(DialogInterface dialog, String dialogTag) {
        // Tags without their own case are treated as links, which is how guidebook dialogs open
        // their store pages.
        switch (dialogTag) {
            case "TAG_DIALOG_DELETE_ADS":
                dialog.dismiss();
                // In-APP-Billing Google Play
                billingClient.whenReady(
                        new AdsFreePurchaseStarter(this));
                break;
            case "TAG_DIALOG_BAGGAGE_APP":
                dialog.dismiss();
                openLink(getResources()
                        .getString(R.string.link_app_travellerslist_free));
                break;
            case "TAG_DIALOG_SATISFACTION_APP":
                // A positive answer to the satisfaction question chains into the rate-app dialog;
                // a negative one chains into the feedback dialog in onNegative.
                showTwoButtonsDialog("TAG_DIALOG_RATE_APP",
                        getResources()
                                .getString(R.string.dialog_rate_app_title),
                        getResources()
                                .getString(R.string.dialog_rate_app_evaluate_msg),
                        getResources()
                                .getString(R.string.dialog_rate_app_evaluate_positive_btn),
                        getResources()
                                .getString(R.string.dialog_rate_app_evaluate_negative_btn));
                break;
            case "TAG_DIALOG_RATE_APP":
                openLink(getResources().getString(R.string.link_rate_app));
                break;
            case "TAG_DIALOG_FEEDBACK":
                // Only the subject is URL-encoded; it becomes the feedback subject, a space, then
                // the app's package name and version name joined by "-".
                final Uri uri = Uri.parse("mailto:"
                        + getResources().getText(R.string.email_developer)
                        + "?subject="
                        + Uri.encode(getResources().getText(R.string.feedback_subject_email)
                        + " " + AppUtils.getPackageName() + "-" + AppUtils.getVersionName()));
                // ACTION_SENDTO with a mailto address limits the chooser to apps that handle
                // mailto links.
                Intent sendEmail = new Intent(Intent.ACTION_SENDTO);
                sendEmail.setData(uri);
                startActivity(Intent.createChooser(sendEmail,
                        getResources().getText(R.string.action_send_email)));
                break;
            case "TAG_DIALOG_RESTART_APP":
                // Follows the ads-free purchase, so the restarted app skips ad setup in onCreate.
                restartApp();
                break;
            default:
                dialog.dismiss();
                openLink(dialogTag);
        }
    }

    @Override
    public void onNegative(DialogInterface dialog, String dialogTag) {
        // Only the satisfaction dialog chains into another dialog; every other negative answer
        // just cancels.
        switch (dialogTag) {
            case "TAG_DIALOG_SATISFACTION_APP":
                String title = getResources()
                        .getString(R.string.dialog_rate_app_title);
                String msg = getResources()
                        .getString(R.string.dialog_rate_app_feedback_msg);
                String positiveBtn = getResources()
                        .getString(R.string.dialog_rate_app_feedback_positive_btn);
                String negativeBtn = getResources()
                        .getString(R.string.dialog_rate_app_feedback_negative_btn);
                showTwoButtonsDialog("TAG_DIALOG_FEEDBACK",
                        title, msg, positiveBtn, negativeBtn);
                break;
            default:
                dialog.cancel();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog, String dialogTag) {
        // The rate and feedback dialogs and the restart dialog are cancelled, while any other tag,
        // including guidebook links, is dismissed.
        switch (dialogTag) {
            case "TAG_DIALOG_SATISFACTION_APP":
            case "TAG_DIALOG_FEEDBACK":
            case "TAG_DIALOG_RATE_APP":
            case "TAG_DIALOG_RESTART_APP":
                dialog.cancel();
                break;
            default:
                dialog.dismiss();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Re-evaluated when the menu is prepared, such as after invalidateOptionsMenu in onCreate,
        // so the item is hidden once the app is ads free.
        final boolean adsFreePurchased = isAdsFree();
        if (adsFreePurchased) {
            menu.findItem(R.id.menu_disable_ads).setVisible(false);
        } else {
            menu.findItem(R.id.menu_disable_ads).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_map:
                // The map item is disabled and the horizontal bar shown while points load; both
                // the item and the bar go to MapPointsCallback with the loaded points.
                item.setEnabled(false);
                mProgressBarHorizon.setVisibility(View.VISIBLE);
                MapPointsCallback callback = new MapPointsCallback(MainActivity.this, item);
                // Загрузка заведений для одного из подфрагментов
                Fragment activeFragment = getCurrentFragment();
                // The map shows points for the screen currently in the container; cached
                // view-model lists are reused, otherwise the matching category is loaded.
                if (activeFragment instanceof HomeFragment) {
                    if (viewModel.homeItems.getValue() == null) {
                        ((AppComponentImpl) viewModel.appComponent)
                                .loadHomePlaces(new HomePointsCallback(viewModel, callback));
                    } else {
                        // Home items can mix types, so only Sight entries become map points; for
                        // example, three items of which two are sights give two points.
                        ArrayList<ListItem> items = viewModel.homeItems.getValue();
                        ArrayList<Place> points = new ArrayList<>();
                        for (ListItem listItem : items) {
                            if (listItem instanceof Sight) {
                                points.add((Sight) listItem);
                            }
                        }
                        callback.onPointsLoaded(points);
                    }
                } else if (activeFragment instanceof SleepFragment) {
                    if (viewModel.sleepItems.getValue() == null) {
                        ((AppComponentImpl) viewModel.appComponent)
                                .loadCategory("sleep", new SleepPointsCallback(viewModel, callback));
                    } else {
                        callback.onPointsLoaded(AppUtils.toPlaces(viewModel.sleepItems.getValue()));
                    }
                } else if (activeFragment instanceof EatFragment) {
                    if (viewModel.eatItems.getValue() == null) {
                        ((AppComponentImpl) viewModel.appComponent)
                                .loadCategory("eat", new EatPointsCallback(viewModel, callback));
                    } else {
                        callback.onPointsLoaded(AppUtils.toPlaces(viewModel.eatItems.getValue()));
                    }
                } else if (activeFragment instanceof FunFragment) {
                    // Fun and shop screens always load fresh, using a fixed list of place types
                    // per screen.
                    ArrayList<String> typesList = new ArrayList<>();
                    typesList.add("amusement");
                    typesList.add("concert_hall");
                    typesList.add("other");
                    typesList.add("theater");
                    ((AppComponentImpl) viewModel.appComponent)
                            .loadPlaces(typesList, new FunPointsCallback(viewModel, callback));
                } else if (activeFragment instanceof BuyFragment) {
                    ArrayList<String> typesList = new ArrayList<>();
                    typesList.add("shopping_centers");
                    ((AppComponentImpl) viewModel.appComponent)
                            .loadPlaces(typesList, new ShopPointsCallback(viewModel, callback));
                } else if (activeFragment instanceof BookmarksFragment) {
                    ((AppComponentImpl) viewModel.appComponent)
                            .getBookmarks(new BookmarkPointsCallback(viewModel, callback));
                } else {
                    // Every other screen, including See, Info, Get-to, About, the eatery sub-list
                    // and a null current fragment, maps the sightseeing place types.
                    ArrayList<String> typesList = new ArrayList<>();
                    typesList.add("deck");
                    typesList.add("kids");
                    typesList.add("monument");
                    typesList.add("museum");
                    typesList.add("outside");
                    typesList.add("palace");
                    typesList.add("park");
                    typesList.add("religion");
                    typesList.add("street");
                    ((AppComponentImpl) viewModel.appComponent)
                            .loadPlaces(typesList, new SeePointsCallback(viewModel, callback));
                }
                return true;
            case R.id.menu_rate_app:
                openLink(getResources().getString(R.string.link_rate_app));
                return true;
            case R.id.menu_more:
                openLink(getResources().getString(R.string.link_developer_page));
                return true;
            case R.id.menu_disable_ads:
                if (billingAvailable) {
                    // With a known price such as "1.99", the message becomes the start text, a
                    // space, "1.99" and "!"; with no price, the text without a cost is shown.
                    String message = price == null ? getResources().getString(R.string.dialog_delete_ads_msg_no_cost)
                            : getResources().getString(R.string.dialog_delete_ads_msg_start)
                                    .concat(" ").concat(price).concat("!");
                    showTwoButtonsDialog("TAG_DIALOG_DELETE_ADS",
                            getResources().getString(R.string.dialog_delete_ads_title),
                            message,
                            getResources().getString(R.string.dialog_delete_ads_positive_btn),
                            getResources().getString(R.string.dialog_delete_ads_negative_btn));
                } else {
                    showMessage(getResources().getString(R.string.error_unavailable_billing));
                }
                return true;
            case R.id.menu_bookmarks: // app bar items section
                // The app bar's bookmarks and about items share the drawer's creation path, so an
                // already-shown screen is not added again.
                final Fragment myFragment = createFragmentForMenuItem(item.getItemId());
                replaceFragment(myFragment);
                return true;
            case R.id.menu_about_app:
                final Fragment aboutAppFragment = createFragmentForMenuItem(item.getItemId());
                replaceFragment(aboutAppFragment);
                return true;
            case android.R.id.home:
                // The navigation button opens the drawer sheet, whose selection returns through
                // onMenuItemOpen.
                new BottomNavigationDrawerFragment().show(getSupportFragmentManager(), "TAG_DRAWER_MENU");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    // End drawer menu section
    // End inherited methods
}
