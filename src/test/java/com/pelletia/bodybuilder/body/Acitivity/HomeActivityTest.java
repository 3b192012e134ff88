/*
 * Checks the home screen under Robolectric: the category list and the tap that opens a category's
 * items, the three drawer rows and the intents they start, the toolbar's drawer toggle, and the
 * help item. Each test builds a fresh HomeActivity. Each test reads what the activity started from
 * its shadow's queue of started intents.
 */
package com.pelletia.bodybuilder.body.Acitivity;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.pelletia.bodybuilder.R;
import com.pelletia.bodybuilder.helpers.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static com.pelletia.bodybuilder.body.Acitivity.Screens.assertSharesJpeg;
import static com.pelletia.bodybuilder.body.Acitivity.Screens.idle;
import static com.pelletia.bodybuilder.body.Acitivity.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static final String DEVELOPER_URL = "http://play.google.com/store/apps/developer?id=";

    private HomeActivity home;
    private DrawerLayout drawer;

    @Before
    public void openHome() throws Exception {
        // The share row writes a file through FileProvider, and its cached roots would otherwise
        // point at an earlier test's data folder.
        Screens.forgetFileProviderRoots();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        drawer = home.findViewById(R.id.drawer_layout);
    }

    /**
     * Opens the drawer, clicks the row at the given position, expects the drawer to close again,
     * and returns the intent that the click started.
     */
    private Intent tapDrawerRow(int position) {
        drawer.openDrawer(GravityCompat.START);
        Screens.settle(home);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        ListView rows = home.findViewById(R.id.left_drawer);
        // Passes the position as the id too, matching ArrayAdapter, whose item ids are the
        // positions.
        rows.performItemClick(rows.getChildAt(position), position, position);
        Screens.settle(home);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void listsTheCategoriesAndATapOpensItsItems() {
        RecyclerView list = home.findViewById(R.id.list);
        assertEquals(9, list.getAdapter().getItemCount());
        View firstRow = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("परिचय", ((TextView) firstRow.findViewById(R.id.txtCategoryCaption)).getText().toString());

        // Taps the third row; category ids start at 1, so this should open category 3.
        tap(list, 2);

        Intent items = shadowOf(home).getNextStartedActivity();
        assertEquals(ItemsActivity.class.getName(), items.getComponent().getClassName());
        assertEquals(3, items.getIntExtra("id", 0));
    }

    @Test
    public void drawerRowsRateShareAndMoreAppsInThatOrder() {
        ListView rows = home.findViewById(R.id.left_drawer);
        // Three rows are expected: rate, share with a friend, and more apps.
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals(home.getString(R.string.drawer_title_share_friend),
                ((TextView) rows.getChildAt(1).findViewById(R.id.txtDrawerName)).getText().toString());

        Intent rate = tapDrawerRow(0);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.pelletia.bodybuilder", rate.getDataString());

        // Share sends the app icon as a JPEG written to images/appicon.jpg in the cache, with a
        // subject and text taken from string resources.
        Intent share = assertSharesJpeg(tapDrawerRow(1), new File(home.getCacheDir(), "images/appicon.jpg"));
        assertEquals(home.getString(R.string.share_app_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(home.getString(R.string.share_app_text), share.getStringExtra(Intent.EXTRA_TEXT));

        Intent moreApps = tapDrawerRow(2);
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        assertEquals(DEVELOPER_URL + SplashActivity.developerId, moreApps.getDataString());
    }

    @Test
    public void toolbarToggleOpensAndClosesTheDrawer() {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The drawer toggle is taken to be the last ImageButton child of the toolbar.
        View toggle = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toggle = toolbar.getChildAt(i);
            }
        }

        toggle.performClick();
        Screens.settle(home);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // A progress of 1 means the toggle shows the arrow of an open drawer; 0 means the
        // closed-drawer icon.
        assertEquals(1f, home.drawerToggle.getDrawerArrowDrawable().getProgress(), 0f);

        toggle.performClick();
        Screens.settle(home);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(0f, home.drawerToggle.getDrawerArrowDrawable().getProgress(), 0f);
    }

    @Test
    public void helpItemOpensTheDeveloperStorePage() {
        // The help item is visible on home, unlike the items and detail screens, where their tests
        // expect it hidden.
        assertTrue(((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_help).isVisible());

        shadowOf(home).clickMenuItem(R.id.action_help);

        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(DEVELOPER_URL + SplashActivity.developerId, store.getDataString());
    }
}
