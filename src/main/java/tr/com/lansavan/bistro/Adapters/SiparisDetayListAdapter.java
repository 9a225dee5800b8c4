/*
 * Lists SiparisDetay records, each row showing the record's time of day, its quantity with three
 * decimals and its note. Rows are inflated once and their labels cached in a RecordHolder tag for
 * reuse.
 */
package tr.com.lansavan.bistro.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import tr.com.lansavan.bistro.R;
import tr.com.lansavan.bistro.Tables.SiparisDetay;

public class SiparisDetayListAdapter extends ArrayAdapter {
    Context context;
    int layoutResourceId;
    ArrayList data = new ArrayList();

    /**
     * context must be an Activity, because getView casts it to get a LayoutInflater.
     */
    public SiparisDetayListAdapter(Context context, int layoutResourceId, ArrayList data) {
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
            holder.lblTarih = (TextView) row.findViewById(R.id.lblTarih);
            holder.lblMiktar = (TextView) row.findViewById(R.id.lblMiktar);
            holder.lblAciklama = (TextView) row.findViewById(R.id.lblAciklama);
            row.setTag(holder);
        } else {
            holder = (RecordHolder) row.getTag();
        }
        // Only SiparisDetay items are written into the labels. For any other item the row is
        // returned as inflated or as recycled.
        if (getItem(position) instanceof SiparisDetay) {
            SiparisDetay sd = (SiparisDetay) getItem(position);
            // Only the time part of Tarih is shown, in 24-hour form, so a record at half past two
            // in the afternoon reads 14:30:00.
            SimpleDateFormat dfTime = new SimpleDateFormat("HH:mm:ss");
            String strTime = dfTime.format(sd.Tarih);
            holder.lblTarih.setText(strTime);
            // Formats with the default locale, so a quantity of 2.5 shows as "2.500" or as "2,500"
            // depending on the device's decimal separator.
            holder.lblMiktar.setText(String.format("%.3f", sd.Miktar));
            holder.lblAciklama.setText(sd.Aciklama);
        }
        return row;
    }

    static class RecordHolder {
        TextView lblAciklama;
        TextView lblMiktar;
        TextView lblTarih;
    }
}
