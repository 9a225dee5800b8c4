package tr.com.lansavan.bistro.Adapters;

import android.content.Context;

import java.util.ArrayList;

/**
 * Binds product cells as LokasyonListAdapter binds its cells: Title in ForeColor on Color.
 */
public class ButtonListAdapter<Generic> extends LokasyonListAdapter<Generic> {

    public ButtonListAdapter(Context context, int layoutResourceId, ArrayList<Item<Generic>> data) {
        super(context, layoutResourceId, data);
    }
}
