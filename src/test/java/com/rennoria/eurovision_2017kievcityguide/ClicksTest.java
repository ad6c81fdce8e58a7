/*
 * Robolectric tests that tap rows of the app's lists and check what opens: SightActivity with the
 * tapped sight, the food and eatery full-screen dialogs, and the intents those dialogs start. Each
 * test starts MainActivity through ListsTest.start and reaches a list through ListsTest's open,
 * pager, page and list helpers. It taps a row with click, then finds the shown dialog by its tag
 * with dialog, which searches the nested fragment managers. Started intents come from
 * AppHarness.nextStarted in launch order, so each assertion takes the next intent the app
 * launched.
 */
package com.rennoria.eurovision_2017kievcityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennoria.eurovision_2017kievcityguide.activities.MainActivity;
import com.rennoria.eurovision_2017kievcityguide.activities.MapActivity;
import com.rennoria.eurovision_2017kievcityguide.activities.SightActivity;
import com.rennoria.eurovision_2017kievcityguide.fragments.EateryListSubFragment;
import com.rennoria.eurovision_2017kievcityguide.fragments.HomeFragment;
import com.rennoria.eurovision_2017kievcityguide.views.dialogs.EatFullScreenDialog;
import com.rennoria.eurovision_2017kievcityguide.views.dialogs.FoodFullScreenDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import city.guide.app.models.EatItem;
import city.guide.app.models.Sight;

/** What a click on a list row opens, and what the pages it opens do. */
@RunWith(RobolectricTestRunner.class)
public class ClicksTest {

    @Test
    public void aSightOpensSightActivityWithThatSight() {
        HomeFragment home = (HomeFragment) ListsTest.start().getCurrentFragment();
        // The tapped sight is read before the click so its id can be compared with the one that
        // arrives in the intent.
        Sight first = (Sight) ListsTest.items(home.mustSeeRecyclerView).get(0);
        click(home.mustSeeRecyclerView, 0);
        Intent intent = AppHarness.nextStarted();
        assertEquals(SightActivity.class.getName(), intent.getComponent().getClassName());
        // Ids are compared because the sight read back out of the intent's parcel is a separate
        // object from the adapter's item.
        assertEquals(first.id, ((Sight) intent.getParcelableExtra("EXTRA_SIGHT")).id);
    }

    @Test
    public void aFoodOpensItsDialogWhoseMenuListsItsEateriesSorted() {
        MainActivity main = ListsTest.start();
        // Reversing the stored eat and sleep rows before the screen opens means the expected order
        // of the eatery list can only come from sorting, not from storage order.
        ArrayList<EatItem> stored = ListsTest.database().getEatSleep("eat");
        Collections.reverse(stored);
        ListsTest.database().replaceEatSleep(stored);
        Fragment national = ListsTest.page(ListsTest.pager(ListsTest.open(main, R.id.menu_drawer_eat)), 0);
        click(ListsTest.list(national), 0);
        FoodFullScreenDialog dialog = (FoodFullScreenDialog) dialog(main, "DIALOG_FOOD_FULL_SCREEN");
        // Row 0 of the national food page is Borscht, the same order ListsTest asserts for tab 0.
        assertEquals("Borscht", dialog.toolbar.getTitle().toString());
        assertEquals(dialog.foodObject.description, dialog.descriptionTextView.getText().toString());

        // The eatery list replaces MainActivity's current fragment, so after the short run it is
        // read back with getCurrentFragment.
        dialog.toolbar.getMenu().performIdentifierAction(R.id.menu_food_eateries, 0);
        AppHarness.runUntil(() -> false, 50);
        EateryListSubFragment eateries = (EateryListSubFragment) main.getCurrentFragment();
        RecyclerView list = ListsTest.list(eateries);
        assertEquals(Arrays.asList("Dumpling House", "Old Town Tavern"), ListsTest.titles(list));

        // After sorting, position 1 is Old Town Tavern, so the dialog title shows which row the
        // tap reached.
        click(list, 1);
        EatFullScreenDialog eatery = (EatFullScreenDialog) dialog(main, "DIALOG_EAT_FULL_SCREEN");
        assertEquals("Old Town Tavern", eatery.toolbar.getTitle().toString());
    }

    @Test
    public void aFoodWithoutAMenuListHasNoMenuItem() {
        MainActivity main = ListsTest.start();
        Fragment national = ListsTest.page(ListsTest.pager(ListsTest.open(main, R.id.menu_drawer_eat)), 0);
        // Row 1 is Varenyky, whose dialog must build its toolbar menu without the eateries item.
        click(ListsTest.list(national), 1);
        FoodFullScreenDialog dialog = (FoodFullScreenDialog) dialog(main, "DIALOG_FOOD_FULL_SCREEN");
        assertEquals("Varenyky", dialog.toolbar.getTitle().toString());
        assertNull(dialog.toolbar.getMenu().findItem(R.id.menu_food_eateries));
    }

    @Test
    public void anEateryOpensItsDialogWhoseWebCallAndMapActThroughTheActivity() {
        MainActivity main = ListsTest.start();
        // Tab 2 of the eat pager holds the eateries, and Dumpling House is its row 0.
        Fragment eateries = ListsTest.page(ListsTest.pager(ListsTest.open(main, R.id.menu_drawer_eat)), 2);
        click(ListsTest.list(eateries), 0);
        EatFullScreenDialog dialog = (EatFullScreenDialog) dialog(main, "DIALOG_EAT_FULL_SCREEN");
        assertEquals("Dumpling House", dialog.toolbar.getTitle().toString());
        assertEquals(dialog.eatObject.address, dialog.addressTextView.getText().toString());
        assertEquals(dialog.eatObject.description, dialog.descriptionTextView.getText().toString());
        assertEquals("+380 44 111 22 33", dialog.phoneTextView.getText().toString());

        // The web item, the phone row and the address row each start one intent, read in that same
        // order; reordering these steps would pair each assertion with the wrong intent.
        dialog.toolbar.getMenu().performIdentifierAction(R.id.menu_web, 0);
        Intent web = AppHarness.nextStarted();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(dialog.eatObject.websiteUrl, web.getDataString());

        dialog.phoneTextView.performClick();
        Intent call = AppHarness.nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The tel: URI keeps the number exactly as shown, spaces included.
        assertEquals("tel:+380 44 111 22 33", call.getData().toString());

        dialog.addressTextView.performClick();
        assertEquals(MapActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aPlaceWithoutAPhoneHidesTheCallRow() {
        MainActivity main = ListsTest.start();
        // The sleep screen has no pager, so its list is taken straight from the screen; row 1 is
        // Backpackers Hostel, the place without a phone.
        click(ListsTest.list(ListsTest.open(main, R.id.menu_drawer_sleep)), 1);
        EatFullScreenDialog dialog = (EatFullScreenDialog) dialog(main, "DIALOG_EAT_FULL_SCREEN");
        assertEquals("Backpackers Hostel", dialog.toolbar.getTitle().toString());
        assertEquals(View.GONE, dialog.callGroup.getVisibility());
        assertEquals(View.GONE, dialog.phoneTextView.getVisibility());
    }

    /** Taps a row of a list as a user does. */
    private static void click(RecyclerView list, int position) {
        // A row's view holder stays null until the RecyclerView has laid it out, so this waits up
        // to 5000 for it before tapping.
        AppHarness.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The condition is never true, so the call only waits out its bound of 50 while the
        // click's work runs.
        AppHarness.runUntil(() -> false, 50);
    }

    /** The shown dialog of that tag, wherever in the activity's fragments it was opened. */
    private static Fragment dialog(MainActivity main, String tag) {
        Fragment dialog = find(main.getSupportFragmentManager(), tag);
        // Requiring isResumed rejects a dialog that was found but is not showing; the tag is the
        // failure message.
        assertTrue(tag, dialog != null && dialog.isResumed());
        return dialog;
    }

    /**
     * Depth-first search: the manager's own tag lookup first, then the child manager of each of
     * its fragments until a match turns up; null when no manager in the tree holds that tag.
     */
    private static Fragment find(FragmentManager manager, String tag) {
        Fragment found = manager.findFragmentByTag(tag);
        for (Fragment fragment : manager.getFragments()) {
            if (found == null) {
                found = find(fragment.getChildFragmentManager(), tag);
            }
        }
        return found;
    }
}
