/*
 * Tests the video list page and the search screen against MediaStoreProvider over a temporary
 * folder of three videos. Their names, sizes and days differ, so each sort key gives its own
 * order. setUp points media.dir at the folder and registers the provider before building the
 * activity, so the page's first query already sees the files. names reads each row's display name
 * without its extension.
 */
package com.mx.lorrolia.fullhdplayer.hdvideoplayer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.mx.lorrolia.fullhdplayer.hdvideoplayer.utils.Hd_PreferenceManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import mediastore.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SxMain_Activity activity;

    @Before
    public void setUp() throws IOException {
        // Name order is cat, catalog, dog; size order is catalog, dog, cat; date order is catalog,
        // cat, dog.
        video("cat.mp4", 300, 2);
        video("catalog.mp4", 100, 1);
        video("dog.mp4", 200, 3);
        System.setProperty("media.dir", folder.getRoot().getPath());
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        activity = Robolectric.buildActivity(SxMain_Activity.class).setup().get();
    }

    private void video(String name, int size, int day) throws IOException {
        File file = folder.newFile(name);
        Files.write(file.toPath(), new byte[size]);
        // Days become milliseconds here, and the provider divides by 1000 into date_added seconds:
        // day 2 becomes 172800.
        assertTrue(file.setLastModified(day * 86_400_000L));
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Column 1 is DISPLAY_NAME, following queryVideos' projection of _ID, DISPLAY_NAME and
            // SIZE.
            names.add(((Cursor) list.getAdapter().getItem(i)).getString(1).replace(".mp4", ""));
        }
        return names;
    }

    @Test
    public void sortChoicesReorderTheListAreStoredAndCheckedNextTime() {
        // With nothing stored, code 3 applies: date descending gives dog, cat, catalog.
        assertEquals(List.of("dog", "cat", "catalog"), names((ListView) activity.videoFragment.getView()));
        // Indexed by sort code as in SORT_ORDERS: name, date and size, each ascending then
        // descending.
        List<List<String>> orders = List.of(List.of("cat", "catalog", "dog"), List.of("dog", "catalog", "cat"),
                List.of("catalog", "cat", "dog"), List.of("dog", "cat", "catalog"),
                List.of("catalog", "dog", "cat"), List.of("cat", "dog", "catalog"));
        // The popup must check the stored code: the default 3 at first, then the previous round's
        // choice.
        int checked = 3;
        for (int code = 0; code < 6; code++) {
            activity.menuButton.performClick();
            ListView popup = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
            assertTrue(((MenuItem) popup.getAdapter().getItem(checked)).isChecked());
            // A fresh ready ad each round shows whether the choice uses it up.
            activity.canShowAd = false;
            activity.loadInterstitialAd();
            shadowOf(getMainLooper()).idle();
            popup.performItemClick(null, code, code);
            assertEquals(code, Hd_PreferenceManager.getSortOrder());
            assertEquals(orders.get(code), names((ListView) activity.videoFragment.getView()));
            // Even codes are ascending and must use the ad; odd codes leave it ready.
            assertEquals("only ascending choices show the ad", code % 2 == 1, activity.interstitialAd.a());
            checked = code;
        }
        // A new activity reads the last stored code, 5, so the list comes up by size descending.
        SxMain_Activity restarted = Robolectric.buildActivity(SxMain_Activity.class).setup().recreate().get();
        assertEquals(orders.get(5), names((ListView) restarted.videoFragment.getView()));
        restarted.menuButton.performClick();
        ((ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        assertEquals(orders.get(0), names((ListView) restarted.videoFragment.getView()));
    }

    @Test
    public void searchListsTheVideosWhoseNameHoldsTheText() {
        // The search button's intent is used to build the search screen the app would start.
        activity.searchButton.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SxSearch_Activity search = Robolectric.buildActivity(SxSearch_Activity.class, intent).setup().get();
        SearchView field = search.findViewById(R.id.search_field);
        ListView list = search.findViewById(R.id.search_list);
        // "cat" matches cat and catalog in name order, "dog" matches dog alone, and the empty text
        // clears the list.
        field.setQuery("cat", false);
        assertEquals(List.of("cat", "catalog"), names(list));
        field.setQuery("dog", false);
        assertEquals(List.of("dog"), names(list));
        field.setQuery("", false);
        assertEquals(List.of(), names(list));
    }
}
