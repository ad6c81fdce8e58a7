/*
 * Exercises MainActivity's remove-ads flow: the checkout's life with the activity, the menu and
 * dialog texts, inventory handling, the purchase request and the result path. Where no store can
 * answer, the test calls the activity's inner listeners directly with purchases and products built
 * by reflection. It reads the outcome from the "free_ads" flag and from dialog fragments found by
 * tag. start and clickMenu idle the main looper for 50 ms, so posted work and dialogs settle
 * before the asserts.
 */
package com.rennoria.eurovision_2017kievcityguide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.rennoria.eurovision_2017kievcityguide.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.Sku;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;

import city.guide.app.callbacks.AdsFreePurchaseStarter;

/**
 * The remove-ads purchase through the real checkout library, which finds no store here and answers unsupported: a
 * purchase or a supported inventory only ever comes from the test's own call.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @Test
    public void theCheckoutStartsWithTheActivityAndStopsWithIt() {
        // setup runs create, start and resume, so the activity's checkout has already started.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        boolean[] ready = {false};
        main.billingClient.whenReady(new Checkout.EmptyListener() {
            @Override
            public void onReady(BillingRequests requests) {
                ready[0] = true;
            }
        });
        // Ready and unsupported both hold once the checkout has found no store; the wait allows 5
        // s.
        assertTrue(AppHarness.runUntil(() -> ready[0] && !main.billingAvailable, 5000));
        // While the activity lives, a purchase flow is registered under this request code, and the
        // call returns it.
        main.billingClient.getPurchaseFlow(51966);
        controller.pause().stop().destroy();
        // After destroy the flow is gone, and checkout throws IllegalArgumentException for the
        // unknown request code.
        assertThrows(IllegalArgumentException.class, () -> main.billingClient.getPurchaseFlow(51966));
    }

    @Test
    public void unsupportedBillingShowsTheMessage() {
        MainActivity main = start();
        assertTrue(AppHarness.runUntil(() -> !main.billingAvailable, 5000));
        // With billing unsupported, the menu item only shows a toast, and no purchase dialog is
        // added.
        clickMenu(main, R.id.menu_disable_ads);
        assertEquals(main.getString(R.string.error_unavailable_billing), ShadowToast.getTextOfLatestToast());
        assertNull(dialog(main, "TAG_DIALOG_DELETE_ADS"));
    }

    @Test
    public void aSupportedInventorySetsThePriceAndTheFlagFromAPurchasedAdsFree() throws Exception {
        MainActivity main = start();
        // A supported inventory holding a purchased ads_free sets the price from the sku and turns
        // the flag on.
        main.new PurchaseInventoryListener().onLoaded(products("9.99", purchase("ads_free", Purchase.State.PURCHASED)));
        assertEquals("9.99", main.price);
        assertTrue(adsFree());
        // The flag follows ads_free alone: when that purchase is cancelled, the flag goes off even
        // though another sku is purchased.
        main.new PurchaseInventoryListener().onLoaded(products("9.99", purchase("ads_free", Purchase.State.CANCELLED),
                purchase("other", Purchase.State.PURCHASED)));
        assertFalse(adsFree());
    }

    @Test
    public void aPriceBuildsTheDialogText() {
        MainActivity main = start();
        // Set by hand, because no store here makes billing available; the menu then opens the
        // dialog.
        main.billingAvailable = true;
        main.price = "4,99 €";
        clickMenu(main, R.id.menu_disable_ads);
        // The price follows the start text after a space and ends with "!", as in "… 4,99 €!".
        assertEquals(main.getString(R.string.dialog_delete_ads_msg_start) + " 4,99 €!", message(main));
    }

    @Test
    public void disableAdsPurchasesAdsFreeAndAPurchaseMadeOffersTheRestart() throws Exception {
        MainActivity main = start();
        main.billingAvailable = true;
        Toolbar bar = main.findViewById(R.id.bottom_app_bar);
        assertTrue(bar.getMenu().findItem(R.id.menu_disable_ads).isVisible());
        clickMenu(main, R.id.menu_disable_ads);
        // No price has been set, so the dialog uses the no-cost text.
        assertEquals(main.getString(R.string.dialog_delete_ads_msg_no_cost), message(main));
        // Confirming closes the dialog and starts the purchase; with no store answering, the flag
        // stays off.
        dialog(main, "TAG_DIALOG_DELETE_ADS").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.runUntil(() -> false, 50);
        assertNull(dialog(main, "TAG_DIALOG_DELETE_ADS"));
        assertFalse(adsFree());

        Object[][] purchaseArgs = new Object[1][];
        // This BillingRequests records the arguments of purchase and answers 0 to every call.
        BillingRequests requests = (BillingRequests) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BillingRequests.class}, (proxy, method, args) -> {
                    if (method.getName().equals("purchase")) {
                        purchaseArgs[0] = args;
                    }
                    return 0;
                });
        // Starts the ads_free purchase as the checkout would once the requests are ready.
        new AdsFreePurchaseStarter(main).onReady(requests, ProductTypes.IN_APP, true);
        // The expected purchase arguments are the in-app type, sku ads_free, a null payload and
        // the activity's purchase flow for this request code.
        assertArrayEquals(new Object[]{ProductTypes.IN_APP, "ads_free", null,
                main.billingClient.getPurchaseFlow(51966)}, purchaseArgs[0]);

        // The result reaches the checkout, whose verifier lets no purchase pass.
        int[] error = {-1};
        // The flow is replaced by one whose listener records the error code, so the outcome of the
        // result can be observed.
        main.billingClient.destroyPurchaseFlow(51966);
        main.billingClient.createPurchaseFlow(51966, new EmptyRequestListener<Purchase>() {
            @Override
            public void onError(int response, Exception e) {
                error[0] = response;
            }
        });
        // The intent carries the extras of a purchase result: a response code, the purchase data
        // and a signature.
        main.onActivityResult(51966, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"ads_free\",\"purchaseState\":0,"
                        + "\"purchaseToken\":\"t\",\"purchaseTime\":1}")
                .putExtra("INAPP_DATA_SIGNATURE", "s"));
        // Waits up to 5 s for the error callback; the flag must still be off afterwards.
        assertTrue(AppHarness.runUntil(() -> error[0] != -1, 5000));
        assertFalse(adsFree());

        // Calling the listener directly with a purchased ads_free turns the flag on and, once the
        // looper runs, shows the restart dialog.
        main.new AdsFreePurchaseListener().onSuccess(purchase("ads_free", Purchase.State.PURCHASED));
        assertTrue(adsFree());
        AppHarness.runUntil(() -> false, 50);
        assertEquals(main.getString(R.string.dialog_restart_app_msg), message(main, "TAG_DIALOG_RESTART_APP"));
    }

    @Test
    public void aPurchaseOfAnotherSkuChangesNothing() throws Exception {
        MainActivity main = start();
        // A purchase of any other sku leaves the flag off and shows no restart dialog.
        main.new AdsFreePurchaseListener().onSuccess(purchase("other", Purchase.State.PURCHASED));
        AppHarness.runUntil(() -> false, 50);
        assertFalse(adsFree());
        assertNull(dialog(main, "TAG_DIALOG_RESTART_APP"));
    }

    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHarness.runUntil(() -> false, 50);
        return main;
    }

    private static boolean adsFree() {
        return App.instance.getSettings().preferences.getBoolean("free_ads", false);
    }

    private static void clickMenu(MainActivity main, int id) {
        ((Toolbar) main.findViewById(R.id.bottom_app_bar)).getMenu().performIdentifierAction(id, 0);
        AppHarness.runUntil(() -> false, 50);
    }

    private static AlertDialog dialog(MainActivity main, String tag) {
        // Null when no fragment with that tag is shown.
        DialogFragment fragment = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : (AlertDialog) fragment.getDialog();
    }

    private static String message(MainActivity main) {
        return message(main, "TAG_DIALOG_DELETE_ADS");
    }

    private static String message(MainActivity main, String tag) {
        // android.R.id.message is the text view that holds an AlertDialog's message.
        return ((TextView) dialog(main, tag).findViewById(android.R.id.message)).getText().toString();
    }

    /** Checkout builds purchases and products only inside its package: reached here by reflection. */
    private static Purchase purchase(String sku, Purchase.State state) throws Exception {
        // Arguments are matched to a constructor by count only (see make), so their order must
        // follow Purchase's own constructor.
        return make(Purchase.class, sku, "order", "package", 1L, state.id, "", "token", false, "{}", "");
    }

    private static Inventory.Products products(String price, Purchase... purchases) throws Exception {
        // One in-app product marked supported, holding the single ads_free sku at the given price
        // and the given purchases.
        Inventory.Product product = make(Inventory.Product.class, ProductTypes.IN_APP, true);
        call(product, "setSkus", Collections.singletonList(new Sku(ProductTypes.IN_APP, "ads_free", price,
                Sku.Price.EMPTY, "Ads free", "", "", Sku.Price.EMPTY, "", "", "", 0)));
        call(product, "setPurchases", java.util.Arrays.asList(purchases));
        Inventory.Products products = make(Inventory.Products.class);
        call(products, "add", product);
        return products;
    }

    private static <T> T make(Class<T> type, Object... args) throws Exception {
        // The first declared constructor with as many parameters as there are arguments is used;
        // types are not checked, so a mismatch fails in newInstance.
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            if (constructor.getParameterCount() == args.length) {
                constructor.setAccessible(true);
                return type.cast(constructor.newInstance(args));
            }
        }
        // No constructor has that many parameters.
        throw new NoSuchMethodException(type.getName());
    }

    private static void call(Object target, String name, Object arg) throws Exception {
        for (Method method : target.getClass().getDeclaredMethods()) {
            // Every declared method of that name is invoked; inherited methods are not searched,
            // and when nothing matches, nothing happens.
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                method.invoke(target, arg);
            }
        }
    }
}
