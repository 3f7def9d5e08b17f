/*
 * Hands the activity to the shared game controller and drives it. onCreate stores itself in the
 * controller, creates a board only when the controller has none, sets it up and resets it,
 * installs back handling and a system-UI task, then asks the consent SDK for an update. The
 * lifecycle callbacks below forward to the controller.
 */
package rc4812.android.rubik2d;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import app.ads.ConsentManager;
import app.ads.SdkConsentCallback;
import app.game.GameController;
import app.ui.BackPressHandler;
import app.ui.SystemUiRunnable;
import settings.Board;

/**
 * The start: builds and deals the board, hides the system bars, starts consent and ads, and
 * hands its lifecycle to the game controller.
 */
public class MainActivity extends AppCompatActivity {
    public GameController gameController;
    public View decorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameController = GameController.getInstance();
        // This comes first because ImageLoader, FontLoader and the game views take their context
        // from this field.
        gameController.activity = this;
        // A board the controller already holds is kept, so a recreated activity reuses it.
        if (gameController.board == null) {
            gameController.board = new Board();
        }
        gameController.setupBoard();
        gameController.resetBoard();
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this));
        runOnUiThread(new SystemUiRunnable(this, 0));

        ConsentManager consentManager = new ConsentManager(gameController);
        consentManager.consentInfo = UserMessagingPlatform.getConsentInformation(this);
        // It is declared final so the anonymous success listener can capture it.
        final SdkConsentCallback callback = new SdkConsentCallback(consentManager);
        consentManager.consentInfo.requestConsentInfoUpdate(this,
                new ConsentRequestParameters.Builder().build(),
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        callback.onConsentReady();
                    }
                }, new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    // A failed update does nothing further here, and onConsentReady is reached
                    // only on success.
                    @Override
                    public void onConsentInfoUpdateFailure(FormError error) {
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The controller resumes after super.onResume, while onPause and onDestroy call it before
        // their superclass calls.
        gameController.resumeAll();
    }

    @Override
    protected void onPause() {
        gameController.pauseAll();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        gameController.release();
        super.onDestroy();
    }
}
