/*
 * Drives the main-menu screen through Robolectric. Each test first logs in as ALI with
 * FrmAna.ekranTipi set to "MENU", then checks the six-tile grid, the connection label and what
 * tapping each tile does, with the service running and then with it stopped. The base class's
 * @After sets ekranTipi back to "ADISYON".
 */
package tr.com.lansavan.bistro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import tr.com.lansavan.bistro.Adapters.Item;

public class FrmMenuTest extends UygulamaTesti {

    private static GridView menu(FrmMenu ekran) {
        return ekran.findViewById(R.id.gvMenu);
    }

    @Test
    public void loginOpensMenuWhoseTableTileOpensTables() {
        // This must be set before logging in, because girisIntent fails unless the login opens
        // FrmMenu.
        FrmAna.ekranTipi = "MENU";
        FrmMenu ekran = girisYap(FrmMenu.class).get();

        assertEquals("ALI", FrmMasalarTest.metin(ekran, R.id.lblKullaniciAdi));
        assertEquals(6, menu(ekran).getCount());
        for (int i = 0; i < 6; i++) {
            // Under native graphics a picture that can't be found decodes to null, so this checks
            // that each tile's image resolved.
            assertNotNull(((Item<?>) menu(ekran).getItemAtPosition(i)).Image);
        }
        assertEquals("Adisyon Al", ((Item<?>) menu(ekran).getItemAtPosition(0)).Title);
        // bekle idles the main looper and polls until the label reads the connected text. It fails
        // after ten seconds.
        bekle(() -> "Bağlantı Var".equals(FrmMasalarTest.metin(ekran, R.id.lblBaglantiDurumu)));

        menu(ekran).performItemClick(null, 0, 0);
        assertEquals(FrmMasalar.class.getName(), shadowOf(ekran).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tilesWithoutConnectionAndExit() {
        FrmAna.ekranTipi = "MENU";
        // The login intent is taken while the service is still up, since logging in needs it. The
        // service is stopped before the menu is built, so the menu starts with no connection.
        android.content.Intent intent = girisIntent(FrmMenu.class);
        servis.durdur();
        FrmMenu ekran = Robolectric.buildActivity(FrmMenu.class, intent).setup().get();
        bekle(() -> "Bağlantı Yok!".equals(FrmMasalarTest.metin(ekran, R.id.lblBaglantiDurumu)));

        menu(ekran).performItemClick(null, 0, 0);
        assertEquals("Lütfen bağlantı kurulmasını bekleyiniz...", ShadowToast.getTextOfLatestToast());
        // Tiles 1 to 4 are tapped together, and the one assertNull below checks that none of them
        // started a screen.
        for (int i = 1; i < 5; i++) {
            menu(ekran).performItemClick(null, i, i);
        }
        assertNull(shadowOf(ekran).getNextStartedActivity());

        menu(ekran).performItemClick(null, 5, 5);
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Çıkış yapmak istiyor musunuz?", shadowOf(dlg).getMessage().toString());
        // A null text means nothing is typed. The positive button confirms exit, which finishes
        // the screen.
        dialogaYanit(null, DialogInterface.BUTTON_POSITIVE);
        assertTrue(ekran.isFinishing());
    }
}
