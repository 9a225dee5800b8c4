/*
 * POSTs fields from the first Siparis in params[0] to "/MutfakYazdir" and counts a "true" reply as
 * success. From the worker thread it then restores btnGonder to "Gönder", re-enables it and posts
 * a success or error toast. onPostExecute is empty, so the toasts and the button are the only
 * outcome the user sees.
 */
package tr.com.lansavan.bistro.SoapActions;

import android.os.AsyncTask;
import android.widget.Button;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONObject;

import tr.com.lansavan.bistro.FrmAdisyonActivity;
import tr.com.lansavan.bistro.Program;
import tr.com.lansavan.bistro.R;
import tr.com.lansavan.bistro.Tables.Siparis;

public class WSMutfakYazdir extends AsyncTask<ArrayList<Siparis>, Void, Boolean> {
    FrmAdisyonActivity activity;
    public WSMutfakYazdir(FrmAdisyonActivity a) {
        activity = a;
    }

    @Override
    protected Boolean doInBackground(ArrayList<Siparis>... params) {
        String url = Program.url;
        String MethodName = "/MutfakYazdir";
        boolean sonuc = false;
        final Button btnMutfak = (Button)activity.findViewById(R.id.btnGonder);
        ArrayList<Siparis> siparis = params[0];
        JSONObject obj = new JSONObject();
        try {
            // Runs for i = 0 only. With an empty list, get(0) throws outside the inner try, so the
            // outer catch skips the button reset and both toasts, and false is returned.
            for (int i = 0; i < 1; i++) {
                Siparis item = siparis.get(i);
                    try {
                        obj.accumulate("EvrakSeri", item.MasaKodu).
                                accumulate("EvrakSira", item.FisNo).
                                accumulate("AlisSatisTipi", "SATIS").
                                accumulate("EvrakTipi", "FATURA").
                                accumulate("NormalIade", "NORMAL").
                                accumulate("PersonelKodu", item.PersonelKodu).
                                accumulate("LokasyonKodu", item.LokasyonKodu).
                                accumulate("AltBilgiYazsinMi", 1);
                        // An exception here is swallowed and keeps sonuc false, which leads to the
                        // error toast.
                        sonuc = Boolean.parseBoolean(Program.getJsonData(url + MethodName, "POST", obj.toString()));
                    } catch (Exception ex) {

                    }
            }
            // The button reset runs whether the request succeeded or not.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    btnMutfak.setText("Gönder");
                    btnMutfak.setEnabled(true);
                }
            });
            if(sonuc){
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(activity, "Sipariş Gönderildi.", Toast.LENGTH_LONG).show();
                    }
                });
            }else{
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // The error toast also shows Program.url.
                        Toast.makeText(activity, "Sipariş Gönderilirken hata oluştu! "+Program.url, Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (Exception ignored) {
        }
        return sonuc;
    }

    @Override
    protected void onPostExecute(Boolean result) {

    }
}
