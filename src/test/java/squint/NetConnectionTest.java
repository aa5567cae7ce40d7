/*
 * Tests NetConnection against plain sockets on the loopback interface. One test checks that sent
 * lines end in CRLF, that received lines end in CRLF or LF, the address and port getters, and that
 * close ends the stream. Another checks the constructor's errors for a bad port string and for a
 * port nobody listens on. A third checks that listener calls arrive on the event thread, stop
 * after removal and resume when a listener is added again, ending with a single close notice. The
 * last checks that TCPPort hands each accepted client to the program as a working connection.
 */
package squint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class NetConnectionTest {

    /**
     * Handlers and the test thread both use the lists, so every access goes through this object's
     * lock.
     */
    static class Listener extends GUIManager {
        final List<String> seen = new ArrayList<>();
        final List<NetConnection> accepted = new ArrayList<>();

        public synchronized void dataAvailable(NetConnection c) {
            // The suffix marks any delivery off the event thread, so the list then no longer
            // equals its expected value.
            seen.add(c.in.nextLine() + (SwingUtilities.isEventDispatchThread() ? "" : " off the event thread"));
        }

        public synchronized void connectionClosed(NetConnection c) {
            seen.add("closed");
        }

        public synchronized void connectionEstablished(TCPPort port) {
            // The connection is taken inside the handler while TCPPort's thread waits in
            // invokeAndWait, before the next accept replaces its client.
            accepted.add(port.getConnection());
        }

        synchronized List<String> seen() {
            return new ArrayList<>(seen);
        }
    }

    private static ServerSocket server() throws Exception {
        // Port 0 asks for any free port; the backlog is 5 and only loopback is bound.
        return new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        // Polls up to 100 times at 50 ms, about 5 s, and then returns quietly, leaving the failure
        // to the assertion that follows.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void clientTalksToAPlainServer() throws Exception {
        try (ServerSocket server = server()) {
            NetConnection c = new NetConnection("localhost", "" + server.getLocalPort());
            Socket s = server.accept();
            c.out.println("one");
            c.out.println("two");
            InputStream fromClient = s.getInputStream();
            // println ends each line with CRLF: "one\r\n" and "two\r\n" are 5 bytes each, 10 in
            // all.
            assertEquals("one\r\ntwo\r\n", new String(fromClient.readNBytes(10)));

            // Mixed endings, and nextLine strips both CRLF and LF.
            s.getOutputStream().write("a\r\nb\nc\r\n".getBytes());
            assertEquals("a", c.in.nextLine());
            assertEquals("b", c.in.nextLine());
            assertEquals("c", c.in.nextLine());

            assertEquals("127.0.0.1", c.getRemoteAddress());
            assertEquals(server.getLocalPort(), c.getRemotePort());
            assertEquals("127.0.0.1", c.getLocalAddress());
            // The client's local port is the port that the server side sees as remote.
            assertEquals(s.getPort(), c.getLocalPort());

            c.close();
            assertEquals(-1, fromClient.read());
            s.close();
            // After the server side closes, hasNext reports that the stream has ended.
            assertTrue(!c.in.hasNext());
        }
    }

    @Test
    public void badPortsAreRefusedClearly() throws Exception {
        // A port string that is not a number fails in parsing, with NumberFormatException.
        assertThrows(NumberFormatException.class, () -> new NetConnection("localhost", "http"));
        int port;
        // Binding and closing at once gives a port that nothing listens on.
        try (ServerSocket closed = server()) {
            port = closed.getLocalPort();
        }
        RuntimeException e = assertThrows(RuntimeException.class, () -> new NetConnection("localhost", port));
        // The error message must name both the host and the port.
        assertTrue(e.getMessage(), e.getMessage().contains("localhost") && e.getMessage().contains("" + port));
    }

    @Test
    public void messagesReachTheListenerOnTheEventThread() throws Exception {
        try (ServerSocket server = server()) {
            NetConnection c = new NetConnection("127.0.0.1", server.getLocalPort());
            Socket s = server.accept();
            // Removing when no listener is set throws, and so does adding a second listener.
            assertThrows(IllegalStateException.class, c::removeMessageListener);
            Listener listener = new Listener();
            c.addMessageListener(listener);
            assertThrows(IllegalStateException.class, () -> c.addMessageListener(listener));

            PrintStream toClient = new PrintStream(s.getOutputStream(), true);
            toClient.print("first\r\nsecond\r\n");
            toClient.flush();
            waitFor(() -> listener.seen().size() == 2);
            c.removeMessageListener();
            // Sent while no listener is registered, so the line waits unread in the stream.
            toClient.print("unheard\r\n");
            toClient.flush();
            // Leaves time for any wrong delivery to show up before the check.
            Thread.sleep(300);
            assertEquals(List.of("first", "second"), listener.seen());

            // A new listener hears the rest, and the end of the connection once.
            c.addMessageListener(listener);
            toClient.print("third\r\n");
            toClient.flush();
            // Closing the server side ends the stream, which should produce one connectionClosed.
            s.close();
            waitFor(() -> listener.seen().contains("closed"));
            Thread.sleep(300);
            // The line sent while no one listened is delivered to the re-added listener, so
            // nothing buffered is lost.
            assertEquals(List.of("first", "second", "unheard", "third", "closed"), listener.seen());
        }
    }

    @Test
    public void portHandsEachClientToTheProgram() throws Exception {
        int port;
        try (ServerSocket free = server()) {
            port = free.getLocalPort();
        }
        Listener program = new Listener();
        // TCPPort accepts on its own thread and calls back for each client.
        new TCPPort(port, program);
        for (int i = 1; i <= 2; i++) {
            NetConnection client = new NetConnection("localhost", port);
            // The loop counter is copied into an effectively final local so the lambda can capture
            // it.
            int count = i;
            waitFor(() -> program.accepted.size() == count);
            NetConnection served = program.accepted.get(i - 1);
            client.out.println("hello " + i);
            assertEquals("hello " + i, served.in.nextLine());
            served.out.println("welcome " + i);
            assertEquals("welcome " + i, client.in.nextLine());
            served.close();
            // Closing the served end must end the client's stream.
            assertTrue(!client.in.hasNext());
        }
        // Exactly two clients are accepted, one for each loop pass.
        assertEquals(2, program.accepted.size());
    }
}
