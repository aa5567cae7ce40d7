package squint;

import javax.swing.Timer;

/**
  Hands a new Invoker to the Swing event thread every interval
  until terminated.

  This class should not be used directly.

  @see PaceMaker
  */

class TimingMechanism {

   private Timer timer;

   /** Starts ticking; the first tick comes one interval after creation. */
   public TimingMechanism(double interval, PacerListener listener, PaceMaker pacer) {
      // Seconds become whole milliseconds: 0.05 gives 50, and 0.0004 rounds to 0. A Swing Timer
      // calls back on the event thread.
      timer = new Timer((int) Math.round(interval * 1000),
                        e -> new Invoker(listener, pacer).run());
      timer.start();
      }

   public void terminate() {
      timer.stop();
      }

   }
