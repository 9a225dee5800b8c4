/*
 * POSTs MasaKodu and FisNo to "/AdisyonToplam", parses the reply as a float and writes it into
 * txtGenelToplam followed by " TL".
 */
package tr.com.lansavan.bistro.SoapActions;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.TextView;

import org.json.JSONObject;

import tr.com.lansavan.bistro.Program;
import tr.com.lansavan.bistro.R;

public class WSAdisyonToplam extends AsyncTask<String, Void, Float>
{
    Activity activity;
    public WSAdisyonToplam(Activity a) {
        activity = a;
    }
    @Override
    protected Float doInBackground(String... params) {
        String url = Program.url;
        String MethodName = "/AdisyonToplam";
        // Stays 0 when the connection check fails or the request or parse throws, so the view then
        // shows "0.0 TL".
        float sonuc = 0;
        boolean baglantiKontrol = Program.BaglantiTesti(activity);
        if (baglantiKontrol) {
            JSONObject obj = new JSONObject();
            try
            {
                obj.accumulate("MasaKodu", params[0]).
                        accumulate("FisNo", params[1]);
                sonuc = Float.parseFloat(Program.getJsonData(url + MethodName, "POST", obj.toString()));
            } catch (Exception ignored) {

            }
        }
        return sonuc;
    }
    @Override
    protected void onPostExecute(Float result){
        TextView txtGenelToplam = (TextView)activity.findViewById(R.id.txtGenelToplam);
        // Example: a reply of "125.5" is shown as "125.5 TL".
        txtGenelToplam.setText(Float.toString(result) + " TL");
    }
}
