package tr.com.lansavan.bistro.Adapters;

import android.content.Context;

import java.util.ArrayList;

/**
 * Binds product note cells as LokasyonListAdapter binds its cells: Title in ForeColor on Color.
 */
public class AciklamaListAdapter<Generic> extends LokasyonListAdapter<Generic> {

    public AciklamaListAdapter(Context context, int layoutResourceId, ArrayList<Item<Generic>> data) {
        super(context, layoutResourceId, data);
    }
}
