package squint;

/**
  This is the runnable by which TCP listeners
  of a NetConnection are invoked.

  Application code should not use this object directly.

  @see NetConnectionListener

  */

class NetConnectionInvoker implements Runnable {

   // private variables

   private TCPListener listener;
   /**
    * Typed Object so the Object overloads of TCPListener receive it.
    */
   private Object connection;
   private boolean closed;

   // constructor

   public NetConnectionInvoker(TCPListener listener,
                              NetConnection connection,
                              boolean closed) {
      this.listener = listener;
      this.connection = connection;
      this.closed = closed;
      }

   // the invoker itself -- used only internally for event handling given an associated listener

   public void run() {
      // closed chooses the single end-of-stream callback instead of a data callback.
      if (closed) {
         listener.connectionClosed(connection);
         } else {
         listener.dataAvailable(connection);
	 }
      }

  } // class
