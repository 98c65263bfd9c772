/*
 * Stand-in for the device's media store (a host's part), for authority "media": answers queries
 * with a row per file of the folder that the system property media.dir names. The start and the
 * tests register it; the app's manifest does not.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore.Video.Media;

import java.io.File;

public class MediaStoreProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _display_name TEXT, _size INTEGER, date_added INTEGER)");
        File[] files = new File(System.getProperty("media.dir", ".")).listFiles(File::isFile);
        for (File file : files == null ? new File[0] : files) {
            ContentValues row = new ContentValues();
            row.put(Media.DISPLAY_NAME, file.getName());
            row.put(Media.SIZE, file.length());
            row.put(Media.DATE_ADDED, file.lastModified() / 1000);
            db.insert("video", null, row);
        }
        Cursor cursor = db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
        cursor.getCount(); // reads every row before the in-memory table is closed
        db.close();
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
