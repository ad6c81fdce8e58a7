/*
 * Exercises MainActivity's navigation, menus and dialogs. Each test first calls start, which
 * writes a start_number into the settings and builds the activity; it then drives the bottom app
 * bar, the drawer sheet, alert dialogs or fragment views through small helpers. The outcome is
 * read either from getCurrentFragment or from the next intent returned by AppHarness.nextStarted.
 * The main looper is idled after every action, because fragment transactions and dialog shows and
 * dismissals are posted rather than run at once. Section checks locate views by resource entry
 * name, so the layouts must keep the group_title_X, group_description_X, text_view_title_X and
 * image_view_arrow_X naming.
 */
package com.rennoria.eurovision_2017kievcityguide.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.guide.core.ui.adapters.TabsPagerAdapter;
import city.guide.app.models.Guidebook;
import cityguide.common.core.data.component.AppComponentImpl;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.FirebaseDatabase;
import com.guide.core.data.remote.GuidebookLoadListener;
import com.guide.core.data.remote.RemoteDataSource;
import com.rennoria.eurovision_2017kievcityguide.App;
import com.rennoria.eurovision_2017kievcityguide.AppHarness;
import com.rennoria.eurovision_2017kievcityguide.R;
import com.rennoria.eurovision_2017kievcityguide.activities.LaunchActivity;
import com.rennoria.eurovision_2017kievcityguide.activities.MainActivity;
import com.rennoria.eurovision_2017kievcityguide.fragments.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

/** Navigation, menus and dialogs in MainActivity: one test per job, then the rules. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Set by start and read by every helper, so each test must call start before anything else.
     */
    private MainActivity main;

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheSheet() {
        start(0);
        // Paired with screens by index: choosing items[i] must make screens[i] the current
        // fragment.
        int[] items = {R.id.menu_drawer_eat, R.id.menu_drawer_sleep, R.id.menu_drawer_fun, R.id.menu_drawer_shop,
                R.id.menu_drawer_see, R.id.menu_drawer_go, R.id.menu_drawer_info, R.id.menu_bookmarks,
                R.id.menu_about_app, R.id.menu_drawer_home};
        Class<?>[] screens = {EatFragment.class, SleepFragment.class, FunFragment.class, BuyFragment.class,
                SeeFragment.class, GetToFragment.class, InfoFragment.class, BookmarksFragment.class,
                AboutAppFragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            choose(items[i]);
            assertEquals(screens[i], main.getCurrentFragment().getClass());
            // The drawer sheet must be dismissed after every choice; dialog returns null once no
            // fragment holds that tag.
            assertNull(dialog("TAG_DRAWER_MENU"));
        }
    }

    @Test
    public void baggageLaunchesTravellersListWhenInstalledElseOffersTheStoreLink() {
        start(0);
        // With no traveller app installed, the item opens a dialog whose positive button leads to
        // the free app's store link.
        choose(R.id.menu_drawer_app_baggage);
        press("TAG_DIALOG_BAGGAGE_APP", AlertDialog.BUTTON_POSITIVE);
        assertLink(main.getString(R.string.link_app_travellerslist_free));
        // Installed packages stay installed across passes, so the second pass expects the free app
        // to be started even though the pro app is also present.
        for (int id : new int[] {R.string.package_name_travellerslist_pro, R.string.package_name_travellerslist_free}) {
            install(main.getString(id));
            choose(R.id.menu_drawer_app_baggage);
            // No dialog is pressed here: with an app installed, the drawer item starts it
            // directly.
            assertEquals(main.getString(id), AppHarness.nextStarted().getComponent().getPackageName());
        }
    }

    @Test
    public void appBarItemsOpenTheirScreensAndLinks() {
        start(0);
        appBarItem(R.id.menu_bookmarks);
        assertEquals(BookmarksFragment.class, main.getCurrentFragment().getClass());
        appBarItem(R.id.menu_about_app);
        assertEquals(AboutAppFragment.class, main.getCurrentFragment().getClass());
        // Rate and more open links rather than screens, so the result is checked as the next
        // started VIEW intent.
        appBarItem(R.id.menu_rate_app);
        assertLink(main.getString(R.string.link_rate_app));
        appBarItem(R.id.menu_more);
        assertLink(main.getString(R.string.link_developer_page));
    }

    @Test
    public void tenthStartSatisfiedLeadsToTheRateLink() {
        // Start number 10 is the one that shows the satisfaction dialog (9 and 11 show none). A
        // yes answer leads to the rate dialog, and its yes opens the rate link.
        start(10);
        press("TAG_DIALOG_SATISFACTION_APP", AlertDialog.BUTTON_POSITIVE);
        press("TAG_DIALOG_RATE_APP", AlertDialog.BUTTON_POSITIVE);
        assertLink(main.getString(R.string.link_rate_app));
    }

    @Test
    public void tenthStartUnsatisfiedLeadsToAnEmailToTheDeveloper() throws Exception {
        start(10);
        // A no answer leads instead to the feedback dialog, whose yes starts a chooser that wraps
        // a SENDTO intent.
        press("TAG_DIALOG_SATISFACTION_APP", AlertDialog.BUTTON_NEGATIVE);
        press("TAG_DIALOG_FEEDBACK", AlertDialog.BUTTON_POSITIVE);
        Intent chooser = AppHarness.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // The subject is the feedback text, a space, then package-version, all passed through
        // Uri.encode. For example, subject "S", package "p" and version "2.1" give
        // "?subject=S%20p-2.1", since Uri.encode turns the space into %20 but leaves '-' and '.'
        // as they are.
        assertEquals("mailto:" + main.getString(R.string.email_developer) + "?subject=" + Uri.encode(
                main.getString(R.string.feedback_subject_email) + " " + main.getPackageName() + "-" + version()),
                email.getDataString());
    }

    @Test
    public void guidebookClickLaunchesAnInstalledGuidebookElseOffersItsStoreLink() {
        AppComponentImpl component = (AppComponentImpl) ((App) RuntimeEnvironment.getApplication()).getAppComponent();
        // Passes the guidebooks node's get() task straight to a GuidebookLoadListener whose
        // callback replaces the database's guidebooks. This lets the home list fill without
        // running the download workers.
        new GuidebookLoadListener(new RemoteDataSource("", "en"), component.database::replaceGuidebooks)
                .onComplete(FirebaseDatabase.getInstance().getReference().child("guidebooks").get());
        start(0);
        RecyclerView list = ((HomeFragment) main.getCurrentFragment()).guidebooksRecyclerView;
        assertTrue(AppHarness.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 10000));
        String lakeside = "com.example.guide.lakeside";
        // The first guidebook's package is not installed yet, so the click shows a dialog tagged
        // with that guidebook's store link, and pressing yes opens that link.
        list.getChildAt(0).performClick();
        idle();
        press("https://play.google.com/store/apps/details?id=" + lakeside, AlertDialog.BUTTON_POSITIVE);
        assertLink("https://play.google.com/store/apps/details?id=" + lakeside);

        // Once the package has a launcher activity, the same click starts it directly with no
        // dialog.
        install(lakeside);
        list.getChildAt(0).performClick();
        assertEquals(lakeside, AppHarness.nextStarted().getComponent().getPackageName());

        // A guidebook whose package is this app itself must start nothing: after idling,
        // nextStarted is still null.
        Guidebook self = new Guidebook();
        self.packageName = main.getPackageName();
        main.onGuidebookItemClick(self);
        idle();
        assertNull(AppHarness.nextStarted());
    }

    @Test
    public void dialogsHandButtonsAndBackToTheHostAndRestartRestarts() {
        start(10);
        // A back press is a down, then an up: the dialog is cancelled once, on the up.
        dialog("TAG_DIALOG_SATISFACTION_APP").getDialog()
                .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        // After only the down event, the dialog is still up.
        assertTrue(dialog("TAG_DIALOG_SATISFACTION_APP").getDialog().isShowing());
        dialog("TAG_DIALOG_SATISFACTION_APP").getDialog()
                .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertNull(dialog("TAG_DIALOG_SATISFACTION_APP"));
        // Cancelling with back is neither a yes nor a no answer, so neither follow-up dialog
        // appears.
        assertNull(dialog("TAG_DIALOG_RATE_APP"));
        assertNull(dialog("TAG_DIALOG_FEEDBACK"));

        // The restart dialog is shown twice: no first, then yes. The single intent checked below
        // proves that only yes restarts.
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            main.showTwoButtonsDialog("TAG_DIALOG_RESTART_APP", "title", "msg", "yes", "no");
            idle();
            press("TAG_DIALOG_RESTART_APP", button);
        }
        Intent restart = AppHarness.nextStarted();
        assertNull(AppHarness.nextStarted());
        assertEquals(LaunchActivity.class.getName(), restart.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TASK, and the old activity must be
        // finishing.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionTogglesItsSectionsAndHasTappableLinks() throws Exception {
        start(0);
        appBarItem(R.id.menu_about_app);
        View root = main.getCurrentFragment().getView();
        // The version text must be the package's versionName as the package manager reports it.
        assertEquals(version(), ((TextView) root.findViewById(R.id.text_view_code_version)).getText().toString());
        openEachSection(root, 2);
        // Each of these text views must hold exactly one URL span that opens its own link when
        // tapped.
        for (int id : new int[] {R.id.text_view_facebook_link, R.id.text_view_google_play_link,
                R.id.text_view_privacy_policy, R.id.text_view_web_link}) {
            tapLink(root.findViewById(id));
        }
    }

    @Test
    public void getToTogglesEachSectionAndItsLinkIsTappable() {
        start(0);
        choose(R.id.menu_drawer_go);
        View root = main.getCurrentFragment().getView();
        openEachSection(root, 4);
        tapLink(root.findViewById(R.id.text_view_link_kiwi));
    }

    @Test
    public void infoTabsToggleEachSectionAndEachButtonOpensItsLink() {
        start(0);
        choose(R.id.menu_drawer_info);
        // Per tab, the number of sections and of buttons, indexed by tab position; the third tab
        // has no buttons, so its inner loop does not run.
        int[] sections = {2, 7, 7};
        int[] buttons = {2, 10, 0};
        for (int tab = 0; tab < 3; tab++) {
            ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(tab).select();
            idle();
            // The tab's view is taken from the pager adapter's fragments list at the tab's index.
            View shown = ((TabsPagerAdapter) ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter())
                    .fragments.get(tab).getView();
            openEachSection(shown, sections[tab]);
            List<View> found = find(shown, "button_", MaterialButton.class);
            assertEquals(buttons[tab], found.size());
            for (View button : found) {
                button.performClick();
                Intent link = AppHarness.nextStarted();
                assertEquals(Intent.ACTION_VIEW, link.getAction());
                // The data string doubles as the failure message, so a non-https link shows
                // itself.
                assertTrue(link.getDataString(), link.getDataString().startsWith("https://"));
            }
        }
    }

    @Test
    public void reselectingTheCurrentScreenReturnsNoFragment() {
        start(0);
        choose(R.id.menu_drawer_eat);
        Fragment eat = main.getCurrentFragment();
        // For the screen already shown, createFragmentForMenuItem returns null, so choosing it
        // again replaces nothing.
        assertNull(main.createFragmentForMenuItem(R.id.menu_drawer_eat));
        choose(R.id.menu_drawer_eat);
        assertSame(eat, main.getCurrentFragment());
        // The single back stack entry comes from the first choice of eat; choosing it again added
        // none.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void ninthAndEleventhStartsShowNoRateDialog() {
        start(9);
        assertNull(dialog("TAG_DIALOG_SATISFACTION_APP"));
        // Each start builds a new activity, so the second check sees only the start-11 activity's
        // dialogs.
        start(11);
        assertNull(dialog("TAG_DIALOG_SATISFACTION_APP"));
    }

    @Test
    public void anUnknownDialogTagIsOpenedAsALink() {
        start(0);
        // This tag matches none of the known dialog tags, so the yes button opens the tag itself
        // as a link.
        main.showTwoButtonsDialog("https://example.com/unknown", "title", "msg", "yes", "no");
        idle();
        press("https://example.com/unknown", AlertDialog.BUTTON_POSITIVE);
        assertLink("https://example.com/unknown");
    }

    @Test
    public void togglingASectionTwiceRestoresIt() {
        start(0);
        appBarItem(R.id.menu_about_app);
        View root = main.getCurrentFragment().getView();
        // A user taps the title's views (the group itself has no area): once on the text, once on the arrow.
        root.findViewById(R.id.text_view_title_copyright).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.group_description_copyright).getVisibility());
        root.findViewById(R.id.image_view_arrow_copyright).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.group_description_copyright).getVisibility());
        // Closing the section also returns its arrow to the down drawable.
        assertEquals(R.drawable.ic_arrow_down, arrow(root.findViewById(R.id.image_view_arrow_copyright)));
    }

    /** Starts MainActivity as the n-th start of the app. */
    private void start(int startNumber) {
        // The start number is committed synchronously, so it is written before setup runs the
        // activity's lifecycle.
        AppHarness.installWorkManager();
        ((App) RuntimeEnvironment.getApplication()).getSettings().preferences.edit()
                .putInt("start_number", startNumber).commit();
        // setup takes the activity through create, start and resume, so the home fragment and any
        // start dialog are already requested.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /** Taps the app bar's navigation icon, then the drawer's item. */
    private void choose(int itemId) {
        // The navigation button has no id of its own, so it is found among all the ImageButtons in
        // the bar by comparing its drawable against the bar's navigation icon.
        BottomAppBar bar = main.findViewById(R.id.bottom_app_bar);
        for (View button : find(bar, "", ImageButton.class)) {
            if (((ImageButton) button).getDrawable() == bar.getNavigationIcon()) {
                button.performClick();
            }
        }
        idle();
        // The drawer is a dialog fragment tagged TAG_DRAWER_MENU, so it exists only after the
        // click has been idled.
        NavigationView drawer = dialog("TAG_DRAWER_MENU").getView().findViewById(R.id.navigation_view);
        // Runs the item's action as a tap would, with no flags.
        drawer.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    private void appBarItem(int itemId) {
        ((BottomAppBar) main.findViewById(R.id.bottom_app_bar)).getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    private DialogFragment dialog(String tag) {
        // Returns null when no fragment has the tag; a fragment with that tag that is not a
        // DialogFragment would fail the cast.
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void press(String tag, int button) {
        ((AlertDialog) dialog(tag).getDialog()).getButton(button).performClick();
        idle();
    }

    private String version() throws Exception {
        return main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registers the package with a MAIN/LAUNCHER activity named package + ".Main", so a
        // launcher query for the package resolves to an activity.
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        ShadowPackageManager manager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        manager.installPackage(info);
        manager.addActivityIfNotPresent(launcher);
        manager.addIntentFilterForActivity(launcher, filter);
    }

    /** Taps each section's title text in turn: its description opens and one more arrow points up. */
    private static void openEachSection(View root, int count) {
        // Only Group views are matched, and at least count of them must exist in the given layout.
        List<View> titles = find(root, "group_title_", Group.class);
        assertEquals(count, titles.size());
        for (int i = 0; i < count; i++) {
            String name = root.getResources().getResourceEntryName(titles.get(i).getId());
            // The description and title-text ids are derived from the group's name, e.g.
            // group_title_copyright gives group_description_copyright and
            // text_view_title_copyright. Note that replace("title", ...) changes every "title" in
            // the name.
            View description = root.findViewById(root.getResources().getIdentifier(
                    name.replace("title", "description"), "id", root.getContext().getPackageName()));
            assertEquals(View.GONE, description.getVisibility());
            root.findViewById(root.getResources().getIdentifier(name.replace("group_title_", "text_view_title_"),
                    "id", root.getContext().getPackageName())).performClick();
            assertEquals(View.VISIBLE, description.getVisibility());
            // After opening the i-th section, exactly i + 1 arrows must point up, so opening one
            // section must not close those opened before it.
            int up = 0;
            for (View arrow : find(root, "image_view_arrow_", ImageView.class)) {
                up += arrow((ImageView) arrow) == R.drawable.ic_arrow_up ? 1 : 0;
            }
            assertEquals(name, i + 1, up);
        }
    }

    private static void tapLink(TextView text) {
        // Without LinkMovementMethod the span would not react to taps on the view, so the method
        // is checked before the span is clicked directly.
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        URLSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(text);
        assertLink(spans[0].getURL());
    }

    private static void assertLink(String url) {
        Intent intent = AppHarness.nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    private static int arrow(ImageView view) {
        // The resource id the drawable was inflated from, compared against ic_arrow_up and
        // ic_arrow_down.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The views under root of that type whose id name starts with prefix ("" takes any). */
    private static List<View> find(View root, String prefix, Class<?> type) {
        List<View> found = new ArrayList<>();
        // && binds tighter than ||, so an empty prefix skips the id check entirely. Otherwise only
        // ids above that bound have their entry name looked up, which keeps views with no id away
        // from getResourceEntryName.
        if (type.isInstance(root) && (prefix.isEmpty() || root.getId() > 0x7f000000
                && root.getResources().getResourceEntryName(root.getId()).startsWith(prefix))) {
            found.add(root);
        }
        // Walks depth-first with the parent before its children, so results follow layout order.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), prefix, type));
            }
        }
        return found;
    }

    private static void idle() {
        // Runs everything already posted to the main looper, including fragment transactions and
        // dialog dismissals.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
