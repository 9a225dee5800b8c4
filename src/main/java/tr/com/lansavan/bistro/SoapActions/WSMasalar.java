/*
 * GETs "/Masalar/" plus params[0] and parses the reply with Masalar.Parse. The list, along with
 * the lvMasalar GridView, goes to masalariDoldur on the FrmMasalar.
 */
package tr.com.lansavan.bistro.SoapActions;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import tr.com.lansavan.bistro.FrmMasalar;
import tr.com.lansavan.bistro.Program;
import tr.com.lansavan.bistro.R;
import tr.com.lansavan.bistro.Tables.Masalar;

public class WSMasalar extends AsyncTask<String, Void, List<Masalar>> {
    Activity activity;

    public WSMasalar(Activity a) {
        activity = a;
    }

    @Override
    protected List<Masalar> doInBackground(String... params) {
        List<Masalar> sonuc = new ArrayList<Masalar>();
        String MethodName = "/Masalar";
        String url=Program.url;
        try {
            // params[0] is appended unchanged, so "A1" requests Program.url + "/Masalar/A1"; any
            // failure leaves the empty list.
            String data = Program.getJsonData(url+MethodName+"/"+params[0], "GET", "");
            sonuc = Masalar.Parse(data);
        } catch (Exception ignored) {

        }
        return sonuc;
    }

    @Override
    protected void onPostExecute(List<Masalar> result) {
        GridView lvMasalar=(GridView)activity.findViewById(R.id.lvMasalar);
        FrmMasalar frmActivity = (FrmMasalar)activity;
        frmActivity.masalariDoldur(lvMasalar,result);
    }
}
