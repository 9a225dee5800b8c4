/*
 * GETs "/Kategoriler" without a prior connection check, parses the reply with Kategoriler.Parse
 * and passes the list to kategorileriDoldur. On an exception it prints the stack trace and
 * delivers an empty list instead.
 */
package tr.com.lansavan.bistro.SoapActions;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import tr.com.lansavan.bistro.FrmAdisyonActivity;
import tr.com.lansavan.bistro.Program;
import tr.com.lansavan.bistro.Tables.Kategoriler;

public class WSKategoriler extends AsyncTask<Void, Void, List<Kategoriler>> {
    Context activity;
    public WSKategoriler(Context a){
        activity = a;
    }
    @Override
    protected List<Kategoriler> doInBackground(Void... params){
        List<Kategoriler> sonuc = new ArrayList<Kategoriler>();
        String url = Program.url;
        String MethodName = "/Kategoriler";
        try {
            sonuc = Kategoriler.Parse(Program.getJsonData(url+MethodName, "GET", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sonuc;
    }
    /**
     * The context must be a FrmAdisyonActivity, or the cast below throws on the UI thread.
     */
    @Override
    protected void onPostExecute(List<Kategoriler> result) {
        ((FrmAdisyonActivity) activity).kategorileriDoldur(result);
    }
}
