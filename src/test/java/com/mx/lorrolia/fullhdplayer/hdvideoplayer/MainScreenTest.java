/*
 * Robolectric tests of SxMain_Activity's main screen: the banner and drawer, four tabs whose icons
 * swap as they drive the pager, the drawer items' intents, back leading to ThankyouActivity, the
 * storage permission result and the interstitial's show rules. Each test starts from a fully
 * set-up activity with the static click counter zeroed. readyAd and settleDrawer drive the main
 * looper by hand, since loads and drawer animation only progress when it runs. Many checks read
 * interstitialAd.a(), which reports whether an ad is ready.
 */
package com.mx.lorrolia.fullhdplayer.hdvideoplayer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private SxMain_Activity activity;

    @Before
    public void setUp() {
        // The counter is static and so outlives each activity; zeroing it keeps one test's
        // selections from shifting another's counts.
        SxMain_Activity.adClickCount = 0;
        // setup() takes the activity through create, start and resume, so the views and the
        // startup permission request already exist.
        activity = Robolectric.buildActivity(SxMain_Activity.class).setup().get();
    }

    /**
     * Compares icons by the drawable resource they came from, since Drawable instances can't be
     * compared directly.
     */
    private int iconOf(int tab) {
        return shadowOf(activity.tabIconViews[tab].getDrawable()).getCreatedFromResId();
    }

    /** Loads an interstitial with the show gate cleared, so that it stays ready. */
    private void readyAd() {
        activity.canShowAd = false;
        activity.loadInterstitialAd();
        // Runs the load's posted completion so the ad is ready before the check.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.interstitialAd.a());
    }

    /** Runs the drawer's animation to its end. */
    private void settleDrawer() {
        // Sixty 16 ms frames: computeScroll steps the drawer's scroller and idleFor advances the
        // clock, which together finish the open or close animation.
        for (int i = 0; i < 60; i++) {
            activity.drawerLayout.computeScroll();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void startsWithBannerDrawerAndFourTabs() {
        // The banner must be the admob container's first child.
        assertSame(activity.adView, ((RelativeLayout) activity.findViewById(R.id.admob)).getChildAt(0));
        assertEquals(4, activity.tabLayout.getTabCount());
        assertEquals(4, activity.viewPager.getAdapter().getCount());
        assertEquals(R.drawable.video_1, iconOf(0));
        assertEquals(R.drawable.video_02, iconOf(1));
        // Opening through the button checks its wiring, not just the drawer.
        activity.drawerButton.performClick();
        settleDrawer();
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.START));
    }

    @Test
    public void tabsMoveThePagerSwapIconsOpenPagesAndEveryFourthSelectionShowsAnAd() {
        readyAd();
        // Selects tabs 1 to 3 in turn. Each selection must move the pager, give the new tab its
        // selected icon and restore the previous tab's unselected icon.
        for (int tab = 1; tab < 4; tab++) {
            activity.tabLayout.getTabAt(tab).select();
            assertEquals(tab, activity.viewPager.getCurrentItem());
            assertEquals(activity.selectedIcons[tab], iconOf(tab));
            assertEquals(activity.unselectedIcons[tab - 1], iconOf(tab - 1));
            // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", which
            // finds the page built for this tab.
            Fragment page = activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.hd_mainview_pager + ":" + tab);
            assertTrue(((TextView) page.getView()).getText().length() > 0);
        }
        // Three selections leave the ad ready. The fourth, made here by moving the pager back to
        // 0, uses it up, and the counter is back at 0 afterwards.
        assertTrue(activity.interstitialAd.a());
        activity.viewPager.setCurrentItem(0);
        assertEquals(0, activity.tabLayout.getSelectedTabPosition());
        assertFalse(activity.interstitialAd.a());
        assertEquals(0, SxMain_Activity.adClickCount);
    }

    @Test
    public void drawerItemsStartTheirIntentsAndCloseTheDrawer() {
        // The Play Store link built from the package name is expected both in the share text and
        // as the rate-us target.
        String store = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        int[] items = {R.id.privacy, R.id.share, R.id.rateus};
        String[] expected = {activity.getString(R.string.privacy_policy), "Check out the App at: " + store, store};
        for (int i = 0; i < items.length; i++) {
            // Opened without animation so each item starts from an open drawer; settleDrawer then
            // lets the close finish.
            activity.drawerLayout.openDrawer(Gravity.START, false);
            activity.navigationView.getMenu().performIdentifierAction(items[i], 0);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // Share carries its text as an extra, while the other items carry a data URI.
            assertEquals(expected[i], items[i] == R.id.share
                    ? intent.getStringExtra(Intent.EXTRA_TEXT) : intent.getDataString());
            settleDrawer();
            assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        }
        // Leaving tab 0 first makes the video item's jump back to page 0 observable; that item
        // must also use up the ready ad.
        activity.tabLayout.getTabAt(2).select();
        readyAd();
        activity.navigationView.getMenu().performIdentifierAction(R.id.video, 0);
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertFalse(activity.interstitialAd.a());
    }

    @Test
    public void backOpensTheThankYouScreenAndShowsAReadyAd() {
        readyAd();
        // Back must finish the screen, use up the ready ad and start ThankyouActivity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertFalse(activity.interstitialAd.a());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThankyouActivity.class.getName(), intent.getComponent().getClassName());
        // Building the thank-you screen from the started intent checks that its content's first
        // child shows the thank_you string.
        ThankyouActivity thanks = Robolectric.buildActivity(ThankyouActivity.class, intent).setup().get();
        TextView text = (TextView) ((ViewGroup) thanks.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.thank_you), text.getText().toString());
    }

    @Test
    public void storagePermissionDenialToastsAndGrantKeepsFourTabsCountedOnce() {
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Codes 0 and -1 are PackageManager's granted and denied. A single denied permission out
        // of four must bring the toast.
        activity.onRequestPermissionsResult(100, permissions, new int[]{0, 0, 0, -1});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The app was not allowed"));
        // Granting everything afterwards must not add the tabs a second time.
        activity.onRequestPermissionsResult(100, permissions, new int[]{0, 0, 0, 0});
        assertEquals(4, activity.tabLayout.getTabCount());
        activity.tabLayout.getTabAt(1).select();
        // With the counter zeroed in setUp, this one selection counts exactly once.
        assertEquals(1, SxMain_Activity.adClickCount);
        assertEquals(R.drawable.video_2, iconOf(1));
    }

    @Test
    public void interstitialShowsAReadyAdAtOnceElseOnceLoadedAndToastsALoadError() {
        readyAd();
        activity.showInterstitialAd();
        assertFalse(activity.interstitialAd.a());
        // With no ad ready, showing sets canShowAd and waits. Idling runs the load, after which
        // the flag is cleared and no ad is left ready.
        activity.showInterstitialAd();
        assertTrue(activity.canShowAd);
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.canShowAd);
        assertFalse(activity.interstitialAd.a());
        readyAd();
        // The error's toString is its message, so the toast reads "Ad Load failed " followed by
        // it.
        activity.interstitialListener.a(new e.h.b.m.l.a_2("no fill"));
        assertEquals("Ad Load failed no fill", ShadowToast.getTextOfLatestToast());
    }
}
