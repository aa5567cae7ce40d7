package squint;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
  This is the mechanism by which incoming data of a NetConnection is monitored
  by a separate thread.  Invokes the <tt>dataAvailable()</TT>
  method of the TCPListener object when data is available for
  the <tt>connection</tt> to receive.

  Application code should not use this object directly.

  @see squint.NetConnection

  */

class NetConnectionListener
        extends Thread
	implements TCPListener {

   // private variables.
   private TCPListener listener;
   private NetConnection connection;
   private boolean socketListening = false;
   private TCPSocket mySocket;


   // constructor

   public NetConnectionListener(NetConnection connection,
                                TCPListener listener) {
      this.listener = listener;
      this.connection = connection;
      // The thread starts in the constructor, so reading begins as soon as a listener is added.
      start();
      }

   public void removeMessageListener() {
      // Setting null ends the loop at its next check. A hasNext that is already waiting is not cut
      // short.
      listener = null;
      }

   // TCPListener event handlers

   @Override
    public void dataAvailable(Object source) {
       }

   @Override
    public void connectionClosed(Object source) {
           listener.connectionClosed(connection);
           }


   // Monitor the connection for incoming data 

   @Override
    public void run() {
	// hasNext blocks until input or end of stream. Since the handler finishes before the next
	// check, it is expected to consume what arrived.
	// current holds the listener read once, so a removal from another thread can't null it
	// between the check and the call.
	TCPListener current;
	while (connection.in.hasNext() && ((current = listener) != null)) {
	    invokeAndWait(new NetConnectionInvoker(current, connection, false));
	}
        // After end of stream, connectionClosed is sent once unless the listener was removed.
        if ((current = listener) != null) invokeAndWait(new NetConnectionInvoker(current, connection, true));
    }
   
   
    private void invokeAndWait(NetConnectionInvoker inv) {
	try {
	    // Handlers run on the Swing event thread while this thread waits, so reading and handling
	    // never overlap.
	    SwingUtilities.invokeAndWait(inv);
	} catch (InvocationTargetException ex) {
	    removeMessageListener();	// To avoid repeated parades of error messages.
	    System.err.println("*** NetConnection listener disabled due to program exception");
	    ex.getTargetException().printStackTrace();
	} catch (InterruptedException e) {
	    System.err.println("*** NetConnection listener invocation unexpected interrupted");
	}
    }


  }
