/*
 * Tests of SightActivity on sample sights read from FirebaseDatabase: its fields and picture,
 * bottom bar menu, map button, copying to the clipboard and banner. open turns Picasso logging on
 * and builds the page from SightActivity.createIntent, and requested then searches Picasso's log
 * lines captured by ShadowLog to tell which picture was asked for. menu, click, assertStarted and
 * installMapApp are reused by MapTest. installMapApp registers a resolver for one geo intent,
 * which decides between the "not installed" toast and an ACTION_VIEW intent.
 */
package com.rennoria.eurovision_2017kievcityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.guide.core.data.remote.ImageStorage;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.rennoria.eurovision_2017kievcityguide.activities.SightActivity;
import com.rennoria.eurovision_2017kievcityguide.views.dialogs.BaseFullScreenDialog;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import city.guide.app.models.Sight;

/** The sight page on sample sights: fields and picture, menu, map button, copying, banner. */
@RunWith(RobolectricTestRunner.class)
public class SightTest {

    @Test
    public void showsTheFieldsAndTheDownloadedPicture() throws Exception {
        Sight sight = sample("s17");
        // The stub picture is copied into the directory ImageStorage.directoryFor gives, before
        // the page opens, so the page finds it as an image already on disk.
        File copy = new File(new ImageStorage(App.instance.getImagesPath()).directoryFor((byte) 7), "sight1.png");
        copy.getParentFile().mkdirs();
        Files.copy(new File("stubs/images/sight1.png").toPath(), copy.toPath());
        SightActivity page = open(sight);
        // values pairs with the first eight views only; the last four views are titles, checked
        // for visibility alone.
        String[] values = {sight.title, sight.shortDescription, sight.detailedDescription, sight.address,
                sight.price, sight.freeEntry, sight.sightseeingTime, sight.workingTime};
        TextView[] views = {page.title, page.shortDescription, page.detailedDescription, page.addressView,
                page.priceView, page.freeEntryView, page.sightseeingTime, page.workingTime,
                page.priceTitle, page.freeEntryTitle, page.sightseeingTimeTitle, page.workingTimeTitle};
        for (int i = 0; i < views.length; i++) {
            assertEquals(View.VISIBLE, views[i].getVisibility());
            if (i < values.length) {
                assertEquals(values[i], views[i].getText().toString());
            }
        }
        assertEquals(View.VISIBLE, page.wikiLegendButton.getVisibility());
        // The loading placeholder is shown first while Picasso is asked for the copied file's URI.
        assertEquals(R.drawable.image_loading_picture,
                shadowOf(page.pictureView.getDrawable()).getCreatedFromResId());
        assertTrue(requested(Uri.fromFile(copy).toString()));
    }

    @Test
    public void menuCallsBrowsesShowsTheLegendAndGoesUp() {
        Sight sight = sample("s17");
        SightActivity page = open(sight);
        // Each menu action starts one intent, read back in the same order by assertStarted.
        assertTrue(click(page, R.id.menu_call));
        assertStarted(Intent.ACTION_DIAL, "tel:" + sight.phone);
        assertTrue(click(page, R.id.menu_web));
        assertStarted(Intent.ACTION_VIEW, sight.website);
        assertTrue(click(page, R.id.menu_wiki));
        assertStarted(Intent.ACTION_VIEW, sight.wiki);
        assertTrue(click(page, R.id.menu_legend));
        // Idling the main looper lets the legend dialog's fragment transaction commit so it can be
        // found by tag.
        shadowOf(Looper.getMainLooper()).idle();
        BaseFullScreenDialog legend = (BaseFullScreenDialog) page.getSupportFragmentManager()
                .findFragmentByTag("DIALOG_FULL_SCREEN");
        assertEquals(sight.legend, legend.getArguments().getString("ARGUMENT_DIALOG_MESSAGE"));
        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
    }

    @Test
    public void mapButtonOpensTheLocationInAMapAppOrSaysNoneIsInstalled() {
        Sight sight = sample("s17");
        SightActivity page = open(sight);
        // With no app resolving the geo intent the button shows a toast; after installMapApp the
        // same tap starts the intent.
        page.floatingButton.performClick();
        assertEquals(page.getString(R.string.error_map_not_installed), ShadowToast.getTextOfLatestToast());
        installMapApp(page, sight.coordinates);
        page.floatingButton.performClick();
        assertStarted(Intent.ACTION_VIEW, "geo:0,0?q=" + sight.coordinates);
    }

    @Test
    public void tapAndLongPressCopyTheTextAndTheTitleWithAPeriod() {
        Sight sight = sample("s17");
        SightActivity page = open(sight);
        ClipboardManager clipboard = page.getSystemService(ClipboardManager.class);
        // A tap on the address copies it and shows the GPS toast; each long press below copies its
        // view's text with the text toast, the title with "." appended.
        page.addressView.performClick();
        assertEquals(sight.address, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(page.getString(R.string.error_clipboard_copy_gps), ShadowToast.getTextOfLatestToast());
        TextView[] views = {page.addressView, page.shortDescription, page.detailedDescription, page.title};
        String[] copied = {sight.address, sight.shortDescription, sight.detailedDescription, sight.title + "."};
        for (int i = 0; i < views.length; i++) {
            // Resetting makes the toast asserted next come from this press only.
            ShadowToast.reset();
            assertTrue(views[i].performLongClick());
            assertEquals(copied[i], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals(page.getString(R.string.error_clipboard_copy_text), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void bannerFollowsShowAdsAndHidesWhenAdsFree() {
        // s17 shows the banner and s18 does not; then the free_ads preference hides it even for
        // s17. commit writes at once, so the page opened next sees it.
        assertEquals(View.VISIBLE, open(sample("s17")).findViewById(R.id.banner).getVisibility());
        assertEquals(View.GONE, open(sample("s18")).findViewById(R.id.banner).getVisibility());
        App.instance.getSettings().preferences.edit().putBoolean("free_ads", true).commit();
        assertEquals(View.GONE, open(sample("s17")).findViewById(R.id.banner).getVisibility());
    }

    @Test
    public void emptyFieldsHideTheirRowsAndMenuItemsAndAnEmptyPictureLoadsTheUnavailableOne() {
        Sight sight = sample("s17");
        // Blanking every optional field checks that each empty value hides its row or menu item.
        sight.price = sight.freeEntry = sight.sightseeingTime = sight.workingTime = "";
        sight.phone = sight.website = sight.wiki = sight.legend = sight.wikiLegend = sight.picture = "";
        SightActivity page = open(sight);
        for (View row : new View[]{page.priceView, page.priceTitle, page.freeEntryView, page.freeEntryTitle,
                page.sightseeingTime, page.sightseeingTimeTitle, page.workingTime, page.workingTimeTitle,
                page.wikiLegendButton}) {
            assertEquals(View.GONE, row.getVisibility());
        }
        for (int item : new int[]{R.id.menu_call, R.id.menu_web, R.id.menu_wiki, R.id.menu_legend}) {
            assertFalse(menu(page).findItem(item).isVisible());
        }
        // Show on map stays visible because the coordinates are left as they were.
        assertTrue(menu(page).findItem(R.id.menu_show_on_map).isVisible());
        // With an empty picture Picasso is asked for the unavailable-picture resource, which its
        // log shows as the resource id.
        assertTrue(requested(String.valueOf(R.drawable.image_unavailable_picture)));
    }

    /** A sight of the sample data, as the app reads it. */
    @SuppressWarnings("unchecked")
    static Sight sample(String id) {
        DataSnapshot item = FirebaseDatabase.getInstance().getReference().get().getResult()
                .child("data/en/sight/" + id);
        return Sight.fromMap(id, (Map<String, Object>) item.getValue());
    }

    static SightActivity open(Sight sight) {
        // Logging is turned on before the page builds so its first picture request is logged.
        Picasso.get().setLoggingEnabled(true);
        SightActivity page = Robolectric.buildActivity(SightActivity.class,
                SightActivity.createIntent(App.instance, sight)).setup().get();
        // Idling the main looper lets the page finish its posted work before the test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** Whether Picasso was asked for this URI or resource id. */
    static boolean requested(String source) {
        // The space after the source stops a shorter URI or id from matching a longer one that
        // starts with it.
        return ShadowLog.getLogsForTag("Picasso").stream().anyMatch(log -> log.msg.contains("Request{" + source + " "));
    }

    static Menu menu(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.bottom_app_bar)).getMenu();
    }

    /** Clicks a shown menu item of the bottom app bar; false when hidden or disabled. */
    static boolean click(Activity activity, int itemId) {
        // A hidden item returns false without being performed; otherwise the result is whether
        // performIdentifierAction handled it.
        return menu(activity).findItem(itemId).isVisible() && menu(activity).performIdentifierAction(itemId, 0);
    }

    static void assertStarted(String action, String data) {
        Intent intent = AppHarness.nextStarted();
        assertEquals(action, intent.getAction());
        assertEquals(data, intent.getDataString());
    }

    /** Installs an app that opens geo: URIs for these coordinates. */
    static void installMapApp(Activity activity, String coordinates) {
        // The resolver is registered for the exact geo URI with these coordinates, so only that
        // query finds a map app.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.maps";
        info.activityInfo.name = "org.maps.Map";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + coordinates)), info);
    }
}
