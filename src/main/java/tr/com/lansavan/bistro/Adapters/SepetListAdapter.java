/*
 * Shows Sepet entries, one row each, with stock code, name, price, quantity and note taken from
 * that Sepet. Views found when a row is first inflated are cached in a RecordHolder tag and reused
 * whenever the list hands back a recycled row.
 */
package tr.com.lansavan.bistro.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import tr.com.lansavan.bistro.R;
import tr.com.lansavan.bistro.Tables.Sepet;

public class SepetListAdapter extends ArrayAdapter {
    Context context;
    int layoutResourceId;
    ArrayList data = new ArrayList();

    /**
     * context must be an Activity, since getView casts it to obtain the inflater. data is the same
     * list object given to the superclass.
     */
    public SepetListAdapter(Context context, int layoutResourceId, ArrayList data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordHolder holder;
        View row = convertView;
        // Inflation and the six findViewById lookups happen only for a new row. A recycled row
        // carries its holder in the tag.
        if (row == null) {
            LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
            row = inflater.inflate(this.layoutResourceId, parent, false);
            holder = new RecordHolder();
            holder.lblStokKodu = (TextView) row.findViewById(R.id.lblStokKodu);
            holder.lblStokAdi = (TextView) row.findViewById(R.id.lblStokAdi);
            holder.lblFiyat = (TextView) row.findViewById(R.id.lblFiyat);
            holder.lblMiktar = (TextView) row.findViewById(R.id.lblMiktar);
            holder.lblAciklama = (TextView) row.findViewById(R.id.lblAciklama);
            holder.lblAciklamaGirizgah = (TextView) row.findViewById(R.id.lblAciklamaGirizgah);
            row.setTag(holder);
        } else {
            holder = (RecordHolder) row.getTag();
        }
        // getItem reads from the constructor's list, so every element must be a Sepet.
        Sepet sepet = (Sepet) getItem(position);
        holder.lblStokKodu.setText(sepet.StokKodu);
        holder.lblStokAdi.setText(sepet.StokAdi);
        // Fiyat and Miktar must be non-null objects, because toString is called on them directly.
        holder.lblFiyat.setText(sepet.Fiyat.toString());
        holder.lblMiktar.setText(sepet.Miktar.toString());
        holder.lblAciklama.setText(sepet.Aciklama);
        return row;
    }

    static class RecordHolder {
        TextView lblAciklama;
        TextView lblAciklamaGirizgah;
        TextView lblFiyat;
        TextView lblMiktar;
        TextView lblStokAdi;
        TextView lblStokKodu;
    }
}
