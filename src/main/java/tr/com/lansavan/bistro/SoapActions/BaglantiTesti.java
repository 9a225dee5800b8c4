/*
 * Performs a GET on Program.url plus "/BaglantiTesti" off the UI thread. It passes true to
 * BaglantiTestiResponse only when the reply text reads "true" (case ignored); any exception counts
 * as false.
 */
package tr.com.lansavan.bistro.SoapActions;

import android.content.Context;
import android.os.AsyncTask;

import tr.com.lansavan.bistro.FrmMasalar;
import tr.com.lansavan.bistro.FrmMenu;
import tr.com.lansavan.bistro.Program;

public class BaglantiTesti extends AsyncTask<Void, Void, Boolean> {
    Context activity;
    public BaglantiTesti(Context context) {
        activity=context;
    }
    @Override
    protected Boolean doInBackground(Void... params) {
        Boolean sonuc = false;
        String url = Program.url;
        String MethodName = "/BaglantiTesti";
        try {
            sonuc= Boolean.parseBoolean(Program.getJsonData(url+MethodName, "GET", ""));
        }catch (Exception ex){
        }
        return sonuc;
    }

    @Override
    protected void onPostExecute(Boolean result){
        if(result!= null){
            // The class is matched exactly, so a subclass of FrmMenu or FrmMasalar, or any other
            // context, gets no callback.
            if(activity.getClass() == FrmMenu.class){
                ((FrmMenu)activity).BaglantiTestiResponse(result);
            }else if (activity.getClass() ==FrmMasalar.class ) {
                ((FrmMasalar)activity).BaglantiTestiResponse(result);
            }
        }
    }
}
