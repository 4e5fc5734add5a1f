package cm.fkgpjy.voicedialer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The device's part in the tests: a contacts provider answering Phone.CONTENT_URI with a few rows
 * (Bob and Carl starred, Dora without a number), and a wait for work that ends on the main looper.
 */
public class TestContacts extends ContentProvider {

    static final Object[][] ROWS = {
            {1L, "Alice Smith", "555-0101", null, 0},
            {2L, "Bob Jones", "555-0102", null, 1},
            {3L, "Carl Brown", "555-0103", null, 1},
            {4L, "Dora White", null, null, 0},
            {5L, "Eve Black", "555-0105", null, 0},
    };

    static void register() {
        Robolectric.setupContentProvider(TestContacts.class, ContactsContract.AUTHORITY);
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : ROWS) {
            if (selection == null || row[4].equals(1)) {
                cursor.addRow(new Object[]{row[0], row[1], row[2], row[3]});
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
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
