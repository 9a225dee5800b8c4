package tr.com.lansavan.bistro.Tables;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.com.lansavan.bistro.Program;
import tr.com.lansavan.bistro.R;

/**
 * One product category as returned by the service, including its optional picture decoded from
 * Base64.
 */
public class Kategoriler {
    public int ID;
    public String Kodu;
    public String Adi;
    public String UstKategoriKodu;
    public String YaziciAdi;
    public String DepoKodu;
    public int SiraNo;
    public Boolean Aktif;
    public Boolean Terminal;
    public Bitmap Resim;


    public Kategoriler(int id, String kodu, String adi, String ustKategoriKodu, String yaziciAdi, String depoKodu, int siraNo, boolean aktif, boolean terminal, Bitmap resim){
        this.ID = id;
        this.Kodu = kodu;
        this.Adi = adi;
        this.UstKategoriKodu = ustKategoriKodu;
        this.YaziciAdi = yaziciAdi;
        this.DepoKodu = depoKodu;
        this.SiraNo = siraNo;
        this.Aktif = aktif;
        this.Terminal = terminal;
        this.Resim = resim;
    }

    @Override
    public String toString() {
        return this.Adi;
    }

    /**
     * Parses a JSON array of categories. A missing or non-numeric ID or SiraNo, or a missing Aktif
     * or Terminal, raises JSONException. That ends the loop, and the categories parsed before it
     * are returned.
     */
    public static List<Kategoriler> Parse(String data) {

        // Create a list to hold the stuff you're going to parse to
        List<Kategoriler> sonuc = new ArrayList<Kategoriler>();

        try {
            // Convert the string to a json array
            JSONArray jsonResponse = new JSONArray(data);

            // Get the length of the array
            int lengthJsonArr = jsonResponse.length();

            // The default picture is decoded once and shared by the categories that send none.
            Bitmap varsayilanResim = BitmapFactory.decodeResource(Program.getAppContext().getResources(), R.drawable.masamusait);

            // Loop through, getting each object and adding them to your list
            for (int i = 0; i < lengthJsonArr; i++) {

                // Get the current JSON object
                JSONObject jsonChildNode = jsonResponse.getJSONObject(i);

                // Get the attributes of the JSON object
                int id = jsonChildNode.getInt("ID");
                // optString gives "" for a missing key, so these text fields are never null.
                String kodu = jsonChildNode.optString("KategoriKodu");
                String adi = jsonChildNode.optString("KategoriAdi");
                String ustKategoriKodu = jsonChildNode.optString("UstKategoriKodu");
                String yaziciAdi = jsonChildNode.optString("YaziciAdi");
                String depoKodu = jsonChildNode.optString("DepoKodu");
                int siraNo = jsonChildNode.getInt("SiraNo");
                boolean aktif = jsonChildNode.getBoolean("Aktif");
                boolean terminal = jsonChildNode.getBoolean("Terminal");
                String strResim = jsonChildNode.optString("Resim");
                Bitmap resim = varsayilanResim;
                // An empty Resim keeps the default picture. BitmapFactory.decodeByteArray returns
                // null when the bytes are not an image, and Resim is then null.
                if (!strResim.equals("") && strResim != null) {
                    byte[] base64Resim = Base64.decode(strResim, Base64.DEFAULT);
                    resim = BitmapFactory.decodeByteArray(base64Resim, 0, base64Resim.length);
                }

                sonuc.add(new Kategoriler(id, kodu, adi, ustKategoriKodu, yaziciAdi, depoKodu, siraNo, aktif, terminal, resim));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sonuc;
    }

}
