package squint;

/**
  Another name for a connection that reports to a <tt>TCPListener</tt>.
  Every <tt>NetConnection</tt> is one.

  @see NetConnection
  */

public abstract class TCPConnection {
}
