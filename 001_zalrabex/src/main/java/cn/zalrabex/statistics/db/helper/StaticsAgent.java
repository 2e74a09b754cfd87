package cn.zalrabex.statistics.db.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.zalrabex.statistics.db.TcNote;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores tracked events as TcNote rows in the tc_note table: first column the act, second the
 * params as JSON, third the time. init must run before the other methods.
 */
public class StaticsAgent {

    private static final String TABLE = "tc_note";

    private static NoteOpenHelper helper;

    /**
     * Highest id handed out by the last getDataBlock, so deleteData leaves rows stored after that
     * read.
     */
    private static volatile long lastBlockId = 0;

    /**
     * Each call opens the store through the given Context; earlier helpers are dropped.
     */
    public static synchronized void init(Context context) {
        helper = new NoteOpenHelper(context);
    }

    public static void storeData(TcNote note) {
        ContentValues values = new ContentValues();
        values.put("first_column", note.getFirstCloumn());
        values.put("second_column", note.getSecondCloumn());
        values.put("third_column", note.getThirdCloumn());
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Every stored row, oldest first.
     */
    public static List<TcNote> getDataBlock() {
        List<TcNote> notes = new ArrayList<TcNote>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE,
                new String[]{"_id", "first_column", "second_column", "third_column"},
                null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                notes.add(new TcNote(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        } finally {
            cursor.close();
        }
        if (!notes.isEmpty()) {
            lastBlockId = notes.get(notes.size() - 1).getId();
        }
        return notes;
    }

    /**
     * Deletes the rows of the last block read.
     */
    public static void deleteData() {
        helper.getWritableDatabase().delete(TABLE, "_id <= ?", new String[]{String.valueOf(lastBlockId)});
    }

    private static class NoteOpenHelper extends SQLiteOpenHelper {

        NoteOpenHelper(Context context) {
            super(context, "tc_statistics.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " first_column TEXT, second_column TEXT, third_column TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
