/*
 * GETs "/Lokasyonlar" with no prior connection check, parses the reply with Lokasyonlar.Parse and
 * passes the list to lokasyonlariDoldur. Any exception is ignored and an empty list is delivered.
 */
package tr.com.lansavan.bistro.SoapActions;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import tr.com.lansavan.bistro.FrmMasalar;
import tr.com.lansavan.bistro.Program;
import tr.com.lansavan.bistro.Tables.Lokasyonlar;

public class WSLokasyonlar extends AsyncTask<Void, Void, List<Lokasyonlar>>
{
    Context activity;
    public WSLokasyonlar(Context a) {
        activity = a;
    }
    @Override
    protected List<Lokasyonlar> doInBackground(Void... params) {
        List<Lokasyonlar> sonuc = new ArrayList<Lokasyonlar>();
        String url = Program.url;
        String MethodName = "/Lokasyonlar";
        try
        {
            String data = Program.getJsonData(url+MethodName, "GET", "");
            sonuc= Lokasyonlar.Parse(data);
        } catch (Exception ignored) {
        }
        return sonuc;
    }
    @Override
    protected void onPostExecute(List<Lokasyonlar> result) {
        // The context given to the constructor must be a FrmMasalar, or this cast throws on the UI
        // thread.
        FrmMasalar frmActivity = (FrmMasalar)activity;
        frmActivity.lokasyonlariDoldur(result);
    }
}
