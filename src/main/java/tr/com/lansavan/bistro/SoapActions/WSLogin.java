/*
 * On the worker thread, runs Program.BaglantiTesti and then POSTs FirmaKodu, KullaniciKodu and
 * Sifre to "/GirisYap". The reply is parsed into a Kullanici, which LoginExecute on the FrmAna
 * receives, possibly as null.
 */
package tr.com.lansavan.bistro.SoapActions;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import org.json.JSONObject;

import tr.com.lansavan.bistro.FrmAna;
import tr.com.lansavan.bistro.Program;
import tr.com.lansavan.bistro.Tables.Kullanici;

public class WSLogin extends AsyncTask<String, Void, Kullanici> {
    /**
     * Set by the worker; when the result is null, false here shows that the server check failed
     * rather than the later request or parse.
     */
    public boolean SunucuBaglantisi = false;

    public WSLogin(FrmAna a) {
        activity = a;
    }

    FrmAna activity;
    public ProgressDialog progressDialog;
    @Override
    protected Kullanici doInBackground(String... params)
    {
        String url = Program.url;
        String methodName = "/GirisYap";
        // Stays null when the check fails or any step of the request or parse throws.
        Kullanici kullanici = null;
        SunucuBaglantisi=Program.BaglantiTesti(activity);
        if (SunucuBaglantisi){
            JSONObject obj = new JSONObject();
            try {
                obj.accumulate("FirmaKodu", params[0]).
                        accumulate("KullaniciKodu", params[1]).
                        accumulate("Sifre", params[2]);
                kullanici = Kullanici.Parse(Program.getJsonData(url+methodName, "POST", obj.toString()));
            }catch (Exception ignored){

            }
        }
        return kullanici;
    }
    @Override
    protected void onPreExecute() {
        // The dialog is public, and onPostExecute here does not dismiss it.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Kontrol Ediliyor...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);
        progressDialog.show();
    }
    @Override
    protected void onPostExecute(Kullanici result) {
        activity.LoginExecute(result);
    }
}
