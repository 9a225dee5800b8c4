/*
 * Drives the settings screen FrmAyarlar, reached by entering the administrator password on FrmAna
 * and building the activity from the Intent that FrmAna started. The tests check the values shown
 * at start and that Save writes each setting to three places: the Parametreler table, the static
 * fields of Program, and the SharedPreferences file named by FrmAna.prefName. They also check that
 * a minimum cover count that is not a number makes the save fail.
 */
package tr.com.lansavan.bistro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import tr.com.lansavan.bistro.Tables.Parametreler;

public class FrmAyarlarTest extends UygulamaTesti {

    private FrmAyarlar ayarlarEkrani() {
        FrmAna ana = girisEkrani().get();
        FrmAnaTest.ayarlarSifresi(ana, ana.getString(R.string.yoneticiSifre));
        // The Intent captured from FrmAna is used to start the settings screen, as the real launch
        // would.
        return Robolectric.buildActivity(FrmAyarlar.class, shadowOf(ana).getNextStartedActivity()).setup().get();
    }

    @Test
    public void saveStoresSettingsEverywhere() {
        FrmAyarlar ayarlar = ayarlarEkrani();
        EditText txtUrl = ayarlar.findViewById(R.id.txtBaglantiUrl);
        assertEquals(url, txtUrl.getText().toString());
        assertEquals("MERKEZ", ((EditText) ayarlar.findViewById(R.id.txtFirmaKodu)).getText().toString());
        // The minimum cover count starts at 0, and the covers checkbox starts unchecked with a
        // label padded by leading spaces.
        assertEquals("0", ((EditText) ayarlar.findViewById(R.id.txtKuver)).getText().toString());
        CheckBox kuver = ayarlar.findViewById(R.id.chkKuverAktif);
        assertEquals("     Pasif", kuver.getText().toString());

        // Surrounding spaces in the URL are trimmed before it is stored.
        txtUrl.setText(" http://127.0.0.1:1 ");
        ((EditText) ayarlar.findViewById(R.id.txtFirmaKodu)).setText("SUBE");
        ((EditText) ayarlar.findViewById(R.id.txtKuver)).setText("2");
        kuver.performClick();
        assertEquals("     Aktif", kuver.getText().toString());
        ayarlar.findViewById(R.id.btnKaydet).performClick();

        assertEquals(ayarlar.getString(R.string.settingsSaveSuccesfully), ShadowToast.getTextOfLatestToast());
        Parametreler p = new Parametreler();
        assertEquals("http://127.0.0.1:1", p.getStringParam("WSUrl"));
        assertEquals("SUBE", p.getStringParam("FirmaKodu"));
        assertTrue(p.getBitParam("KuverAktif"));
        // Yatay was not touched, so it stays false after the save.
        assertFalse(p.getBitParam("Yatay"));
        assertEquals(Integer.valueOf(2), p.getIntParam("MinimumKuver"));
        assertEquals("http://127.0.0.1:1", Program.url);
        assertEquals("SUBE", Program.firmaKodu);
        assertTrue(Program.kuverAktif);
        assertEquals(2, Program.minimumKuver);
        // Mode 0 is Context.MODE_PRIVATE, and the file name comes from FrmAna.prefName.
        SharedPreferences sp = ayarlar.getSharedPreferences(FrmAna.prefName, 0);
        assertEquals("SUBE", sp.getString("FirmaKodu", null));
        assertEquals(2, sp.getInt("MinimumKuver", 0));
    }

    @Test
    public void minimumCoverMustBeNumber() {
        FrmAyarlar ayarlar = ayarlarEkrani();
        EditText txtKuver = ayarlar.findViewById(R.id.txtKuver);
        // Both an empty value and a word give the failure toast, and the stored MinimumKuver stays
        // at 0.
        for (String deger : new String[] {"", "iki"}) {
            txtKuver.setText(deger);
            ayarlar.findViewById(R.id.btnKaydet).performClick();
            assertEquals(ayarlar.getString(R.string.settingsSaveFailed), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(Integer.valueOf(0), new Parametreler().getIntParam("MinimumKuver"));
    }
}
