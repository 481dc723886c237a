/*
 * Keeps search keywords in a private SQLite database and answers with a list of NewsHistoryModel.
 * Listing gives all saved keys, saving gives just the new key, and deleting gives an empty list.
 * Each run opens the database, creates the table if needed, does the one operation chosen by
 * doType and closes it.
 */
package net.dravator.temp.action;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import net.dravator.temp.bean.NewsHistoryModel;

/**
 * Search keywords kept in SQLite. Do-type 1 finds all (newest first), 2 saves one, 3 deletes all.
 */
public class NewsHistoryAction extends BaseAction {
    private int doType;
    /**
     * Read only for do-type 2, and set just before execute.
     */
    private String key;

    public NewsHistoryAction(Context context) {
        super(context);
    }

    public int getDoType() {
        return doType;
    }

    public void findNewsHistory() {
        doType = 1;
        execute(true);
    }

    public void saveNewsHistory(String key) {
        doType = 2;
        this.key = key;
        execute(true);
    }

    public void delAllNewsHistory() {
        doType = 3;
        execute(true);
    }

    @Override
    protected void doInbackground() {
        SQLiteDatabase db = context.openOrCreateDatabase("news_history.db", Context.MODE_PRIVATE, null);
        // Creating the table on each run lets any operation come first without a separate setup
        // step.
        db.execSQL("CREATE TABLE IF NOT EXISTS history (id INTEGER PRIMARY KEY AUTOINCREMENT, history TEXT)");
        ArrayList<NewsHistoryModel> list = new ArrayList<NewsHistoryModel>();
        if (doType == 1) {
            // Newest first by the autoincrement id, and a repeated keyword is stored and listed as
            // a separate row.
            Cursor cursor = db.rawQuery("SELECT history FROM history ORDER BY id DESC", null);
            while (cursor.moveToNext()) {
                list.add(model(cursor.getString(0)));
            }
            cursor.close();
        } else if (doType == 2) {
            db.execSQL("INSERT INTO history (history) VALUES (?)", new Object[] { key });
            list.add(model(key));
        } else {
            // Any do-type other than 1 and 2 empties the table, and the returned list stays empty.
            db.delete("history", null, null);
        }
        db.close();
        update(list);
    }

    private NewsHistoryModel model(String history) {
        NewsHistoryModel model = new NewsHistoryModel();
        model.setHistory(history);
        return model;
    }
}
