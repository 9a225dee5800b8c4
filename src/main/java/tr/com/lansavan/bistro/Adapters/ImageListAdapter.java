/*
 * Shows each Item as a picture with its Title beneath it, recycling row views through the
 * view-holder pattern. The constructor hands the list to ArrayAdapter and also keeps it in data,
 * which is where getView reads the item at each position. getView inflates a row only when the
 * list offers no recycled view. It stores the row's two child views in a RecordHolder set as the
 * row's tag, and on reuse reads them back from that tag.
 */
package tr.com.lansavan.bistro.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import tr.com.lansavan.bistro.R;

/**
 * Binds picture cells: each item's Image above its Title.
 */
public class ImageListAdapter<Generic> extends ArrayAdapter<Item<Generic>> {
    /**
     * getView casts this to Activity, so the adapter must be built with an Activity context or the
     * first freshly inflated row throws ClassCastException.
     */
    Context context;
    int layoutResourceId;
    ArrayList<Item<Generic>> data = new ArrayList<>();

    public ImageListAdapter(Context context, int layoutResourceId, ArrayList<Item<Generic>> data) {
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
            // Passing parent with attachToRoot false lets the layout's parameters resolve against
            // the parent while leaving the adding of the row to the list itself.
            row = inflater.inflate(this.layoutResourceId, parent, false);
            holder = new RecordHolder();
            // The layout must contain item_image and item_text; otherwise the holder fields stay
            // null and binding throws.
            holder.imgItem = (ImageView) row.findViewById(R.id.item_image);
            holder.txtTitle = (TextView) row.findViewById(R.id.item_text);
            row.setTag(holder);
        } else {
            holder = (RecordHolder) row.getTag();
        }
        Item<Generic> item = this.data.get(position);
        // Both fields are set on every call because a recycled row still shows the previous item's
        // picture and text.
        holder.imgItem.setImageBitmap(item.getImage());
        holder.txtTitle.setText(item.getTitle());
        return row;
    }

    static class RecordHolder {
        ImageView imgItem;
        TextView txtTitle;
    }
}
