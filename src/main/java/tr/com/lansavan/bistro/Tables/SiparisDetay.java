/*
 * Holds order line items. Parse turns a JSON array into stock lines and raises net prices to
 * VAT-inclusive ones. grupla merges lines of the same stock at the same price into one entry, sums
 * their quantities, and keeps each merged line's note, quantity and date in that entry's sDetay
 * list.
 */
package tr.com.lansavan.bistro.Tables;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.com.lansavan.bistro.Class.JsonParser;

public class SiparisDetay {

	public String StokKodu;
	public String StokAdi;
	public float Miktar;
	public float Fiyat;
	public Date Tarih;
	public String Aciklama;
	/**
	 * Sub-lines collected by grupla. Each holds only the Aciklama, Miktar and Tarih of one merged
	 * input line, and both constructors start it empty.
	 */
	public ArrayList<SiparisDetay> sDetay;
	
	public SiparisDetay() 
	{
		StokKodu = ""; 
		StokAdi = ""; 
		Miktar = 0; 
		Fiyat = 0; 
		Tarih = new Date();
		Aciklama = "";
		sDetay = new ArrayList<SiparisDetay>();
	}
	
	public SiparisDetay(String StokKodu,String StokAdi,float Miktar, float Fiyat,Date Tarih,String Aciklama) 
	{
		this.StokKodu = StokKodu; 
		this.StokAdi = StokAdi; 
		this.Miktar = Miktar; 
		this.Fiyat = Fiyat; 
		this.Tarih = Tarih;
		this.Aciklama = Aciklama;
		sDetay = new ArrayList<SiparisDetay>();
	}

	@Override
	public String toString() {

		// When a line is rendered as text, only the stock name is shown.
		return StokAdi;
	}

	public static List<SiparisDetay> Parse(String object) {
		
		List <SiparisDetay> sonuc = new ArrayList<SiparisDetay>();

		try
		{
			JSONArray jsonResponse = new JSONArray(object);

			int lengthJsonArr = jsonResponse.length();
			for (int i = 0; i < lengthJsonArr; i++)
			{
				JSONObject jsonChildNode = jsonResponse.getJSONObject(i);	

				// optBoolean yields false when the key is missing, so such a line is treated as
				// VAT-exclusive and gets VAT added below.
				boolean KdvDahilMi = jsonChildNode.optBoolean("KdvDahilMi");
				String StokKodu = jsonChildNode.optString("StokKodu");
				String StokAdi = jsonChildNode.optString("StokAdi");
				// For a missing key optString gives an empty string, and Float.parseFloat then
				// throws NumberFormatException. The catch below handles only JSONException, so
				// that exception reaches the caller.
				float Miktar = Float.parseFloat(jsonChildNode.optString("Miktar"));
				float Fiyat = Float.parseFloat(jsonChildNode.optString("Fiyat"));
				float KdvOrani = Float.parseFloat(jsonChildNode.optString("KdvOrani"));
				String BirimKodu = jsonChildNode.optString("BirimKodu");
				String Aciklama = jsonChildNode.optString("Aciklama");
				Date Tarih = JsonParser.DateTime(jsonChildNode.optString("Tarih"));
				
				// Converts a net price to gross: Fiyat 100 with KdvOrani 18 becomes 100 * (1 +
				// 18/100) = 118.
				if (!KdvDahilMi)
					Fiyat = Fiyat * (1+ KdvOrani/100);
				
				sonuc.add(new SiparisDetay(StokKodu, StokAdi, Miktar, Fiyat, Tarih, Aciklama));
			}
		}
		catch (JSONException e)
		{
			// On a JSON error the lines parsed before it are still returned.
			e.printStackTrace();
		}
		return sonuc;
	}
	
// Siparisler icindeki aynı stokları siparis miktarlarını toplayıp grupluyor.	
	public static List<SiparisDetay> grupla(List<SiparisDetay> result) {
		
		// Groups keep the order in which each stock first appears. A match needs the same StokKodu
		// and an exactly equal float Fiyat, so one stock priced at 10 and at 12 stays as two
		// entries.
		List <SiparisDetay> sonuc = new ArrayList<SiparisDetay>();
		List <SiparisDetay> sp = new LinkedList<SiparisDetay>(result);

		for (SiparisDetay sd : sp) {
			
			boolean bulundu = false;
				
			for (SiparisDetay sonucIt : sonuc) {
				if (sonucIt.StokKodu.equals(sd.StokKodu) && sonucIt.Fiyat == sd.Fiyat)
				{
					// The first matching input object becomes the group head, and its Miktar is
					// changed in place. For example, stock A at 10 with Miktar 2 and then 3 ends
					// as one entry with Miktar 5 and two sDetay records.
					sonucIt.Miktar += sd.Miktar;
					
					SiparisDetay sDet = new SiparisDetay();
				
					sDet.Aciklama = sd.Aciklama;
					sDet.Miktar = sd.Miktar;
					sDet.Tarih = sd.Tarih;
									
					sonucIt.sDetay.add(sDet);
					
					bulundu = true;
					break;
				}
			}			
			if (!bulundu)
			{
			    SiparisDetay sDet = new SiparisDetay();
				
				sDet.Aciklama = sd.Aciklama;
				sDet.Miktar = sd.Miktar;
				sDet.Tarih = sd.Tarih;
				sd.sDetay.add(sDet);
				
				// The input object itself, not a copy, becomes the result entry.
				sonuc.add(sd);				
			}
			
		}
		
		return sonuc;
	}
}
