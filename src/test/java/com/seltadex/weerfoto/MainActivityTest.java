/*
 * Robolectric tests for MainActivity's chain of started-for-result activities: the camera, then
 * the settings screen, then a mail chooser, and back to the camera. ShadowActivity records each
 * intent the activity starts for a result, and receiveResult hands a chosen result code back for
 * that intent. This lets each step of the flow be checked in turn.
 */
package com.seltadex.weerfoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	private ShadowActivity shadow;

	@Before
	public void start() {
		activity = Robolectric.setupActivity(MainActivity.class);
		shadow = shadowOf(activity);
	}

	/**
	 * Takes the next recorded started-for-result intent off the shadow's queue, or null when
	 * nothing more was started.
	 */
	private Intent next() {
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		return started == null ? null : started.intent;
	}

	private Intent assertCameraStarted() {
		Intent camera = next();
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		// The camera must write to weerfoto.jpg in external storage. The mail test later expects
		// this same URI as the attachment.
		Uri photo = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "weerfoto.jpg"));
		assertEquals(photo, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		return camera;
	}

	@Test
	public void startsCameraAtStartAndOnTap() {
		assertCameraStarted();
		activity.findViewById(R.id.quickContactBadge1).performClick();
		assertCameraStarted();
		// Exactly two camera starts are expected: one at launch and one for the tap.
		assertNull(next());
	}

	@Test
	public void photoTakenOpensSettingsAndCancelledDoesNothing() {
		Intent camera = assertCameraStarted();
		// A cancelled photo starts nothing, while an accepted one opens Instellingen.
		shadow.receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertNull(next());
		shadow.receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(Instellingen.class.getName(),
				next().getComponent().getClassName());
	}

	@Test
	public void savedSettingsAreMailedWithThePhoto() {
		Intent camera = assertCameraStarted();
		// Written before the settings result comes back, so the activity reads these values when
		// it builds the mail.
		activity.getSharedPreferences("PREFS_WEERFOTO", Context.MODE_PRIVATE).edit().putString("Naam", "Jan")
				.putString("Woonplaats", "Gouda").putString("Plaats", "Utrecht")
				.putString("email", "weer-b@example.org").commit();
		shadow.receiveResult(camera, Activity.RESULT_OK, null);
		Intent settings = next();
		shadow.receiveResult(settings, Activity.RESULT_OK, null);

		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Weerfoto versturen", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("message/rfc822", send.getType());
		assertEquals("Weerfoto", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertArrayEquals(new String[] {"weer-b@example.org"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// The attachment is the very URI the camera was told to write the photo to.
		assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), send.getParcelableExtra(Intent.EXTRA_STREAM));
		String body = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body, body.contains("Naam: Jan\n") && body.contains("Woonplaats: Gouda\n")
				&& body.contains("Plaats foto: Utrecht\n"));

		// Even a cancelled chooser returns to the camera for the next photo.
		shadow.receiveResult(chooser, Activity.RESULT_CANCELED, null);
		assertCameraStarted();
	}

	@Test
	public void cancelledSettingsStartCameraAgain() {
		shadow.receiveResult(assertCameraStarted(), Activity.RESULT_OK, null);
		// Cancelling the settings screen skips the mail and restarts the camera.
		shadow.receiveResult(next(), Activity.RESULT_CANCELED, null);
		assertCameraStarted();
	}

	@Test
	public void optionsMenuShowsSettings() {
		// RoboMenu is a plain menu that onCreateOptionsMenu fills, so its first item can be
		// checked directly.
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals(activity.getString(R.string.menu_settings), menu.getItem(0).getTitle().toString());
	}
}
