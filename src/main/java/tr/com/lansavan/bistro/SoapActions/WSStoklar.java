/*
 * Fetches the products of one category in the background: after a connection check it posts
 * {"KategoriKodu": code} to Program.url plus /Urunler, parses the reply into Stoklar objects and
 * hands the list to the activity's GetStokList on the UI thread.
 */
package tr.com.lansavan.bistro.SoapActions;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import tr.com.lansavan.bistro.FrmAdisyonActivity;
import tr.com.lansavan.bistro.Program;
import tr.com.lansavan.bistro.Tables.Stoklar;

public class WSStoklar extends AsyncTask<String, Void, List<Stoklar>> {

    FrmAdisyonActivity activity;

    public WSStoklar(FrmAdisyonActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected List<Stoklar> doInBackground(String... params) {
        String METHOD_NAME = "/Urunler";
        String URL = Program.url;
        boolean baglantiKontrol = Program.BaglantiTesti(activity);
        List<Stoklar> stoklar = new ArrayList<Stoklar>();

        if(baglantiKontrol)
        {
            JSONObject obj = new JSONObject();
            try {
                obj.accumulate("KategoriKodu", params[0]);

                stoklar = Stoklar.Parse(Program.getJsonData(URL + METHOD_NAME, "POST", obj.toString()));
                return stoklar;
            }
            catch (Exception ex)
            {
                return stoklar;
            }

        }

        return stoklar;
    }

    @Override
    protected void onPostExecute(List<Stoklar> result) {
        activity.GetStokList(result);
    }
}
