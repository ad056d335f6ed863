package com.seltadex.weerfoto;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Settings screen that stores name, home town, place and the chosen mail address under
 * PREFS_WEERFOTO, and fills the place field from a GPS fix if the user has typed nothing yet.
 */
public class Instellingen extends Activity implements LocationListener {
	private Spinner spinner;
	private EditText naam;
	private EditText woonplaats;
	private EditText plaats;
	private ProgressBar progress;
	private LocationManager mlocManager = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instellingen);

		mlocManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		// Zero minimum time and distance deliver every GPS fix; onLocationChanged drops the
		// inaccurate ones until one is good enough.
		mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
				this);

		progress = findViewById(R.id.progressBar1);

		SharedPreferences settings = getSharedPreferences("PREFS_WEERFOTO", MODE_PRIVATE);

		spinner = findViewById(R.id.spinner1);

		// The stored position is later used to index spinner_emailadressen, so both arrays must
		// keep the same order.
		int index = settings.getInt("emailIndex", 0);
		spinner.setSelection(index);

		naam = findViewById(R.id.editText1);
		naam.setText(settings.getString("Naam", ""));
		woonplaats = findViewById(R.id.editText2);
		woonplaats.setText(settings.getString("Woonplaats", ""));
		plaats = findViewById(R.id.editText3);
		plaats.addTextChangedListener(new TextWatcher() {

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void afterTextChanged(Editable s) {
				// als de text veranderd is moet de progressbar verdwijnen
				progress.setVisibility(View.GONE);
			}

		});
		plaats.requestFocus();
		Button button = findViewById(R.id.button1);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences settings = getSharedPreferences(
						"PREFS_WEERFOTO", MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();

				int index = spinner.getSelectedItemPosition();
				editor.putInt("emailIndex", index);
				// kies het adres dat bij de gekozen spinner-positie hoort
				String[] emailadressen = getResources().getStringArray(
						R.array.spinner_emailadressen);
				// The spinner position picks the address, so spinner_emailadressen needs at least
				// as many entries as the spinner shows.
				editor.putString("email", emailadressen[index]);
				editor.putString("Naam", naam.getText().toString());
				editor.putString("Woonplaats", woonplaats.getText().toString());
				editor.putString("Plaats", plaats.getText().toString());

				// commit writes synchronously, so MainActivity reads the new values as soon as
				// RESULT_OK comes back.
				editor.commit();
				setResult(Activity.RESULT_OK);
				finish();

			}
		});
	}

	/**
	 * Every way out through finish stops GPS updates, also when no accurate fix ever arrived.
	 */
	public void finish() {
		mlocManager.removeUpdates(this);
		super.finish();
	}

	/**
	 * A screen destroyed without finish, for example on a rotation, stops GPS updates too.
	 */
	protected void onDestroy() {
		mlocManager.removeUpdates(this);
		super.onDestroy();
	}

	/**
	 * Fixes without accuracy or with accuracy of 2000 metres or more are ignored; the first better
	 * fix removes the listener, and only a failing geocoder registers it again to try the next fix.
	 */
	public void onLocationChanged(Location loc) {
		// wacht totdat de locatie nauwkeurig genoeg is
		if (!(loc.hasAccuracy() && loc.getAccuracy() < 2000)) {
			return;
		}
		// We hebben een accurate locatie
		// verwijder listener
		mlocManager.removeUpdates(this);

		// maak een instantie van Geocoder class
		Geocoder geocoder = new Geocoder(this, Locale.getDefault());
		// gebruik Geocoder om locatie naar leesbare locatie te vertalen
		try {
			// Only the first match is requested; its sub-admin area becomes the place text.
			List<Address> addresses = geocoder.getFromLocation(
					loc.getLatitude(), loc.getLongitude(), 1);
			// set alleen als user nog niks heeft getypt
			if (addresses != null && !addresses.isEmpty()
					&& plaats.getText().toString().length() == 0) {
				// Filling the field fires afterTextChanged, which hides the progress bar.
				plaats.setText(addresses.get(0).getSubAdminArea());
			}
		} catch (IOException e) {
			// Er gaat iets niet lekker: probeer het opnieuw bij de volgende locatie
			e.printStackTrace();
			mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
					this);
		}
		return;
	}

	public void onProviderDisabled(String provider) {
		// Not Implemented
	}

	public void onProviderEnabled(String provider) {
		// Not Implemented
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
		// Not Implemented
	}

}
