/*
 * Opens a writable database as soon as it is built, which makes a first run call onCreate and
 * create the manual_playlist table.
 */
package helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local store of the activation screen: the playlists entered by hand.
 */
public class ActivationHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "activation.db";
    public static final int DATABASE_VERSION = 1;

    public final SQLiteDatabase database;

    public ActivationHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS manual_playlist (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, url TEXT, type TEXT, added_date INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading only reruns the IF NOT EXISTS create, so an existing table keeps its rows and
        // columns.
        onCreate(db);
    }
}
