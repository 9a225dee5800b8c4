/*
 * Plain public-field record whose toString returns StokAdi, so adapters that call toString display
 * that value.
 */
package tr.com.lansavan.bistro.Tables;

public class Sepet {
    public String StokKodu;
    public String StokAdi;
    public String BirimKodu;
    public String Aciklama;
    public Float Miktar;
    public Float Fiyat;
    public Float KdvOrani;

    @Override
    public String toString() {
        return this.StokAdi;
    }
}
