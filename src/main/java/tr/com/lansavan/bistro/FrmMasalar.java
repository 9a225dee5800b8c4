/*
 * Shows a grid of locations and a grid of tables, keeps a clock and a periodic connection check
 * running, and opens FrmAdisyonActivity for a tapped table. onResume reloads the user code and
 * service parameters, starts WSLokasyonlar and WSMasalar tasks when a network is up, and restarts
 * the VeriGuncelle background thread; onStop saves preferences and interrupts that thread.
 * lokasyonlariDoldur fills the location grid and installs the click handlers for both grids.
 * masalariDoldur turns table rows into colored Item entries and copies them into mapMasalar, the
 * list behind the table grid's adapter. baglantiDurumu, set only by baglantiDurumuGuncelle,
 * decides whether a location tap reloads tables.
 */
package tr.com.lansavan.bistro;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import tr.com.lansavan.bistro.Adapters.Item;
import tr.com.lansavan.bistro.Adapters.LokasyonListAdapter;
import tr.com.lansavan.bistro.Adapters.MasaListAdapter;
import tr.com.lansavan.bistro.SoapActions.BaglantiTesti;
import tr.com.lansavan.bistro.SoapActions.WSLokasyonlar;
import tr.com.lansavan.bistro.SoapActions.WSMasalar;
import tr.com.lansavan.bistro.Tables.Lokasyonlar;
import tr.com.lansavan.bistro.Tables.Masalar;
import tr.com.lansavan.bistro.Tables.Parametreler;

public class FrmMasalar extends Activity {

	/**
	 * Last known server reachability; a location tap while it is false only shows a toast.
	 */
	public boolean baglantiDurumu=false;
	
	/**
	 * Location whose tables are requested; it starts empty, so the first onResume passes an empty
	 * code to WSMasalar, and each location tap replaces it.
	 */
	public String lokasyonKodu="";
	
	/**
	 * Backing list given to the MasaListAdapter; refill swaps its contents in place so the adapter
	 * keeps the same list object.
	 */
	ArrayList<Item<Masalar>> mapMasalar = new ArrayList<Item<Masalar>>();

	/**
	 * Ticks since the last connection check; starting it equal to fireTime makes the first tick
	 * fire a check at once (15 becomes 16, and 15 <= 16).
	 */
	int timeCounter=15;
	/**
	 * Ticks between checks: after a reset to 0 the counter reaches 15 on the fifteenth one-second
	 * tick and fires again.
	 */
	int fireTime=15;
	
	/**
	 * Current updater; onResume interrupts the old one before replacing it, and onStop interrupts
	 * it.
	 */
	VeriGuncelle veriGuncelle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmmasalar);
		
		// Orientation is fixed from the global Program.landscape flag instead of following the
		// device.
		if(Program.landscape)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		ActionBar aB = this.getActionBar();
		aB.hide();
		
		TextView txtKullanici = (TextView)findViewById(R.id.lblKullaniciAdi);
		txtKullanici.setText(FrmAna.kullaniciKodu);		
	}
	
	/**
	 * True only when an active network reports itself connected; it does not contact the server.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onResume()
	{	
		super.onResume(); 			

		SharedPreferences sp = getSharedPreferences(FrmAna.prefName,MODE_PRIVATE);
		// A saved user code overrides the in-memory one, and FrmAna.kullaniciKodu is kept when
		// nothing is saved; onStop writes it back.
		FrmAna.kullaniciKodu=sp.getString("KullaniciKodu", FrmAna.kullaniciKodu);
		// The service URL and minimum cover count are reread on every resume, overwriting the
		// values held in Program.
		Parametreler p = new Parametreler(); 
		Program.url=p.getStringParam("WSUrl");
		Program.minimumKuver=p.getIntParam("MinimumKuver");
		
		// When offline both loads are skipped and the grids keep whatever they showed before.
		if(isNetworkAvailable())
		{
			WSLokasyonlar asyncLokasyon = new WSLokasyonlar(this);
			asyncLokasyon.execute();
		
			WSMasalar asyncMasalar = new WSMasalar(this);
			// Passes the current lokasyonKodu, so after a location tap returning to this screen
			// reloads that location's tables.
			asyncMasalar.execute(lokasyonKodu);
		}		
		
		TextView lblKullanici = (TextView)findViewById(R.id.lblKullaniciAdi);
		lblKullanici.setText(FrmAna.kullaniciKodu);		
		
		// stop a still running updater before starting a new one
		if(veriGuncelle!=null)
			veriGuncelle.stop();
		// A fresh object has its own thread field, so start always launches a thread even if the
		// interrupted one has not exited yet.
		veriGuncelle = new VeriGuncelle();
		veriGuncelle.start();
	}
	
	@SuppressLint("InlinedApi")
	@Override
	protected void onStop()
	{
		super.onStop();
		// Persists the user code and service URL so onResume reads them back on the next visit.
		SharedPreferences sp = getSharedPreferences(FrmAna.prefName,MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("KullaniciKodu",FrmAna.kullaniciKodu);	
		editor.putString("WSUrl",Program.url);
		editor.commit();
		if(veriGuncelle!=null)
			veriGuncelle.stop();
	}
	
	/**
	 * The back key is ignored, so this screen is left only through finish calls or by starting
	 * another activity.
	 */
	@Override
	public void onBackPressed() {}
	
	/**
	 * Public entry for a connection-test result; it forwards the value to baglantiDurumuGuncelle.
	 */
	public void BaglantiTestiResponse(Boolean result)
	{		
		baglantiDurumuGuncelle(result);
	}
	
	/**
	 * Shows reachability on lblBaglantiDurumu in green, or in red with Program.url appended, and
	 * records it in baglantiDurumu.
	 */
	public void baglantiDurumuGuncelle(boolean sonuc){
		TextView tv = (TextView)findViewById(R.id.lblBaglantiDurumu);
		if(sonuc) 
		{ 
			tv.setText("Bağlantı Var");
			tv.setTextColor(Color.rgb(0, 150, 0));
			baglantiDurumu=true;					
		}
		else
		{
			tv.setText("Bağlantı Yok! "+Program.url);
			tv.setTextColor(Color.RED);
			baglantiDurumu=false;
		}
	}
	
	//BELİRLİ ARALIKLARLA ÇALIŞAN VERİ GÜNCELLEME İŞLEMİ
	public class VeriGuncelle implements Runnable {
		/**
		 * Non-null while a thread runs; run clears it in finally, so start is a no-op while it is
		 * set.
		 */
		Thread backGroundThread;

		public VeriGuncelle() {
		}

		/**
		 * Launches at most one thread per object; a second call while running is ignored.
		 */
		public void start() {
			if (backGroundThread == null) {
				backGroundThread = new Thread(this);
				backGroundThread.start();
			}
		}

		/**
		 * Only sets the interrupt flag; the loop ends when sleep throws or the next check sees the
		 * flag.
		 */
		public void stop() {
			if (backGroundThread != null) {
				backGroundThread.interrupt();
			}
		}

		/**
		 * Once a second: sleeps, then posts UI work that refreshes the clock label and, every
		 * fireTime ticks, starts a connection check or marks the connection lost when no network
		 * exists.
		 */
		public void run() {
			try {
				while (true) {
					// Catches an interrupt that arrived outside sleep, for example while the UI
					// work was being posted.
					if (Thread.interrupted()) {
						break;
					}

					// An interrupt during sleep throws InterruptedException, which leaves the loop
					// through the empty catch.
					Thread.sleep(1000);
					
					// Views and timeCounter are touched only on the UI thread, so the counter is
					// never changed by two threads.
					runOnUiThread(new Runnable() 
					{
						@SuppressLint("SimpleDateFormat")
						public void run() 
						{
							TextView lblTarih=(TextView)findViewById(R.id.lblSistemTarihi);
							SimpleDateFormat dt=new SimpleDateFormat("dd.MM.yyyy HH:mm:ss",new Locale("tr-TR"));
							lblTarih.setText(dt.format(new Date()));
														
							timeCounter++;					
							
							// Example: with fireTime 15 the check runs when the counter reaches
							// 15, after which counting restarts at 0.
							if(fireTime<=timeCounter)
							{		
								timeCounter=0;
								
								// Without any network the label is set to disconnected directly
								// and no task is started.
								if(isNetworkAvailable())
								{
									BaglantiTesti asyncTask = new BaglantiTesti(FrmMasalar.this);
									asyncTask.execute();
								}
								else
									baglantiDurumuGuncelle(false);
								
							}
						}
					});
					
				}
			} catch (InterruptedException e) {
			} finally {
				// Clearing the field lets start launch a new thread on this same object later.
				backGroundThread = null;
			}
		}
	}
	
	/**
	 * Builds the location grid from result and installs click handlers on it and on lvMasalar; an
	 * empty result leaves the location adapter unchanged but the handlers are still set.
	 */
	public void lokasyonlariDoldur(List<Lokasyonlar> result)
	{
		GridView lvLokasyonlar = (GridView)findViewById(R.id.lvLokasyonlar);
		
		if(result.size()>0)
		{
			ArrayList<Item<Lokasyonlar>> map = new ArrayList<Item<Lokasyonlar>>();
        
			LinkedList<Lokasyonlar> files = new LinkedList<Lokasyonlar>(result);
			
			for (Lokasyonlar l: files) 
			{
				Item<Lokasyonlar> item = new Item<Lokasyonlar>();
	            item.Title = l.Adi;
	            item.Data = l;
	            // Every location tile gets the same blue background and white text.
	            item.Color=Color.BLUE;
	            item.ForeColor=Color.WHITE;
	            map.add(item);
			}  
			
			LokasyonListAdapter<Lokasyonlar> adapter = new LokasyonListAdapter<Lokasyonlar>(this, R.layout.lokasyonlist, map);
			
		    lvLokasyonlar.setAdapter(adapter);
		}

	    lvLokasyonlar.setOnItemClickListener(new OnItemClickListener() {
	    	@SuppressWarnings("unchecked") 
		    public void onItemClick(AdapterView<?> parent, View view,int position, long id) {	
		    	// Location taps need baglantiDurumu true; otherwise a centered toast with the URL
		    	// is shown and nothing reloads.
		    	if(baglantiDurumu)
		    	{
		    		// The instanceof guard keeps the unchecked cast below from failing on items
		    		// that are not Item.
		    		if(parent.getAdapter().getItem(position) instanceof Item<?>)
		    		{	    		
		    			Item<Lokasyonlar> lokasyonData = (Item<Lokasyonlar>)parent.getAdapter().getItem(position);
		    			Lokasyonlar lokasyon = lokasyonData.getData();
		    			// Stored before the request so later onResume calls load this same
		    			// location.
		    			lokasyonKodu=lokasyon.Kodu;
			    			
		    			if(isNetworkAvailable())
		    			{
			    			WSMasalar asyncMasalar = new WSMasalar(FrmMasalar.this);
							asyncMasalar.execute(lokasyonKodu);
		    			}
		    		}			    			
		    	}			    	
		    	else
		    	{
		    		Toast t=Toast.makeText(FrmMasalar.this, "Sunucuyla bağlantı kurulamıyor! "+Program.url, Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
		    	}
		    }
		});	    
	    
		GridView lvMasalar = (GridView)findViewById(R.id.lvMasalar);
		
		lvMasalar.setOnItemClickListener(new OnItemClickListener() {
			@Override
		    public void onItemClick(final AdapterView<?> parent, final View view,int position, long id) {    
		    	// Table taps check only isNetworkAvailable, not baglantiDurumu as location taps
		    	// do.
		    	if(isNetworkAvailable())
		    	{
					if(parent.getAdapter().getItem(position) instanceof Item<?>)
					{
						@SuppressWarnings("unchecked") 
						final Item<Masalar> masaData = (Item<Masalar>) parent.getAdapter().getItem(position);
						
						Masalar masa = masaData.getData();
						final Intent intent = new Intent(FrmMasalar.this,FrmAdisyonActivity.class);
						
						// Only the time of day of the opening time is sent; format needs
						// masa.AcilisTarihi to be non-null.
						String acilisTarihi = new SimpleDateFormat("HH:mm:ss",new Locale("tr-TR")).format(masa.AcilisTarihi);					
						intent.putExtra("masaKodu", masa.Kodu);
						intent.putExtra("masaAdi", masa.toString());
						intent.putExtra("lokasyonKodu", masa.LokasyonKodu);
						intent.putExtra("personelKodu", masa.PersonelKodu);
						intent.putExtra("acilisTarihi", acilisTarihi);
						// A closed table (Acik 0) gets the next receipt number, e.g. SonFisNo 41
						// sends 42; every other state reuses SonFisNo.
						intent.putExtra("fisNo", masa.Acik==0 ? masa.SonFisNo+1 : masa.SonFisNo);
						intent.putExtra("acik", masa.Acik);
						intent.putExtra("hesapTutar", masa.HesapTutar);						
						
						// Closed tables may need a cover count before opening; tables in any other
						// state reuse masa.Kuver.
						if(masa.Acik==0)
						{				
							// The cover flag and minimum are reread right before the decision,
							// updating the Program fields.
							Parametreler p = new Parametreler();
							Program.kuverAktif = p.getBitParam("KuverAktif");
							Program.minimumKuver = p.getIntParam("MinimumKuver");
									
							if(Program.kuverAktif)
							{
								final EditText kuverText = new EditText(FrmMasalar.this);			
								kuverText.setSingleLine(true);
								// The second setRawInputType call replaces the first, leaving a
								// phone-style numeric keypad.
								kuverText.setRawInputType(Configuration.KEYBOARD_12KEY);
								kuverText.setRawInputType(InputType.TYPE_CLASS_PHONE);
								
								AlertDialog.Builder  b=new AlertDialog.Builder(FrmMasalar.this);
								b.setTitle("Küver Giriniz").setMessage("Masa açılışı için lütfen küver giriniz.").setView(kuverText).
								setPositiveButton("Tamam", new DialogInterface.OnClickListener() {									
										@Override
										public void onClick(DialogInterface dialogInterface, int i) 
										{
											// Blank input closes the dialog without a message and
											// without opening the table.
											if(kuverText.getText().toString().trim().length()>0)
											{
												try
												{
													// Non-numeric or out-of-range input makes
													// Integer.valueOf throw, which the catch turns into
													// a toast.
													int kuverSayisi=Integer.valueOf(kuverText.getText().toString().trim());
													
													// Example: with minimumKuver 2, entering 1 shows the
													// minimum toast, while entering 2 opens
													// FrmAdisyonActivity with kuver 2.
													if(kuverSayisi>=Program.minimumKuver)
													{												
														intent.putExtra("kuver", kuverSayisi);
														startActivity(intent);
														
														// Whether this screen stays open underneath depends
														// on FrmAna.ekranTipi.
														if(FrmAna.ekranTipi!="ADISYON")finish();																	
													}
													else
													{
														Toast t=Toast.makeText(FrmMasalar.this, "Minimum kuver "+Integer.toString(Program.minimumKuver)+" dir",Toast.LENGTH_LONG);
														t.setGravity(Gravity.CENTER, 0, 0);
														t.show();
													}
												}
												catch(Exception e)
												{
													Toast.makeText(FrmMasalar.this, "Küver sayısı girmeden adisyon açılamaz!",Toast.LENGTH_LONG).show();
												}
											}	
										}
									}).setNegativeButton("İptal", new DialogInterface.OnClickListener() {
										// Cancel does nothing, so the table stays closed.
										@Override
										public void onClick(	DialogInterface dialogInterface, int i) 
										{
										
										}
									});
								
								AlertDialog a=b.create();
								a.show();
							}
							else
							{
								// With covers disabled the table opens with kuver 0, and this
								// branch never finishes the activity.
								intent.putExtra("kuver", 0);
								startActivity(intent);
							}
						}
						else
						{
							intent.putExtra("kuver", masa.Kuver);
							startActivity(intent);
							
							if(FrmAna.ekranTipi!="ADISYON")finish();								
						}
					}
		    	}
		    	else
		    	{
		    		// Offline table taps only show a long centered toast with the URL.
		    		Toast toast = Toast.makeText(FrmMasalar.this, "Bağlantı kurulamıyor. Lütfen tekrar deneyiniz. " + Program.url,Toast.LENGTH_LONG);
		    		toast.setGravity(Gravity.CENTER, 0, 0);
		    		toast.show();
		    	}
		    }
		});
	}
	
	/**
	 * Turns each Masalar into a colored Item by its Acik value, then shows them through the shared
	 * mapMasalar list; the first call creates the adapter on lvMasalar and later calls only refill
	 * it.
	 */
	public void masalariDoldur(GridView lvMasalar,List<Masalar> masalar)
	{
		mapMasalar.clear();
		ArrayList<Item<Masalar>> mMasalar = new ArrayList<Item<Masalar>>();
		
        for (Masalar m : masalar)
        {
        	Item<Masalar> item = new Item<Masalar>();
            item.Title = m.toString();            
            
            // Acik 1 tables are colored by age, 2, 3 and 4 get fixed colors and a second title
            // line, and any other value is drawn white as closed.
            if(m.Acik==1)//ACIK MASA
            {         	
            	// Opening time plus 15 minutes (15*60*1000 ms); example: opened at 12:00, at 12:16
            	// the tile is red with white text, at 12:10 green with black text.
            	Date acilisTarihi = new Date(m.AcilisTarihi.getTime() + (15*60*1000));
            	
            	Date simdi = new Date();
            	
            	// Only a strictly later time turns red, so the exact 15-minute mark still shows
            	// green.
            	if(simdi.compareTo(acilisTarihi)>0)
            	{
            		item.Color = Color.rgb(255, 0, 0);
            		item.ForeColor=Color.rgb(255, 255, 255);
            	}
            	else
            	{
	        		item.Color = Color.rgb(0, 255, 0);
	        		item.ForeColor=Color.rgb(0, 0, 0);
            	}
            }
            else if(m.Acik==2)
            {
            	item.Color = Color.rgb(0, 0, 255);
        		item.ForeColor=Color.rgb(255, 255, 255);
        		item.Title=m.toString()+"\n(Rezerve)";
            }
            else if(m.Acik==3)
            {
            	item.Color = Color.rgb(255, 255, 0);
        		item.ForeColor=Color.rgb(0, 0, 0);
        		item.Title=m.toString()+"\n(Özel)";
            }
            else if(m.Acik==4)
            {
            	item.Color = Color.rgb(99, 0, 0);
        		item.ForeColor=Color.rgb(255, 255, 255);
        		item.Title=m.toString()+"\n(Adisyon Basıldı)";
            }
            else
            {           
            	//KAPALI MASA
	            item.Color = Color.rgb(255, 255, 255);
	            item.ForeColor=Color.rgb(0, 0, 0);
            }
                  
            item.Data = m;
            mMasalar.add(item);
        }      
        
		// The adapter is bound to mapMasalar itself, so later calls only change that list's
		// contents and notify.
		if(lvMasalar.getAdapter()==null)
		{		
			MasaListAdapter<Masalar> adp = new MasaListAdapter<Masalar>(this,R.layout.masalist,mapMasalar);
			lvMasalar.setAdapter(adp);

			refill(lvMasalar,mMasalar);
		}
		else
		{
			refill(lvMasalar,mMasalar);
		}
	}
	
	/**
	 * Replaces mapMasalar's contents with masalar and notifies the adapter; lvMasalar must already
	 * hold a MasaListAdapter.
	 */
	public void refill(GridView lvMasalar,ArrayList<Item<Masalar>> masalar)
	{
		mapMasalar.clear();
		mapMasalar.addAll(masalar);
		((MasaListAdapter<?>)lvMasalar.getAdapter()).notifyDataSetChanged();
	}
}
