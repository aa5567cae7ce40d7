package squint;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.SwingUtilities;

/**
  A port on which this program waits for other computers to connect.
  Each time a client connects, the listener's
  <tt>connectionEstablished</tt> method is called on the Swing event
  thread, and there it takes the client's connection with
  <tt>getConnection()</tt>.

  @see ConnectionListener
  @see NetConnection
  */

public class TCPPort {

   private ServerSocket server;
   private ConnectionListener listener;
   private Socket client;

   /** Listens on <b>port</b>, telling <b>listener</b> of each client. */
   public TCPPort(int port, ConnectionListener listener) {
      this.listener = listener;
      try {
         server = new ServerSocket(port);
      } catch (IOException e) {
         throw new IllegalStateException("Can't listen on port " + port + ": " + e, e);
         }
      // accept blocks, so it runs on its own thread and the constructor returns at once.
      new Thread(this::listen).start();
      }

   /** The connection of the client that has just connected. */
   public NetConnection getConnection() {
      // Each call wraps the current client in a new NetConnection. Call it once per
      // connectionEstablished.
      return new NetConnection(new TCPSocket(client));
      }

   // Accepts clients one at a time; the handler runs while this thread waits.
   private void listen() {
      try {
         while (true) {
            // The next accept happens only after invokeAndWait returns, so client holds this
            // client for the whole handler.
            client = server.accept();
            SwingUtilities.invokeAndWait(() -> listener.connectionEstablished(this));
            }
      } catch (IOException | InterruptedException e) {
         System.err.println("*** TCPPort stopped listening: " + e);
      } catch (InvocationTargetException e) {
         // An exception in the handler ends the loop, and no later client is accepted.
         System.err.println("*** TCPPort listener disabled due to program exception");
         e.getTargetException().printStackTrace();
         }
      }

   }
