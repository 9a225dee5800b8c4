/*
 * Holds one table's state and parses a JSON array from the server into a list of them. Numeric
 * fields are read as strings and converted, and the opening time is parsed from text. A bad date
 * is replaced with the current time.
 */
package tr.com.lansavan.bistro.Tables;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Masalar {
    public String Kodu;
    public String Adi;
    public String Alias;
    public String LokasyonKodu;
    public int Acik;
    public int SonFisNo;
    public int Kuver;
    public Date AcilisTarihi;
    public float HesapTutar;
    public String PersonelKodu;

    /**
     * Shows Alias unless it is empty, and Adi otherwise. Parse always fills Alias, because
     * optString returns "" for a missing key.
     */
    @Override
    public String toString() {
        return !this.Alias.equals("") ? this.Alias :this.Adi;
    }

    public Masalar(String kodu, String adi, String alias, String lokasyonKodu, int durum, int sonFisNo, int kuver, Date acilisTarihi, float hesapTutar, String personelKodu){
        this.Kodu = kodu;
        this.Adi = adi;
        this.Alias = alias;
        this.LokasyonKodu = lokasyonKodu;
        this.Acik = durum;
        this.SonFisNo = sonFisNo;
        this.Kuver = kuver;
        this.AcilisTarihi = acilisTarihi;
        this.HesapTutar = hesapTutar;
        this.PersonelKodu = personelKodu;
    }

    /**
     * A JSONException stops the loop, and the tables parsed up to that point are still returned.
     */
    public static List<Masalar> Parse(String data) {

        // Create a list to hold the stuff you're going to parse to
        List<Masalar> sonuc = new ArrayList<Masalar>();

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
                String alias = jsonChildNode.optString("Alias");
                String lokasyonKodu = jsonChildNode.optString("Lokasyon");
                String personelKodu = jsonChildNode.optString("PersonelKodu");
                // A missing or non-numeric Durum, SonFisNo or Kuver makes parseInt throw
                // NumberFormatException, which the JSONException catch does not handle, so it
                // leaves Parse.
                int durum = Integer.parseInt(jsonChildNode.optString("Durum"));
                int sonFisNo = Integer.parseInt(jsonChildNode.optString("SonFisNo"));
                int kuver = Integer.parseInt(jsonChildNode.optString("Kuver"));
                // The text must match year-month-day hour:minute:second in 24-hour time; a new
                // formatter is built for each element.
                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("tr-TR"));
                String strDate = jsonChildNode.optString("AcilisTarihi");
                Date acilisTarihi = null;
                try {
                    acilisTarihi = sdf.parse(strDate);
                }
                catch (ParseException e){
                    // An absent or unparseable AcilisTarihi becomes the moment of parsing, so
                    // AcilisTarihi is never null.
                    acilisTarihi = new Date();
                }
                // As with the integers above, an empty or non-numeric HesapTutar throws
                // NumberFormatException out of Parse.
                float hesapTutar = Float.parseFloat( jsonChildNode.optString("HesapTutar"));

                sonuc.add(new Masalar(kodu, adi, alias, lokasyonKodu, durum, sonFisNo, kuver, acilisTarihi, hesapTutar, personelKodu));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sonuc;
    }

}
