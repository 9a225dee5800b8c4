/*
 * After Program.BaglantiTesti passes, POSTs MasaKodu, FisNo and Kuver (params[0] to params[2]) to
 * "/AdisyonKuver". When the request went through, it calls kuverGuncelle on the
 * FrmAdisyonActivity.
 */
package tr.com.lansavan.bistro.SoapActions;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import org.json.JSONObject;

import tr.com.lansavan.bistro.FrmAdisyonActivity;
import tr.com.lansavan.bistro.Program;
import tr.com.lansavan.bistro.R;

public class WSAdisyonKuverGonder extends AsyncTask<String, Void, Boolean>
{
    Activity activity;
    public WSAdisyonKuverGonder(Activity a) {
        activity = a;
    }
    @Override
    protected Boolean doInBackground(String... params) {
        String url = Program.url;
        String MethodName = "/AdisyonKuver";
        Boolean sonuc= false;
        boolean baglantiKontrol = Program.BaglantiTesti(activity);
        if (baglantiKontrol) {
            JSONObject obj = new JSONObject();
            try
            {
                obj.accumulate("MasaKodu", params[0]).
                        accumulate("FisNo", params[1]).
                        accumulate("Kuver", params[2]);
                // The reply text is ignored: success means only that getJsonData returned without
                // throwing.
                Program.getJsonData(url + MethodName, "POST", obj.toString());
                sonuc = true;
            } catch (Exception ex) {
                // On failure a toast is posted to the UI thread and the result stays false.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast t;
                        t = Toast.makeText(activity, R.string.kuverGuncelleBasarisiz, Toast.LENGTH_SHORT);
                        t.setGravity(Gravity.CENTER, 0, 0);
                        t.show();
                    }
                });

            }
        }
        return sonuc;
    }
    @Override
    protected void onPostExecute(Boolean result){
        // A false result, whether from a failed connection check or an exception, leaves the
        // activity untouched apart from any toast.
        if(result){
            ((FrmAdisyonActivity)activity).kuverGuncelle();
        }
    }
}
