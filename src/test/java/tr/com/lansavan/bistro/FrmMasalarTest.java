/*
 * Drives the tables screen FrmMasalar through Robolectric and the helpers inherited from
 * UygulamaTesti, after a login. The tests check the shown user, locations, tables, clock and
 * connection label, and what happens when the service stops. They also cover switching location,
 * the cover dialog and the Intent a table tap starts, the colours and titles given to each table
 * state, and Masalar.Parse's handling of the opening time. The static helpers izgara, metin,
 * pozisyon, masa and masaAc are also used by the order-screen tests.
 */
package tr.com.lansavan.bistro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import tr.com.lansavan.bistro.Adapters.Item;
import tr.com.lansavan.bistro.Tables.Masalar;
import tr.com.lansavan.bistro.Tables.Parametreler;

public class FrmMasalarTest extends UygulamaTesti {
    static GridView izgara(FrmMasalar masalar, int id) {
        return masalar.findViewById(id);
    }

    static String metin(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Position of a table in the tables grid, -1 when it is not shown. */
    @SuppressWarnings("unchecked")
    static int pozisyon(FrmMasalar masalar, String kodu) {
        GridView lv = izgara(masalar, R.id.lvMasalar);
        for (int i = 0; i < lv.getCount(); i++) {
            if (((Item<Masalar>) lv.getItemAtPosition(i)).Data.Kodu.equals(kodu)) {
                return i;
            }
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    static Item<Masalar> masa(FrmMasalar masalar, String kodu) {
        return (Item<Masalar>) izgara(masalar, R.id.lvMasalar).getItemAtPosition(pozisyon(masalar, kodu));
    }

    /** Taps a table and returns what it opened, after typing the covers when a dialog asks. */
    static Intent masaAc(FrmMasalar masalar, String kodu, String kuver) {
        // The position is looked up by code and the id passed is 0.
        izgara(masalar, R.id.lvMasalar).performItemClick(null, pozisyon(masalar, kodu), 0);
        if (kuver != null) {
            dialogaYanit(kuver, DialogInterface.BUTTON_POSITIVE);
        }
        // This returns null when the tap started nothing, as when the cover input is refused.
        return shadowOf(masalar).getNextStartedActivity();
    }

    @Test
    public void showsUserLocationsTablesClockAndConnection() {
        FrmMasalar masalar = masalarAc();

        assertEquals("ALI", metin(masalar, R.id.lblKullaniciAdi));
        assertEquals(2, izgara(masalar, R.id.lvLokasyonlar).getCount());
        // The first location shows five tables.
        assertEquals(5, izgara(masalar, R.id.lvMasalar).getCount());
        Item<Masalar> acik = masa(masalar, "S2");
        // S2 is open and shows green, with its bill total and cover count in Data.
        assertEquals(Color.rgb(0, 255, 0), acik.Color);
        assertEquals(280f, acik.Data.HesapTutar, 0.001);
        assertEquals(2, acik.Data.Kuver);
        // S3's title is its alias rather than its code.
        assertEquals("Cam Kenarı", masa(masalar, "S3").Title);
        bekle(() -> "Bağlantı Var".equals(metin(masalar, R.id.lblBaglantiDurumu)));
        // The clock is formatted as day.month.year followed by the time to the second.
        assertTrue(metin(masalar, R.id.lblSistemTarihi).matches("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d:\\d\\d"));

        // Back is ignored on this screen, so it does not finish.
        masalar.onBackPressed();
        assertFalse(masalar.isFinishing());
    }

    @Test
    public void connectionLostShowsUrlAndRefusesLocations() {
        FrmMasalar masalar = masalarAc();
        servis.durdur();

        // Once the service stops, the label names the URL. A location tap is then refused with a
        // toast, and lokasyonKodu stays empty.
        bekle(() -> ("Bağlantı Yok! " + url).equals(metin(masalar, R.id.lblBaglantiDurumu)));
        izgara(masalar, R.id.lvLokasyonlar).performItemClick(null, 1, 1);
        assertEquals("Sunucuyla bağlantı kurulamıyor! " + url, ShadowToast.getTextOfLatestToast());
        assertEquals("", masalar.lokasyonKodu);
    }

    @Test
    public void locationTapShowsItsTables() {
        FrmMasalar masalar = masalarAc();
        GridView lokasyonlar = izgara(masalar, R.id.lvLokasyonlar);

        // The test waits for the connection flag, since a tap made while it is false is refused as
        // in the test above.
        bekle(() -> masalar.baglantiDurumu);
        lokasyonlar.performItemClick(null, 1, 1);
        bekle(() -> izgara(masalar, R.id.lvMasalar).getCount() == 2);
        assertEquals(0, pozisyon(masalar, "B1"));
        assertEquals("BAHCE", masalar.lokasyonKodu);
    }

    @Test
    public void closedTableAsksCoversThenOpensNextReceipt() {
        FrmMasalar masalar = masalarAc();
        Parametreler p = new Parametreler();
        p.setBitParam("KuverAktif", true);
        p.setIntParam("MinimumKuver", 2);

        // A closed table with 3 covers starts FrmAdisyonActivity with its code, the next receipt
        // number, the covers, acik 0 and the location code.
        Intent intent = masaAc(masalar, "S1", "3");

        assertEquals(FrmAdisyonActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("S1", intent.getStringExtra("masaKodu"));
        assertEquals(42, intent.getIntExtra("fisNo", 0));
        assertEquals(3, intent.getIntExtra("kuver", 0));
        assertEquals(0, intent.getIntExtra("acik", -1));
        assertEquals("SALON", intent.getStringExtra("lokasyonKodu"));
    }

    @Test
    public void coverDialogBranches() {
        FrmMasalar masalar = masalarAc();
        Parametreler p = new Parametreler();
        p.setBitParam("KuverAktif", true);
        p.setIntParam("MinimumKuver", 2);

        // One cover is below the minimum of 2. A word gives a different toast. A blank entry shows
        // no toast at all. In all three cases nothing is started.
        assertNull(masaAc(masalar, "S1", "1"));
        assertEquals("Minimum kuver 2 dir", ShadowToast.getTextOfLatestToast());

        assertNull(masaAc(masalar, "S1", "iki"));
        assertEquals("Küver sayısı girmeden adisyon açılamaz!", ShadowToast.getTextOfLatestToast());

        int toastlar = ShadowToast.shownToastCount();
        assertNull(masaAc(masalar, "S1", "  "));
        assertEquals(toastlar, ShadowToast.shownToastCount());

        // With covers off, a closed table opens without a dialog and passes kuver 0.
        p.setBitParam("KuverAktif", false);
        Intent kuversiz = masaAc(masalar, "S1", null);
        assertEquals(0, kuversiz.getIntExtra("kuver", -1));
        assertEquals(42, kuversiz.getIntExtra("fisNo", 0));

        // An open table passes its own receipt number, covers and bill total, with acik 1.
        Intent acik = masaAc(masalar, "S2", null);
        assertEquals(17, acik.getIntExtra("fisNo", 0));
        assertEquals(2, acik.getIntExtra("kuver", 0));
        assertEquals(1, acik.getIntExtra("acik", 0));
        assertEquals(280f, acik.getFloatExtra("hesapTutar", 0), 0.001);
    }

    @Test
    public void tableColoursAndTitlesFollowState() {
        FrmMasalar masalar = masalarAc();
        Date simdi = new Date();
        // This opening time is 16 minutes in the past, which turns a table of the same state red
        // instead of green.
        Date eski = new Date(simdi.getTime() - 16 * 60 * 1000);
        // The six tables differ only in the fifth constructor argument and in the opening time,
        // which isolates how each one picks its colour and title.
        List<Masalar> liste = Arrays.asList(
                new Masalar("A", "A", "", "L", 1, 1, 0, simdi, 0, ""),
                new Masalar("B", "B", "", "L", 1, 1, 0, eski, 0, ""),
                new Masalar("C", "C", "", "L", 2, 1, 0, simdi, 0, ""),
                new Masalar("D", "D", "", "L", 3, 1, 0, simdi, 0, ""),
                new Masalar("E", "E", "", "L", 4, 1, 0, simdi, 0, ""),
                new Masalar("F", "F", "", "L", 0, 1, 0, simdi, 0, ""));

        // The list is passed straight to masalariDoldur, so no service data is involved.
        masalar.masalariDoldur(izgara(masalar, R.id.lvMasalar), liste);

        // States 2, 3 and 4 add a second title line and their own colours. State 0 is white with
        // the bare code.
        int[] renkler = {Color.GREEN, Color.RED, Color.BLUE, Color.YELLOW, Color.rgb(99, 0, 0), Color.WHITE};
        String[] basliklar = {"A", "B", "C\n(Rezerve)", "D\n(Özel)", "E\n(Adisyon Basıldı)", "F"};
        for (int i = 0; i < liste.size(); i++) {
            Item<?> item = (Item<?>) izgara(masalar, R.id.lvMasalar).getItemAtPosition(i);
            assertEquals(basliklar[i], item.Title);
            assertEquals(basliklar[i], renkler[i], item.Color);
        }
    }

    @Test
    public void parseReplacesMissingOrBadOpeningTime() {
        long once = System.currentTimeMillis();
        // The first entry gives its numbers as strings and an unreadable opening time. The second
        // has no opening time, and the third has a valid one.
        List<Masalar> liste = Masalar.Parse("[{\"Kodu\":\"X\",\"Alias\":\"\",\"Durum\":\"1\",\"SonFisNo\":\"5\",\"Kuver\":\"2\",\"HesapTutar\":\"12.5\",\"AcilisTarihi\":\"dün\"},"
                + "{\"Kodu\":\"Y\",\"Durum\":0,\"SonFisNo\":0,\"Kuver\":0,\"HesapTutar\":0},"
                + "{\"Kodu\":\"Z\",\"Durum\":0,\"SonFisNo\":0,\"Kuver\":0,\"HesapTutar\":0,\"AcilisTarihi\":\"2026-01-02 03:04:05\"}]");

        assertEquals(3, liste.size());
        // A missing or unreadable opening time becomes the time of parsing, hence the comparison
        // with the time taken just before.
        assertTrue(liste.get(0).AcilisTarihi.getTime() >= once);
        assertTrue(liste.get(1).AcilisTarihi.getTime() >= once);
        assertEquals(12.5f, liste.get(0).HesapTutar, 0.001);
        // Acik is derived from Durum "1" even though Durum arrives as a string.
        assertEquals(1, liste.get(0).Acik);
        // A valid opening time is read with the pattern yyyy-MM-dd HH:mm:ss, so formatting it the
        // same way gives back the input text.
        assertEquals("2026-01-02 03:04:05", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(liste.get(2).AcilisTarihi));
    }
}
