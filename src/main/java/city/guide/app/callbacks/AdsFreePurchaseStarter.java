/*
 * A billing listener that starts one in-app purchase when the checkout reports that it is ready.
 */
package city.guide.app.callbacks;

import com.rennoria.eurovision_2017kievcityguide.activities.MainActivity;

import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.ProductTypes;

/**
 * Once billing is ready, starts the purchase of "ads_free" through the purchase flow that
 * MainActivity registered under request code 51966; MainActivity's AdsFreePurchaseListener gets
 * the result. Nothing starts when in-app products are not supported.
 */
public class AdsFreePurchaseStarter extends Checkout.EmptyListener {

    public final MainActivity activity;

    public AdsFreePurchaseStarter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady(BillingRequests requests, String product, boolean billingSupported) {
        // Only a ready call for the in-app type with billing supported goes on; any other product
        // type is ignored.
        if (billingSupported && ProductTypes.IN_APP.equals(product)) {
            // The null argument is the developer payload, so none is attached to the purchase.
            requests.purchase(product, "ads_free", null,
                    activity.billingClient.getPurchaseFlow(51966));
        }
    }
}
