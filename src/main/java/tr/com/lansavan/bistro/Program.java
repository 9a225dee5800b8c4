/*
 * Holds process-wide settings as static fields (service URL, timeout, cover rules, orientation)
 * plus small helpers used by the activities. onCreate stores the application context so UUID can
 * read the device's ANDROID_ID without an activity. getJsonData performs one blocking HTTP request
 * and returns the body as text. BaglantiTesti builds on it by calling the service's test endpoint
 * and toasting on the UI thread when the answer is not true.
 */
package tr.com.lansavan.bistro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.provider.Settings.Secure;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Program extends Application {
		
    /**
     * Set in onCreate; getAppContext returns null before that.
     */
    private static Context context;
    
    public static String baglantiTestiFuncName = "/BaglantiTesti";
    /**
     * Milliseconds, used for both the connect and the read timeout in getJsonData.
     */
    public static int WSTimeOut = 10000;
    public static String url = "http://192.168.2.20:8000";
    
    public static boolean kuverAktif=true;
    
    public static boolean landscape=false;
    
    public static int minimumKuver=0;
    
    public static String firmaKodu="TAKABALIK";
    
    public void onCreate(){
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return Program.context;
    }   
    
    @SuppressLint("DefaultLocale")
	public static String UUID()
    {
    	// Works only after onCreate has stored the context; the id is upper-cased with the default
    	// locale.
    	return Secure.getString(Program.getAppContext().getContentResolver(),Secure.ANDROID_ID).toUpperCase();
    }
    
    /**
     * Blocking network call, so it has to run off the UI thread; any failure is logged and
     * whatever was read so far, often an empty string, is returned.
     */
    public static String getJsonData(String connUrl,String Method,String data)
    {
        String result="";
        
        try
        {   
        	String data1 = new String(data.getBytes("UTF-8"));
        	
            URL uri = new URL(connUrl);
            HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
            
            conn.setConnectTimeout( WSTimeOut);
            conn.setReadTimeout(WSTimeOut);
            conn.addRequestProperty("Accept", "application/json");
            conn.addRequestProperty("Content-type", "application/json");          
            
            conn.setRequestMethod(Method);
            
            // Only the POST branch writes data; for GET the data argument is not sent.
            if(Method=="POST")
            {
	            conn.setDoOutput(true);
	                                      
	            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());            
	            wr.write(data1.getBytes("UTF-8"));           
	            wr.flush();
	            wr.close();    
            }
                        
            InputStream in = new BufferedInputStream(conn.getInputStream());
                        
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
        
            String line;
             
            // readLine drops line breaks, so a multi-line body comes back joined without them.
            while( ( line = bufferedReader.readLine()) != null)
            {
                result+= line;          
            }
            
            in.close();
        }
        catch(Exception e){
            Log.e("Sayfa cevabı :", String.valueOf(e.getLocalizedMessage()));
        }
        
        return result;
    }
        
    public static Boolean BaglantiTesti(final Activity activity)
    {
    	boolean sonuc=false;
    	
    	try
		{									
			// parseBoolean yields true only for the text true in any case, so an empty result from
			// a failed request becomes false.
			sonuc= Boolean.parseBoolean(getJsonData(url+baglantiTestiFuncName,"GET",""));
		}
		catch(Exception e)
		{ }
    	
    	// The failure toast is posted through runOnUiThread so this method can be called from a
    	// worker thread.
    	if(sonuc==false)
    	{
    		activity.runOnUiThread(new Runnable() {                    
     			public void run() {                        
     				Toast t=Toast.makeText(activity, "Sunucuyla bağlantı kurulamıyor! "+url, Toast.LENGTH_LONG);
     				t.setGravity(Gravity.CENTER, 0, 0);
     				t.show();                        
     			}
   			});
    	}
    	
    	return sonuc;
    }
}
