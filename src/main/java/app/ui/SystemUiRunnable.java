/*
 * Changes system bar and action bar visibility for MainActivity. Each time it runs with a window
 * present, it stores that window's decor view on the activity. It should run on the UI thread,
 * where Android requires view changes to happen.
 */
package app.ui;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import rc4812.android.rubik2d.MainActivity;

/**
 * UI update task: mode 0 hides the system bars, any other mode shows
 * the action bar and the decor view.
 */
public final class SystemUiRunnable implements Runnable {

	public final int mode;
	public final MainActivity activity;

	public SystemUiRunnable(
			@NonNull
			MainActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void run() {
		final int mode = this.mode;
		final MainActivity act = this.activity;
		switch (mode) {
		case 0:
			final Window window = act.getWindow();
			if (window != null) {
				act.decorView = window.getDecorView();
				// Android 11 (API 30) and later use WindowInsetsController; older versions fall
				// back to the deprecated system UI visibility flags.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					final WindowInsetsController windowInsetsController = act.decorView.getWindowInsetsController();
					if (windowInsetsController != null) {
						windowInsetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
					}
				} else {
					// ORs into the current value so existing flags are kept. IMMERSIVE_STICKY lets
					// the bars reappear briefly after a swipe and then hide again. The LAYOUT
					// flags keep content laid out as if the bars were absent, so it doesn't shift
					// when they appear.
					act.decorView.setSystemUiVisibility(act.decorView.getSystemUiVisibility()
							| View.SYSTEM_UI_FLAG_LOW_PROFILE
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_IMMERSIVE
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
				}
			}
			break;
		// Any mode other than 0 lands here, including negative values.
		default:
			final ActionBar mActionBar = act.getSupportActionBar();
			if (mActionBar != null) {
				mActionBar.show();
			}
			final Window windowX = act.getWindow();
			if (windowX != null) {
				act.decorView = windowX.getDecorView();
				// Only the decor view is made visible; the bar-hiding flags that mode 0 set are
				// not cleared here.
				act.decorView.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
}
