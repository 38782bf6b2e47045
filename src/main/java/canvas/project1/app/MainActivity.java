package canvas.project1.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import canvas.project1.view.Dim;

/**
 * The start. Holds the App strongly (everything else holds it weakly) and attaches its Wheel.
 */
public class MainActivity extends Activity {

	App app;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Every view reads Dim, so it loads before the App builds them.
		Dim.load(this);
		app = new App(this);
		setContentView(app.wheel);
	}

	@Override
	protected void onResume() {
		super.onResume();
		app.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		app.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		app.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		app.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		app.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		app.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onBackPressed() {
		// Back pages or dismisses first; the activity finishes only at the root.
		if (app.onBack()) {
			finish();
		}
	}
}
