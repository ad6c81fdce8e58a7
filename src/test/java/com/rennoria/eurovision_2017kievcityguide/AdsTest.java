/*
 * Drives MainActivity under Robolectric with the "free_ads" flag set before each start. It then
 * follows the activities the screen starts through AppHarness to check the banner, the
 * interstitial and the menu item.
 */
package com.rennoria.eurovision_2017kievcityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.rennoria.eurovision_2017kievcityguide.activities.MainActivity;
import com.rennoria.eurovision_2017kievcityguide.activities.MapActivity;
import com.rennoria.eurovision_2017kievcityguide.activities.SightActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import city.guide.app.models.Sight;

/** The banner on the main and map screens (the sight page's: SightTest), the interstitial before a sight, and both left out when ads-free. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void theBannerShowsOnTheMainAndMapScreens() {
        MainActivity main = start(false);
        assertEquals(View.VISIBLE, banner(main));
        main.showOnMap(main, sight(true));
        // The started MapActivity is created from its intent, so its own banner set-up runs.
        assertEquals(View.VISIBLE, banner(AppHarness.launch(next(MapActivity.class))));
    }

    @Test
    public void aSightOpensAtOnceWithNoAdReadyAndAfterAReadyAdIsClosed() {
        MainActivity main = start(false);
        assertEquals(main.getString(R.string.id_interstitial_ad), main.mInterstitialAd.adUnitId);
        // With no ad ready, the click opens SightActivity directly.
        main.onItemClick(sight(true));
        next(SightActivity.class);

        // After this assignment the test expects the click to start nothing until the ad listener
        // reports the ad closed.
        main.mInterstitialAd.a.e = () -> true;
        main.onItemClick(sight(true));
        assertNull(AppHarness.nextStarted());
        main.mInterstitialAd.adListener.onAdClosed();
        next(SightActivity.class);
    }

    @Test
    public void adsFreeHidesTheDisableAdsItemAndSkipsTheAds() {
        MainActivity main = start(true);
        assertEquals(View.GONE, banner(main));
        // When ads-free, no interstitial is created at all, so the field stays null.
        assertNull(main.mInterstitialAd);
        Toolbar bar = main.findViewById(R.id.bottom_app_bar);
        assertFalse(bar.getMenu().findItem(R.id.menu_disable_ads).isVisible());
        main.onItemClick(sight(true));
        next(SightActivity.class);
        main.showOnMap(main, sight(true));
        assertEquals(View.GONE, banner(AppHarness.launch(next(MapActivity.class))));
    }

    private static MainActivity start(boolean adsFree) {
        // The flag is written before the activity is built, so its set-up reads the new value.
        App.instance.getSettings().preferences.edit().putBoolean("free_ads", adsFree).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The condition is always false, so this only idles the main looper for about 50 ms to let
        // posted work finish.
        AppHarness.runUntil(() -> false, 50);
        return main;
    }

    private static Intent next(Class<? extends Activity> type) {
        Intent intent = AppHarness.nextStarted();
        // Fails when the next started activity is of another type; when none was started,
        // getComponent on null throws here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static int banner(Activity activity) {
        return activity.findViewById(R.id.banner).getVisibility();
    }

    private static Sight sight(boolean showAds) {
        Sight sight = new Sight();
        sight.title = "Sight";
        sight.coordinates = "50.45,30.52";
        sight.showAds = showAds;
        return sight;
    }
}
