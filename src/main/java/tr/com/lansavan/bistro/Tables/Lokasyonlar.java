package tr.com.lansavan.bistro.Tables;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Lokasyonlar {
    public String Kodu;
    public String Adi;

    @Override
    public String toString(){
        return Adi;
    }

    public Lokasyonlar(String kodu, String adi){
        this.Kodu = kodu;
        this.Adi = adi;
    }

    /**
     * Parses a JSON array of locations. A missing Kodu or Adi becomes "".
     */
    public static List<Lokasyonlar> Parse(String data) {

        // Create a list to hold the stuff you're going to parse to
        List<Lokasyonlar> sonuc = new ArrayList<Lokasyonlar>();

        // A non-object element ends parsing there, and the locations read before it are returned.
        try {
            // Convert the string to a json array
            JSONArray jsonResponse = new JSONArray(data);

            // Get the length of the array
            int lengthJsonArr = jsonResponse.length();

            // Loop through, getting each object and adding them to your list
            for (int i = 0; i < lengthJsonArr; i++) {

                // Get the current JSON object
                JSONObject jsonChildNode = jsonResponse.getJSONObject(i);

                // Get the attributes of the JSON object
                String kodu = jsonChildNode.optString("Kodu");
                String adi = jsonChildNode.optString("Adi");

                sonuc.add(new Lokasyonlar(kodu, adi));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sonuc;
    }
}
