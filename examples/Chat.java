/*
 * Runs a two-person line chat in one window. With one argument it listens on that port and waits
 * for connectionEstablished; with any other count of arguments it connects at once to args[0] at
 * port args[1]. Both paths meet in talkOver, which stores the connection and registers the window
 * for its messages. Typed lines go out through connection.out and are echoed as "me:", and
 * incoming lines appear as "them:".
 */
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import squint.GUIManager;
import squint.NetConnection;
import squint.TCPPort;

/**
 * A chat window. "Chat PORT" waits for a client on PORT; "Chat HOST PORT" connects to one.
 */
public class Chat extends GUIManager {

    private JTextField line = new JTextField(30);
    private JButton send = new JButton("Send");
    private JTextArea shown = new JTextArea(15, 36);
    /**
     * Null until a connection exists, and buttonClicked sends nothing until then.
     */
    private NetConnection connection;

    public Chat(String[] args) {
        createWindow(460, 340, "Chat " + String.join(" ", args));
        contentPane.add(line);
        contentPane.add(send);
        contentPane.add(new JScrollPane(shown));
        if (args.length == 1) {
            new TCPPort(Integer.parseInt(args[0]), this);
            shown.append("Waiting on port " + args[0] + "\n");
        } else {
            talkOver(new NetConnection(args[0], args[1]));
        }
        validate();
    }

    private void talkOver(NetConnection c) {
        connection = c;
        connection.addMessageListener(this);
        shown.append("Connected to " + c.getRemoteAddress() + " port " + c.getRemotePort() + "\n");
    }

    /**
     * Called for each client that TCPPort accepts; a later client replaces the stored connection,
     * so sends go to the newest one.
     */
    public void connectionEstablished(TCPPort port) {
        talkOver(port.getConnection());
    }

    public void textEntered() {
        buttonClicked();
    }

    public void buttonClicked() {
        if (connection != null) {
            connection.out.println(line.getText());
            shown.append("me: " + line.getText() + "\n");
            line.setText("");
        }
    }

    public void dataAvailable(NetConnection c) {
        shown.append("them: " + c.in.nextLine() + "\n");
    }

    public void connectionClosed(NetConnection c) {
        shown.append("-- connection closed --\n");
    }

    public static void main(String[] args) {
        javax.swing.SwingUtilities.invokeLater(() -> new Chat(args));
    }
}
