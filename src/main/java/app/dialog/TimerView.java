/*
 * A time display that holds a TimeValue advanced by a TimerTick, which the tick posts through
 * handler. handler is not created here, so it must be set before the tick runs. Every shown value
 * is also passed to linkedLabel when one is set. running is static and shared by all instances;
 * the constructor and recycleIcon set it to false. formatTime shows m:ss.mmm, and getLabelTime
 * shows m'ss''.mmm.
 */
package app.dialog;

import android.os.Handler;
import android.view.Gravity;
import android.widget.LinearLayout;

import util.StringUtil;

public final class TimerView extends TimeDisplay {
   public final TimeValue time;
   public TimerTick tick;
   public Handler handler;
   public TimeDisplay linkedLabel = null;
   public static boolean running = false;

   public TimerView(int width, int height) {
      super(width, height, false);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
      params.gravity = Gravity.CENTER;
      this.setLayoutParams(params);
      this.setClickable(true);
      this.time = new TimeValue();
      running = false;
      this.tick = new TimerTick(this);
   }

   public final void setValor(String text) {
      super.setValor(text);
      if (this.linkedLabel != null) {
         this.linkedLabel.setValor(text);
      }

   }

   /**
    * Clearing running stops the next run, and removeCallbacks drops any pending post before the
    * tick and handler are discarded.
    */
   public final void recycleIcon() {
      super.recycleIcon();
      running = false;
      if (this.handler != null) {
         this.handler.removeCallbacks(this.tick);
      }

      this.handler = null;
      this.tick = null;
   }

   /**
    * Returns a copy, so later ticks don't change the snapshot.
    */
   public TimeValue getCloneTimer() {
      return (TimeValue) this.time.clone();
   }

   public String getTime() {
      return formatTime(this.time.minutes, this.time.seconds, this.time.millis);
   }

   /**
    * Minutes 1, seconds 5 and millis 7 give "1'05''.007".
    */
   public final String getLabelTime() {
      String data = Integer.toString(this.time.minutes) + "'";
      if (this.time.seconds < 10) {
         data = StringUtil.concat(data, "0");
      }

      data = StringUtil.builderOf(data)
            .append(Integer.toString(this.time.seconds))
            .append("''.")
            .toString();
      if (this.time.millis < 10) {
         data = StringUtil.concat(data, "00");
      } else if (this.time.millis < 100) {
         data = StringUtil.concat(data, "0");
      }

      return StringUtil
            .builderOf(data)
            .append(Integer.toString(this.time.millis))
            .toString();
   }

   /**
    * Seconds are padded to two digits and milliseconds to three, so (1, 5, 7) gives "1:05.007" and
    * (0, 42, 250) gives "0:42.250".
    */
   public static String formatTime(int m, int s, int ms) {
      String data = Integer.toString(m) + ":";
      if (s < 10) {
         data = StringUtil.concat(data, "0");
      }

      data = StringUtil.builderOf(data)
            .append(Integer.toString(s))
            .append(".")
            .toString();
      if (ms < 10) {
         data = StringUtil.concat(data, "00");
      } else if (ms < 100) {
         data = StringUtil.concat(data, "0");
      }

      return StringUtil
            .builderOf(data)
            .append(Integer.toString(ms))
            .toString();
   }
}
