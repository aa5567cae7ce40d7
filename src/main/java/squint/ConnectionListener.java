package squint;

/**
  The interface of objects that are told when a client connects
  to a <tt>TCPPort</tt>.

  @see TCPPort
  */

public interface ConnectionListener {

   /** Called when a client has connected to <tt>port</tt>. */
   public void connectionEstablished(TCPPort port);

}
