/*
 * Runs the order screen for one table as an activity with two swipeable pages, each with an
 * action-bar tab: page 0 shows the table header, its saved lines and a print button, and page 1
 * shows categories, products and a basket that can be sent. onCreate copies the Intent extras into
 * static fields, and the nested fragments read those fields when their views are built, so
 * onCreate must run before any fragment inflates. The fragments also store their views in static
 * fields, which the activity's public methods (GetStokList, sDetayDoldur, kategorileriDoldur and
 * the Tamam/Hata methods) use to fill lists and restore buttons. Network work is started as SOAP
 * task objects built with this activity.
 */
package tr.com.lansavan.bistro;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tr.com.lansavan.bistro.Adapters.ButtonListAdapter;
import tr.com.lansavan.bistro.Adapters.ImageListAdapter;
import tr.com.lansavan.bistro.Adapters.Item;
import tr.com.lansavan.bistro.Adapters.SepetListAdapter;
import tr.com.lansavan.bistro.Adapters.SiparisListAdapter;
import tr.com.lansavan.bistro.SoapActions.WSAdisyonDoldur;
import tr.com.lansavan.bistro.SoapActions.WSAdisyonKaydet;
import tr.com.lansavan.bistro.SoapActions.WSAdisyonKuverGonder;
import tr.com.lansavan.bistro.SoapActions.WSAdisyonToplam;
import tr.com.lansavan.bistro.SoapActions.WSAdisyonYazdir;
import tr.com.lansavan.bistro.SoapActions.WSKategoriler;
import tr.com.lansavan.bistro.SoapActions.WSStokAciklamalari;
import tr.com.lansavan.bistro.SoapActions.WSStoklar;
import tr.com.lansavan.bistro.Tables.Kategoriler;
import tr.com.lansavan.bistro.Tables.Parametreler;
import tr.com.lansavan.bistro.Tables.Sepet;
import tr.com.lansavan.bistro.Tables.Siparis;
import tr.com.lansavan.bistro.Tables.SiparisDetay;
import tr.com.lansavan.bistro.Tables.StokAciklamalari;
import tr.com.lansavan.bistro.Tables.Stoklar;

public class FrmAdisyonActivity extends Activity implements  ActionBar.TabListener {

    /**
     * Page 0 of the pager. It fills the table header from the activity's static fields, wires the
     * print and kuver buttons, and starts loading saved lines only when acik is 1, 3 or 4.
     */
    public static class FrmAdisyonMasaBilgileri extends Fragment {
        public static final String TAG = "MasaBilgileri";
        private int page;
        private String title;

        /**
         * An instance method that ignores its receiver: it builds a second fragment and attaches a
         * Bundle holding page and title under the keys "someInt" and "someTitle", which onCreate
         * reads back. SectionsPagerAdapter calls it on a throwaway new instance.
         */
        public FrmAdisyonMasaBilgileri newInstance(int page, String title) {
            FrmAdisyonMasaBilgileri fragmentFirst = new FrmAdisyonMasaBilgileri();
            Bundle args = new Bundle();
            args.putInt("someInt", page);
            args.putString("someTitle", title);
            fragmentFirst.setArguments(args);

            return fragmentFirst;
        }

        @Override
        public void onCreate( Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // getArguments() is non-null only when the fragment was built through newInstance or
            // restored with its arguments, so creating this fragment any other way would throw
            // here.
            page = getArguments().getInt("someInt", 0);
            title = getArguments().getString("someTitle");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // The inflated view is kept in a static field, so it stays reachable after this call
            // returns.
            masaBilgileriView = inflater
                    .inflate(R.layout.frmadisyonfragment1, container, false);
            // Keeps the soft keyboard closed whenever this page's view is created, since the page
            // has no field that needs typing.
            getActivity().getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            TextView txtMasa = (TextView) masaBilgileriView.findViewById(R.id.txtMasaKodu);
            TextView txtPersonel = (TextView) masaBilgileriView.findViewById(R.id.txtPersonel);
            TextView lblAcilisTarihi = (TextView) masaBilgileriView.findViewById(R.id.lblAcilisTarihi);

            // These values come from the static fields that FrmAdisyonActivity.onCreate sets from
            // the Intent, so a null extra shows as an empty text view.
            txtMasa.setText( masaAdi );
            txtPersonel.setText( personelKodu );
            lblAcilisTarihi.setText(acilisTarihi);
            TextView txtGenelToplam = (TextView) masaBilgileriView.findViewById(R.id.txtGenelToplam) ;
            // Float.toString gives at least one decimal digit, so a total of 10 shows as "10.0 TL"
            // and 12.5 as "12.5 TL".
            txtGenelToplam.setText(Float.toString(hesapTutar) +" TL");

            TextView txtKuver = (TextView) masaBilgileriView.findViewById(R.id.txtKuver) ;
            // Shows the kuver count passed in the Intent, or the value kuverGuncelle last stored;
            // the kuver dialog below reads its starting count back from this text view.
            txtKuver.setText( Integer.toString(kuver));

            btnAdisyonYazdir = (Button) masaBilgileriView.findViewById(R.id.btnAdisyonYazdir);
            btnKuverEkle = (Button) masaBilgileriView.findViewById(R.id.btnKuverEkle);

            // The print button has three outcomes: no network shows a toast, acik equal to 4
            // refuses with a toast, and otherwise a confirm dialog starts WSAdisyonYazdir.
            btnAdisyonYazdir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if( isNetworkAvailable() )
                    {
                        // acik becomes 4 in adisyonYazdirTamam, so after one successful print the
                        // button only shows the refusal toast.
                        if( acik != 4 ){
                            AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                            adb.setTitle("Adisyon Yazdır").setMessage("Yazdırmak istediğinizden emin misiniz ?")
                                    .setPositiveButton("Evet",new DialogInterface.OnClickListener()
                                            {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The Siparis built here carries only header fields
                                                    // (table, receipt number, location, user, time) and
                                                    // no stock lines. PersonelKodu is
                                                    // FrmAna.kullaniciKodu, which onResume reloads from
                                                    // shared preferences, not the personelKodu extra.
                                                    WSAdisyonYazdir asyncTaskAdsYazdir = new WSAdisyonYazdir( (FrmAdisyonActivity) getActivity());
                                                    Siparis s = new Siparis();
                                                    s.MasaKodu = masaKodu;
                                                    s.FisNo = fisNo;
                                                    s.CariKodu = "0";
                                                    s.Tarih = new Date();
                                                    s.LokasyonKodu = lokasyonKodu;
                                                    s.PersonelKodu = FrmAna.kullaniciKodu;
                                                    asyncTaskAdsYazdir.execute( new Siparis[] {s } );
                                                }
                                            }
                                    ).setNegativeButton("Hayır",null);
                            AlertDialog ad = adb.create();
                            // The dialog can be dismissed with Back or an outside tap, which is
                            // treated the same as "Hayır".
                            ad.setCancelable(true);
                            ad.show();
                        }
                        else
                        {
                            Toast toast = Toast.makeText(getActivity(), "Adisyon fişi daha önce yazdırıldığı için tekrar yazdırılamaz!", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }
                    else
                    {
                        // Program.url is added to the text so the user can see which service
                        // address the app is set to use.
                        Toast toast = Toast.makeText(getActivity(), "Bağlantı kurulamıyor. Lütfen tekrar deneyiniz. " + Program.url , Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            });

            // The kuver button opens a numeric entry dialog and adds the typed number to the count
            // shown on the page, then sends the new total and reloads the page data.
            btnKuverEkle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if( isNetworkAvailable() ){
                        // The current count is parsed from the text view rather than from the
                        // static kuver, so the total always builds on what the user sees.
                        final TextView kuverSayisi = (TextView) getView().findViewById(R.id.txtKuver) ;
                        final EditText kuverText = new EditText(getActivity());
                        kuverText.setSingleLine(true);
                        kuverText.setRawInputType(Configuration.KEYBOARD_12KEY);
                        kuverText.setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {
                                // Consumes the letter keys B to K
                                if( (keyCode>=KeyEvent.KEYCODE_B) && (keyCode <=KeyEvent.KEYCODE_K) )
                                    return  true;
                                else
                                    return false;
                            }
                        } );

                        AlertDialog.Builder b = new  AlertDialog.Builder(getActivity());

                        b.setTitle("Küver Giriniz").setMessage("Lütfen küver giriniz.").setView(kuverText).setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Blank or all-space input is ignored without a message, and the
                                // dialog simply closes.
                                if(kuverText.getText().toString().trim().length()>0){
                                    int oncekiKuver = 0;
                                    int yeniKuver = 0;
                                    // A text that does not parse as an int leaves oncekiKuver at
                                    // 0, so the added number then becomes the whole total.
                                    try {
                                        oncekiKuver = Integer.parseInt(kuverSayisi.getText().toString().trim());
                                    }catch (Exception e) { }
                                    try {
                                        // An unparsable entry leaves yeniKuver at 0; for example,
                                        // a shown count of 2 and an entry of "x" give a total of
                                        // 2.
                                        yeniKuver = Integer.parseInt(kuverText.getText().toString().trim());
                                    }catch (Exception e) { }

                                    toplamKuver = oncekiKuver + yeniKuver;
                                    // Only a total strictly above the previous count is accepted,
                                    // so zero, negative or unparsable entries get the "geçerli bir
                                    // sayı" toast. For example, 2 shown plus 3 entered gives 5 and
                                    // is sent, while 2 plus -1 gives 1 and is refused.
                                    if ( toplamKuver > oncekiKuver ){
                                        // The network is checked again because the dialog may have
                                        // stayed open while the connection dropped.
                                        if( isNetworkAvailable() ){
                                            WSAdisyonKuverGonder asyncKuverGonder = new WSAdisyonKuverGonder(getActivity());
                                            // toplamKuver is stored in a static field before the
                                            // request starts, so kuverGuncelle can later show and
                                            // keep the same number.
                                            asyncKuverGonder.execute(masaKodu,fisNo.toString(),Integer.toString(toplamKuver));
                                            WSAdisyonDoldur asyncTaskAdsDoldur = new WSAdisyonDoldur(getActivity());
                                            // The saved lines and the total are reloaded right
                                            // after the kuver request, using the same table code
                                            // and receipt number.
                                            asyncTaskAdsDoldur.execute(masaKodu,fisNo.toString());
                                            WSAdisyonToplam asyncTaskAdsToplam = new WSAdisyonToplam(getActivity());
                                            asyncTaskAdsToplam.execute(masaKodu,fisNo.toString(),"0");
                                        }
                                        else
                                        {
                                            Toast toast = Toast.makeText(getActivity(), "Bağlantı kurulamıyor. Lütfen tekrar deneyiniz. " + Program.url, Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        }
                                    }else{
                                        Toast.makeText(getActivity(),"Lütfen geçerli bir sayı giriniz.",Toast.LENGTH_LONG ).show();
                                    }
                                }
                            }
                        }).setNegativeButton("İptal", new DialogInterface.OnClickListener() {
                            // Cancelling closes the dialog and leaves the count and toplamKuver
                            // unchanged.
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });

                        AlertDialog a = b.create();
                        a.show();


                    }else
                    {
                        Toast toast = Toast.makeText(getActivity(), "Bağlantı kurulamıyor. Lütfen tekrar deneyiniz. " + Program.url , Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }

            });

            // The list is stored statically so sDetayDoldur can set its adapter when the line data
            // arrives.
            lvSiparisDetay = (ListView) masaBilgileriView.findViewById(R.id.lvSiparisDetay);
            asyncTaskAdsDoldur = new WSAdisyonDoldur(getActivity() );
            // For any other acik value no saved lines are requested, and the list stays empty
            // until adisyonKaydetTamam reloads it after a send.
            if( acik == 1 || acik == 3 || acik == 4){
                asyncTaskAdsDoldur.execute(masaKodu,fisNo.toString());
            }
            return masaBilgileriView;
        }
    }

    /**
     * Page 1 of the pager: category grid, product grid, quantity presets, the basket list with
     * per-item notes and a context menu, and the send button that turns the static sepet list into
     * orders.
     */
    public static class FrmAdisyonSepet extends Fragment {
        public static final String TAG = "Sepet";
        private int page;
        private String title;

        public FrmAdisyonSepet newInstance(int page, String title) {
            FrmAdisyonSepet fragmentFirst = new FrmAdisyonSepet();
            Bundle args = new Bundle();
            args.putInt("someInt", page);
            args.putString("someTitle", title);
            fragmentFirst.setArguments(args);

            return fragmentFirst;
        }

        @Override
        public void onCreate( Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            page = getArguments().getInt("someInt", 0);
            title = getArguments().getString("someTitle");
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            sepetView = inflater
                    .inflate(R.layout.frmadisyonfragment2, container, false);

            // This bitmap is the fallback image that kategorileriDoldur uses for categories
            // without their own picture; it is decoded before the category request starts below.
            imgKategori = BitmapFactory.decodeResource(getResources(), R.drawable.masamusait);
            gvKategoriler = (GridView) sepetView.findViewById(R.id.gvKategoriler );
            // The categories are asked for once their grid exists, as the table page asks for its lines.
            WSKategoriler asyncTaskKategoriler = new WSKategoriler( getActivity() );
            asyncTaskKategoriler.execute() ;
            gvUrunler = (GridView) sepetView.findViewById(R.id.gvUrunler );
            lvSepet = (ListView) sepetView.findViewById(R.id.lvSepet );
            // Long-pressing a basket row opens the sepetcontextmenu menu, handled in
            // onContextItemSelected.
            registerForContextMenu( lvSepet );

            lvSepet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The basket list has no adapter until GetStokList sets one on the first
                    // product tap, so tapping before then does nothing.
                    sepetAdapter = (ArrayAdapter) lvSepet.getAdapter();
                    if ( sepetAdapter != null){
                        // The dialog edits this Sepet object directly; "Tamam" writes the note
                        // onto it and refreshes the adapter, while closing any other way leaves it
                        // as it was.
                        final Sepet s = (Sepet) sepetAdapter.getItem(position);
                        final Dialog dialog = new Dialog( getActivity() );
                        dialog.setContentView(R.layout.sepeturunozellikler);
                        dialog.setTitle("Ürün detayları: " + s.StokAdi);
                        // The dialog window is stretched to the full screen width and sized to its
                        // content in height.
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        lp.copyFrom(dialog.getWindow().getAttributes());
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        dialog.getWindow().setAttributes(lp);

                        // The stock-note task gets the dialog as well as the stock code of the
                        // tapped item.
                        WSStokAciklamalari asyncTaskAciklamalar = new WSStokAciklamalari( getActivity() ,dialog);
                        asyncTaskAciklamalar.execute(s.StokKodu);

                        final EditText txtAciklama = (EditText) dialog.findViewById( R.id.txtAciklama );
                        final Button btnAciklamaTemizle = (Button) dialog.findViewById( R.id.btnTemizle );
                        final Button btnTamam = (Button) dialog.findViewById( R.id.btnTamam );
                        final Button btnIptal = (Button) dialog.findViewById( R.id.btnIptal );
                        final GridView gvStokAciklamalari = (GridView) dialog.findViewById(R.id.lvStokAciklamalari );
                        final GridView gvStokAciklamalariEkler = (GridView) dialog.findViewById(R.id.lvStokAciklamalariEkler );
                        final GridView gvStokAciklamalariYoklar = (GridView) dialog.findViewById(R.id.lvStokAciklamalariYoklar );
                        txtAciklama.setHint("Açıklama giriniz");
                        // The text field starts with the note already stored on the item, so
                        // further picks add to it.
                        txtAciklama.setText( s.Aciklama );

                        dialog.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                        // Picking a stock note appends it to the text after trimming the text: an
                        // empty field plus "B" gives "B", and "A " plus "B" gives "A, B". The
                        // other two grids below use the same rule.
                        gvStokAciklamalari.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                if (adapterView.getAdapter().getItem(i) instanceof Item<?>) {
                                    Item<StokAciklamalari> aciklama = (Item<StokAciklamalari>) adapterView.getAdapter().getItem(i);
                                    StokAciklamalari stokAciklamalari = aciklama.getData();
                                    String ack = txtAciklama.getText().toString().trim();
                                    String setAciklama = ack.length()>0?", " + stokAciklamalari.Aciklama: stokAciklamalari.Aciklama;
                                    txtAciklama.setText(  ack + setAciklama );
                                }
                            }
                        });

                        gvStokAciklamalariEkler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                if (adapterView.getAdapter().getItem(i) instanceof Item<?>) {
                                    Item<StokAciklamalari> aciklama = (Item<StokAciklamalari>) adapterView.getAdapter().getItem(i);
                                    StokAciklamalari stokAciklamalari = aciklama.getData();
                                    String ack = txtAciklama.getText().toString().trim();
                                    String setAciklama = ack.length()>0?", " + stokAciklamalari.Aciklama: stokAciklamalari.Aciklama;
                                    txtAciklama.setText(  ack + setAciklama );
                                }
                            }
                        });
                        gvStokAciklamalariYoklar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                if (adapterView.getAdapter().getItem(i) instanceof Item<?>) {
                                    Item<StokAciklamalari> aciklama = (Item<StokAciklamalari>) adapterView.getAdapter().getItem(i);
                                    StokAciklamalari stokAciklamalari = aciklama.getData();
                                    String ack = txtAciklama.getText().toString().trim();
                                    String setAciklama = ack.length()>0?", " + stokAciklamalari.Aciklama: stokAciklamalari.Aciklama;
                                    txtAciklama.setText(  ack + setAciklama );
                                }
                            }
                        });
                        // Clearing only empties the text field; the item's note changes only when
                        // "Tamam" is pressed.
                        btnAciklamaTemizle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                txtAciklama.setText("");
                            }
                        });

                        btnIptal.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        // The trimmed text replaces the item's note, and notifyDataSetChanged
                        // makes the basket row redraw with it.
                        btnTamam.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                s.Aciklama = txtAciklama.getText().toString().trim();
                                sepetAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        });


                        dialog.show();
                    }
                }
            });

                // Tapping a category with data starts WSStoklar with its code; GetStokList is the
                // activity method that fills gvUrunler from a List<Stoklar>.
                gvKategoriler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (adapterView.getAdapter().getItem(i) instanceof Item<?>) {
                        Item<Kategoriler> kategoriData = (Item<Kategoriler>) adapterView.getAdapter().getItem(i);
                        Kategoriler kategori = kategoriData.getData();
                        if (kategori != null){
                            if( isNetworkAvailable() ) {
                                WSStoklar asyncStoklar = new WSStoklar( (FrmAdisyonActivity) getActivity() );
                                asyncStoklar.execute(kategori.Kodu);
                            }
                            else
                            {
                                Toast toast = Toast.makeText(getActivity(), "Bağlantı kurulamıyor. Lütfen tekrar deneyiniz. " + Program.url , Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        }
                    }
                }
            });



            // The quantity field is also looked up by id in GetStokList's tap handler, which
            // parses it and then resets it to "1" after each product tap.
            final EditText txtMiktar = (EditText) sepetView.findViewById( R.id.txtMiktar );
            Button btnSifirBes = (Button) sepetView.findViewById(R.id.btnSifirBes );
            Button btnBir = (Button) sepetView.findViewById(R.id.btnBir );
            Button btnBirBucuk = (Button) sepetView.findViewById(R.id.btnBirBucuk );
            Button btnIki = (Button) sepetView.findViewById(R.id.btnIki );
            Button btnUc = (Button) sepetView.findViewById(R.id.btnUc );
            Button btnDort = (Button) sepetView.findViewById(R.id.btnDort );
            btnGonder = (Button) sepetView.findViewById( R.id.btnGonder );

            txtMiktar.setSingleLine( true );
            txtMiktar.setRawInputType(Configuration.KEYBOARD_12KEY);
            // All the text is selected on focus so a typed quantity replaces the old one rather
            // than joining it.
            txtMiktar.setSelectAllOnFocus(true);
            txtMiktar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus)
                    {
                        ((EditText)v).selectAll();
                    }else{

                        // The keyboard is hidden through the application context when the field
                        // loses focus.
                        InputMethodManager imm = (InputMethodManager) Program.getAppContext().getSystemService( Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            });

            // Each preset button only writes a string; the value is parsed later with
            // Float.valueOf in GetStokList, so "0.5" and "1.5" give fractional quantities.
            btnSifirBes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txtMiktar.setText("0.5");
                }
            });

            btnBir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txtMiktar.setText("1");
                }
            });

            btnBirBucuk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txtMiktar.setText("1.5");
                }
            });

            btnIki.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txtMiktar.setText("2");
                }
            });

            btnUc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txtMiktar.setText("3");
                }
            });

            btnDort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txtMiktar.setText("4");
                }
            });

            // Sending first checks the network, then turns every basket item into a Siparis, then
            // either refuses (acik 4), warns about an empty basket, or saves. The kuver step for
            // acik 0 follows.
            btnGonder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if( isNetworkAvailable() )
                    {
                        ArrayList<Siparis> siparis = new ArrayList<Siparis>();
                        // One Siparis is made per basket row with the table, receipt, location and
                        // user from the static fields; KdvDahilMi is always 1, and DepoKodu and
                        // CariKodu are "0".
                        for (int i=0; i< sepet.size();i++)
                        {
                            Sepet s = sepet.get(i);
                            Siparis sp = new Siparis();
                            sp.StokKodu = s.StokKodu;
                            sp.MasaKodu = masaKodu;
                            sp.FisNo =  fisNo;
                            sp.LokasyonKodu = lokasyonKodu;
                            sp.DepoKodu = "0";
                            sp.PersonelKodu = FrmAna.kullaniciKodu;
                            sp.StokKodu = s.StokKodu;
                            sp.Aciklama  = s.Aciklama;
                            sp.BirimKodu = s.BirimKodu;
                            sp.Fiyat = s.Fiyat;
                            sp.Miktar = s.Miktar;
                            sp.KdvDahilMi = 1;
                            sp.KdvOrani = s.KdvOrani;
                            sp.CariKodu = "0";
                            sp.Tarih = new Date();
                            siparis.add(sp);
                        }

                        // The print refusal is checked after the list is built, so with acik 4 the
                        // list is made and then dropped.
                        if( acik != 4 )
                        {
                            if ( siparis.size()>0 ) {
                                // Disabled with empty text while the save runs. adisyonKaydetHata and
                                // adisyonKaydetTamam re-enable it and restore the label.
                                btnGonder.setEnabled(false);
                                btnGonder.setText("");
                                // adisyonKaydetTamam or adisyonKaydetHata are the activity methods
                                // that clear the basket or restore this button.
                                WSAdisyonKaydet asyncAdisyonKaydet = new WSAdisyonKaydet( (FrmAdisyonActivity) getActivity());
                                asyncAdisyonKaydet.execute(siparis);
                            }
                            else
                            {
                                Toast.makeText(getActivity(),"Lütfen önce siparişinizi giriniz!",Toast.LENGTH_LONG).show();
                            }

                            // When acik is 0, the kuver (the Intent's, or the last one sent) is sent
                            // along with each send, even if the basket was empty and no save was started.
                            if( acik == 0 ){
                                toplamKuver = kuver;
                                WSAdisyonKuverGonder asyncKuverGonder = new WSAdisyonKuverGonder( getActivity() );
                                asyncKuverGonder.execute(masaKodu,fisNo.toString(),Integer.toString(toplamKuver));
                            }
                        }
                        else
                        {
                            Toast.makeText(getActivity(),"Bu adisyonun hesabı yazdırılmış. Ürün eklemek için lütfen kasaya başvurunuz!",Toast.LENGTH_LONG).show();
                        }
                    }
                    else
                    {
                        Toast toast = Toast.makeText(getActivity(), "Bağlantı kurulamıyor. Lütfen tekrar deneyiniz. " + Program.url , Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            });
            return sepetView;
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // The menu is inflated through the activity's inflater because the fragment registered
            // lvSepet for its context menu.
            getActivity().getMenuInflater().inflate( R.menu.sepetcontextmenu, menu);
            super.onCreateContextMenu(menu, v, menuInfo);
        }

        /**
         * Handles delete, increase, decrease and note for the long-pressed basket row, found by
         * info.position in the list's current adapter.
         */
        @Override
        public boolean onContextItemSelected(MenuItem item) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            // Without adapter context info nothing is handled and false is returned.
            if (info != null){
                sepetAdapter = (ArrayAdapter) lvSepet.getAdapter();
                switch (item.getItemId()) {
                    case R.id.delSepetItem:
                        // Removal goes through the adapter, which then refreshes the list.
                        sepetAdapter.remove( sepetAdapter.getItem(info.position) );
                        Toast.makeText(getActivity(),"Seçilen ürün silindi",Toast.LENGTH_LONG).show();
                        return true;
                    case R.id.artirSepetItem:
                        if ( sepetAdapter.getItem(info.position) instanceof Sepet ){
                            Sepet  s = (Sepet) sepetAdapter.getItem(info.position);
                            // Increase adds exactly 1, so a fractional amount keeps its fraction:
                            // 0.5 becomes 1.5.
                            s.Miktar++;
                            sepetAdapter.notifyDataSetChanged();
                        }
                        return true;
                    case R.id.azaltSepetItem:
                        if ( sepetAdapter.getItem(info.position) instanceof Sepet ){
                            Sepet  s = (Sepet) sepetAdapter.getItem(info.position);
                            // Decrease subtracts 1 only when the amount is above 1: 2 becomes 1
                            // and 1.5 becomes 0.5, while 1 or 0.5 gets a toast and stays.
                            if( s.Miktar > 1 ){
                                s.Miktar--;
                                sepetAdapter.notifyDataSetChanged();
                            }
                            else
                            {
                                Toast.makeText(getActivity(),"Miktar daha fazla azaltılamaz!", Toast.LENGTH_LONG).show();
                            }
                        }
                        return true;
                    case R.id.aciklamaSepetItem:
                        // The "aciklama" menu item opens the same note dialog as tapping the row,
                        // with the same append, clear, cancel and confirm behaviour.
                        final Sepet s = (Sepet) sepetAdapter.getItem(info.position);
                        final Dialog dialog = new Dialog( getActivity() );
                        dialog.setContentView(R.layout.sepeturunozellikler);
                        dialog.setTitle("Ürün detayları: " + s.StokAdi);
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        lp.copyFrom(dialog.getWindow().getAttributes());
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        dialog.getWindow().setAttributes(lp);

                        WSStokAciklamalari asyncTaskAciklamalar = new WSStokAciklamalari( getActivity() ,dialog);
                        asyncTaskAciklamalar.execute(s.StokKodu);

                        final EditText txtAciklama = (EditText) dialog.findViewById( R.id.txtAciklama );
                        final Button btnAciklamaTemizle = (Button) dialog.findViewById( R.id.btnTemizle );
                        final Button btnTamam = (Button) dialog.findViewById( R.id.btnTamam );
                        final Button btnIptal = (Button) dialog.findViewById( R.id.btnIptal );
                        final GridView gvStokAciklamalari = (GridView) dialog.findViewById(R.id.lvStokAciklamalari );
                        final GridView gvStokAciklamalariEkler = (GridView) dialog.findViewById(R.id.lvStokAciklamalariEkler );
                        final GridView gvStokAciklamalariYoklar = (GridView) dialog.findViewById(R.id.lvStokAciklamalariYoklar );
                        txtAciklama.setHint("Açıklama giriniz");
                        txtAciklama.setText( s.Aciklama );

                        // As in the tap dialog, the keyboard stays hidden so notes are mostly
                        // picked from the grids.
                        dialog.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                        gvStokAciklamalari.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                if (adapterView.getAdapter().getItem(i) instanceof Item<?>) {
                                    Item<StokAciklamalari> aciklama = (Item<StokAciklamalari>) adapterView.getAdapter().getItem(i);
                                    StokAciklamalari stokAciklamalari = aciklama.getData();
                                    String ack = txtAciklama.getText().toString().trim();
                                    String setAciklama = ack.length()>0?", " + stokAciklamalari.Aciklama: stokAciklamalari.Aciklama;
                                    txtAciklama.setText(  ack + setAciklama );
                                }
                            }
                        });

                        gvStokAciklamalariEkler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                if (adapterView.getAdapter().getItem(i) instanceof Item<?>) {
                                    Item<StokAciklamalari> aciklama = (Item<StokAciklamalari>) adapterView.getAdapter().getItem(i);
                                    StokAciklamalari stokAciklamalari = aciklama.getData();
                                    String ack = txtAciklama.getText().toString().trim();
                                    String setAciklama = ack.length()>0?", " + stokAciklamalari.Aciklama: stokAciklamalari.Aciklama;
                                    txtAciklama.setText(  ack + setAciklama );
                                }
                            }
                        });
                        gvStokAciklamalariYoklar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                if (adapterView.getAdapter().getItem(i) instanceof Item<?>) {
                                    Item<StokAciklamalari> aciklama = (Item<StokAciklamalari>) adapterView.getAdapter().getItem(i);
                                    StokAciklamalari stokAciklamalari = aciklama.getData();
                                    String ack = txtAciklama.getText().toString().trim();
                                    String setAciklama = ack.length()>0?", " + stokAciklamalari.Aciklama: stokAciklamalari.Aciklama;
                                    txtAciklama.setText(  ack + setAciklama );
                                }
                            }
                        });
                        btnAciklamaTemizle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                txtAciklama.setText("");
                            }
                        });

                        btnIptal.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        // Confirming stores the trimmed text as the item's note and redraws the
                        // basket row.
                        btnTamam.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                s.Aciklama = txtAciklama.getText().toString().trim();
                                sepetAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        });


                        dialog.show();
                        return true;
                    default:
                        // Menu ids not listed above are passed to the default handling.
                        return super.onContextItemSelected(item);
                }
            } else{
                return false;
            }
        }
    }

    /**
     * A fragment that stores its page and title from the arguments newInstance sets; it has no
     * onCreateView of its own, so it builds no layout here.
     */
    public static class FrmAdisyonMesaj extends Fragment {
        public static final String TAG = "Mesaj";
        private int page;
        private String title;

        public FrmAdisyonMesaj newInstance(int page, String title) {
            FrmAdisyonMesaj fragmentFirst = new FrmAdisyonMesaj();
            Bundle args = new Bundle();
            args.putInt("someInt", page);
            args.putString("someTitle", title);
            fragmentFirst.setArguments(args);

            return fragmentFirst;
        }

        @Override
        public void onCreate( Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            page = getArguments().getInt("someInt", 0);
            title = getArguments().getString("someTitle");
        }
    }

    /**
     * Screen state shared by the activity and its static nested fragments; onCreate fills these
     * from the Intent each time the activity is created, and later code changes acik, kuver and
     * toplamKuver.
     */
    static String lokasyonKodu = "";
    static String masaKodu = "";
    static String masaAdi = "";
    static String personelKodu = "";
    static String acilisTarihi = "";
    static Integer fisNo = 0;
    /**
     * acik decides the flow: 1, 3 and 4 start on page 0 and load saved lines, 4 blocks printing,
     * adding items and opening page 1, and 0 makes each send also send the kuver.
     */
    static Integer acik = 0;
    static Integer kuver = 0;
    static float hesapTutar = 0 ;
    /**
     * Holds the kuver total last computed by the kuver dialog or set from kuver during a send with
     * acik 0; kuverGuncelle copies it into kuver.
     */
    static Integer toplamKuver = 0;

    /**
     * These views are assigned in the fragments' onCreateView and stay null until those views
     * exist, so activity methods that use them depend on that order.
     */
    static GridView gvKategoriler;
    static GridView gvUrunler;
    /**
     * This list is static, so it outlives each FrmAdisyonActivity and is never reset in onCreate.
     * Items left here appear in the next adisyon unless they are cleared, which adisyonKaydetTamam,
     * adisyonYazdirTamam and the "Evet" branch of onBackPressed all do.
     */
    static ArrayList<Sepet> sepet = new ArrayList<Sepet>();
    static ListView lvSepet;
    static ListView lvSiparisDetay;
    static Button btnAdisyonYazdir;
    static Button btnKuverEkle;
    static Button btnGonder;
    static Bitmap imgKategori;
    /**
     * Kept statically so adisyonKaydetTamam can replace it with a fresh task; an AsyncTask object
     * can be executed only once.
     */
    static WSAdisyonDoldur asyncTaskAdsDoldur;
    static WSAdisyonToplam asyncTaskAdsToplam;
    /**
     * Each handler re-reads this from lvSepet.getAdapter() before use, because GetStokList sets a
     * new adapter on every product tap.
     */
    static ArrayAdapter sepetAdapter;
    static View masaBilgileriView;
    static View sepetView;

    /**
     * Parameters are re-read on every resume, so changes to the service URL, minimum kuver or
     * orientation take effect on returning to this screen. The user code falls back to its current
     * value when the preference is missing.
     */
    @Override
    public void onResume() {
        super.onResume();
        Parametreler p = new Parametreler();
        Program.url = p.getStringParam("WSUrl");
        Program.minimumKuver = p.getIntParam("MinimumKuver");
        Program.landscape = p.getBitParam("Yatay");
        SharedPreferences sp = getSharedPreferences(FrmAna.prefName,MODE_PRIVATE);
        FrmAna.kullaniciKodu = sp.getString("KullaniciKodu",FrmAna.kullaniciKodu);

        // setRequestedOrientation may cause the activity to be recreated when the requested
        // orientation differs from the current one.
        if( Program.landscape){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Returns true only when an active network exists and reports itself connected; it does not
     * test whether the service at Program.url answers. It is static so the nested fragments can
     * call it.
     */
    private static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) Program.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    /**
     * Builds one white button item per stock row for gvUrunler and sets a tap handler that adds
     * the tapped stock to the static basket and rebuilds the basket list adapter.
     */
    public  void GetStokList(List<Stoklar> result) {

        ArrayList<Item<Stoklar>> map = new ArrayList<Item<Stoklar>>();
        map.clear();

        try {
            for (int i=0; i< result.size();i++) {
                Item<Stoklar> item = new Item<Stoklar>();
                Stoklar s = result.get(i);
                String stokAdi = s.Adi;

                // When the sale unit differs from the price unit, the price unit goes on a second
                // line: Adi "X", BirimKodu "U1" and FiyatBirimKodu "U2" give the title "X\n(U2)".
                if (!s.BirimKodu.equals(s.FiyatBirimKodu)) {
                    stokAdi = s.Adi + "\n(" + s.FiyatBirimKodu + ")";
                }
                item.Title = stokAdi;
                item.Data = s;
                item.ForeColor = Color.BLACK;
                item.Color = Color.WHITE;
                map.add(item);
            }
        }
        catch (Exception ex){
            Toast t = Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        }
        try {
            ButtonListAdapter<Stoklar> adapter;

            adapter = new ButtonListAdapter( this,
                    R.layout.btnurunler, map);
             gvUrunler.setAdapter(adapter);

        } catch (Exception ex) {
            Log.e("Adaptör Hatası : " , ex.getMessage());
        }

        // The listener is set again on each call, replacing the previous one on the same grid.
        gvUrunler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                final EditText txtMiktar = (EditText) findViewById( R.id.txtMiktar );
                if (adapterView.getAdapter().getItem(i) instanceof Item<?>) {
                    // The quantity defaults to 1 and stays 1 when the field is empty or
                    // unparsable; "1.5" gives 1.5.
                    Float miktar = 1F;
                    try {
                        miktar = Float.valueOf( (txtMiktar.getText().toString().trim()) );
                    }
                    catch (Exception e){
                    }

                    Item<Stoklar> stokData = (Item<Stoklar>) adapterView.getAdapter().getItem(i);
                    Stoklar stok = stokData.getData();
                    if (stok != null)
                    {
                        Sepet sp = new Sepet();
                        sp.StokKodu = stok.Kodu;
                        // The basket name starts with the price unit when units differ, so "X"
                        // with price unit "U2" becomes "U2 X"; otherwise it is just "X".
                        sp.StokAdi = ((stok.BirimKodu.equals(stok.FiyatBirimKodu) ? "" : stok.FiyatBirimKodu + " ")  + stok.Adi );
                        sp.Fiyat = stok.Fiyat;
                        sp.Miktar = miktar;
                        sp.BirimKodu = stok.FiyatBirimKodu;
                        sp.KdvOrani = stok.KdvOrani;
                        // Each tap adds a new row; tapping the same product twice gives two rows
                        // instead of a larger amount.
                        sepet.add( sp );
                    }
                }
                // A new adapter over the static sepet list is set on every tap, which is how
                // lvSepet first gets an adapter at all.
                SepetListAdapter adp = new SepetListAdapter( FrmAdisyonActivity.this, R.layout.sepetlist, sepet );
                lvSepet.setAdapter( adp );
                // The quantity resets to "1" after every tap, so a preset or typed amount applies
                // only to the next product.
                txtMiktar.setText("1");
            }
        });

    }



    /**
     * Reads the table data from the Intent into the static fields, then builds the pager and one
     * tab per page. Missing string extras become null and missing numbers become 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmadisyonactivity);

        // The action bar is hidden even though tabs are added to it, so page changes come from
        // swiping and the tab logic in onTabSelected.
        getActionBar().hide();

        Intent intent = getIntent();
        masaKodu = intent.getStringExtra("masaKodu");
        masaAdi = intent.getStringExtra("masaAdi");
        lokasyonKodu = intent.getStringExtra("lokasyonKodu");
        personelKodu = intent.getStringExtra("personelKodu");
        fisNo = intent.getIntExtra("fisNo", 0);
        acik = intent.getIntExtra("acik", 0);
        kuver = intent.getIntExtra("kuver", 0);
        hesapTutar = intent.getFloatExtra("hesapTutar", 0);
        acilisTarihi = intent.getStringExtra("acilisTarihi");

        final ActionBar actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Swiping selects the matching tab, which calls onTabSelected and so applies its acik 4
        // check to page 1.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                actionBar.setSelectedNavigationItem(position);
            }
        });

        for (int i = 0; i < mSectionsPagerAdapter.getCount(); i++) {
            actionBar.addTab(
                    actionBar.newTab()
                            .setTag(mSectionsPagerAdapter.getPageTitle(i))
                            .setText(mSectionsPagerAdapter.getPageTitle(i))
                            .setTabListener(this));
        }

        // An existing adisyon (acik 1, 3 or 4) opens on the table page; any other value opens on
        // the basket page.
        if( acik == 1 || acik == 3 || acik == 4)
            mViewPager.setCurrentItem( 0 );
        else
            mViewPager.setCurrentItem( 1 );
    }

    /**
     * Groups the returned lines with SiparisDetay.grupla and shows one row per grouped line. A
     * null or empty result leaves the list as it is, and the total text is set from hesapTutar,
     * not from the lines.
     */
    public void sDetayDoldur(List<SiparisDetay> result) {
        try {
            if( result !=null && result.size() > 0 ){
                ArrayList<Item<SiparisDetay>> map = new ArrayList<Item<SiparisDetay>>();
                List<SiparisDetay> detay = SiparisDetay.grupla(result);

                for (int i=0; i< detay.size();i++)
                {
                    SiparisDetay d = detay.get(i);
                    Item<SiparisDetay> it = new Item<SiparisDetay>();
                    it.Title = d.StokAdi;
                    it.Data = d;
                    map.add(it);
                }

                try {
                    SiparisListAdapter adapter;
                    adapter = new SiparisListAdapter( this,
                            R.layout.siparisdetay, map);
                    lvSiparisDetay.setAdapter(adapter);
                    TextView txtGenelToplam = (TextView) findViewById(R.id.txtGenelToplam) ;
                    txtGenelToplam.setText(Float.toString(hesapTutar) +" TL");
                } catch (Exception ex) {
                    Log.e("Adaptör Hatası : " , ex.getMessage());
                }
            }
        }
        catch (Exception ex){
            Toast t = Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        }


    }

    /**
     * After a successful print the adisyon is marked with acik 4, the static basket is cleared so
     * it does not carry into the next screen, and the activity closes.
     */
    public void adisyonYazdirTamam() {
        btnAdisyonYazdir.setText("Adisyon Yazdır");
        acik = 4;
        sepet.clear();
        Toast.makeText(this, "Yazdırma emri gönderildi.", Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * On a failed print only the button text is restored and a toast shown; acik stays unchanged,
     * so printing can be tried again.
     */
    public void adisyonYazdirHata() {
        btnAdisyonYazdir.setText("Adisyon Yazdır");
        Toast t = Toast.makeText(this, "Yazdırma işlemi başarısız!", Toast.LENGTH_LONG);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();
    }

    /**
     * The basket is kept on failure, so re-enabling the button lets the same items be sent again.
     */
    public void adisyonKaydetHata() {
        Toast t = Toast.makeText(this, "Adisyon kaydetme işlemi başarısız!", Toast.LENGTH_LONG);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();
        btnGonder.setEnabled(true);
        btnGonder.setText("Gönder");
    }

    /**
     * Clears the static basket, refreshes the list, restores the send button, and starts fresh
     * tasks to reload the saved lines and the total for this receipt.
     */
    public void adisyonKaydetTamam() {
        sepet.clear();
        // The adapter is taken from lvSepet; after a send it exists, because sending needs a
        // non-empty basket built through GetStokList's taps.
        sepetAdapter = (ArrayAdapter) lvSepet.getAdapter();
        sepetAdapter.notifyDataSetChanged();
        btnGonder.setEnabled(true);
        btnGonder.setText("Gönder");
        Toast t = Toast.makeText(this, "Sipariş Gönderildi.", Toast.LENGTH_SHORT);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();
        asyncTaskAdsDoldur = new WSAdisyonDoldur( this );
        asyncTaskAdsDoldur.execute(masaKodu, fisNo.toString());
        asyncTaskAdsToplam = new WSAdisyonToplam( this );
        asyncTaskAdsToplam.execute(masaKodu, fisNo.toString(),"0");
    }

    /**
     * Turns each category into an image item titled with its toString(), using its own picture or
     * the imgKategori fallback, and sets them on gvKategoriler.
     */
    public  void kategorileriDoldur(List<Kategoriler> kategoriler) {
        ArrayList<Item<Kategoriler>> map = new ArrayList<Item<Kategoriler>>();
        for (int i=0; i< kategoriler.size();i++)
        {
            final Kategoriler k = kategoriler.get(i);
            // The double-brace block is an anonymous subclass of Item whose initializer sets the
            // fields, which is why k must be final.
            Item<Kategoriler> item = new Item<Kategoriler>(){{
                Title = k.toString();
                Data = k;
                if( k.Resim != null){
                    Image = k.Resim;
                }else{
                    Image = imgKategori;
                }
            }};

            map.add(item);
        }

        try {
            ImageListAdapter<Kategoriler> adapter;

            adapter = new ImageListAdapter( this,
                    R.layout.kategorilist, map);
            gvKategoriler.setAdapter(adapter);

        } catch (Exception ex) {
            Log.e("Adaptör Hatası : " , ex.getMessage());
        }

    }
    /**
     * Shows toplamKuver on the table page and copies it into kuver, so a later send with acik 0
     * sends this value.
     */
    public void kuverGuncelle(){
        TextView kuverSayisi = (TextView) findViewById(R.id.txtKuver);
        // This shows the total computed before the kuver request was sent, and later sends carry it.
        kuverSayisi.setText( Integer.toString( toplamKuver ));
        kuver = toplamKuver;
    }
    SectionsPagerAdapter mSectionsPagerAdapter;
    ViewPager mViewPager;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate( R.menu.menu_frm_adisyon, menu);
        return true;
    }

    /**
     * The clear item asks for confirmation and then empties the basket through its adapter; with
     * no adapter yet it does nothing but still reports the item as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if ( id == R.id.btnTemizle) {
            sepetAdapter = (ArrayAdapter) lvSepet.getAdapter();
            if ( sepetAdapter != null){
                AlertDialog.Builder b = new AlertDialog.Builder(FrmAdisyonActivity.this);
                b.setTitle("Temizle").setMessage("Sepetteki ürünler temizlensin mi ?").setNegativeButton("İptal",null).setPositiveButton("Temizle", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        sepetAdapter.clear();
                        sepetAdapter.notifyDataSetChanged();
                    }
                });
                b.create();
                b.show();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Attaches the fragment for the selected tab and moves the pager to it; only page 1 is
     * guarded, and with acik 4 the selection is turned back to page 0 with a tone and toast.
     */
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        fragmentTransaction.attach(mSectionsPagerAdapter.getItem( tab.getPosition() ));
        if(tab.getPosition()==1)
            if( acik != 4 )
                mViewPager.setCurrentItem( tab.getPosition() );
            else
            {
                // The tone sounds on the alarm stream at full volume for 200 ms as an audible
                // refusal.
                ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
                toneG.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD,200);
                Toast.makeText(this,"Adisyon fişi yazdırıldığı için ürün eklenemez!",Toast.LENGTH_LONG).show();
                // Both the pager and the tab are moved back to 0, so the tab bar and the page
                // shown stay in step after the refusal.
                mViewPager.setCurrentItem( 0 );
                this.getActionBar().selectTab(this.getActionBar().getTabAt(0));
            }
        else
            mViewPager.setCurrentItem( tab.getPosition() );
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    /**
     * Leaving with items in the basket asks first: "Evet" clears the basket and closes, "Hayır"
     * stays. An empty basket, or a list with no adapter yet, closes at once.
     */
    @Override
    public void onBackPressed() {
        sepetAdapter = (ArrayAdapter) lvSepet.getAdapter();
        if ( sepetAdapter != null) {
            if ( sepetAdapter.getCount() > 0 ) {
                AlertDialog.Builder adb = new AlertDialog.Builder(this);
                // setCancelable(false) means Back cannot dismiss the question, so the user must
                // pick one of the two buttons.
                adb.setTitle("Sipariş iptal").setMessage("Girilen ürünler iptal edilsin mi ?").setCancelable(false).setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sepetAdapter.clear();
                        sepetAdapter.notifyDataSetChanged();
                        finish();
                    }
                });
                AlertDialog dlg = adb.create();
                dlg.show();
            }else {
                finish();
            }
        }
        else
        {
            finish();
        }
    }

    /**
     * Supplies the pages to the ViewPager: a new fragment built through newInstance for each
     * position asked for, with titles from string resources.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new FrmAdisyonMasaBilgileri().newInstance(0,"Masa Bilgileri");
                case 1:
                    return new FrmAdisyonSepet().newInstance(1,"Sepet");
                case 2:
                    return new FrmAdisyonMesaj().newInstance(2,"Mesaj");
                default:
                    return new Fragment();
            }
        }

        @Override
        public int getCount() {
            // Only positions 0 and 1 are reported, so the pager and the tab loop in onCreate use
            // only the table and basket pages.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are upper-cased with the device locale, so casing follows that locale's
            // rules; under Turkish, for example, "i" becomes "İ".
            Locale l = Locale.getDefault();
            switch (position) {
                case 0:
                    return getString(R.string.title_section1).toUpperCase(l);
                case 1:
                    return getString(R.string.title_section2).toUpperCase(l);
            }
            // Positions without a title return null.
            return null;
        }
    }

}
