/*
 * Fetches the descriptions for one stock code in the background and shows them in three grids
 * inside an existing dialog. onPreExecute shows a cancelable spinner, and doInBackground runs a
 * connection check and then posts {"StokKodu": code} to Program.url plus /StokAciklamalari.
 * onPostExecute sorts the rows by Tipi into three colored lists, binds each list to its grid,
 * sizes the non-empty grids and closes the spinner. The dialog must already contain the three
 * grids, and the stock code must be the first execute argument.
 */
package tr.com.lansavan.bistro.SoapActions;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import tr.com.lansavan.bistro.Adapters.AciklamaListAdapter;
import tr.com.lansavan.bistro.Adapters.Item;
import tr.com.lansavan.bistro.Program;
import tr.com.lansavan.bistro.R;
import tr.com.lansavan.bistro.Tables.StokAciklamalari;

public class WSStokAciklamalari extends AsyncTask<String, Void, List<StokAciklamalari>> {
    /**
     * Created in onPreExecute and cancelled at the end of onPostExecute; it is public, so other
     * code can reach it while the task runs.
     */
    public ProgressDialog progressDialog;
    Activity activity;
    Dialog dialog;

    public WSStokAciklamalari(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected List<StokAciklamalari> doInBackground(String... params) {
        String METHOD_NAME = "/StokAciklamalari";
        String URL = Program.url;
        List<StokAciklamalari> sonuc = new ArrayList<StokAciklamalari>();

        // Without a connection the request is skipped and the empty list goes straight to
        // onPostExecute.
        boolean baglantiKontrol = Program.BaglantiTesti(activity);

        if (baglantiKontrol) {
            JSONObject obj = new JSONObject();
            try {
                obj.accumulate("StokKodu", params[0]);
                // Any failure while building, sending or parsing the request leaves sonuc as the
                // empty list, so the grids stay as they were.
                sonuc = StokAciklamalari.Parse(Program.getJsonData(URL + METHOD_NAME, "POST", obj.toString()));
            } catch (Exception ex) {

            }

        }

        return sonuc;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Ürün açıklamaları yükleniyor...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(List<StokAciklamalari> result) {
        // An empty result leaves all three grids untouched; only the spinner is closed.
        if (result.size() > 0) {

            GridView gvStokAciklamalari = (GridView) dialog.findViewById(R.id.lvStokAciklamalari);
            GridView gvStokAciklamalariEkler = (GridView) dialog.findViewById(R.id.lvStokAciklamalariEkler);
            GridView gvStokAciklamalariYoklar = (GridView) dialog.findViewById(R.id.lvStokAciklamalariYoklar);

            ArrayList<Item<StokAciklamalari>> map = new ArrayList<Item<StokAciklamalari>>();
            ArrayList<Item<StokAciklamalari>> mapEkler = new ArrayList<Item<StokAciklamalari>>();
            ArrayList<Item<StokAciklamalari>> mapYoklar = new ArrayList<Item<StokAciklamalari>>();

            Item<StokAciklamalari> item;

            map.clear();

            for (int i = 0; i < result.size(); i++) {
                item = new Item<StokAciklamalari>();
                StokAciklamalari s = result.get(i);
                item.Title = s.Aciklama;
                item.Data = s;
                // Tipi picks the grid and the colors. YOKLAR is white on red, EKLER is white on
                // green (51,153,51), and any other value is black on gray in the main grid; a null
                // Tipi also lands there because equals is called on the literal.
                if ("YOKLAR".equals(s.Tipi)) {
                    item.ForeColor = Color.WHITE;
                    item.Color = Color.RED;
                    mapYoklar.add(item);
                } else if ("EKLER".equals(s.Tipi)) {
                    item.ForeColor = Color.WHITE;
                    item.Color = Color.argb(255, 51, 153, 51);
                    mapEkler.add(item);
                } else {
                    item.ForeColor = Color.BLACK;
                    item.Color = Color.GRAY;
                    map.add(item);
                }


            }

            AciklamaListAdapter<StokAciklamalari> adp = new AciklamaListAdapter<StokAciklamalari>(activity, R.layout.btnurunaciklamalari, map);
            gvStokAciklamalari.setAdapter(adp);

            AciklamaListAdapter<StokAciklamalari> adpEkler = new AciklamaListAdapter<StokAciklamalari>(activity, R.layout.btnurunaciklamalari, mapEkler);
            gvStokAciklamalariEkler.setAdapter(adpEkler);

            AciklamaListAdapter<StokAciklamalari> adpYoklar = new AciklamaListAdapter<StokAciklamalari>(activity, R.layout.btnurunaciklamalari, mapYoklar);
            gvStokAciklamalariYoklar.setAdapter(adpYoklar);

            // Only non-empty grids are sized, because the sizing method measures item 0, which an
            // empty adapter does not have.
            if (adp.getCount() > 0) {
                setGridViewHeightBasedOnChildren(gvStokAciklamalari, gvStokAciklamalari.getNumColumns());
            }
            if (adpEkler.getCount() > 0) {
                setGridViewHeightBasedOnChildren(gvStokAciklamalariEkler, gvStokAciklamalari.getNumColumns());
            }
            if (adpYoklar.getCount() > 0) {
                setGridViewHeightBasedOnChildren(gvStokAciklamalariYoklar, gvStokAciklamalari.getNumColumns());
            }

        }

        // This runs after the grids are filled, so the spinner stays up until the content is in
        // place.
        progressDialog.cancel();
    }

    /**
     * Sets the grid's height to the height of item 0 times the number of rows, assuming every cell
     * is as tall as the first. For example, 7 items in 3 columns: 7/3 is 2 in integer division,
     * the remainder of 1 adds a row, so the height is three item heights. Three or fewer items
     * keep a single item height.
     */
    public void setGridViewHeightBasedOnChildren(GridView gridView, int columns) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int items = listAdapter.getCount();
        View listItem = listAdapter.getView(0, null, gridView);
        // measure(0, 0) passes UNSPECIFIED specs, so the view reports its natural height, not one
        // limited by the grid.
        listItem.measure(0, 0);
        int totalHeight = listItem.getMeasuredHeight();
        if (items > columns) {
            // number of rows, rounded up
            float x = items / columns;
            if (items % columns > 0) {
                x++;
            }

            totalHeight *= (int) x;
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }
}
