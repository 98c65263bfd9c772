package hdplayer.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.fragment.app.Fragment;

import com.mx.lorrolia.fullhdplayer.hdvideoplayer.utils.Hd_PreferenceManager;

/** Page 0: the device's videos, each row its name and size, in the stored sort order. */
public class VideoListFragment extends Fragment {
    /** Indexed by the sort order code of Hd_PreferenceManager; any other code is date descending. */
    private static final String[] SORT_ORDERS = {
            MediaStore.Video.Media.DISPLAY_NAME + " ASC", MediaStore.Video.Media.DISPLAY_NAME + " DESC",
            MediaStore.Video.Media.DATE_ADDED + " ASC", MediaStore.Video.Media.DATE_ADDED + " DESC",
            MediaStore.Video.Media.SIZE + " ASC", MediaStore.Video.Media.SIZE + " DESC"};
    private SimpleCursorAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = videoAdapter(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(adapter);
        refreshVideoList();
        return listView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.changeCursor(null);
    }

    /** Queries the videos again in the stored sort order. */
    public void refreshVideoList() {
        int sortOrder = Hd_PreferenceManager.getSortOrder();
        adapter.changeCursor(queryVideos(requireContext(), null, null,
                SORT_ORDERS[sortOrder >= 0 && sortOrder < SORT_ORDERS.length ? sortOrder : Hd_PreferenceManager.DEFAULT_SORT_ORDER]));
    }

    /** The device's videos that match selection (its values passed as selectionArgs). */
    public static Cursor queryVideos(Context context, String selection, String[] selectionArgs, String sortOrder) {
        return context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE},
                selection, selectionArgs, sortOrder);
    }

    /** Rows of name and size for the cursors of queryVideos; a null cursor is an empty list. */
    public static SimpleCursorAdapter videoAdapter(Context context) {
        return new SimpleCursorAdapter(context, android.R.layout.simple_list_item_2, null,
                new String[]{MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE},
                new int[]{android.R.id.text1, android.R.id.text2}, 0);
    }
}
