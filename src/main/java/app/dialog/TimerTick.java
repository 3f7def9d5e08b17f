/*
 * While TimerView.running is set, each run adds 39 ms to the owner's time, carries over into
 * seconds and minutes, shows the result and reposts itself on the owner's handler.
 */
package app.dialog;

public final class TimerTick implements Runnable {
   public final TimerView owner;
   public long lastTick;

   public TimerTick(TimerView owner) {
      this.owner = owner;
   }

   public final void run() {
      if (TimerView.running) {
         this.lastTick = System.currentTimeMillis();
         final TimerView view = this.owner;
         // Advance the stopwatch by one 39 ms tick, capped at 9:59.999
         view.time.millis = view.time.millis + 39;
         if (view.time.millis > 999) {
            // Resets to 0 rather than keeping the remainder, so 975 + 39 gives 0 and drops 14 ms.
            view.time.millis = 0;
            view.time.seconds = view.time.seconds + 1;
         }

         if (view.time.seconds == 60) {
            view.time.seconds = 0;
            view.time.minutes = view.time.minutes + 1;
         }

         if (view.time.minutes > 9) {
            view.time.minutes = 9;
            view.time.seconds = 59;
            view.time.millis = 999;
         }

         view.setValor(view.getTime());
         // The delay is reduced by the time this run took, so 5 ms of work gives a 34 ms delay.
         // Once running is false, nothing is reposted and the loop stops.
         view.handler.postDelayed(this, 39L - (System.currentTimeMillis() - this.lastTick));
      }

   }
}
