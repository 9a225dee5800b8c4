/*
 * Parses a JSON array of stock items into Stoklar objects holding a code, a name, a price, unit
 * codes and a VAT rate. When the object is rendered as text, it shows its name.
 */
package tr.com.lansavan.bistro.Tables;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Stoklar {

	public String Kodu; 
	public String Adi;	
	/**
	 * The boxed Float fields default to 0 and receive the constructor's float values by
	 * autoboxing.
	 */
	public Float Fiyat = 0F;	
	public Float KdvOrani = 0F;	
	public String BirimKodu;
	public String FiyatBirimKodu;

	
	public  Stoklar(String Kodu, String Adi,float Fiyat,String BirimKodu, String FiyatBirimKodu, float KdvOrani)
	{
		this.Kodu = Kodu;
		this.Adi = Adi;
		this.Fiyat = Fiyat;
		this.KdvOrani = KdvOrani;
		this.BirimKodu = BirimKodu;
		this.FiyatBirimKodu = FiyatBirimKodu;
	}
	
	@Override
	public String toString() {

		return Adi;
	}

	public static List<Stoklar> Parse(String object) {
		
		List <Stoklar> sonuc = new ArrayList<Stoklar>();

		try
		{
			JSONArray jsonResponse = new JSONArray(object);

			int lengthJsonArr = jsonResponse.length();
			for (int i = 0; i < lengthJsonArr; i++)
			{
				JSONObject jsonChildNode = jsonResponse.getJSONObject(i);	

				// The JSON keys differ from the field names: StokKodu fills Kodu, StokAdi fills
				// Adi and SatisKdv fills KdvOrani.
				String Kodu = jsonChildNode.optString("StokKodu");
				String Adi = jsonChildNode.optString("StokAdi");
				// The price is kept as given, with no VAT adjustment. A missing Fiyat or SatisKdv
				// makes Float.parseFloat throw NumberFormatException, which the JSONException
				// catch does not stop.
				float Fiyat = Float.parseFloat(jsonChildNode.optString("Fiyat"));
				float KdvOrani = Float.parseFloat(jsonChildNode.optString("SatisKdv"));
				String FiyatBirimKodu = jsonChildNode.optString("FiyatBirimKodu");
				String BirimKodu = jsonChildNode.optString("BirimKodu");
				
				sonuc.add(new Stoklar(Kodu, Adi, Fiyat, BirimKodu, FiyatBirimKodu, KdvOrani));
			}
		}
		catch (JSONException e)
		{
			// On a JSON error the items parsed before it are returned.
			e.printStackTrace();
		}
		return sonuc;
	}
}
