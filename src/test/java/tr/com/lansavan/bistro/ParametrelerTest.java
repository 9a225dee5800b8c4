/*
 * Tests the Parametreler store of named settings. It checks the typed defaults for names never
 * set, and that each setter returns true both when it inserts a name and when it overwrites one,
 * with the later value read back.
 */
package tr.com.lansavan.bistro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

import tr.com.lansavan.bistro.Tables.Parametreler;

public class ParametrelerTest extends UygulamaTesti {

    @Test
    public void typedValuesInsertThenUpdate() {
        Robolectric.buildActivity(FrmAna.class).setup();
        Parametreler p = new Parametreler();

        // A missing name gives null for string and date, 0 for int and float, and false for bit.
        assertNull(p.getStringParam("Yok"));
        assertEquals(Integer.valueOf(0), p.getIntParam("Yok"));
        assertEquals(Float.valueOf(0), p.getFloatParam("Yok"));
        assertFalse(p.getBitParam("Yok"));
        assertNull(p.getDateParam("Yok"));

        // Both values hold an apostrophe. The second call must overwrite the first under the same
        // name.
        assertTrue(p.setStringParam("Firma", "O'Neil"));
        assertTrue(p.setStringParam("Firma", "D'Or"));
        assertEquals("D'Or", p.getStringParam("Firma"));

        assertTrue(p.setIntParam("Sayi", 3));
        assertTrue(p.setIntParam("Sayi", 5));
        assertEquals(Integer.valueOf(5), p.getIntParam("Sayi"));

        assertTrue(p.setFloatParam("Oran", 1.5f));
        assertEquals(Float.valueOf(1.5f), p.getFloatParam("Oran"));

        assertTrue(p.setBitParam("Bit", true));
        assertTrue(p.getBitParam("Bit"));
        assertTrue(p.setBitParam("Bit", false));
        assertFalse(p.getBitParam("Bit"));

        // This is java.sql.Date, so valueOf parses "yyyy-mm-dd", and equality needs the same
        // millisecond value back.
        assertTrue(p.setDateParam("Gun", Date.valueOf("2026-12-17")));
        assertEquals(Date.valueOf("2026-12-17"), p.getDateParam("Gun"));
    }
}
