// Stand-in for com.google.android.gms.ads.BaseAdView, written for this project; not the real code.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * A banner view that fetches nothing. loadAd answers on the main looper with onAdLoaded, or with
 * onAdFailedToLoad when MobileAds.failNextLoad queued an error code. Once loaded it shows a plain
 * box of its AdSize with the word "Ad"; before that it takes no room.
 */
public class BaseAdView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private Runnable pendingAnswer;
    private volatile boolean loading;
    private volatile boolean loaded;
    private boolean paused;
    private boolean destroyed;

    public BaseAdView(Context context) {
        super(context);
        setWillNotDraw(false);
        this.textPaint.setColor(Color.DKGRAY);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Marks the view loading and posts the answer. A destroyed view ignores the call; a new call
     * replaces an answer still pending.
     */
    public void loadAd(AdRequest adRequest) {
        synchronized (this) {
            if (this.destroyed) {
                return;
            }
            if (this.pendingAnswer != null) {
                this.mainHandler.removeCallbacks(this.pendingAnswer);
            }
            this.loading = true;
            this.pendingAnswer = new Runnable() {
                @Override
                public void run() {
                    answer(this);
                }
            };
            this.mainHandler.post(this.pendingAnswer);
        }
    }

    private void answer(Runnable which) {
        synchronized (this) {
            // destroy() or a newer loadAd() took this answer back
            if (this.destroyed || this.pendingAnswer != which) {
                return;
            }
            this.pendingAnswer = null;
            this.loading = false;
        }
        int failure = MobileAds.takeQueuedFailure();
        this.loaded = failure == MobileAds.NO_FAILURE;
        requestLayout();
        invalidate();
        AdListener listener = this.adListener;
        if (listener == null) {
            return;
        }
        if (this.loaded) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(new LoadAdError(failure, "Queued load failure",
                    "com.google.android.gms.ads"));
        }
    }

    public boolean isLoading() {
        return this.loading;
    }

    public void pause() {
        this.paused = true;
    }

    public void resume() {
        this.paused = false;
    }

    /**
     * Stops a pending answer from firing; the view can load no more.
     */
    public void destroy() {
        synchronized (this) {
            this.destroyed = true;
            this.loading = false;
            this.loaded = false;
            if (this.pendingAnswer != null) {
                this.mainHandler.removeCallbacks(this.pendingAnswer);
                this.pendingAnswer = null;
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (this.loaded && this.adSize != null) {
            float density = getResources().getDisplayMetrics().density;
            width = Math.round(this.adSize.getWidth() * density);
            height = Math.round(this.adSize.getHeight() * density);
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!this.loaded) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        canvas.drawColor(Color.LTGRAY);
        this.textPaint.setTextSize(height * 0.4F);
        float baseline = height / 2F - (this.textPaint.descent() + this.textPaint.ascent()) / 2F;
        canvas.drawText("Ad", width / 2F, baseline, this.textPaint);
    }
}
