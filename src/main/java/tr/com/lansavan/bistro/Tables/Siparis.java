/*
 * Holds the fields of one order line, with defaults set by the constructor.
 */
package tr.com.lansavan.bistro.Tables;

import java.util.Date;

public class Siparis {
    public int FisNo;
    public String StokKodu;
    public String EvrakTipi;
    public String AlisSatisTipi;
    public String NormalIade;
    public String GirisCikisTipi;
    public String BirimKodu;
    public String CariKodu;
    public Date Tarih;
    public Float Miktar;
    public Float Fiyat;
    public Float KdvOrani;
    public String DepoKodu;
    public String LokasyonKodu;
    public String MasaKodu;
    public String PersonelKodu;
    public String Aciklama;
    public Integer KdvDahilMi;

    /**
     * Fills every field except StokKodu, LokasyonKodu and MasaKodu, which stay null for the caller
     * to set. Tarih is the creation time, amounts start at zero, FisNo is -1 and KdvDahilMi is 1.
     */
    public Siparis(){
        this.FisNo = -1;
        this.EvrakTipi = "FATURA";
        this.AlisSatisTipi = "SATIS";
        this.NormalIade = "NORMAL";
        this.GirisCikisTipi = "CIKIS";
        this.BirimKodu = "AD";
        this.CariKodu = "0";
        this.Tarih = new Date();
        this.Miktar = 0F;
        this.Fiyat = 0F;
        this.KdvOrani = 0F;
        this.DepoKodu = "0";
        this.PersonelKodu = "LANSAVAN";
        this.Aciklama = "";
        this.KdvDahilMi = 1;
    }

}
