/*
 * Robolectric tests of the first-run path and the main tabs: the splash shows the privacy dialog,
 * confirming stores the firstLogin flag and leads through the intro pager to the main screen,
 * refusing finishes the splash with nothing started, a later launch shows no dialog, and tab
 * clicks swap which fragment is hidden. swipePastLastPage is also used by StartApp to get past the
 * intro.
 */
package cn.com.dordanor.gj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import cn.com.dordanor.gj.dialog.YinSiDialog;
import cn.com.dordanor.gj.module.FirstRunActivity;
import cn.com.dordanor.gj.module.LogoActivity;
import cn.com.dordanor.gj.module.MainActivity;
import cn.com.dordanor.gj.module.MainFragment;
import cn.com.dordanor.gj.module.MineFragment;

/** J1, J2 and the main screen's tabs. */
public class StartJobsTest extends AppTest {

    /**
     * Waits until the splash has drawn and the current dialog is the privacy dialog, so callers
     * can click its buttons at once.
     */
    private static Activity splashToPrivacyDialog() {
        Activity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        waitFor("the privacy terms", () -> draw(logo) && dialog() instanceof YinSiDialog);
        return logo;
    }

    /** Drags the intro pager beyond its last page, as a finger does. */
    static void swipePastLastPage(ViewPager pager) {
        // Jumps to the last page without animation, so the drag below starts there.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 100, 0));
        // Drags leftward from x 250 to 30 in 20-pixel steps, giving eleven MOVE events at times
        // t+20 through t+220; on the last page this pulls past its end.
        for (int x = 230; x >= 30; x -= 20) pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 250 - x, MotionEvent.ACTION_MOVE, x, 100, 0));
        // Lifting at x 30 ends a 220-pixel leftward drag.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 30, 100, 0));
    }

    @Test
    @Config(shadows = OverScrollEdge.class)
    public void j01_acceptThePrivacyTermsThenTheIntroLeadsToTheMainScreenWithHomeData() {
        Activity logo = splashToPrivacyDialog();
        click(dialog().findViewById(R.id.tv_confirm));
        // Confirming must save firstLogin as true in the ITM preferences before the intro opens.
        assertTrue(logo.getSharedPreferences("ITM", 0).getBoolean("firstLogin", false));
        FirstRunActivity intro = next(logo, FirstRunActivity.class);
        swipePastLastPage((ViewPager) intro.findViewById(R.id.viewPager));
        MainActivity main = next(intro, MainActivity.class);
        waitFor("the home data", () -> texts(main.getWindow().getDecorView()).contains("今日上新"));
    }

    @Test
    public void j01_refusingThePrivacyTermsClosesTheApp() {
        Activity logo = splashToPrivacyDialog();
        click(dialog().findViewById(R.id.tv_refuse));
        assertTrue(logo.isFinishing());
        // No activity may be started after a refusal, and the flag keeps its false default.
        assertNull(shadowOf(logo).getNextStartedActivity());
        assertFalse(logo.getSharedPreferences("ITM", 0).getBoolean("firstLogin", false));
    }

    @Test
    public void j02_laterLaunchesSkipTheTermsAndTheIntro() {
        MainActivity main = openApp();
        assertFalse(dialog() instanceof YinSiDialog);
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof MainFragment);
    }

    @Test
    public void mainScreenTabsSwitchTheirFragments() {
        MainActivity main = openApp();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.mainTabBar)).getChildAt(0);
        click(tabs.getChildAt(4));
        // Relies on the fragment list order matching the tab order, so index 4 is the fifth tab.
        Fragment mine = main.getSupportFragmentManager().getFragments().get(4);
        assertTrue(mine instanceof MineFragment);
        assertFalse(mine.isHidden());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isHidden());
        click(tabs.getChildAt(0));
        assertFalse(main.getSupportFragmentManager().getFragments().get(0).isHidden());
        assertTrue(mine.isHidden());
        assertEquals(0, main.getSupportFragmentManager().getFragments().indexOf(main.getSupportFragmentManager().getFragments().get(0)));
    }
}
