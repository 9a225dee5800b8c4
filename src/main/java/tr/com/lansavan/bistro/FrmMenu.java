/*
 * Shows the main menu as an image grid built from six fixed Menuler entries stored in the static
 * Menuler.menuler array. onCreate fills the grid, hides the action bar and starts one
 * BaglantiTesti task, and baglantiDurumuGuncelle records the result in baglantiDurumu. Tapping the
 * ADISYON tile opens FrmMasalar only after a successful result has been recorded, and the CIKIS
 * tile asks for confirmation before finishing; taps on the other tiles do nothing here.
 */
package tr.com.lansavan.bistro;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

import tr.com.lansavan.bistro.Adapters.ImageListAdapter;
import tr.com.lansavan.bistro.Adapters.Item;
import tr.com.lansavan.bistro.SoapActions.BaglantiTesti;
import tr.com.lansavan.bistro.Tables.Kategoriler;
import tr.com.lansavan.bistro.Tables.Lokasyonlar;
import tr.com.lansavan.bistro.Tables.Masalar;
import tr.com.lansavan.bistro.Tables.Menuler;

public class FrmMenu extends Activity  {

	/**
	 * Starts false, so the ADISYON tile stays blocked until a connection result arrives.
	 */
	public Boolean baglantiDurumu=false;
	 
	public static Lokasyonlar[] lokasyonlar;
	public static Masalar[] masalar;
	public static Kategoriler[] kategoriler;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmmenu);
		
		TextView lblKullanici = (TextView)findViewById(R.id.lblKullaniciAdi);
		lblKullanici.setText(FrmAna.kullaniciKodu);
		
		// The static array is rebuilt on every onCreate, and the order set here is the grid order.
		Menuler.menuler = new Menuler[6];
		
		Menuler mm = new Menuler();
		mm.Kodu="ADISYON";
		mm.Adi="Adisyon Al";
		mm.ResimID=R.drawable.waiter;
		Menuler.menuler[0]=mm;
		
		Menuler mm2 = new Menuler();
		mm2.Kodu="YAZICIMESAJ";
		mm2.Adi="Yazıcı Mesaj Gönder";
		mm2.ResimID=R.drawable.messageprint;
		Menuler.menuler[1]=mm2;
		
		Menuler mm3 = new Menuler();
		mm3.Kodu="EKRANAMESAJ";
		mm3.Adi="Ekrana Mesaj Gönder";
		mm3.ResimID=R.drawable.messagescreen;
		Menuler.menuler[2]=mm3;

		Menuler mm4 = new Menuler();
		mm4.Kodu="AYARLAR";
		mm4.Adi="Ayarlar";
		mm4.ResimID=R.drawable.settings;
		Menuler.menuler[3]=mm4;
		
		Menuler mm5 = new Menuler();
		mm5.Kodu="VERITRANSFER";
		mm5.Adi="Veri Transferi";
		mm5.ResimID=R.drawable.veritransferi;
		Menuler.menuler[4]=mm5;
		
		Menuler mm6 = new Menuler();
		mm6.Kodu="CIKIS";
		mm6.Adi="Çıkış";
		mm6.ResimID=R.drawable.exit;
		Menuler.menuler[5]=mm6;
		
		ArrayList<Item<Menuler>> map = new ArrayList<Item<Menuler>>();
		LinkedList<Menuler> files = new LinkedList<Menuler>(Arrays.asList(Menuler.menuler));
		
		for(Menuler m: files)
		{
			// Each tile's bitmap is decoded from its drawable resource up front, once per
			// onCreate.
			Bitmap resim=BitmapFactory.decodeResource(getApplicationContext().getResources(), m.ResimID);
			
			Item<Menuler> item= new Item<Menuler>();
			item.Title=m.Adi;
			item.Data=m;
			item.Image=resim;
			map.add(item);
		}		
		
		ImageListAdapter<Menuler> adapter = new ImageListAdapter<Menuler>(this, R.layout.menulist, map);
		
	    GridView gvMenu = (GridView)findViewById(R.id.gvMenu);
	    gvMenu.setAdapter(adapter);
	    
	    gvMenu.setOnItemClickListener(new OnItemClickListener() {
		    @SuppressWarnings("unchecked")
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		    	// Stays empty when the tapped item is not an Item, so no branch below matches.
		    	String menuKodu="";
		    	
		    	if(parent.getAdapter().getItem(position) instanceof Item<?>)
	    		{	    		
	    			Item<Menuler> item = (Item<Menuler>)parent.getAdapter().getItem(position);
	    			menuKodu = item.Data.Kodu;
	    		}

		        // Opens FrmMasalar only when baglantiDurumu is true; otherwise a short toast is
		        // shown.
		        if(menuKodu=="ADISYON") 
		        {
		        	if(baglantiDurumu)
		        	{
		        		Intent intent = new Intent(FrmMenu.this,FrmMasalar.class);
		            	startActivity(intent);	
		        	}
				    else
				    	Toast.makeText(FrmMenu.this, "Lütfen bağlantı kurulmasını bekleyiniz...", Toast.LENGTH_SHORT).show();
		        	
		        }		    	
		        else if(menuKodu == "CIKIS") 
		        {
		        	// Only the positive button finishes this activity; the negative one has no
		        	// listener and just closes the dialog.
		        	Builder builder = new AlertDialog.Builder(FrmMenu.this);
					
					builder.setTitle("Çıkış Yap");
					builder.setMessage("Çıkış yapmak istiyor musunuz?");
					
					builder.setPositiveButton("Evet",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
							FrmMenu.this.finish();						
						}
					});
					
					builder.setNegativeButton("Hayır",null);
					
					AlertDialog alert = builder.create();
					alert.show();
		        }
		    }
		});
	    
	    ActionBar aB = this.getActionBar();
		aB.hide();

		// A single connection test at start; nothing in this activity repeats it.
		new BaglantiTesti(this).execute();
	}
	
	/**
	 * Same label logic as FrmMasalar's version, but the failure text carries no URL.
	 */
	public void baglantiDurumuGuncelle(boolean sonuc) {
		TextView tv = (TextView)findViewById(R.id.lblBaglantiDurumu);
		if(sonuc) 
		{ 
			tv.setText("Bağlantı Var");
			tv.setTextColor(Color.rgb(0, 150, 0));
			baglantiDurumu=true;					
		}
		else
		{
			tv.setText("Bağlantı Yok!");
			tv.setTextColor(Color.RED);
			baglantiDurumu=false;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		 
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.frm_menu, menu);
		 
		// Returning true lets the inflated menu be shown.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Forwards a connection-test result to baglantiDurumuGuncelle.
	 */
	public void BaglantiTestiResponse(Boolean result)
	{
		baglantiDurumuGuncelle(result);
	}
}
