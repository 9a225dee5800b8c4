/*
 * Drives the order screen of a table that is already open, through Robolectric and the helpers
 * inherited from UygulamaTesti. Each test logs in, taps the table on FrmMasalar, and builds
 * FrmAdisyonActivity from the Intent that the tap started. The tests then check the loaded
 * receipt, printing the bill, the refusals once a bill is printed, and adding covers. The static
 * basket FrmAdisyonActivity.sepet and the running service are shared state: printing empties the
 * basket, and the service's table list is re-read to confirm changes. dialogla is reused by
 * FrmAdisyonSepetTest.
 */
package tr.com.lansavan.bistro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import tr.com.lansavan.bistro.Adapters.Item;
import tr.com.lansavan.bistro.Tables.Masalar;
import tr.com.lansavan.bistro.Tables.SiparisDetay;

public class FrmAdisyonMasaTest extends UygulamaTesti {
    /** Logs in, taps the table and starts the order screen with the Intent that the tap built. */
    private FrmAdisyonActivity adisyonEkrani(String masa, String kuver) {
        // A null kuver means no cover dialog is answered, which fits S2 because it is already
        // open.
        Intent intent = FrmMasalarTest.masaAc(masalarAc(), masa, kuver);
        return Robolectric.buildActivity(FrmAdisyonActivity.class, intent).setup().get();
    }

    @Test
    public void openTableShowsItsReceipt() {
        FrmAdisyonActivity adisyon = adisyonEkrani("S2", null);
        ListView lv = adisyon.findViewById(R.id.lvSiparisDetay);
        // The receipt loads asynchronously, so the test waits for both lines before reading any
        // screen text.
        bekle(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);

        assertEquals("Masa 2", FrmMasalarTest.metin(adisyon, R.id.txtMasaKodu));
        assertEquals("ALI", FrmMasalarTest.metin(adisyon, R.id.txtPersonel));
        // The total is written as a float followed by the currency, so 280 appears as "280.0 TL".
        // This matches the HesapTutar that the tables screen shows for S2.
        assertEquals("280.0 TL", FrmMasalarTest.metin(adisyon, R.id.txtGenelToplam));
        assertEquals("2", FrmMasalarTest.metin(adisyon, R.id.txtKuver));
        SiparisDetay cay = (SiparisDetay) ((Item<?>) lv.getAdapter().getItem(0)).Data;
        assertEquals("Çay", cay.StokAdi);
        assertEquals(3f, cay.Miktar, 0.001);
        // The Çay line has a quantity of 3 and carries two entries in sDetay.
        assertEquals(2, cay.sDetay.size());
    }

    /** Taps a button of the table page, then the dialog's button after typing the text, if any. */
    static void dialogla(FrmAdisyonActivity adisyon, int dugme, String yazi, int dialogDugmesi) {
        adisyon.findViewById(dugme).performClick();
        dialogaYanit(yazi, dialogDugmesi);
    }

    @Test
    public void printBillMarksTablePrinted() {
        FrmAdisyonActivity adisyon = adisyonEkrani("S2", null);
        bekle(() -> ((GridView) adisyon.findViewById(R.id.gvKategoriler)).getAdapter() != null);
        // A basket line is added first so the test can show that printing also empties the basket.
        FrmAdisyonSepetTest.urunEkle(adisyon, 0, "CAY");

        dialogla(adisyon, R.id.btnAdisyonYazdir, null, DialogInterface.BUTTON_POSITIVE);

        // A confirmed print closes the screen, so the test waits for isFinishing before reading
        // the toast.
        bekle(adisyon::isFinishing);
        assertEquals("Yazdırma emri gönderildi.", ShadowToast.getTextOfLatestToast());
        assertTrue(FrmAdisyonActivity.sepet.isEmpty());
        // Pausing and resuming the kept tables screen is what makes it reload, so the new
        // "(Adisyon Basıldı)" title can appear.
        FrmMasalar masalar = masalarEkrani.pause().resume().get();
        bekle(() -> FrmMasalarTest.masa(masalar, "S2").Title.equals("Masa 2\n(Adisyon Basıldı)"));
    }

    @Test
    public void printedBillRefusesPrintAndBasket() {
        // Marks receipt 17 of S2 as printed directly on the service, so the screen opens on a bill
        // that is already printed.
        Program.getJsonData(url + "/AdisyonYazdir", "POST", "{\"EvrakSeri\":\"S2\",\"EvrakSira\":17}");
        FrmAdisyonActivity adisyon = adisyonEkrani("S2", null);

        adisyon.findViewById(R.id.btnAdisyonYazdir).performClick();
        assertEquals("Adisyon fişi daha önce yazdırıldığı için tekrar yazdırılamaz!", ShadowToast.getTextOfLatestToast());

        ViewPager pager = adisyon.findViewById(R.id.pager);
        // Moving to the basket page is refused: a toast appears, and both the pager and the action
        // bar navigation return to index 0.
        pager.setCurrentItem(1);
        // Idling the main looper runs the page-change callbacks before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Adisyon fişi yazdırıldığı için ürün eklenemez!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, adisyon.getActionBar().getSelectedNavigationIndex());

        adisyon.findViewById(R.id.btnGonder).performClick();
        assertEquals("Bu adisyonun hesabı yazdırılmış. Ürün eklemek için lütfen kasaya başvurunuz!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addCoversSendsSumAndReloads() {
        FrmAdisyonActivity adisyon = adisyonEkrani("S2", null);
        ListView lv = adisyon.findViewById(R.id.lvSiparisDetay);
        bekle(() -> lv.getAdapter() != null);
        ListAdapter onceki = lv.getAdapter();

        // Three covers added to S2's two should give 5, both on screen and in the service's table
        // list.
        dialogla(adisyon, R.id.btnKuverEkle, "3", DialogInterface.BUTTON_POSITIVE);

        // A new adapter instance shows that the receipt was reloaded after the covers were sent,
        // and not merely that the text changed.
        bekle(() -> "5".equals(FrmMasalarTest.metin(adisyon, R.id.txtKuver)) && lv.getAdapter() != onceki);
        // In the served SALON list, index 1 is S2.
        assertEquals(5, Masalar.Parse(Program.getJsonData(url + "/Masalar/SALON", "GET", "")).get(1).Kuver);

        // Zero and non-numeric input are both rejected with the same toast, and the cover count
        // stays at 5.
        for (String yazi : new String[] {"0", "iki"}) {
            dialogla(adisyon, R.id.btnKuverEkle, yazi, DialogInterface.BUTTON_POSITIVE);
            assertEquals("Lütfen geçerli bir sayı giriniz.", ShadowToast.getTextOfLatestToast());
        }
        assertEquals("5", FrmMasalarTest.metin(adisyon, R.id.txtKuver));
    }
}
