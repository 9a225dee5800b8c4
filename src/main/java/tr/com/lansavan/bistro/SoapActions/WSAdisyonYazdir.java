/*
 * After Program.BaglantiTesti passes, POSTs one Siparis's MasaKodu, FisNo, PersonelKodu and
 * LokasyonKodu, along with fixed SATIS, FATURA and NORMAL values, to "/AdisyonYazdir". It then
 * calls adisyonYazdirTamam or adisyonYazdirHata.
 */
package tr.com.lansavan.bistro.SoapActions;

import android.os.AsyncTask;

import org.json.JSONObject;

import tr.com.lansavan.bistro.FrmAdisyonActivity;
import tr.com.lansavan.bistro.Program;
import tr.com.lansavan.bistro.Tables.Siparis;

public class WSAdisyonYazdir extends AsyncTask<Siparis, Void, Boolean>
{
    FrmAdisyonActivity activity;
    public WSAdisyonYazdir(FrmAdisyonActivity a) {
        activity = a;
    }
    @Override
    protected Boolean doInBackground(Siparis... params) {
        String url = Program.url;
        String MethodName = "/AdisyonYazdir";
        // Only the first argument is used; any further Siparis values are ignored.
        Siparis siparis = params[0];
        boolean sonuc = false;
        boolean baglantiKontrol = Program.BaglantiTesti(activity);
        if (baglantiKontrol) {
            JSONObject obj = new JSONObject();
            try
            {
                // Same key set as the request in WSMutfakYazdir, with MasaKodu sent as EvrakSeri
                // and FisNo as EvrakSira.
                obj.accumulate("EvrakSeri", siparis.MasaKodu).
                        accumulate("EvrakSira", siparis.FisNo).
                        accumulate("AlisSatisTipi", "SATIS").
                        accumulate("EvrakTipi", "FATURA").
                        accumulate("NormalIade", "NORMAL").
                        accumulate("PersonelKodu", siparis.PersonelKodu).
                        accumulate("LokasyonKodu", siparis.LokasyonKodu).
                        accumulate("AltBilgiYazsinMi", 1);
                Program.getJsonData(url + MethodName, "POST", obj.toString());
                // True means only that the request did not throw; the reply text is not checked.
                sonuc = true;
            } catch (Exception ignored) {

            }
        }
        return sonuc;
    }
    @Override
    protected void onPostExecute(Boolean result){
        if (result){
            activity.adisyonYazdirTamam();
        }else{
            activity.adisyonYazdirHata();
        }
    }
}
