/*
 * Robolectric tests for the settings screen Instellingen. Before each test the preferences already
 * hold a name, a home town and an e-mail index, and the activity is then opened. The tests drive
 * the screen through its fields, its save button and simulated GPS fixes. The
 * ShadowLocationManager feeds in locations, and its list of registered listeners shows whether the
 * screen has stopped listening for GPS.
 */
package com.seltadex.weerfoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class InstellingenTest {
	private SharedPreferences prefs;
	private Instellingen screen;
	/**
	 * Shadow of the system LocationManager. An empty listener list means the screen is no longer
	 * waiting for a fix.
	 */
	private ShadowLocationManager gps;

	@Before
	public void open() {
		Context context = RuntimeEnvironment.getApplication();
		prefs = context.getSharedPreferences("PREFS_WEERFOTO", Context.MODE_PRIVATE);
		// These are written before setupActivity so the screen has them to load when it opens.
		// commit rather than apply makes the write complete first.
		prefs.edit().putString("Naam", "Jan").putString("Woonplaats", "Gouda").putInt("emailIndex", 1).commit();
		screen = Robolectric.setupActivity(Instellingen.class);
		gps = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
	}

	private String text(int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Sends one fix at 52.1050, 4.2740. A negative accuracy is never set, so hasAccuracy stays
	 * false. Idling the main looper runs the queued work, so the screen has handled the fix before
	 * the asserts.
	 */
	private void fix(float accuracy) {
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(52.1050);
		loc.setLongitude(4.2740);
		if (accuracy >= 0) {
			loc.setAccuracy(accuracy);
		}
		gps.simulateLocation(loc);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsStoredSettings() {
		assertEquals("Jan", text(R.id.editText1));
		assertEquals("Gouda", text(R.id.editText2));
		assertEquals(1, ((Spinner) screen.findViewById(R.id.spinner1)).getSelectedItemPosition());
	}

	@Test
	public void saveStoresSettingsAndReturnsOk() {
		// Cleared after the screen has loaded, so every saved value must come from the widgets.
		// Woonplaats is still saved as Gouda because editText2 kept the text it loaded.
		prefs.edit().clear().commit();
		((Spinner) screen.findViewById(R.id.spinner1)).setSelection(1);
		((EditText) screen.findViewById(R.id.editText1)).setText("Piet");
		((EditText) screen.findViewById(R.id.editText3)).setText("Zwolle");
		screen.findViewById(R.id.button1).performClick();

		assertEquals("Piet", prefs.getString("Naam", null));
		assertEquals("Gouda", prefs.getString("Woonplaats", null));
		assertEquals("Zwolle", prefs.getString("Plaats", null));
		assertEquals(1, prefs.getInt("emailIndex", -1));
		// The saved address is the spinner_emailadressen entry at the selected position, here
		// index 1.
		assertEquals(screen.getResources().getStringArray(R.array.spinner_emailadressen)[1],
				prefs.getString("email", null));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void accurateFixFillsPlaceOnce() {
		// 1999 is accepted while 2000 in the next test is not. The geocoder table's nearest place
		// to this fix is Scheveningen, whose municipality 's-Gravenhage fills the field. After
		// that the listener is removed.
		fix(1999);
		assertEquals("'s-Gravenhage", text(R.id.editText3));
		assertEquals(View.GONE, screen.findViewById(R.id.progressBar1).getVisibility());
		assertTrue(gps.getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void fixWithoutGoodAccuracyIsIgnored() {
		// A fix with no accuracy and a fix at 2000 both leave the field empty, the progress bar
		// visible and the single listener registered.
		fix(-1);
		fix(2000);
		assertEquals("", text(R.id.editText3));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.progressBar1).getVisibility());
		assertEquals(1, gps.getLocationUpdateListeners().size());
	}

	@Test
	public void typedPlaceIsKept() {
		((EditText) screen.findViewById(R.id.editText3)).setText("Zwolle");
		// Even a fix at 10 must not overwrite a place the user has already typed.
		fix(10);
		assertEquals("Zwolle", text(R.id.editText3));
	}

	@Test
	public void leavingWithoutSaveStopsGps() {
		// Leaving without saving must not report RESULT_OK and must still unregister the GPS
		// listener.
		screen.finish();
		assertNotEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(gps.getLocationUpdateListeners().isEmpty());
	}
}
