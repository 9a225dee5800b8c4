/*
 * Plain JUnit tests, with no Robolectric, of the rules behind order lines. They cover how
 * SiparisDetay.grupla merges lines, how SiparisDetay.Parse adds VAT to prices, and how JsonParser
 * writes and reads dates in the "/Date(ms±zone)/" form.
 */
package tr.com.lansavan.bistro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;

import tr.com.lansavan.bistro.Class.JsonParser;
import tr.com.lansavan.bistro.Tables.SiparisDetay;

/** The rules under the order screen's table page. */
public class KurallarTest {

    @Test
    public void gruplaMergesSameProductAndPriceOnly() {
        // As the assertions read them back, the third argument is the quantity, the fourth the
        // price and the sixth the note.
        SiparisDetay a = new SiparisDetay("CAY", "Çay", 2, 10, new Date(1000), "");
        SiparisDetay b = new SiparisDetay("KOLA", "Kola", 1, 30, new Date(2000), "");
        SiparisDetay c = new SiparisDetay("CAY", "Çay", 3, 10, new Date(3000), "Açık");
        SiparisDetay d = new SiparisDetay("CAY", "Çay", 1, 12, new Date(4000), "");

        List<SiparisDetay> gruplar = SiparisDetay.grupla(Arrays.asList(a, b, c, d));

        // Lines a and c share product and price 10, so they merge into group 0 with quantity
        // 2+3=5, and both stay in sDetay with c second. Line d has the same product at price 12
        // and forms its own group, so three groups result in first-seen order: a, b, d.
        assertEquals(3, gruplar.size());
        assertEquals(5f, gruplar.get(0).Miktar, 0.001);
        assertEquals(2, gruplar.get(0).sDetay.size());
        assertEquals("Açık", gruplar.get(0).sDetay.get(1).Aciklama);
        assertEquals(3f, gruplar.get(0).sDetay.get(1).Miktar, 0.001);
        assertEquals(12f, gruplar.get(2).Fiyat, 0.001);
        assertEquals(1, gruplar.get(2).sDetay.size());
    }

    @Test
    public void parseAddsVatOnlyWhenNotIncluded() {
        List<SiparisDetay> satirlar = SiparisDetay.Parse("["
                + "{\"StokKodu\":\"A\",\"Miktar\":1,\"Fiyat\":10,\"KdvOrani\":18,\"KdvDahilMi\":false,\"Tarih\":\"/Date(1500000000000+0300)/\"},"
                + "{\"StokKodu\":\"B\",\"Miktar\":2,\"Fiyat\":10,\"KdvOrani\":18,\"KdvDahilMi\":true,\"Tarih\":\"/Date(1500000000000+0300)/\"}]");

        // Line A has KdvDahilMi false, so its price 10 becomes 10 × 1.18 = 11.8. Line B has VAT
        // included and keeps 10.
        assertEquals(11.8f, satirlar.get(0).Fiyat, 0.001);
        assertEquals(10f, satirlar.get(1).Fiyat, 0.001);
        assertEquals(1500000000000L, satirlar.get(0).Tarih.getTime());
    }

    @Test
    public void jsonDatesBothWays() {
        // The default time zone belongs to the whole JVM. It is saved and restored in finally so
        // later tests don't run in the last zone set here.
        TimeZone eski = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Istanbul"));
            // The milliseconds stay unchanged and the default zone's offset at that instant is
            // appended: +0300 for Istanbul, +0530 for Kolkata and a negative half hour, -0930, for
            // Marquesas.
            assertEquals("/Date(1500000000000+0300)/", JsonParser.DateToJson(new Date(1500000000000L)));
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            assertEquals("/Date(1500000000000+0530)/", JsonParser.DateToJson(new Date(1500000000000L)));
            TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Marquesas"));
            assertEquals("/Date(1500000000000-0930)/", JsonParser.DateToJson(new Date(1500000000000L)));
        } finally {
            TimeZone.setDefault(eski);
        }
        // Reading back ignores the suffix, so with +0300, none or -0300 the time is still
        // 1500000000000 ms.
        assertEquals(1500000000000L, JsonParser.DateTime("/Date(1500000000000+0300)/").getTime());
        assertEquals(1500000000000L, JsonParser.DateTime("/Date(1500000000000)/").getTime());
        assertEquals(1500000000000L, JsonParser.DateTime("/Date(1500000000000-0300)/").getTime());
        Date simdi = new Date();
        // Date.equals compares milliseconds, so the round trip must keep full precision.
        assertTrue(JsonParser.DateTime(JsonParser.DateToJson(simdi)).equals(simdi));
    }
}
