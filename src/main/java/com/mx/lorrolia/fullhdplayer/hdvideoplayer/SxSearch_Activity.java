/*
 * Lists the device's videos whose display name contains the search text. Each text change or
 * submit runs a LIKE query through VideoListFragment.queryVideos and swaps the result into an
 * adapter built the same way as the video list page's. An empty text swaps in no cursor, which
 * empties the list.
 */
package com.mx.lorrolia.fullhdplayer.hdvideoplayer;

import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import hdplayer.fragment.VideoListFragment;

/** Finds the device's videos whose name contains the typed text. */
public class SxSearch_Activity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    private SimpleCursorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxsearch);
        // Starts with no cursor, so the list stays empty until the first query.
        adapter = VideoListFragment.videoAdapter(this);
        ((ListView) findViewById(R.id.search_list)).setAdapter(adapter);
        ((SearchView) findViewById(R.id.search_field)).setOnQueryTextListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // changeCursor closes the cursor it replaces, so this releases the last query's results.
        adapter.changeCursor(null);
    }

    /**
     * The text is bound as a selection argument wrapped in percent signs: "cat" becomes "%cat%"
     * and matches cat.mp4 and catalog.mp4, ordered by name.
     */
    @Override
    public boolean onQueryTextChange(String text) {
        // An empty text lists nothing.
        adapter.changeCursor(text.isEmpty() ? null : VideoListFragment.queryVideos(this,
                MediaStore.Video.Media.DISPLAY_NAME + " LIKE ?", new String[]{"%" + text + "%"},
                MediaStore.Video.Media.DISPLAY_NAME + " ASC"));
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        // Submit reruns the change query, so pressing search shows the same list as typing.
        return onQueryTextChange(text);
    }
}
