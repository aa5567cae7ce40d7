package squint;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
  A TCP connection to another computer, used by <tt>NetConnection</tt>.

  @see NetConnection
  */

public class TCPSocket {

   private Socket socket;

   /** The incoming bytes of the connection. */
   public final InputStream inSource;

   /** The outgoing bytes of the connection. */
   public final OutputStream outBuffer;

   /** Opens a connection to <b>port</b> at <b>host</b>. */
   public TCPSocket(String host, int port) {
      // open turns the IOException into an unchecked one first. A this() call must come first in a
      // constructor and can't sit inside a try.
      this(open(host, port));
      }

   /** Wraps a connection already made, as a client accepted by a TCPPort. */
   TCPSocket(Socket socket) {
      this.socket = socket;
      try {
         inSource = socket.getInputStream();
         outBuffer = socket.getOutputStream();
      } catch (IOException e) {
         throw new IllegalStateException("TCPSocket: " + e.getMessage(), e);
         }
      }

   private static Socket open(String host, int port) {
      try {
         return new Socket(host, port);
      } catch (IOException e) {
         // The message names the host and port, so a refused connection says where it was going.
         throw new IllegalStateException("Can't connect to " + host + " port " + port + ": " + e, e);
         }
      }

   public String getRemoteAddress() {
      return socket.getInetAddress().getHostAddress();
      }

   public int getRemotePort() {
      return socket.getPort();
      }

   public String getLocalAddress() {
      return socket.getLocalAddress().getHostAddress();
      }

   public int getLocalPort() {
      return socket.getLocalPort();
      }

   }
