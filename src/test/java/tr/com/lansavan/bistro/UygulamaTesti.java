package tr.com.lansavan.bistro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import servis.AdisyonServisi;
import tr.com.lansavan.bistro.Tables.Parametreler;

/**
 * The app as a user meets it, against the service stand-in from stubs/ on 127.0.0.1. Native graphics,
 * as on a device: BitmapFactory.decodeResource answers null for a picture it can't find.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class UygulamaTesti {
    protected AdisyonServisi servis;
    protected String url;
    /** The tables screen that masalarAc started; stopped after each test. */
    protected ActivityController<FrmMasalar> masalarEkrani;

    @Before
    public void servisiBaslat() throws Exception {
        servis = new AdisyonServisi(0, AdisyonServisi.VERI_DOSYASI);
        url = "http://127.0.0.1:" + servis.port();
    }

    @After
    public void servisiDurdur() {
        if (masalarEkrani != null) {
            masalarEkrani.pause().stop();
        }
        servis.durdur();
        FrmAdisyonActivity.sepet.clear();
        FrmAna.ekranTipi = "ADISYON";
    }

    /** FrmAna started as the launcher starts it, its settings then pointed at the service. */
    protected ActivityController<FrmAna> girisEkrani() {
        ActivityController<FrmAna> ana = Robolectric.buildActivity(FrmAna.class).setup();
        Parametreler p = new Parametreler();
        p.setStringParam("WSUrl", url);
        p.setStringParam("FirmaKodu", "MERKEZ");
        Program.url = url;
        Program.firmaKodu = "MERKEZ";
        return ana;
    }

    /** Types the user and password on the login screen and taps Giriş. */
    protected static void girisBilgileri(FrmAna ana, String kullanici, String sifre) {
        ((EditText) ana.findViewById(R.id.userName)).setText(kullanici);
        ((EditText) ana.findViewById(R.id.passWord)).setText(sifre);
        ana.findViewById(R.id.btnLogin).performClick();
    }

    /** Logs in as ALI and returns what the login opens, after checking that it is that screen. */
    protected Intent girisIntent(Class<? extends Activity> ekran) {
        FrmAna ana = girisEkrani().get();
        girisBilgileri(ana, "ali", "1234");
        Intent[] acilan = new Intent[1];
        bekle(() -> (acilan[0] = shadowOf(ana).getNextStartedActivity()) != null);
        assertEquals(ekran.getName(), acilan[0].getComponent().getClassName());
        return acilan[0];
    }

    /** Logs in as ALI and starts the screen that the login opens. */
    protected <T extends Activity> ActivityController<T> girisYap(Class<T> ekran) {
        return Robolectric.buildActivity(ekran, girisIntent(ekran)).setup();
    }

    /** Logs in and waits until the tables screen shows its locations and tables. */
    protected FrmMasalar masalarAc() {
        masalarEkrani = girisYap(FrmMasalar.class);
        FrmMasalar masalar = masalarEkrani.get();
        bekle(() -> ((GridView) masalar.findViewById(R.id.lvMasalar)).getCount() > 0
                && ((GridView) masalar.findViewById(R.id.lvLokasyonlar)).getCount() > 0);
        return masalar;
    }

    /** Types the text, if any, into the latest alert dialog, taps that button and runs the main looper. */
    protected static void dialogaYanit(String yazi, int dugme) {
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        if (yazi != null) {
            ((EditText) shadowOf(dlg).getView()).setText(yazi);
        }
        dlg.getButton(dugme).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    protected static void bekle(BooleanSupplier kosul) {
        long son = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (kosul.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > son) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
