package squint;

import java.io.PrintWriter;

/**
  The <tt>NetConnection</TT> class provides an easy way
  to send text messages back and forth to a given pair of hosts.
  To use the class, create it with the "new" keyword, passing
  it the address and port of the end point of the connection
  (the "other computer" in technical jargon).  There must
  already be a server running on that computer
  and it must be tied to the given port.
  </p>

  Once the connection is created, messages can be sent across
  using the public variable <tt>out</TT>, and received
  using the public variable <tt>in</TT>, which represents
  the <i>incoming</i> message stream as a scanner.
 
  @see TCPSocket

 */

public class NetConnection extends TCPConnection {

   // private variables
       private TCPSocket mySocket;

   // public variables

      /** An object that receives incoming network messages.
          Messages from the network can be read using
          <tt>in.nextLine()</TT>.
          </p>
    
          @see squint.SScanner
        */

      public final SScanner in;

      /** An object that sends outgoing messages to the network.
          Messages can be sent from the program to the network
          using any of the <tt>PrintWriter</TT> methods
          (for example, <tt>out.println("Hello");</TT>).

	  @see java.io.PrintWriter
        */

      public final PrintWriter out;


  // constructors


     /** Constructs a NetConnection of this program to the 
         TCP network port <b>port</b> at host <b>host</b>.
         </p>

         @param host The host name of the other computer to
                     obtain the connection with.
         @param port The port to be referenced.
	 @see squint.NetConnection#NetConnection(String host, String port)
         @see squint.NetConnection#getRemoteAddress
	 @see squint.NetConnection#getRemotePort
     */

      public NetConnection(String host, int port) {
         this(new TCPSocket(host, port));
         }

      public NetConnection(String host, String port) {
	  // Integer.parseInt throws NumberFormatException for a port that is not numeric.
	  this(host, Integer.parseInt(port));
         }


    /** Constructs a NetConnection over an existing socket.

	@see squint.TCPSocket
    */

     public NetConnection(TCPSocket socket) {
         mySocket = socket;
         in = new SScanner(mySocket.inSource);
	 // autoflush is on, so each println is sent at once; network lines end with CRLF.
	 out = new PrintWriter(mySocket.outBuffer, true) {
	     public void println() { print("\r\n"); flush(); }
	 };
         }
         

  // public methods


      /** Closes the outgoing message stream of the connection.

          </p>

          This must be done when the program is finished
          with the connection.
       */

      public void close() {
	  // Only the outgoing stream is closed here. in is left alone.
	  out.close();
          }

  // These methods will be used to create and destroy the message reading thread

      NetConnectionListener netListener = null;


    /** Adds a TCP Listener to the NetConnection.  There may be only
        one listener per connection.
     */

    public synchronized void addMessageListener(TCPListener listener) {
       // Only one listener is allowed at a time. A second add throws until removeMessageListener
       // is called. Each add starts a new reading thread.
       if (netListener == null) {
          netListener = new NetConnectionListener(this, listener);
	} else {
	   throw new IllegalStateException("NetConnection: Listener already registered for connection");
	}
    }


    /** Removes the current TCP Listener associated with the NetConnection.
        There must be a currently active listener, otherwise an exception
        will be thrown.
     */

    public synchronized void removeMessageListener() {
       if (netListener != null) {
          // Clears the slot so a later add is accepted.
          netListener.removeMessageListener();
	  netListener = null;
	} else {
	   throw new IllegalStateException("NetConnection: No listener registered for connection");
	   }
    }


  // Information methods

    /** Provides access to the IP address of the remote
	computer.
    */

   public String getRemoteAddress() {
	return mySocket.getRemoteAddress();
    }

    /** Provides access to the port number of the remote
	computer.
    */

   public int getRemotePort() {
	return mySocket.getRemotePort();
    }


    /** Provides access to the local IP address used by
        this connection.
    */

   public String getLocalAddress() {
	return mySocket.getLocalAddress();
    }

    /** Provides access to the local port number used by
        this connection.
    */

   public int getLocalPort() {
	return mySocket.getLocalPort();
    }


  } // class
