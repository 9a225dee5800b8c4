/*
 * Settings screen, opened from the login screen's administrator password dialog. It fills its
 * controls from Parametreler (service URL, company code, cover flag, landscape flag, minimum cover
 * count) and relabels each checkbox "Aktif" or "Pasif" as it toggles. Save writes each value back
 * to Parametreler and counts failed writes. Only when none fail are the values reloaded into the
 * static Program settings and mirrored into the preferences file named by FrmAna.prefName.
 */
package tr.com.lansavan.bistro;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import tr.com.lansavan.bistro.Tables.Parametreler;

public class FrmAyarlar extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmayarlar);
		getActionBar().hide();
		
		// Shared by the initial load and the save listener, hence final.
		final Parametreler p = new Parametreler();
		Button btnKaydet = (Button)findViewById(R.id.btnKaydet);
		final CheckBox chkKuverAktif = (CheckBox)findViewById(R.id.chkKuverAktif);
		final CheckBox chkYatay = (CheckBox)findViewById(R.id.chkYatay);
		final EditText txtBaglantiUrl = (EditText)findViewById(R.id.txtBaglantiUrl);
		final EditText txtFirmaKodu = (EditText)findViewById(R.id.txtFirmaKodu);
		final EditText txtKuverSayisi = (EditText)findViewById(R.id.txtKuver);
		
		if(p.getBitParam("KuverAktif"))
		{
			chkKuverAktif.setText("     Aktif");
			chkKuverAktif.setChecked(true);
		}
		else
		{
			chkKuverAktif.setText("     Pasif");
			chkKuverAktif.setChecked(false);
		}
		
		if(p.getBitParam("Yatay"))
		{
			chkYatay.setText("     Aktif");
			chkYatay.setChecked(true);
		}
		else
		{
			chkYatay.setText("     Pasif");
			chkYatay.setChecked(false);
		}
		// The count is shown as text and parsed back to an int on save.
		txtKuverSayisi.setText(p.getIntParam("MinimumKuver").toString());
		
		txtBaglantiUrl.setText(p.getStringParam("WSUrl"));
		txtFirmaKodu.setText(p.getStringParam("FirmaKodu"));
		
		chkKuverAktif.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
					chkKuverAktif.setText("     Aktif");
				else
					chkKuverAktif.setText("     Pasif");
			}
		});
		chkYatay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					chkYatay.setText("     Aktif");
				}
				else{
					chkYatay.setText("     Pasif");
				}

			}
		});
		
		btnKaydet.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Counts failed writes; e.g. URL saved but the Yatay write returning false gives 1
				// and the failure toast. Writes that succeeded stay in Parametreler even then, but
				// Program and preferences are left unchanged.
				int hata = 0;
				
				if(!p.setStringParam("WSUrl", txtBaglantiUrl.getText().toString().trim()))
					hata++;
				
				if(!p.setStringParam("FirmaKodu", txtFirmaKodu.getText().toString().trim()))
					hata++;

				if(!p.setBitParam("KuverAktif", chkKuverAktif.isChecked()))
					hata++;
				
				if(!p.setBitParam("Yatay", chkYatay.isChecked()))
					hata++;		
				
				// Boş veya sayı olmayan kuver değeri hata sayılır
				try {
					// A negative number parses and is passed on; only the result of setIntParam
					// decides it.
					if(!p.setIntParam("MinimumKuver", Integer.parseInt(txtKuverSayisi.getText().toString().trim())))
						hata++;
				} catch (NumberFormatException e) {
					hata++;
				}
				
				if(hata == 0) 
				{
					// Program is filled from what Parametreler holds after saving, not directly
					// from the controls.
					Program.url = p.getStringParam("WSUrl");
					Program.firmaKodu = p.getStringParam("FirmaKodu");
					Program.kuverAktif = p.getBitParam("KuverAktif");	
					Program.landscape = p.getBitParam("Yatay");
					Program.minimumKuver = p.getIntParam("MinimumKuver");	
					
					SharedPreferences sp = getSharedPreferences(FrmAna.prefName, MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					// clear() also removes the KullaniciKodu that FrmAna stored, so only these
					// five settings remain in the file.
					editor.clear();

					editor.putString("WSUrl", Program.url);
					editor.putString("FirmaKodu", Program.firmaKodu); 
					editor.putBoolean("KuverAktif", Program.kuverAktif);
					editor.putBoolean("Yatay", Program.landscape);
					editor.putInt("MinimumKuver", Program.minimumKuver);

					editor.commit();
					
					Toast t = Toast.makeText(FrmAyarlar.this, R.string.settingsSaveSuccesfully, Toast.LENGTH_LONG);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();					
				}
				else
				{
					Toast t = Toast.makeText(FrmAyarlar.this, R.string.settingsSaveFailed, Toast.LENGTH_LONG);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();					
				}
			}

		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		// No menu resource is inflated, so the options menu has no items.
		return true;
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		
		// Handle item selection
		switch (item.getItemId()) {
			
			default:
				break;
		}
		
		return super.onOptionsItemSelected(item);
	}

}
