/*
 * Runs a loop of three steps. The camera app saves a photo to a fixed file on external storage,
 * then the Instellingen screen collects the sender's details, then a mail chooser is opened with
 * that photo attached and a text built from the saved preferences. Each step starts the next
 * through startActivityForResult, and the request code tells onActivityResult which step has
 * ended. TakePhoto sets outputFileUri, and the mail step reads it later.
 */
package com.seltadex.weerfoto;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import java.io.File;
import java.util.Date;

public class MainActivity extends Activity {
	private static int TAKE_PICTURE = 1;
	private static int INSTELLINGEN = 2;
	private static int SEND_EMAIL = 3;
	private Uri outputFileUri;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_main);

		ImageView img = findViewById(R.id.quickContactBadge1);
		img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TakePhoto();
			}
		});
		// The camera opens at once on launch; tapping the image opens it again after the loop has
		// stopped.
		TakePhoto();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	private void TakePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File photo = new File(Environment.getExternalStorageDirectory(),
				"weerfoto.jpg");
		// Every photo overwrites the same weerfoto.jpg, so the mail always attaches the latest
		// picture.
		outputFileUri = Uri.fromFile(photo);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
		startActivityForResult(
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
				TAKE_PICTURE);
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == TAKE_PICTURE) {
			// A cancelled photo starts nothing else, so the loop waits until the image is tapped.
			if (resultCode == Activity.RESULT_OK) {
				Intent instelling = new Intent(this, Instellingen.class);
				startActivityForResult(instelling, INSTELLINGEN);
			}
		}
		if (requestCode == INSTELLINGEN) {
			if (resultCode == Activity.RESULT_OK) {
				// mail bericht samenstellen
				SharedPreferences settings = getSharedPreferences("PREFS_WEERFOTO", MODE_PRIVATE);
				String body = new String();
				body += "Naam: " + settings.getString("Naam", "") + "\n";
				body += "Woonplaats: " + settings.getString("Woonplaats", "") + "\n\n";
				body += "Plaats foto: " + settings.getString("Plaats", "") + "\n";
				body += "Datum: "
						+ DateFormat.format("dd-MM-yyyy", new Date()) + "\n";
				body += "Tijd: "
						+ DateFormat.format("kk:mm", new Date()) + "\n\n";
				body += "Verstuurd met: Weerfoto app op Android.\n\n";

				// The body ends with this label so the user can type the description in the mail
				// app.
				body += "Omschrijving: ";

				Intent send = new Intent(Intent.ACTION_SEND);
				send.setType("message/rfc822");
				send.putExtra(Intent.EXTRA_SUBJECT, "Weerfoto");
				send.putExtra(Intent.EXTRA_EMAIL, new String[]{settings.getString("email", "")});
				send.putExtra(Intent.EXTRA_STREAM, outputFileUri);
				send.putExtra(Intent.EXTRA_TEXT, body);

				startActivityForResult(Intent.createChooser(send,
						"Weerfoto versturen"), SEND_EMAIL);
			} else {
				// Leaving settings without saving goes back to the camera instead of composing
				// mail.
				TakePhoto();
			}
		}
		// The chooser's result is not checked, so sending or cancelling both restart the camera.
		if (requestCode == SEND_EMAIL)
			TakePhoto();
	}

}
