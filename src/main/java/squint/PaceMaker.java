package squint;

/**
    The <tt>PaceMaker</TT> class allows your Java program to
    handle the passage of time, for example, animating a character
    at regular intervals.
    <p>
    To use a <tt>PaceMaker</TT>, create it with the "new" keyword,
    and pass to the "new" call the time interval and PacerListener
    that will be "tick"ed.
    <P>
    
    The time interval you pass to the "new" call is expressed in
    <i>seconds</i>, but this can be made smaller by using
    fractional values (e.g. 0.1 = one-tenth of a second).

    To cancel a <tt>PaceMaker</TT>, call the <tt>stop</TT>
    method of the <tt>PaceMaker</TT> object.
    <P>

    Note that only one listener per PaceMaker is allowed.

    @see PaceMaker#stop
    @see Invoker
    */

public class PaceMaker {

   private TimingMechanism actor;
   /**
    * Starts true. stop() clears it, and Invoker checks it before every tick.
    */
   private boolean running = true;

    /**
      When you create a PaceMaker, you must specify two things:
      <tt>interval</TT> (how fast to tick) and <tt>listener</TT>
      (what to tick).  You can create a <TT>PaceMaker</TT> by
      using the <tt>new</TT> keyword:
      <PRE>
         PaceMaker pacer = new PaceMaker(1,creature);
      </PRE>
     
     @param interval Specifies the time interval to pause between "ticks," measured in seconds.
     @param listener The PacerListener to be "ticked."
     
     @see PaceMaker#stop
     @see Invoker
     */

   public PaceMaker(double interval,
                    PacerListener listener) {
      // The interval is passed on in seconds, so fractions such as 0.1 are allowed.
      actor = new TimingMechanism(interval,listener,this);
      }



    /**
      This method causes the PaceMaker to stop ticking.  After this method
      is called, the <tt>isActive()</tt> method will return
      <tt>false</tt>.  There is no way to restart a stopped PaceMaker.
     
     @see Invoker
     */

    public void stop () {
    	// Cleared before terminate, so any Invoker that runs in between already sees the pacer as
    	// stopped.
    	running = false;
      actor.terminate();
      }


    /**
      Returns whether the PaceMaker is still ticking, i.e. whether
      <tt>stop()</tt> has not been called yet.
     
     @see PaceMaker#stop
     */

   public boolean isActive() {
      return running;
      }


   }
