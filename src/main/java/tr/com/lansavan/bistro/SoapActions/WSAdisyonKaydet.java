/*
 * Turns each Siparis in params[0] into one JSON object and sends them together under "data" to
 * "/AdisyonKaydet". Only a "true" reply leads to a "/MutfakYazdir" request built from the first
 * Siparis, followed by a reset of btnGonder. The boolean result of the first request picks
 * adisyonKaydetTamam or adisyonKaydetHata in onPostExecute.
 */
package tr.com.lansavan.bistro.SoapActions;

import android.os.AsyncTask;
import android.widget.Button;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import tr.com.lansavan.bistro.Class.JsonParser;
import tr.com.lansavan.bistro.FrmAdisyonActivity;
import tr.com.lansavan.bistro.Program;
import tr.com.lansavan.bistro.R;
import tr.com.lansavan.bistro.Tables.Siparis;

public class WSAdisyonKaydet extends AsyncTask<ArrayList<Siparis>, Void, Boolean>
{
    FrmAdisyonActivity activity;
    public WSAdisyonKaydet(FrmAdisyonActivity a) {
        activity = a;
    }
    @Override
    protected Boolean doInBackground(ArrayList<Siparis>... params) {
        String url = Program.url;
        String MethodName = "/AdisyonKaydet";
        boolean sonuc = false;
        // The button is only read here; its text and state change inside runOnUiThread, because
        // views may only be modified on the UI thread.
        final Button btnMutfak = (Button)activity.findViewById(R.id.btnGonder);
        ArrayList<Siparis> siparis = params[0];
        JSONArray siparisList= new JSONArray();
        for (int i = 0; i < siparis.size(); i++) {
            Siparis data = siparis.get(i);
            JSONObject obj = new JSONObject();
            try
            {
                // MasaKodu is sent as EvrakSeri and FisNo as EvrakSira; Fiyat fills three keys and
                // DepoKodu fills two. An exception anywhere in the chain, including one from
                // DateToJson, stops it there, but the partial object is still added below.
                obj.accumulate("LokasyonKodu", data.LokasyonKodu).
                        accumulate("EvrakSeri", data.MasaKodu).
                        accumulate("EvrakSira", data.FisNo).
                        accumulate("EvrakTipi", data.EvrakTipi).
                        accumulate("AlisSatisTipi", data.AlisSatisTipi).
                        accumulate("NormalIade", data.NormalIade).
                        accumulate("GirisCikisTipi", data.GirisCikisTipi).
                        accumulate("StokKodu", data.StokKodu).
                        accumulate("CariKodu", data.CariKodu).
                        accumulate("Tarih", JsonParser.DateToJson(data.Tarih)).
                        accumulate("Miktar", data.Miktar).
                        accumulate("Fiyat", data.Fiyat).
                        accumulate("BirimFiyat", data.Fiyat).
                        accumulate("BirimKodu", data.BirimKodu).
                        accumulate("DepoKodu", data.DepoKodu).
                        accumulate("HedefDepo", data.DepoKodu).
                        accumulate("PersonelKodu", data.PersonelKodu).
                        accumulate("KdvOrani",data.KdvOrani).
                        accumulate("Aciklama", data.Aciklama).
                        accumulate("IadeFiyat", data.Fiyat).
                        accumulate("KdvDahilMi", data.KdvDahilMi);

            } catch (Exception ex) {

            }
            // Each element is the object's JSON text, so the body looks like
            // {"data":["{...}","{...}"]}: an array of strings, not nested objects.
            siparisList.put(obj.toString());
        }
        try {
            JSONObject objSiparisList = new JSONObject();
            objSiparisList.accumulate("data",siparisList);
            // True only when the reply text reads "true" with case ignored.
            sonuc = Boolean.parseBoolean(Program.getJsonData(url + MethodName, "POST", objSiparisList.toString()));
            if (sonuc) {
                JSONObject obj = new JSONObject();
                // Runs only for i = 0, so the second request carries the first Siparis's MasaKodu,
                // FisNo, PersonelKodu and LokasyonKodu.
                for (int i = 0; i < 1; i++) {
                    // With an empty list the first request can still return true, but get(0)
                    // throws into the outer catch. That skips the second request and the button
                    // reset while keeping the true result.
                    Siparis item = siparis.get(i);
                    try
                    {
                        obj.accumulate("EvrakSeri", item.MasaKodu).
                                accumulate("EvrakSira", item.FisNo).
                                accumulate("AlisSatisTipi", "SATIS").
                                accumulate("EvrakTipi", "FATURA").
                                accumulate("NormalIade", "NORMAL").
                                accumulate("PersonelKodu", item.PersonelKodu).
                                accumulate("LokasyonKodu", item.LokasyonKodu).
                                accumulate("AltBilgiYazsinMi", 1);
                    } catch (Exception ex) {

                    }
                }
                // This reply is not read, so the returned value reflects only the first request.
                Program.getJsonData(url + "/MutfakYazdir", "POST", obj.toString());
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        btnMutfak.setText("Tamam");
                        btnMutfak.setEnabled(true);
                    }
                });

            }
        }catch (Exception ex){

        }
        return sonuc;
    }
    @Override
    protected void onPostExecute(Boolean result){
        if (result) {
            activity.adisyonKaydetTamam();
        }else {
            activity.adisyonKaydetHata();
        }
    }
}
