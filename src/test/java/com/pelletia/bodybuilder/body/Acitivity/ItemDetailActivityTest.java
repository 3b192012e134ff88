/*
 * Checks the detail screen for item 19, the first item of category 7. It covers the toolbar title,
 * the HTML description rendered as text, the image, the fab's screenshot share, and up and back.
 */
package com.pelletia.bodybuilder.body.Acitivity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelletia.bodybuilder.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static com.pelletia.bodybuilder.body.Acitivity.Screens.assertSharesJpeg;
import static com.pelletia.bodybuilder.body.Acitivity.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ItemDetailActivityTest {

    private ItemDetailActivity detail;

    @Before
    public void openItem() throws Exception {
        // The fab's share writes a file through FileProvider, so roots cached by earlier tests are
        // dropped first.
        Screens.forgetFileProviderRoots();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetailActivity.class).putExtra("id", 19);
        detail = Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
        idle();
    }

    @Test
    public void showsOneItem() {
        Toolbar toolbar = detail.findViewById(R.id.my_toolbar);
        assertEquals("1. क्रंचेज़ एक्सरसाइज़", toolbar.getTitle().toString());
        // The help item is hidden on this screen.
        assertFalse(toolbar.getMenu().findItem(R.id.action_help).isVisible());
        String description = ((TextView) detail.findViewById(R.id.txtDescription)).getText().toString();
        assertTrue(description.length() > 100);
        // The description is converted from HTML, so no <br> tag remains, and the text still runs
        // past 100 characters.
        assertFalse(description.contains("<br>"));
        assertNotNull(((ImageView) detail.findViewById(R.id.imgItem)).getDrawable());
    }

    @Test
    public void fabSharesAScreenshotOfTheItem() {
        detail.findViewById(R.id.fab).performClick();

        // The shared screenshot is a JPEG named after the item id, 19.jpg, and its subject is the
        // item's title.
        Intent share = assertSharesJpeg(shadowOf(detail).getNextStartedActivity(), new File(detail.getCacheDir(), "images/19.jpg"));
        assertEquals("1. क्रंचेज़ एक्सरसाइज़", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // After the share, the share title and app URL views must be INVISIBLE and the fab
        // VISIBLE.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.txtShareTitle).getVisibility());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.txtAppURL).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fab).getVisibility());
    }

    @Test
    public void upAndBackReturn() {
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());

        // Back is checked on a second activity, for item 40, so the up test's finishing does not
        // affect it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetailActivity.class).putExtra("id", 40);
        ItemDetailActivity back = Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }
}
