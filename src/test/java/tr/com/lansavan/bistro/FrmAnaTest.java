/*
 * Drives the login screen FrmAna and its settings-password dialog through Robolectric and the
 * helpers inherited from UygulamaTesti. The tests check that start-up stores the default service
 * URL, that a good login opens FrmMasalar and keeps the user code in a static field, and that the
 * Enter key logs in. They also check each login error against the running service, including a
 * stopped one. ayarlarSifresi is reused by FrmAyarlarTest to reach the settings screen.
 */
package tr.com.lansavan.bistro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import tr.com.lansavan.bistro.Tables.Parametreler;

public class FrmAnaTest extends UygulamaTesti {

    @Test
    public void startShowsVersionAndStoresDefaultUrl() {
        // The URL is read before the screen starts. Starting FrmAna stores it as the WSUrl
        // parameter and leaves Program.url equal to it.
        String varsayilan = Program.url;
        FrmAna ana = Robolectric.buildActivity(FrmAna.class).setup().get();

        assertEquals("Versiyon : 1.0", ((TextView) ana.findViewById(R.id.txtVersiyon)).getText().toString());
        assertEquals(varsayilan, new Parametreler().getStringParam("WSUrl"));
        assertEquals(varsayilan, Program.url);
    }

    @Test
    public void loginOpensTablesAndKeepsUserCode() {
        // The tables screen is paused and stopped after login; the user code stays in FrmAna's
        // static field afterwards.
        girisYap(FrmMasalar.class).pause().stop();

        assertEquals("ALI", FrmAna.kullaniciKodu);
    }

    @Test
    public void enterOnPasswordLogsIn() {
        FrmAna ana = girisEkrani().get();
        ((EditText) ana.findViewById(R.id.userName)).setText("ALI");
        EditText sifre = ana.findViewById(R.id.passWord);
        sifre.setText("1234");

        // Enter pressed on the password field starts the login, as the button does.
        sifre.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        bekle(() -> shadowOf(ana).getNextStartedActivity() != null);
    }

    @Test
    public void loginErrors() {
        FrmAna ana = girisEkrani().get();

        // A name made only of spaces counts as no name.
        girisBilgileri(ana, "  ", "1234");
        hataBekle("Lütfen kullanıcı adınızı giriniz!");

        girisBilgileri(ana, "ALI", "9999");
        hataBekle("Kullanıcı adı veya şifreniz hatalı!");

        girisBilgileri(ana, "YOK", "1234");
        hataBekle("Kullanıcı adı veya şifreniz hatalı!");

        // The user name matches even in lower case, but the password must match in case. Only the
        // correctly cased password reaches the suspended-account message.
        girisBilgileri(ana, "veli", "VELI4321");
        hataBekle("Kullanıcı adı veya şifreniz hatalı!");

        girisBilgileri(ana, "veli", "Veli4321");
        hataBekle("Hesabınız askıya alınmış!");

        // With the service stopped, the toast names the URL and no activity is started.
        servis.durdur();
        girisBilgileri(ana, "ALI", "1234");
        bekle(() -> ("Sunucuyla bağlantı kurulamıyor! " + url).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(ana).getNextStartedActivity());
    }

    @Test
    public void settingsNeedAdminPassword() {
        FrmAna ana = girisEkrani().get();

        // A wrong administrator password opens nothing, while the string resource's password opens
        // FrmAyarlar.
        ayarlarSifresi(ana, "1111");
        assertNull(shadowOf(ana).getNextStartedActivity());

        ayarlarSifresi(ana, ana.getString(R.string.yoneticiSifre));
        assertEquals(FrmAyarlar.class.getName(), shadowOf(ana).getNextStartedActivity().getComponent().getClassName());
    }

    static void ayarlarSifresi(FrmAna ana, String sifre) {
        ana.findViewById(R.id.btnAyarlar).performClick();
        dialogaYanit(sifre, DialogInterface.BUTTON_POSITIVE);
    }

    /** Waits for the error dialog with that message, then closes it. */
    private static void hataBekle(String mesaj) {
        // The dialog can appear after an asynchronous check, so the test waits until it is showing
        // with that exact message. Dismissing it afterwards lets the next attempt's dialog be the
        // one found.
        bekle(() -> {
            AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
            return dlg != null && dlg.isShowing() && mesaj.equals(shadowOf(dlg).getMessage().toString());
        });
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }
}
