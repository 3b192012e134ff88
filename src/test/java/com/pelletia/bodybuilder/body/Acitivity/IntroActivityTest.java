/*
 * Checks the intro flow that the launcher enters: six slides in a ViewPager with a row of dots, a
 * next button that pages forward and on the last slide opens home, and a skip button that pages
 * back. Finishing the intro makes AppConfig.shouldShowIntro false, and a later launch goes
 * straight to home. Robolectric gives each test fresh preferences, so the intro is due unless a
 * test stores otherwise.
 */
package com.pelletia.bodybuilder.body.Acitivity;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelletia.bodybuilder.R;
import com.pelletia.bodybuilder.body.catalog.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.pelletia.bodybuilder.body.Acitivity.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Also asserts that the manifest's launcher intent resolves to IntroActivity before building
     * it with that intent.
     */
    private IntroActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(IntroActivity.class.getName(), launcher.getComponent().getClassName());
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launcher).setup().get();
        idle();
        return intro;
    }

    @Test
    public void launcherOpensTheIntroOnItsFirstSlide() {
        IntroActivity intro = launch();

        assertFalse(intro.isFinishing());
        // No started intent means the intro did not jump ahead to home.
        assertNull(shadowOf(intro).getNextStartedActivity());
        ViewPager pager = intro.findViewById(R.id.view_pager);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        View slide = pager.getChildAt(0);
        assertEquals(app.getResources().getStringArray(R.array.slide_titles)[0],
                ((TextView) slide.findViewById(R.id.txtSlideTitle)).getText().toString());
        assertEquals(app.getResources().getStringArray(R.array.slides)[0],
                ((TextView) slide.findViewById(R.id.txtSlideDesc)).getText().toString());
    }

    @Test
    public void nextPagesForwardAndOnTheLastSlideOpensHomeOnce() {
        IntroActivity intro = launch();
        ViewPager pager = intro.findViewById(R.id.view_pager);
        Button next = intro.findViewById(R.id.btn_next);
        LinearLayout dots = intro.findViewById(R.id.layoutDots);
        // Takes the active and inactive dot colors at index 2, the pair expected while the third
        // slide shows; they must differ for the dot checks below to tell the dots apart.
        int active = app.getResources().getIntArray(R.array.array_dot_active)[2];
        int inactive = app.getResources().getIntArray(R.array.array_dot_inactive)[2];
        assertNotEquals(active, inactive);

        // Covers pages 1 to 5. The button reads next until page 5, the last of six, where it reads
        // start, and skip stays visible throughout.
        for (int page = 1; page < 6; page++) {
            next.performClick();
            idle();
            assertEquals(page, pager.getCurrentItem());
            assertEquals(intro.getString(page == 5 ? R.string.start : R.string.next), next.getText().toString());
            assertEquals(View.VISIBLE, intro.findViewById(R.id.btn_skip).getVisibility());
            if (page == 2) {
                // On page 2 there is one dot per slide; the third dot has the active color and, as
                // sampled, the second has the inactive one.
                assertEquals(6, dots.getChildCount());
                assertEquals(active, ((TextView) dots.getChildAt(2)).getCurrentTextColor());
                assertEquals(inactive, ((TextView) dots.getChildAt(1)).getCurrentTextColor());
            }
        }
        assertNull(shadowOf(intro).getNextStartedActivity());

        // Start on the last slide opens home, finishes the intro and marks it done.
        next.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
        assertFalse(AppConfig.shouldShowIntro(app));
    }

    @Test
    public void skipPagesBackAndDoesNothingOnTheFirstSlide() {
        IntroActivity intro = launch();
        ViewPager pager = intro.findViewById(R.id.view_pager);
        Button skip = intro.findViewById(R.id.btn_skip);

        // On the first slide, skip leaves the pager where it is.
        skip.performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());

        pager.setCurrentItem(3);
        idle();
        skip.performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());

        // Two more clicks take slide 2 back to slide 0. There, skip is GONE and the button reads
        // next again. Paging back never marks the intro done.
        skip.performClick();
        skip.performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, skip.getVisibility());
        assertEquals(intro.getString(R.string.next), ((Button) intro.findViewById(R.id.btn_next)).getText().toString());
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertTrue(AppConfig.shouldShowIntro(app));
    }

    @Test
    public void laterLaunchesGoStraightHome() {
        // Marks the intro done before launching, as a finished first run would.
        AppConfig.setShowIntro(false, app);

        IntroActivity intro = launch();

        assertEquals(HomeActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
