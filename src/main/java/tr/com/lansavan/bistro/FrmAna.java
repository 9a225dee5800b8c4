/*
 * Login screen of the app. On creation it opens the local "adisyon" SQLite database into the
 * static SqlDB.db, creates the Kullanicilar and Parametreler tables if they are absent, and loads
 * the stored parameters into the static Program settings. Login starts from the button or from
 * Enter in the password field. It runs a WSLogin task with company code, user name and password,
 * and the Kullanici it yields is handled by LoginExecute, which validates it, stores session
 * values in shared preferences and opens the tables or menu screen. A password dialog behind the
 * settings button gates FrmAyarlar.
 */
package tr.com.lansavan.bistro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Debug;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import tr.com.lansavan.bistro.Class.SqlDB;
import tr.com.lansavan.bistro.SoapActions.WSLogin;
import tr.com.lansavan.bistro.Tables.Kullanici;
import tr.com.lansavan.bistro.Tables.Parametreler;

public class FrmAna extends Activity {

	/**
	 * Girişten sonra açılacak ekranı belirler: "ADISYON" ise masalar, değilse menü ekranı açılır.
	 */
	public static String ekranTipi = "ADISYON";
	public static Kullanici kullanici;
	/**
	 * Static, so the logged-in user code outlives this activity, which finishes after a successful
	 * login; it is written to preferences both in LoginExecute and in onStop.
	 */
	public static String kullaniciKodu;
	/**
	 * Name of the shared preferences file; FrmAyarlar writes to the same file through this field.
	 */
	public static String prefName = "Bilgiler";
	/**
	 * Trimmed entries captured when login starts; LoginExecute compares the returned user against
	 * these, so they must stay unchanged until the result is handled.
	 */
	String kullaniciAdi = "";
	String sifre = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmana);
		getActionBar().hide();
		
		// The static SqlDB.db is set before any SqlDB or Parametreler object is used below.
		SqlDB.db = this.openOrCreateDatabase("adisyon", MODE_PRIVATE, null);
		
		Parametreler p = new Parametreler();
		
		//Local database işlemleri
		//Tabloların local db'de yaratılması
		boolean bRet;
		SqlDB sqlDb = new SqlDB(this);
		bRet = sqlDb.sqlCalistir("CREATE TABLE IF NOT EXISTS Kullanicilar (" +
								 "KullaniciKodu VARCHAR, " +
								 "KullaniciAdi VARCHAR, " +
								 "Sifre VARCHAR)");
		
		if(bRet){
			
		}

		sqlDb = new SqlDB(this);
		// Parametre is the primary key, so each setting name holds at most one row.
		bRet = sqlDb.sqlCalistir("CREATE TABLE IF NOT EXISTS Parametreler (" +
								 "Parametre VARCHAR(50), " +
								 "ParamDeger VARCHAR(50), " + 
								 "ParamDegerBit BIT, " + 
								 "ParamDegerInt INT, " +
								 "ParamDegerFloat FLOAT, " +
								 "ParamDegerDateTime DATETIME, " +
								 "PRIMARY KEY(Parametre ASC))");
		
		// Parameters are read only when the Parametreler table statement reported success.
		if(bRet){
			// On first run WSUrl has no row, so the built-in Program.url is stored as the default;
			// it is then read back, so from then on the stored value overrides Program.url.
			if( p.getStringParam("WSUrl") == null)
				p.setStringParam("WSUrl", Program.url);
			
			Program.url = p.getStringParam("WSUrl");
			Program.firmaKodu = p.getStringParam("FirmaKodu");
			Program.kuverAktif = p.getBitParam("KuverAktif");
			Program.landscape = p.getBitParam("Yatay");
			Program.minimumKuver = p.getIntParam("MinimumKuver");
			
			// Orientation follows the Yatay parameter; onResume repeats this so a value saved in
			// FrmAyarlar applies when returning here.
			if (Program.landscape){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}else{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		
		
		final TextView tvVersiyon = (TextView)findViewById(R.id.txtVersiyon);
		final Button exitBtn = (Button)findViewById(R.id.btnExit);
		final Button loginBtn = (Button)findViewById(R.id.btnLogin);
		final ImageButton connSettings = (ImageButton)findViewById(R.id.btnAyarlar);
		final TextView txtSerial = (TextView)findViewById(R.id.txtSerial);
		final EditText txtKullaniciAdi = (EditText)findViewById(R.id.userName);
		final EditText txtSifre = (EditText)findViewById(R.id.passWord);

		View.OnClickListener loginBtn_Click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginBtn_OnClick();
			}
		};
		
		// Enter in the password field takes the same path as the login button; returning true only
		// for key-down Enter consumes that event, while other keys keep their normal editing
		// behaviour.
		txtSifre.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean bRet = false;
				 if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
		                 (keyCode == KeyEvent.KEYCODE_ENTER)) {
		              loginBtn_OnClick();
		              bRet = true;
				 }
				 return bRet;
			}
		});
		
		String versiyon = "Versiyon : ";
		// If the package lookup fails, the label keeps only the "Versiyon : " prefix.
		try {
			
			versiyon += getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			
		} catch (PackageManager.NameNotFoundException e) {
			
			e.printStackTrace();
			
		}
		
		tvVersiyon.setText(versiyon);
		
		// With a debugger attached, both fields are prefilled with a demo account.
		if( Debug.isDebuggerConnected() ) {

			txtKullaniciAdi.setText("demo");
			txtSifre.setText("DEBUG_PASSWORD");
			
		}
		
		exitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.exit(0);
			}
		});
		
		loginBtn.setOnClickListener(loginBtn_Click);
		
		connSettings.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				// Masked single-line field with a phone-style keypad for the administrator
				// password; both Enter and the Tamam button pass it to settingsBtn_OnClick.
				final EditText input = new EditText(FrmAna.this);
				input.setSingleLine(true);
				input.setRawInputType(Configuration.KEYBOARD_12KEY);
				input.setRawInputType(InputType.TYPE_CLASS_PHONE);
				input.setTransformationMethod(PasswordTransformationMethod.getInstance());
				
				input.setOnKeyListener(new View.OnKeyListener() {
					
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						boolean bRet = false;
						 if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
				                 (keyCode == KeyEvent.KEYCODE_ENTER)) {
							 settingsBtn_OnClick(input);
				              bRet = true;
						 }
						 return bRet;
					}
				});
				
					AlertDialog.Builder dlg = new AlertDialog.Builder(FrmAna.this);
					dlg.setTitle("Bağlantı Ayarları")
							.setMessage("Lütfen yönetici şifresini giriniz.")
							.setView(input)
							.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogInterface, int i) {
									settingsBtn_OnClick(input);			
								}
							}).setNegativeButton("İptal", null);
					
					AlertDialog sifreGiriniz = dlg.create();
					
					sifreGiriniz.show();					
			}
			
		});
	}

	/**
	 * Compares the trimmed entry with the yoneticiSifre string resource and opens FrmAyarlar only
	 * on an exact match; a wrong entry does nothing.
	 */
	private void settingsBtn_OnClick(EditText input){
		String sifre = input.getText().toString().trim();
		String yoneticiSifre = getString(R.string.yoneticiSifre);
		if(yoneticiSifre.equals(sifre)){
			
			Intent intent = new Intent(FrmAna.this, FrmAyarlar.class);
			startActivity(intent);			
			
		}
	}

	/**
	 * Reads and trims both fields into the instance fields, then starts a WSLogin with firmaKodu,
	 * name and password only when the name is non-empty; an empty password is still sent, while an
	 * empty name shows an error dialog instead.
	 */
	private void loginBtn_OnClick(){
		
		EditText txtKullaniciAdi = (EditText)findViewById(R.id.userName);
		EditText txtSifre = (EditText)findViewById(R.id.passWord);
		kullaniciAdi = txtKullaniciAdi.getText().toString().trim();
		sifre = txtSifre.getText().toString().trim();
		
		if(kullaniciAdi.length() > 0){

			asyncTaskLogin= new WSLogin(FrmAna.this);
			asyncTaskLogin.execute(new String[] { Program.firmaKodu, kullaniciAdi, sifre });

        }else{
    		
			AlertDialog.Builder builder = new AlertDialog.Builder(FrmAna.this);
			builder.setTitle("Hata").setMessage("Lütfen kullanıcı adınızı giriniz!")
					.setPositiveButton("Tamam", null);
			AlertDialog dlg = builder.create();
			dlg.show();
		    				    		
    		
    	}		
	}
	
	/**
	 * Kept so LoginExecute can cancel its progress dialog; each login attempt replaces it with a
	 * new task.
	 */
	WSLogin asyncTaskLogin;
	
	/**
	 * Handles the Kullanici returned for the attempt. A null result shows nothing. Otherwise the
	 * user code must match the typed name ignoring case and the password must match exactly, e.g.
	 * code "Demo" accepts name "demo" but password "ABC" rejects "abc". Matching active users are
	 * saved and forwarded, suspended or mismatched ones get an error dialog, and the progress
	 * dialog is cancelled in every case.
	 */
	public void LoginExecute(Kullanici result) {
		
		if(result != null){
			if(result.KullaniciKodu.toLowerCase().equals(kullaniciAdi.toLowerCase()) && result.Sifre.equals(sifre))
			{
				if (result.Aktif) 
				{
					kullaniciKodu = result.KullaniciKodu;

					SharedPreferences sp = getSharedPreferences(prefName, MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					
					editor.putString("KullaniciKodu", kullaniciKodu);
					editor.putString("FirmaKodu", Program.firmaKodu);
					editor.putBoolean("KuverAktif", Program.kuverAktif);
					editor.putBoolean("Yatay", Program.landscape);
					editor.putInt("MinimumKuver", Program.minimumKuver);

					editor.commit();
					
					// CLEAR_TOP plus finish() removes the login screen, so Back does not return to
					// it.
					if (ekranTipi == "ADISYON") {
						
						Intent intent = new Intent(FrmAna.this, FrmMasalar.class );
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
						
					}else {
						
						Intent intent = new Intent( FrmAna.this, FrmMenu.class );
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
						
					}

						
				} 
				else 
				{					
					AlertDialog.Builder builder = new AlertDialog.Builder(FrmAna.this);
					builder.setTitle("Hata").setMessage("Hesabınız askıya alınmış!")
							.setPositiveButton("Tamam", null);
					AlertDialog dlg = builder.create();
					dlg.show();									
					
				}	
				
			}else{
				AlertDialog.Builder builder = new AlertDialog.Builder(FrmAna.this);
				builder.setTitle("Hata").setMessage("Kullanıcı adı veya şifreniz hatalı!")
						.setPositiveButton("Tamam", null);
				AlertDialog dlg = builder.create();
				dlg.show();
				
			}
			
		}
		
		asyncTaskLogin.progressDialog.cancel();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// Clearing the file keeps only KullaniciKodu and WSUrl, so the FirmaKodu, KuverAktif,
		// Yatay and MinimumKuver values written at login are dropped whenever this screen stops.
		SharedPreferences sp = getSharedPreferences(prefName, MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.putString("KullaniciKodu", kullaniciKodu);
		editor.putString("WSUrl", Program.url); 
		editor.commit();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Reapplied on each resume so returning from FrmAyarlar picks up a changed Yatay setting.
		if (Program.landscape){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
}
