/*
 * Runs SQL on the static db handle, which is shared by all instances and never assigned here. Any
 * exception, including one from a null db, is swallowed and turned into false or null.
 */
package tr.com.lansavan.bistro.Class;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class SqlDB {
    Context ctx;
    public static SQLiteDatabase db;
    public SqlDB(Context context) {
        ctx = context;
    }
    public boolean deleteDatabase(String dbName) {
        File dbFile = ctx.getDatabasePath(dbName);
        return SQLiteDatabase.deleteDatabase(dbFile);
    }
    public boolean sqlCalistir(String sql) {
        boolean sonuc = false;
        try
        {
            db.execSQL(sql);
            sonuc = true;
        }
        catch (Exception ex) {}
        return sonuc;
    }
    /**
     * The caller owns the returned Cursor and has to close it.
     */
    public Cursor sqlSonuc(String sql) {
        Cursor resultSet = null;
        try
        {
            resultSet = db.rawQuery(sql, null);
        }
        catch (Exception ex) {}
        return resultSet;
    }
}
