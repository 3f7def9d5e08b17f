/*
 * A mutable stopwatch reading in minutes, seconds and milliseconds; clone copies all three into a
 * new instance.
 */
package app.dialog;

public final class TimeValue {
   public int minutes = 0;
   public int millis = 0;
   public int seconds = 0;

   public final Object clone() {
      TimeValue value = new TimeValue();
      value.minutes = this.minutes;
      value.seconds = this.seconds;
      value.millis = this.millis;
      return value;
   }
}
