/*
 * Creates the database on first open and fills it in the same call. onCreate makes the table,
 * tells MainActivity's handler that loading started, parses the raw file, inserts one row per
 * entry and then sets loaded. onOpen runs after the creating transaction, clears loaded and sends
 * the success message, so only the helper instance that created the database reports it. Messages
 * go through the static MainActivity.handler and are dropped when it is null.
 */
package com.melderen.caigentan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;

import com.melderen.caigentan.MainActivity;
import com.melderen.caigentan.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates the poem table and loads res/raw/sunzibingfa into it. The file is UTF-8 text: a line
 * "== title" starts an entry, the lines after it are the entry's text, and each line
 * "-- heading" starts one analysis made of the lines that follow it.
 */
public class DBHelper extends SQLiteOpenHelper {
    public static final String TABLE = "poem";
    private final Context context;
    // Set when onCreate loaded the entries, so onOpen reports it after the transaction commits.
    private boolean loaded;

    public DBHelper(Context context, String name, int version) {
        super(context, name, null, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, title TEXT, gushi TEXT,"
                + " jiedu TEXT, reserved TEXT DEFAULT '0', isread INTEGER DEFAULT 0)");
        // An IOException is rethrown unchecked and escapes onCreate, so the creating transaction
        // is rolled back rather than a half-filled table being kept.
        sendMessage(MainActivity.START_LOADING);
        try {
            loadEntries(db);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        loaded = true;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // SQLiteOpenHelper calls onOpen after the onCreate transaction has ended, so the rows are
        // committed when the list is told to load.
        if (loaded) {
            loaded = false;
            sendMessage(MainActivity.LOADING_SUCCESS);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void sendMessage(int what) {
        // MainActivity clears the static handler in onDestroy.
        Handler handler = MainActivity.handler;
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * Trace: the lines "== A", "x", "-- H", "y", "== B" give [A, x, H, y] when "== B" arrives,
     * which is inserted as id 1, and B's list then starts fresh. Lines before the first "== " are
     * gathered but thrown away when that title resets the buffer.
     */
    private void loadEntries(SQLiteDatabase db) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.sunzibingfa), "UTF-8"));
        int id = 0;
        // title, text, then heading and text of each analysis
        List<String> entry = null;
        StringBuilder text = new StringBuilder();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                boolean isTitle = line.startsWith("== ");
                // A marker line closes the text gathered so far; only a title line also ends the
                // whole entry and inserts it.
                if (isTitle || line.startsWith("-- ")) {
                    if (entry != null) {
                        entry.add(text.toString().trim());
                        if (isTitle) {
                            insert(db, ++id, entry);
                        }
                    }
                    if (isTitle) {
                        entry = new ArrayList<String>();
                    }
                    entry.add(line.substring(3).trim());
                    text.setLength(0);
                } else {
                    // The text keeps its line breaks; the trim at close strips the outer blank
                    // lines and the final newline.
                    text.append(line).append('\n');
                }
            }
        } finally {
            reader.close();
        }
        // The last entry has no following title, so it is closed and inserted here; an empty file
        // inserts nothing.
        if (entry != null) {
            entry.add(text.toString().trim());
            insert(db, ++id, entry);
        }
    }

    private void insert(SQLiteDatabase db, int id, List<String> entry) {
        StringBuilder jiedu = new StringBuilder();
        // Pairs start after title and text. For example, [A, x, H1, y1, H2, y2] gives
        // "H1=&=&y1=&=&=&H2=&=&y2", and an entry with only a title and text gets an empty jiedu.
        for (int i = 2; i + 1 < entry.size(); i += 2) {
            if (jiedu.length() > 0) {
                jiedu.append("=&=&=&");
            }
            jiedu.append(entry.get(i)).append("=&=&").append(entry.get(i + 1));
        }
        db.execSQL("INSERT INTO " + TABLE + " (id, title, gushi, jiedu, reserved, isread) VALUES (?, ?, ?, ?, ?, ?)",
                new Object[]{id, entry.get(0), entry.get(1), jiedu.toString(), "0", 0});
    }
}
