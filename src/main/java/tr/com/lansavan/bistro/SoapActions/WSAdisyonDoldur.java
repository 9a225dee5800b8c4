/*
 * After Program.BaglantiTesti passes, POSTs MasaKodu and FisNo (params[0] and params[1]) to
 * "/AdisyonDetay", parses the reply with SiparisDetay.Parse and hands the list to sDetayDoldur.
 * onPreExecute shows a spinner that onPostExecute cancels before the callback; both run on the UI
 * thread around the worker step. The activity must be a FrmAdisyonActivity, or the cast in
 * onPostExecute throws.
 */
package tr.com.lansavan.bistro.SoapActions;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import tr.com.lansavan.bistro.FrmAdisyonActivity;
import tr.com.lansavan.bistro.Program;
import tr.com.lansavan.bistro.Tables.SiparisDetay;

public class WSAdisyonDoldur extends AsyncTask<String, Void, List<SiparisDetay>> {
    Activity activity;
    public ProgressDialog progressDialog;

    public WSAdisyonDoldur(Activity a) {
        activity = a;
    }
    @Override
    protected List<SiparisDetay> doInBackground(String... params) {
        String url = Program.url;
        String MethodName = "/AdisyonDetay";
        boolean baglantiKontrol = Program.BaglantiTesti(activity);
        List<SiparisDetay> siparisDetay = new ArrayList<SiparisDetay>();
        // When the check fails, the empty list goes back without any message.
        if (baglantiKontrol) {
            try {
                JSONObject obj = new JSONObject();
                // A missing parameter throws inside this inner try and is ignored, so a partial
                // body is still sent.
                try {
                    obj.accumulate("MasaKodu", params[0]).
                            accumulate("FisNo", params[1]);
                } catch (Exception ignored) {
                }
                siparisDetay = SiparisDetay.Parse(Program.getJsonData(url + MethodName, "POST", obj.toString()));
            } catch (Exception e) {
                // A toast may only be shown on the UI thread, so it is posted there; the returned
                // list stays empty.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast t;
                        t = Toast.makeText(activity, "Sunucudan sipariş detayları alınamadı! Bağlantı durumunuzu kontrol ediniz.", Toast.LENGTH_SHORT);
                        t.setGravity(Gravity.CENTER, 0, 0);
                        t.show();
                    }
                });
            }
        }
        return siparisDetay;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Sipariş detayları yükleniyor...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(List<SiparisDetay> result){
        progressDialog.cancel();
        FrmAdisyonActivity a = (FrmAdisyonActivity) activity;
        a.sDetayDoldur(result);
    }
}
