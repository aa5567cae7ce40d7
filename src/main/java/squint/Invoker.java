package squint;

/**
  This is the control mechanism that activates the "tick" method
  of the PacerListener object at the appropriate time.

  This class should not be used directly.  It is used internally
  to handle Timed Events.

  @see PaceMaker
 
  */

class Invoker implements Runnable {
   private PacerListener listener;
   private PaceMaker pacer;


   /** Constructor 

     @param listener The PacerListener that is to be reactivated at
                     the appropriate time (via it's tick() method).
     @param pacer The pacer object, which must be checked to see
                  if it is active or not.
     @see PacerListener
     @see PaceMaker
    */

   public Invoker(PacerListener listener, 
                  PaceMaker pacer) {
      this.listener = listener;
      this.pacer = pacer;
      }


   /** Ticks the listener if the pacer is still active. */

   public void run() {
      // The check is made when the task runs, not when it was queued, so a tick queued before
      // stop() is dropped.
      if (pacer.isActive()) {
         listener.tick(pacer);
         }
      }


   }
