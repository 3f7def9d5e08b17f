package app.ui;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;

import app.game.GameController;

import rc4812.android.rubik2d.MainActivity;

/**
 * Back-press handler: asks the game controller to exit and finishes
 * the activity when that is not possible.
 */
public final class BackPressHandler extends OnBackPressedCallback {

	public final MainActivity activity;

	public BackPressHandler(
			@NonNull
			MainActivity activity) {
		// Passing true enables the callback at once, so it receives every back press while it is
		// registered.
		super(true);
		this.activity = activity;
	}

	@Override
	public final void handleOnBackPressed() {
		final MainActivity act = this.activity;
		try {
			final GameController controller = act.gameController;
			// A missing controller and any exception from exitApp both fall back to finishing the
			// activity.
			if (controller == null) throw new Exception();
			controller.exitApp();
		} catch (Exception ignored) {
			act.finish();
		}
	}
}
