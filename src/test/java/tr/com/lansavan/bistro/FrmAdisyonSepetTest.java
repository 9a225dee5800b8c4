/*
 * Drives the basket page of the order screen: categories and products, the quantity field, the
 * notes dialog, the context menu of a basket line, sending the order, its refusals, clearing, the
 * back key, and two Parse methods. adisyonEkrani turns KuverAktif on, opens a table and waits for
 * the categories. urunEkle taps a category and then a product by its code. baglamMenusu feeds a
 * context-menu choice to the activity without a real menu. Basket contents are read either from
 * the lvSepet adapter or from the static FrmAdisyonActivity.sepet, which the screen keeps shared
 * across instances. A test that stops the service leaves it stopped for the rest of that test.
 */
package tr.com.lansavan.bistro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tr.com.lansavan.bistro.Adapters.Item;
import tr.com.lansavan.bistro.Tables.Kategoriler;
import tr.com.lansavan.bistro.Tables.Masalar;
import tr.com.lansavan.bistro.Tables.Parametreler;
import tr.com.lansavan.bistro.Tables.Sepet;
import tr.com.lansavan.bistro.Tables.Stoklar;

public class FrmAdisyonSepetTest extends UygulamaTesti {
    /** Logs in, taps the table (three covers when asked) and starts the order screen it opens. */
    private FrmAdisyonActivity adisyonEkrani(String masa) {
        FrmMasalar masalar = masalarAc();
        // This is set before the tap because the tables screen reads the parameter when a table is
        // tapped; FrmMasalarTest changes it after the screen is open and sees the effect.
        new Parametreler().setBitParam("KuverAktif", true);
        // S2 is already open and asks for no covers, while any other table gets 3 covers typed
        // into the dialog.
        Intent intent = FrmMasalarTest.masaAc(masalar, masa, masa.equals("S2") ? null : "3");
        FrmAdisyonActivity adisyon = Robolectric.buildActivity(FrmAdisyonActivity.class, intent).setup().get();
        GridView kategoriler = adisyon.findViewById(R.id.gvKategoriler);
        bekle(() -> kategoriler.getAdapter() != null);
        return adisyon;
    }

    /** Taps a category, waits for its products, then taps the product with that code. */
    static void urunEkle(FrmAdisyonActivity adisyon, int kategori, String stokKodu) {
        GridView urunler = adisyon.findViewById(R.id.gvUrunler);
        // Clearing the adapter first makes the wait below succeed only once the tapped category's
        // products have been set. Without it, the previous category's grid would pass immediately
        // and the product search would run on stale items.
        urunler.setAdapter(null);
        ((GridView) adisyon.findViewById(R.id.gvKategoriler)).performItemClick(null, kategori, kategori);
        bekle(() -> urunler.getAdapter() != null);
        // Each grid Item holds a Stoklar in Data, and the first one whose Kodu matches is tapped.
        // If no product matches, an AssertionError is thrown.
        for (int i = 0; i < urunler.getCount(); i++) {
            if (((Stoklar) ((Item<?>) urunler.getItemAtPosition(i)).Data).Kodu.equals(stokKodu)) {
                urunler.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no product " + stokKodu);
    }

    private static ListView sepet(FrmAdisyonActivity adisyon) {
        return adisyon.findViewById(R.id.lvSepet);
    }

    /** Chooses an entry of the basket line's context menu, as the menu hands it to the fragment. */
    private static void baglamMenusu(FrmAdisyonActivity adisyon, int satir, int secim) {
        // The view is null and both position and id are the line index; the handler reads the line
        // from this object.
        AdapterView.AdapterContextMenuInfo bilgi = new AdapterView.AdapterContextMenuInfo(null, satir, satir);
        // The proxy answers getItemId with the chosen menu id and getMenuInfo with bilgi. Every
        // other method returns null, so a handler that called a primitive-returning method such as
        // isChecked would hit a NullPointerException when the result is unboxed.
        MenuItem item = (MenuItem) Proxy.newProxyInstance(MenuItem.class.getClassLoader(), new Class<?>[] {MenuItem.class},
                (nesne, metot, args) -> metot.getName().equals("getItemId") ? secim
                        : metot.getName().equals("getMenuInfo") ? bilgi : null);
        // With FEATURE_CONTEXT_MENU, Activity routes the item to onContextItemSelected, the same
        // path a long press takes.
        adisyon.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, item);
    }

    /** The notes dialog that the last tap opened, once its grids are filled. */
    private static Dialog aciklamaDialogu() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the first grid's adapter is awaited before the dialog is returned.
        bekle(() -> ((GridView) dialog.findViewById(R.id.lvStokAciklamalari)).getAdapter() != null);
        return dialog;
    }

    private static void tikla(Dialog dialog, int izgara) {
        ((GridView) dialog.findViewById(izgara)).performItemClick(null, 0, 0);
    }

    @Test
    public void categoriesProductsAndQuantity() {
        FrmAdisyonActivity adisyon = adisyonEkrani("S1");
        GridView kategoriler = adisyon.findViewById(R.id.gvKategoriler);
        // A table opened through the cover dialog starts on page 1, the basket page.
        assertEquals(1, ((ViewPager) adisyon.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(2, kategoriler.getCount());
        assertNotNull(((Item<?>) kategoriler.getItemAtPosition(0)).Image);
        assertNotNull(((Item<?>) kategoriler.getItemAtPosition(1)).Image);

        // The one-and-a-half button writes 1.5 into the quantity field. Adding a product takes
        // that quantity and then resets the field to "1".
        adisyon.findViewById(R.id.btnBirBucuk).performClick();
        EditText miktar = adisyon.findViewById(R.id.txtMiktar);
        assertEquals("1.5", miktar.getText().toString());
        urunEkle(adisyon, 1, "LEVREK");

        GridView urunler = adisyon.findViewById(R.id.gvUrunler);
        // A product's grid title carries its unit on a second line.
        assertEquals("Levrek\n(KG)", ((Item<?>) urunler.getItemAtPosition(1)).Title);
        Sepet s = (Sepet) sepet(adisyon).getAdapter().getItem(0);
        // In the basket, the unit code is put in front of the product name.
        assertEquals("KG Levrek", s.StokAdi);
        assertEquals("KG", s.BirimKodu);
        assertEquals(1.5f, s.Miktar, 0.001);
        assertEquals(800f, s.Fiyat, 0.001);
        assertEquals("1", miktar.getText().toString());

        // A non-numeric quantity falls back to 1 when the product is added.
        miktar.setText("bir");
        urunEkle(adisyon, 0, "CAY");
        assertEquals(1f, ((Sepet) sepet(adisyon).getAdapter().getItem(1)).Miktar, 0.001);
    }

    @Test
    public void notesDialogAppendsClearsAndStores() {
        FrmAdisyonActivity adisyon = adisyonEkrani("S1");
        urunEkle(adisyon, 1, "KOFTE");
        Sepet s = FrmAdisyonActivity.sepet.get(0);

        sepet(adisyon).performItemClick(null, 0, 0);
        Dialog dialog = aciklamaDialogu();
        // For KOFTE the three note grids hold 2, 2 and 1 entries.
        assertEquals(2, ((GridView) dialog.findViewById(R.id.lvStokAciklamalari)).getCount());
        assertEquals(2, ((GridView) dialog.findViewById(R.id.lvStokAciklamalariEkler)).getCount());
        assertEquals(1, ((GridView) dialog.findViewById(R.id.lvStokAciklamalariYoklar)).getCount());
        tikla(dialog, R.id.lvStokAciklamalari);
        tikla(dialog, R.id.lvStokAciklamalariEkler);
        EditText txt = dialog.findViewById(R.id.txtAciklama);
        // Notes chosen from the grids are appended to the text and joined with ", ".
        assertEquals("Az pişmiş, Soğan", txt.getText().toString());
        dialog.findViewById(R.id.btnTemizle).performClick();
        assertEquals("", txt.getText().toString());
        // After clearing, the next choice stands alone with no leading separator. The Tamam button
        // then stores it in the line's Aciklama.
        tikla(dialog, R.id.lvStokAciklamalariYoklar);
        dialog.findViewById(R.id.btnTamam).performClick();
        assertEquals("Domates", s.Aciklama);

        // Opening the dialog again from the context menu shows the stored note. Iptal discards the
        // new choice and leaves Aciklama as it was.
        baglamMenusu(adisyon, 0, R.id.aciklamaSepetItem);
        Dialog ikinci = aciklamaDialogu();
        assertEquals("Domates", ((EditText) ikinci.findViewById(R.id.txtAciklama)).getText().toString());
        tikla(ikinci, R.id.lvStokAciklamalariEkler);
        ikinci.findViewById(R.id.btnIptal).performClick();
        assertEquals("Domates", s.Aciklama);
    }

    @Test
    public void contextMenuChangesLines() {
        FrmAdisyonActivity adisyon = adisyonEkrani("S1");
        urunEkle(adisyon, 0, "CAY");
        urunEkle(adisyon, 0, "KOLA");
        Sepet cay = FrmAdisyonActivity.sepet.get(0);

        // Increase and decrease change the line by one. Decreasing a quantity of 1 is refused with
        // a toast, so the quantity never goes below 1.
        baglamMenusu(adisyon, 0, R.id.artirSepetItem);
        assertEquals(2f, cay.Miktar, 0.001);
        baglamMenusu(adisyon, 0, R.id.azaltSepetItem);
        assertEquals(1f, cay.Miktar, 0.001);
        baglamMenusu(adisyon, 0, R.id.azaltSepetItem);
        assertEquals(1f, cay.Miktar, 0.001);
        assertEquals("Miktar daha fazla azaltılamaz!", ShadowToast.getTextOfLatestToast());

        baglamMenusu(adisyon, 0, R.id.delSepetItem);
        assertEquals(1, sepet(adisyon).getAdapter().getCount());
        assertEquals("KOLA", ((Sepet) sepet(adisyon).getAdapter().getItem(0)).StokKodu);
    }

    @Test
    public void sendStoresOrderOpensTableAndReloads() {
        FrmAdisyonActivity adisyon = adisyonEkrani("S1");
        urunEkle(adisyon, 0, "CAY");
        // The two button sets the quantity for the next product only, since the field resets after
        // each addition.
        adisyon.findViewById(R.id.btnIki).performClick();
        urunEkle(adisyon, 1, "KOFTE");
        // Two covers added to the 3 typed when the table was opened give 5.
        FrmAdisyonMasaTest.dialogla(adisyon, R.id.btnKuverEkle, "2", DialogInterface.BUTTON_POSITIVE);
        bekle(() -> "5".equals(FrmMasalarTest.metin(adisyon, R.id.txtKuver)));

        adisyon.findViewById(R.id.btnGonder).performClick();

        ListView satirlar = adisyon.findViewById(R.id.lvSiparisDetay);
        // After a send, the page shows the reloaded receipt with two lines and its total; the same
        // total then appears in the service's table list.
        bekle(() -> satirlar.getAdapter() != null && satirlar.getAdapter().getCount() == 2
                && "510.0 TL".equals(FrmMasalarTest.metin(adisyon, R.id.txtGenelToplam)));
        assertTrue(ShadowToast.showedToast("Sipariş Gönderildi."));
        assertEquals(0, sepet(adisyon).getAdapter().getCount());
        assertTrue(FrmAdisyonActivity.sepet.isEmpty());
        FrmMasalar masalar = masalarEkrani.pause().resume().get();
        // Resuming the tables screen reloads it. S1 then counts as open and carries the receipt
        // number that the opening Intent passed.
        bekle(() -> FrmMasalarTest.masa(masalar, "S1").Data.Acik == 1);
        Masalar s1 = FrmMasalarTest.masa(masalar, "S1").Data;
        assertEquals(510f, s1.HesapTutar, 0.001);
        assertEquals(5, s1.Kuver);
        assertEquals(42, s1.SonFisNo);
    }

    @Test
    public void sendRefusals() {
        FrmAdisyonActivity adisyon = adisyonEkrani("S2");
        ((ViewPager) adisyon.findViewById(R.id.pager)).setCurrentItem(1);

        // Sending with an empty basket is refused with a toast before any request is made.
        adisyon.findViewById(R.id.btnGonder).performClick();
        assertEquals("Lütfen önce siparişinizi giriniz!", ShadowToast.getTextOfLatestToast());

        urunEkle(adisyon, 0, "CAY");
        // With the service stopped, the send fails. The button is enabled again and the basket
        // keeps its line, so the order can be retried.
        servis.durdur();
        adisyon.findViewById(R.id.btnGonder).performClick();
        bekle(() -> ShadowToast.showedToast("Adisyon kaydetme işlemi başarısız!"));
        assertTrue(adisyon.findViewById(R.id.btnGonder).isEnabled());
        assertEquals(1, FrmAdisyonActivity.sepet.size());
    }

    @Test
    public void optionsMenuClearsBasket() {
        FrmAdisyonActivity adisyon = adisyonEkrani("S1");
        urunEkle(adisyon, 0, "CAY");

        // The options menu item that shares the btnTemizle id clears the basket after its
        // confirmation is accepted.
        shadowOf(adisyon).clickMenuItem(R.id.btnTemizle);
        dialogaYanit(null, DialogInterface.BUTTON_POSITIVE);

        assertEquals(0, sepet(adisyon).getAdapter().getCount());
    }

    @Test
    public void backAsksWhileBasketHasLines() {
        FrmAdisyonActivity adisyon = adisyonEkrani("S1");
        urunEkle(adisyon, 0, "CAY");

        // Back with basket lines asks first. Confirming finishes the screen and empties the static
        // basket.
        adisyon.onBackPressed();
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Girilen ürünler iptal edilsin mi ?", shadowOf(dlg).getMessage().toString());
        dialogaYanit(null, DialogInterface.BUTTON_POSITIVE);
        assertTrue(adisyon.isFinishing());
        assertTrue(FrmAdisyonActivity.sepet.isEmpty());

        // A new screen built from the same Intent starts with that empty basket, so back finishes
        // it without asking.
        FrmAdisyonActivity bos = Robolectric.buildActivity(FrmAdisyonActivity.class, adisyon.getIntent()).setup().get();
        bos.onBackPressed();
        assertTrue(bos.isFinishing());
    }

    @Test
    public void parseKeepsWhatItCanRead() {
        // A missing name becomes "", KdvOrani is taken from SatisKdv, and the two unit codes are
        // read separately.
        List<Stoklar> stoklar = Stoklar.Parse("[{\"StokKodu\":\"A\",\"Fiyat\":\"5\",\"SatisKdv\":\"8\",\"BirimKodu\":\"AD\",\"FiyatBirimKodu\":\"KG\"}]");
        assertEquals("", stoklar.get(0).Adi);
        assertEquals("AD", stoklar.get(0).BirimKodu);
        assertEquals("KG", stoklar.get(0).FiyatBirimKodu);
        assertEquals(8f, stoklar.get(0).KdvOrani, 0.001);
        try {
            // A missing Fiyat makes Stoklar.Parse throw NumberFormatException instead of skipping
            // the entry.
            Stoklar.Parse("[{\"StokKodu\":\"A\",\"SatisKdv\":\"8\"}]");
            throw new AssertionError("a missing price must not parse");
        } catch (NumberFormatException beklenen) {
            // WSStoklar catches it and hands on an empty list
        }

        // Of the two entries only one is kept. The kept entry gets an empty Adi and a non-null
        // Resim, although neither entry carries a name or a picture.
        List<Kategoriler> kategoriler = Kategoriler.Parse("[{\"ID\":1,\"SiraNo\":1,\"Aktif\":true,\"Terminal\":false},"
                + "{\"ID\":2,\"KategoriKodu\":\"B\",\"SiraNo\":2,\"Aktif\":true}]");
        assertEquals(1, kategoriler.size());
        assertEquals("", kategoriler.get(0).Adi);
        assertNotNull(kategoriler.get(0).Resim);
    }
}
