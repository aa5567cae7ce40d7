package squint;

/**
  The interface of objects that are told about a connection's
  incoming messages (via <tt>dataAvailable</tt>) and about its end
  (via <tt>connectionClosed</tt>).

  @see NetConnection#addMessageListener
  */

public interface TCPListener {

   /** Called when a message has arrived on <tt>source</tt>. */
   public void dataAvailable(Object source);

   /** Called once when the other end has closed <tt>source</tt>. */
   public void connectionClosed(Object source);

}
