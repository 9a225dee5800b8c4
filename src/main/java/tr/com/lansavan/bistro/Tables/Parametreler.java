/*
 * Reads and writes named settings in the local Parametreler table, one row per name, with a
 * separate column for each value type. Getters fall back to null, 0, 0F, false or null when the
 * name has no row. Setters first look the name up and then either update only their own column or
 * insert a row holding just the name and that column. Because of this, one name can carry a
 * string, int, float, bit and date value side by side, and each type's getter reads only its own
 * column.
 */
package tr.com.lansavan.bistro.Tables;

import android.database.Cursor;

import java.sql.Date;

import tr.com.lansavan.bistro.Class.SqlDB;
import tr.com.lansavan.bistro.Program;

public class Parametreler {

    /**
     * A new SqlDB is opened on the application context for each Parametreler instance.
     */
    public SqlDB db;

    public Parametreler(){
        this.db = new SqlDB(Program.getAppContext());
    }

    // Escapes single quotes for use inside an SQL string literal
    private static String sqlMetin(String s){
        // For example, a'b becomes a''b, which SQL reads back as a'b inside quotes.
        return s == null ? null : s.replace("'", "''");
    }

    public String getStringParam(String param){
        String sonuc = null;
        Cursor sql = db.sqlSonuc("SELECT * FROM Parametreler WHERE Parametre = '" + sqlMetin(param) +"'");
        if(sql.getCount() > 0)
        {
            sql.moveToFirst();
            // The first matching row is used if several rows share the name.
            sonuc = sql.getString(sql.getColumnIndex("ParamDeger")).toString();
        }
        sql.close();
        return sonuc;
    }

    public Integer getIntParam(String param){
        Integer sonuc = 0;
        Cursor sql = db.sqlSonuc("SELECT * FROM Parametreler WHERE Parametre = '" + sqlMetin(param) +"'");
        if(sql.getCount() > 0)
        {
            sql.moveToFirst();
            sonuc = sql.getInt(sql.getColumnIndex("ParamDegerInt"));
        }
        sql.close();
        return sonuc;
    }
    public Float getFloatParam(String param){
        Float sonuc = 0F;
        Cursor sql = db.sqlSonuc("SELECT * FROM Parametreler WHERE Parametre = '" + sqlMetin(param) +"'");
        if(sql.getCount() > 0)
        {
            sql.moveToFirst();
            sonuc = sql.getFloat(sql.getColumnIndex("ParamDegerFloat"));
        }
        sql.close();
        return sonuc;
    }
    public Boolean getBitParam(String param){
        Boolean sonuc = false;
        Cursor sql = db.sqlSonuc("SELECT * FROM Parametreler WHERE Parametre = '" + sqlMetin(param) +"'");
        if(sql.getCount() > 0)
        {
            sql.moveToFirst();
            int val = sql.getInt(sql.getColumnIndex("ParamDegerBit"));
            // Only a stored 1 reads as true; 0 or any other number reads as false.
            sonuc = val == 1;
        }
        sql.close();
        return sonuc;
    }
    public Date getDateParam(String param){
        Date sonuc = null;
        Cursor sql = db.sqlSonuc("SELECT * FROM Parametreler WHERE Parametre = '" + sqlMetin(param) +"'");
        if(sql.getCount() > 0)
        {
            sql.moveToFirst();
            // Date.valueOf expects yyyy-mm-dd, the same text that java.sql.Date's toString writes
            // in setDateParam.
            sonuc = Date.valueOf(sql.getString(sql.getColumnIndex("ParamDegerDateTime")));
        }
        sql.close();
        return sonuc;
    }

    public boolean setStringParam(String param, String val){
        boolean sonuc;
        Cursor sql = db.sqlSonuc("SELECT * FROM Parametreler WHERE Parametre = '" + sqlMetin(param) +"'");
        // Existing name: only ParamDeger changes; the other typed columns keep their values.
        if(sql.getCount() > 0)
            sonuc = db.sqlCalistir("UPDATE Parametreler SET ParamDeger = '" + sqlMetin(val) + "' WHERE Parametre = '" + sqlMetin(param) + "'");
        else
            sonuc = db.sqlCalistir("INSERT INTO Parametreler (Parametre, ParamDeger) VALUES ('" + sqlMetin(param) + "', '" + sqlMetin(val) + "')");
        sql.close();
        return sonuc;
    }
    public boolean setIntParam(String param, Integer val){
        boolean sonuc;
        Cursor sql = db.sqlSonuc("SELECT * FROM Parametreler WHERE Parametre = '" + sqlMetin(param) +"'");
        if(sql.getCount() > 0)
            sonuc = db.sqlCalistir("UPDATE Parametreler SET ParamDegerInt = '" + Integer.toString(val) + "' WHERE Parametre = '" +sqlMetin(param)+"'");
        else
            sonuc = db.sqlCalistir("INSERT INTO Parametreler (Parametre, ParamDegerInt) VALUES ('" + sqlMetin(param) + "', '" + Integer.toString(val) + "')");
        sql.close();
        return sonuc;
    }
    public boolean setFloatParam(String param, Float val){
        boolean sonuc;
        Cursor sql = db.sqlSonuc("SELECT * FROM Parametreler WHERE Parametre = '" + sqlMetin(param) +"'");
        if(sql.getCount() > 0)
            sonuc = db.sqlCalistir("UPDATE Parametreler SET ParamDegerFloat = '" + Float.toString(val) + "' WHERE Parametre = '" +sqlMetin(param)+"'");
        else
            sonuc = db.sqlCalistir("INSERT INTO Parametreler (Parametre, ParamDegerFloat) VALUES ('" + sqlMetin(param) + "', '" + Float.toString(val) + "')");
        sql.close();
        return sonuc;
    }
    public boolean setBitParam(String param, Boolean val){
        boolean sonuc;
        Cursor sql = db.sqlSonuc("SELECT * FROM Parametreler WHERE Parametre = '" + sqlMetin(param) +"'");
        if(sql.getCount() > 0)
            sonuc = db.sqlCalistir("UPDATE Parametreler SET ParamDegerBit = '" + (val ? 1 : 0) + "' WHERE Parametre = '" +sqlMetin(param)+"'");
        else
            sonuc = db.sqlCalistir("INSERT INTO Parametreler (Parametre, ParamDegerBit) VALUES ('" + sqlMetin(param) + "', '" + (val ? 1 : 0) + "')");
        sql.close();
        return sonuc;
    }
    public boolean setDateParam(String param, Date val){
        boolean sonuc;
        Cursor sql = db.sqlSonuc("SELECT * FROM Parametreler WHERE Parametre = '" + sqlMetin(param) +"'");
        if(sql.getCount() > 0)
            sonuc = db.sqlCalistir("UPDATE Parametreler SET ParamDegerDateTime = '" + val + "' WHERE Parametre = '" +sqlMetin(param)+"'");
        else
            sonuc = db.sqlCalistir("INSERT INTO Parametreler (Parametre, ParamDegerDateTime) VALUES ('" + sqlMetin(param) + "', '" + val + "')");
        sql.close();
        return sonuc;
    }
}
