/*
 * Holds a menu entry's code, name and image id.
 */
package tr.com.lansavan.bistro.Tables;

public class Menuler {
    public String Kodu;
    public String Adi;
    public int ResimID;

    public static Menuler[] menuler;

    @Override
    public String toString(){
        return this.Adi;
    }
}
