/*
 * Runs the main video screen: a four-page ViewPager with icon-only tabs, a side drawer, a sort
 * popup, a search button, a banner ad and an interstitial ad. onCreate finds the views before it
 * builds the pager and tabs, and a full permission grant rebuilds them both. The pager adapter
 * keeps the page-0 VideoListFragment in videoFragment, and the sort menu stores an order code and
 * then reloads that fragment. showInterstitialAd and InterstitialAdCallback share the canShowAd
 * flag, and the static adClickCount spaces out the interstitials shown on tab selection. Each
 * onResume replaces interstitialAd, so the ad calls depend on onResume having run first.
 */
package com.mx.lorrolia.fullhdplayer.hdvideoplayer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.greedygame.core.adview.GGAdview;
import com.greedygame.core.interstitial.general.GGInterstitialAd;
import com.mx.lorrolia.fullhdplayer.hdvideoplayer.utils.Hd_PreferenceManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.MobileAds;
import hdplayer.fragment.FourthTabFragment;
import hdplayer.fragment.SecondTabFragment;
import hdplayer.fragment.ThirdTabFragment;
import hdplayer.fragment.VideoListFragment;
import hdplayer.util.DisplayUtils;

public class SxMain_Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, PopupMenu.OnMenuItemClickListener {
    /**
     * Requested together in onCreate under request code 100, the same code
     * onRequestPermissionsResult checks for.
     */
    private String[] sxpermissionstext = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CAMERA,
    };
    public ViewPager viewPager;
    public ImageView menuButton, drawerButton, searchButton;
    public RelativeLayout adContainer;
    public TabLayout tabLayout;
    /**
     * Each of the three tab arrays below is indexed by tab position and holds four entries, which
     * must equal SectionsPagerAdapter.getCount.
     */
    public int[] selectedIcons = new int[]{R.drawable.video_1, R.drawable.video_2, R.drawable.video_3, R.drawable.video_4};
    public int[] unselectedIcons = new int[]{R.drawable.video_01, R.drawable.video_02, R.drawable.video_03, R.drawable.video_04};
    public ImageView[] tabIconViews = new ImageView[4];
    /**
     * Set only by onRequestPermissionsResult; a true value triggers a rebuild of the pager.
     */
    public boolean permissionsGranted = false;
    public VideoListFragment videoFragment;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public GGInterstitialAd interstitialAd;
    public InterstitialAdCallback interstitialListener = new InterstitialAdCallback();
    /**
     * Gate read and cleared by InterstitialAdCallback.m and set back to true by showInterstitialAd
     * when interstitialAd.a() returns false.
     */
    public boolean canShowAd = true;
    public GGAdview adView;
    /**
     * Static, so every instance of this activity shares one count for as long as the class stays
     * loaded.
     */
    public static int adClickCount;

    /**
     * The static accessors below let the inner callback and the tab listener read and write this
     * activity's fields.
     */
    public static boolean isCanShowAd(SxMain_Activity mainActivity) {
        return mainActivity.canShowAd;
    }

    /**
     * Returns the value it was given, not the previous one.
     */
    public static boolean setCanShowAd(SxMain_Activity mainActivity, boolean canShowAd) {
        mainActivity.canShowAd = canShowAd;
        return canShowAd;
    }

    public static GGInterstitialAd getInterstitialAd(SxMain_Activity mainActivity) {
        return mainActivity.interstitialAd;
    }

    public static void countAdClick(SxMain_Activity sxMain_activity) {
        sxMain_activity.incrementAdCounter();

    }

    /**
     * Calls super first, then starts ThankyouActivity, then tries the interstitial.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(SxMain_Activity.this,
                ThankyouActivity.class));
        showInterstitialAd();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags must be set before setContentView installs the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        setContentView(R.layout.sxmain);

        MobileAds.initialize(this, initializationStatus -> {
        });

        adContainer = findViewById(R.id.admob);
        // The banner gets a fixed 70-pixel height inside the ad container, and its width matches
        // the parent.
        adView = new GGAdview(this);
        adView.setUnitId("float-4871");
        adView.setAdsMaxHeight(70);
        RelativeLayout.LayoutParams adParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        70);
        // Add the ad view to your activity layout
        adContainer.addView(adView, adParams);
        createSearchHandler();
        new AlertDialog.Builder(this);
        // initViews must run before setupViewPager, because setupViewPager uses the viewPager and
        // tabLayout fields that initViews assigns.
        initViews();
        Hd_PreferenceManager.init(this);
        setupViewPager();
        // The result comes back through onRequestPermissionsResult with code 100.
        ActivityCompat.requestPermissions(this, sxpermissionstext, 100);
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0–3 fall to the default branch, which builds a VideoListFragment
            // as position 0 does.
            switch (position) {
                case 0:
                    videoFragment = new VideoListFragment();
                    return videoFragment;
                case 1:
                    return new SecondTabFragment();
                case 2:
                    return new ThirdTabFragment();
                case 3:
                    return new FourthTabFragment();
                default:
                    videoFragment = new VideoListFragment();
                    return videoFragment;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page restored by the fragment manager skips getItem, so page 0 is kept here too.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                videoFragment = (VideoListFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            // Must match the icon arrays and the cases in getItem.
            return 4;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Each sort item stores an order code from 0 to 5 and reloads the list through
        // videoFragment. The codes must match the checks in showPopup. videoFragment is assigned
        // when the adapter builds or restores page 0.
        onOptionsItemSelected(menuItem);
        // onOptionsItemSelected has already ticked the item and, for the three ascending sorts,
        // tried the interstitial. Handled items return false; any other item returns the
        // superclass result.
        switch (menuItem.getItemId()) {
            case R.id.hd_sort_name_asc:
                // For example, choosing the name-ascending item stores 0, so the next showPopup
                // ticks that same item.
                Hd_PreferenceManager.setSortOrder(0);
                videoFragment.refreshVideoList();
                Hd_PreferenceManager.init(this);
                break;
            case R.id.hd_sort_name_dsc:
                Hd_PreferenceManager.init(this);
                Hd_PreferenceManager.setSortOrder(1);
                videoFragment.refreshVideoList();
                break;
            case R.id.hd_sort_date_asc:
                Hd_PreferenceManager.init(this);
                Hd_PreferenceManager.setSortOrder(2);
                videoFragment.refreshVideoList();
                break;
            case R.id.hd_ort_date_dsc:
                Hd_PreferenceManager.init(this);
                Hd_PreferenceManager.setSortOrder(3);
                videoFragment.refreshVideoList();
                break;
            case R.id.hd_sort_size_asc:
                Hd_PreferenceManager.init(this);
                Hd_PreferenceManager.setSortOrder(4);
                videoFragment.refreshVideoList();
                break;

            case R.id.hd_sort_size_dsc:
                Hd_PreferenceManager.init(this);
                Hd_PreferenceManager.setSortOrder(5);
                videoFragment.refreshVideoList();
                break;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.hd_sort_name_asc:
                menuItem.setChecked(true);
                showInterstitialAd();
                break;
            case R.id.hd_sort_name_dsc:
                menuItem.setChecked(true);
                break;
            case R.id.hd_sort_date_asc:
                menuItem.setChecked(true);
                showInterstitialAd();
                break;
            case R.id.hd_ort_date_dsc:
                menuItem.setChecked(true);
                break;
            case R.id.hd_sort_size_asc:
                menuItem.setChecked(true);
                showInterstitialAd();
                break;
            case R.id.hd_sort_size_dsc:
                menuItem.setChecked(true);
                break;
            default:
                menuItem.setChecked(true);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are handled only for request code 100.
        if (requestCode == 100) {
            // Each denied entry shows a toast, and the flag keeps the state of the last entry. For
            // example, results denied then granted give one toast and leave the flag true. An
            // empty array leaves the flag as it was.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    permissionsGranted = false;
                    Toast.makeText(this, "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                } else {
                    permissionsGranted = true;
                }
            }
            if (permissionsGranted) {
                setupViewPager();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new ad object is made on every resume, so the listener is attached again to the new
        // instance through loadInterstitialAd.
        interstitialAd = new GGInterstitialAd(this, "float-4873");
        loadInterstitialAd();
    }

    public final void setupViewPager() {
        // A new adapter is made on every call. An offscreen limit of 1 keeps one page on each side
        // of the current page alive.
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(sectionsPagerAdapter);
        viewPager.setOffscreenPageLimit(1);
        // setupTabs clears the old tabs and tab listeners, so calling this again does not
        // duplicate them.
        setupTabs();
    }

    @SuppressLint("HandlerLeak")
    public final void createSearchHandler() {
        // The Handler is made here but not kept, so nothing sends it messages.
        new Handler() {
            @SuppressLint({"SetTextI18n"})
            @Override
            public void handleMessage(Message message) {
                Intent intent = new Intent(SxMain_Activity.this, SxSearch_Activity.class);
                SxMain_Activity.this.startActivity(intent);
            }
        };
    }

    @SuppressLint({"WrongConstant"})
    public final void initViews() {
        drawerButton = findViewById(R.id.video_drowermenus);
        TextView textView = findViewById(R.id.hdMain_title);
        drawerLayout = findViewById(R.id.hd_drawer_layout);
        viewPager = findViewById(R.id.hd_mainview_pager);
        tabLayout = findViewById(R.id.hd_tabs);
        navigationView = findViewById(R.id.hd_view_nav);
        menuButton = findViewById(R.id.hd_menuitem);
        searchButton = findViewById(R.id.hd_search_video);
        SearchView searchView = findViewById(R.id.searchview);
        LinearLayout adBanner = findViewById(R.id.adviewBanner);
        // The drawer button opens the drawer, the menu button opens the sort popup, and the search
        // button starts SxSearch_Activity.
        navigationView.setNavigationItemSelectedListener(this);
        drawerButton.setOnClickListener(view -> drawerLayout.openDrawer(Gravity.START));
        menuButton.setOnClickListener(this::showPopup);
        searchButton.setOnClickListener(view -> startActivity(new Intent(SxMain_Activity.this, SxSearch_Activity.class)));
    }

    public void showPopup(View view) {
        // The menu is shown first, and then the item matching the stored sort code is ticked.
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.hd_video_sorting, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
        if (Hd_PreferenceManager.getSortOrder() == 0) {
            popupMenu.getMenu().findItem(R.id.hd_sort_name_asc).setChecked(true);
        } else if (Hd_PreferenceManager.getSortOrder() == 1) {
            popupMenu.getMenu().findItem(R.id.hd_sort_name_dsc).setChecked(true);
        } else if (Hd_PreferenceManager.getSortOrder() == 2) {
            popupMenu.getMenu().findItem(R.id.hd_sort_date_asc).setChecked(true);
        } else if (Hd_PreferenceManager.getSortOrder() == 3) {
            popupMenu.getMenu().findItem(R.id.hd_ort_date_dsc).setChecked(true);
        } else if (Hd_PreferenceManager.getSortOrder() == 4) {
            popupMenu.getMenu().findItem(R.id.hd_sort_size_asc).setChecked(true);
        } else if (Hd_PreferenceManager.getSortOrder() == 5) {
            popupMenu.getMenu().findItem(R.id.hd_sort_size_dsc).setChecked(true);
        } else {
            popupMenu.getMenu().findItem(R.id.hd_ort_date_dsc).setChecked(true);
        }
    }

    public class InterstitialAdCallback implements e.h.b.o.a.a_2 {
        @Override
        public void q() {
            SxMain_Activity.setCanShowAd(SxMain_Activity.this, false);
        }

        @Override
        public void n() {
        }

        @Override
        public void o() {
        }

        @Override
        public void m() {
            // Calls c() on the current interstitialAd only once per reset: the flag is cleared
            // before the call, so a repeated m() does nothing until showInterstitialAd sets it to
            // true again.
            if (SxMain_Activity.isCanShowAd(SxMain_Activity.this)) {
                SxMain_Activity.setCanShowAd(SxMain_Activity.this, false);
                SxMain_Activity.getInterstitialAd(SxMain_Activity.this).c();
            }
        }

        @Override
        public void a(e.h.b.m.l.a_2 error) {
            // Shows a short toast with the error's text.
            Toast.makeText(SxMain_Activity.this, "Ad Load failed " + error.toString(), Toast.LENGTH_SHORT).show();

        }
    }

    public final void loadInterstitialAd() {
        // Passes the shared interstitialListener to the current interstitialAd. That field is set
        // in onResume, so this needs onResume to have run.
        interstitialAd.a(interstitialListener);
    }

    @SuppressLint("InflateParams")
    public final void setupTabs() {
        // Builds one custom tab view per icon, all starting unselected.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        // Loops over the four positions. Each custom view's ImageView is kept in tabIconViews so
        // the listeners below can swap its image.
        for (int i = 0; i < unselectedIcons.length; i++) {
            View tabView = getLayoutInflater().inflate(R.layout.sxcoustom_tab, null);
            tabIconViews[i] = tabView.findViewById(R.id.icon);
            tabIconViews[i].setImageResource(unselectedIcons[i]);
            TabLayout.Tab newTab = tabLayout.newTab();
            newTab.setCustomView(tabView);
            tabLayout.addTab(newTab);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // Tab 0 starts with its selected icon, because adding tabs with no listener attached
        // triggers no icon change.
        tabIconViews[0].setImageResource(selectedIcons[0]);
        // Edge and inner margins are both 7 dp here, so every tab ends up with the same 7 dp
        // margin on each side.
        adjustTabMargins(tabLayout, DisplayUtils.dpToPx(7), DisplayUtils.dpToPx(7));
        // onTabReselected and onTabSelected set the selected icon and move the pager to that tab.
        // onTabSelected also counts toward an interstitial when Hd_PreferenceManager.init returns
        // true. onTabUnselected restores the unselected icon.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                SxMain_Activity.this.tabIconViews[tab.getPosition()].setImageResource(SxMain_Activity.this.selectedIcons[tab.getPosition()]);
                SxMain_Activity.this.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (Hd_PreferenceManager.init(SxMain_Activity.this)) {
                    SxMain_Activity.countAdClick(SxMain_Activity.this);
                }
                SxMain_Activity.this.tabIconViews[tab.getPosition()].setImageResource(SxMain_Activity.this.selectedIcons[tab.getPosition()]);
                SxMain_Activity.this.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                SxMain_Activity.this.tabIconViews[tab.getPosition()].setImageResource(SxMain_Activity.this.unselectedIcons[tab.getPosition()]);
            }
        });
        // Page swipes select the matching tab, which runs the listener above and so keeps the
        // icons and ad counter in step with the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    public final void shareApp() {
        String packageName = getPackageName();
        // The text carries the store link built from this app's package name. It is started
        // directly, without a chooser or a catch.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "Check out the App at: https://play.google.com/store/apps/details?id=" + packageName);
        intent.setType("text/plain");
        startActivity(intent);
    }

    public final void showInterstitialAd() {
        // If a() returns true, c() is called. Otherwise canShowAd is reset and the listener is
        // attached again through loadInterstitialAd.
        if (interstitialAd.a()) {
            interstitialAd.c();
        } else {
            canShowAd = true;
            loadInterstitialAd();
        }
    }

    // Shows an interstitial on every fourth counted tab selection
    public final void incrementAdCounter() {
        // The counter runs 0, 1, 2, 3. The call that finds it at 3 shows the ad and resets it to
        // 0, so calls 4, 8, 12 and so on show it.
        if (adClickCount == 3) {
            showInterstitialAd();
            adClickCount = 0;
        } else {
            adClickCount++;
        }
    }


    /**
     * Child 0 of the TabLayout is treated as the strip holding the tab views. Minimum width and
     * side padding are zeroed so each tab takes only its content width. The first tab gets start
     * edgeMargin and end innerMargin, the last gets start innerMargin and end edgeMargin, and the
     * middle tabs get innerMargin on both sides. With a single tab, only the first-tab branch runs.
     * If child 0 is not a ViewGroup, nothing changes.
     */
    public void adjustTabMargins(TabLayout tabs, int edgeMargin, int innerMargin) {
        // Zeroing the minimum width and side padding lets the margins alone set the spacing
        // between tabs.
        if (tabs.getChildAt(0) instanceof ViewGroup) {
            ViewGroup tabStrip = (ViewGroup) tabs.getChildAt(0);
            int childCount = tabStrip.getChildCount();
            for (int index = 0; index < childCount; index++) {
                View tabView = tabStrip.getChildAt(index);
                tabView.setMinimumWidth(0);
                tabView.setPadding(0, tabView.getPaddingTop(), 0, tabView.getPaddingBottom());
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                    if (index == 0) {
                        setMargins(marginLayoutParams, edgeMargin, innerMargin);
                    } else if (index == childCount - 1) {
                        setMargins(marginLayoutParams, innerMargin, edgeMargin);
                    } else {
                        setMargins(marginLayoutParams, innerMargin, innerMargin);
                    }
                }
            }
            // Asks for a new layout pass so the changed margins and padding take effect.
            tabs.requestLayout();
        }
    }

    public final void setMargins(ViewGroup.MarginLayoutParams marginLayoutParams, int start, int end) {
        // Writes the values as start/end margins and again as left/right margins, so both pairs of
        // fields hold them.
        marginLayoutParams.setMarginStart(start);
        marginLayoutParams.setMarginEnd(end);
        marginLayoutParams.leftMargin = start;
        marginLayoutParams.rightMargin = end;
    }

    /**
     * Drawer item handler. It returns true for every item, including items that match no branch,
     * and every path ends with drawerLayout.closeDrawer(Gravity.START).
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The video item sets tab 0's icon and moves the pager there, which also selects that tab
        // through the page-change listener, then tries the interstitial.
        if (itemId == R.id.video) {
            tabIconViews[0].setImageResource(selectedIcons[0]);
            viewPager.setCurrentItem(0);
            showInterstitialAd();
        } else if (itemId == R.id.privacy) {
            // The privacy address comes from a string resource; if no app can open it, the error
            // is only printed.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.privacy_policy)));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e1) {
                e1.printStackTrace();
            }
        } else if (itemId == R.id.share) {
            shareApp();
        } else if (itemId == R.id.rateus) {
            // First tries the web store page. If no app handles it, falls back to a market scheme
            // URI, and if that also fails, the error is only printed.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e2) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e3) {
                    e3.printStackTrace();
                }
            }
        }
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }
}
