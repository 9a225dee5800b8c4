/*
 * Holds a user's account fields and builds one from a JSON object sent by the server.
 */
package tr.com.lansavan.bistro.Tables;

import org.json.JSONObject;

public class Kullanici {
    public String FirmaKodu = "";
    public String KullaniciKodu = "";
    public String KullaniciAdi = "";
    public String Sifre = "";
    public Boolean Aktif = false;

    public Kullanici(){

    }
    public Kullanici(String firmaKodu, String kullaniciKodu, String sifre){
        this.FirmaKodu = firmaKodu;
        this.KullaniciKodu = kullaniciKodu;
        this.Sifre = sifre;
    }

    @Override
    public String toString() {
        return this.KullaniciAdi;
    }

    /**
     * Returns null when data is not a JSON object. If Aktif is missing or not a boolean,
     * getBoolean throws after k exists, so the partly filled user is still returned with Aktif
     * left false. optString gives "" for absent string keys.
     */
    public static Kullanici Parse(String data) {

            Kullanici k = null;

            try {
                // Convert the string to a json object
                JSONObject jsonData = new JSONObject(data);

                 k= new Kullanici();

                    // Get the attributes of the JSON object
                    k.FirmaKodu = jsonData.optString("FirmaKodu");
                    k.KullaniciKodu = jsonData.optString("KullaniciKodu");
                    k.KullaniciAdi = jsonData.optString("Adi");
                    k.Sifre = jsonData.optString("Sifre");
                    k.Aktif = jsonData.getBoolean("Aktif");

            } catch (Exception e) {
            }

            return k;
        }
}
