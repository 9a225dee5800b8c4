/*
 * Holds one list entry for the adapters: a title, an optional image, a payload of the type
 * parameter, and background and text colours. toString returns Title, so a plain ArrayAdapter
 * shows it.
 */
package tr.com.lansavan.bistro.Adapters;

import android.graphics.Bitmap;

public class Item<Generic> {
    public String Title;
    public Bitmap Image;
    public Generic Data;
    public int Color;
    public int ForeColor;

    @Override
    public String toString() {
        return this.Title;
    }

    public String getTitle() {
        return this.Title;
    }

    public Bitmap getImage() {
        return this.Image;
    }

    public Generic getData() {
        return this.Data;
    }

    public int getColor() {
        return this.Color;
    }

    public int getForeColor() {
        return this.ForeColor;
    }
}
