/*
 * Parses a JSON array of stock notes into StokAciklamalari objects, each carrying a stock code, a
 * note text and a type string.
 */
package tr.com.lansavan.bistro.Tables;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StokAciklamalari {

	public String StokKodu;
	public String Aciklama = "";
	public String Tipi = "";
	
	public StokAciklamalari(String StokKodu,String Aciklama, String Tipi)
	{
		this.StokKodu = StokKodu; 
		this.Aciklama = Aciklama; 
		this.Tipi = Tipi; 
	}

	public static List<StokAciklamalari> Parse(String object) {

		
		List <StokAciklamalari> sonuc = new ArrayList<StokAciklamalari>();

		try
		{
			JSONArray jsonResponse = new JSONArray(object);

			int lengthJsonArr = jsonResponse.length();
			for (int i = 0; i < lengthJsonArr; i++)
			{
				JSONObject jsonChildNode = jsonResponse.getJSONObject(i);	

				
				// optString returns an empty string for a missing key, so absent fields never come
				// back as null.
				String StokKodu = jsonChildNode.optString("StokKodu");
				String Aciklama = jsonChildNode.optString("Aciklama");
				String Tipi = jsonChildNode.optString("Tipi");
				
				sonuc.add(new StokAciklamalari(StokKodu, Aciklama, Tipi));
			}
		}
		catch (JSONException e)
		{
			// A JSON error ends the loop, and the items parsed so far are still returned. Input
			// that cannot be parsed as an array gives an empty list.
			e.printStackTrace();
		}
		return sonuc;		
	}

}
