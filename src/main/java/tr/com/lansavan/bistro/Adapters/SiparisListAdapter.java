/*
 * Lists order lines, each held as the Data of an Item. Every row shows the line's stock code,
 * name, quantity and price, plus a nested list of that line's detail records. The nested list gets
 * its own SiparisDetayListAdapter, and is then given a fixed height so all of its rows fit inside
 * the outer row.
 */
package tr.com.lansavan.bistro.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import tr.com.lansavan.bistro.R;
import tr.com.lansavan.bistro.Tables.SiparisDetay;

public class SiparisListAdapter extends ArrayAdapter {
    Context context;
    int layoutResourceId;
    ArrayList data = new ArrayList();

    /**
     * context must be an Activity: getView casts it for the inflater and also passes it on to each
     * nested adapter.
     */
    public SiparisListAdapter(Context context, int layoutResourceId, ArrayList data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordHolder holder;
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
            row = inflater.inflate(this.layoutResourceId, parent, false);
            holder = new RecordHolder();
            holder.lblStokKodu = (TextView) row.findViewById(R.id.lblStokKodu);
            holder.lblStokAdi = (TextView) row.findViewById(R.id.lblStokAdi);
            holder.lblMiktar = (TextView) row.findViewById(R.id.lblMiktar);
            holder.lblFiyat = (TextView) row.findViewById(R.id.lblFiyat);
            row.setTag(holder);
        } else {
            holder = (RecordHolder) row.getTag();
        }
        // Items that are not Item instances leave the row's labels and nested list as they were.
        if (getItem(position) instanceof Item) {
            // The Item's payload must be a SiparisDetay, and its sDetay list feeds the nested
            // list.
            SiparisDetay sd = (SiparisDetay) ((Item) getItem(position)).Data;
            holder.lblStokKodu.setText(sd.StokKodu);
            holder.lblStokAdi.setText(sd.StokAdi);
            holder.lblMiktar.setText(String.format("%.3f", sd.Miktar));
            holder.lblFiyat.setText(String.format("%.2f", sd.Fiyat));
            // The nested ListView is not kept in the holder, so it is looked up again on every
            // call.
            ListView lvDetay = (ListView) row.findViewById(R.id.lvSatirDetay);
            // A new child adapter is built on every getView call, including calls that reuse a
            // recycled row.
            SiparisDetayListAdapter adp = new SiparisDetayListAdapter(this.context, R.layout.siparisdetayalt, sd.sDetay);
            lvDetay.setAdapter(adp);
            // Height is set only after the adapter is attached, because the sizing reads the count
            // and first row from listView.getAdapter().
            setListViewHeightBasedOnChildren(lvDetay);
        }
        return row;
    }

    // Sizes the list to show all rows, assuming every row is as tall as the first one.
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // With 3 detail rows and a first row measuring 48 px, the list is set to 144 px; an empty
        // adapter gives 0.
        int items = listAdapter.getCount();
        int totalHeight = 0;
        if (items > 0) {
            View listItem = listAdapter.getView(0, null, listView);
            // Passing 0 for both specs means MeasureSpec.UNSPECIFIED, so the row reports its
            // natural size without parent limits.
            listItem.measure(0, 0);
            totalHeight = listItem.getMeasuredHeight() * items;
        }
        // The new height is written into the existing layout params and set back, which asks for a
        // new layout at that fixed size.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

    static class RecordHolder {
        TextView lblFiyat;
        TextView lblMiktar;
        TextView lblStokAdi;
        TextView lblStokKodu;
    }
}
