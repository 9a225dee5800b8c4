/*
 * Binds a list of Item entries whose Data is a Masalar into rows inflated from the given layout.
 * getView reuses a row's RecordHolder when the list recycles a view. It then fills in the table
 * title, the bill total and the cover count, colours those texts with ForeColor, and colours the
 * button background with Color.
 */
package tr.com.lansavan.bistro.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tr.com.lansavan.bistro.R;
import tr.com.lansavan.bistro.Tables.Masalar;

public class MasaListAdapter<Generic> extends ArrayAdapter<Item<Generic>> {
    Context context;
    int layoutResourceId;
    ArrayList<Item<Generic>> data = new ArrayList<>();

    /**
     * context must be an Activity, because getView casts it to get a LayoutInflater. data is the
     * same list object handed to the superclass.
     */
    public MasaListAdapter(Context context, int layoutResourceId, ArrayList<Item<Generic>> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    public void refill(ArrayList<Item<Masalar>> data) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordHolder holder;
        View row = convertView;
        // The four child views are looked up only once per inflated row and cached in its tag.
        // Later calls with a recycled row read the holder back instead of searching again.
        if (row == null) {
            LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
            row = inflater.inflate(this.layoutResourceId, parent, false);
            holder = new RecordHolder();
            holder.btnButton = (RelativeLayout) row.findViewById(R.id.btnButton);
            holder.txtMasa = (TextView) row.findViewById(R.id.txtMasa);
            holder.txtTutar = (TextView) row.findViewById(R.id.txtTutar);
            holder.txtKuver = (TextView) row.findViewById(R.id.txtKuver);
            row.setTag(holder);
        } else {
            holder = (RecordHolder) row.getTag();
        }
        String strTutar = "";
        String strKuver = "";
        Item<Generic> item = this.data.get(position);
        // This cast holds only if every item's Data is a Masalar, whatever Generic is bound to.
        Masalar it = (Masalar) item.Data;
        // A total of exactly 0 leaves the field blank. Any other value, negatives included, is
        // shown, so 12.5f becomes "12.5 TL".
        if (it.HesapTutar != 0.0f) {
            strTutar = Float.toString(it.HesapTutar) + " TL";
        }
        // Covers are shown only when above zero; 0 or less leaves the field empty.
        if (it.Kuver > 0) {
            strKuver = Integer.toString(it.Kuver);
        }
        holder.txtMasa.setText(item.getTitle());
        holder.txtMasa.setTextColor(item.getForeColor());
        holder.txtTutar.setText(strTutar);
        holder.txtTutar.setTextColor(item.getForeColor());
        holder.txtKuver.setText(strKuver);
        holder.txtKuver.setTextColor(item.getForeColor());
        // Stores the item's data as the button's tag, so code that gets the button can read the
        // Masalar back with getTag(). The next step needs the button's background to be a
        // GradientDrawable.
        holder.btnButton.setTag(item.getData());
        ((GradientDrawable) holder.btnButton.getBackground()).setColor(item.getColor());
        return row;
    }

    static class RecordHolder {
        TextView txtKuver;
        TextView txtMasa;
        TextView txtTutar;
        RelativeLayout btnButton;
    }
}
