/*
 * Tests how GUIManager dispatches events, under a real display. The first test builds a Window
 * subclass whose handlers write each call into seen as text, fires component events by hand,
 * drives the mouse with a Robot, resizes the frame and sends a closing event. Between steps, take
 * copies and clears the record on the event thread. The second test starts a child JVM that runs
 * main, where three windows are closed by their close boxes in three different ways. It expects
 * the process to end with status 0 right after the last close, before that close's println and
 * well before the System.exit(3) fallback.
 */
package squint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Runs under a display (Xvfb). */
public class GUIManagerTest {

    /**
     * Each handler records its call as text in seen, and since handlers run on the event thread,
     * take reads the list there too.
     */
    static class Window extends GUIManager {
        final List<String> seen = new ArrayList<>();
        final JButton button = new JButton("Go");
        final JTextField field = new JTextField("ab", 8);
        final JComboBox<String> menu = new JComboBox<>(new String[] {"one", "two"});
        final JSlider slider = new JSlider();
        final JTextArea area = new JTextArea("text", 2, 8);
        final JLabel label = new JLabel("label");
        /**
         * The panel gets inner before it joins the content pane and later after it, which covers
         * both the recursive watch and the panel's own container listener.
         */
        final JPanel panel = new JPanel();
        final JButton inner = new JButton("Inner");
        final JButton later = new JButton("Later");

        Window() {
            // DO_NOTHING_ON_CLOSE lets the closing event at the end leave the window open and
            // visible.
            createWindow(500, 300, "test", JFrame.DO_NOTHING_ON_CLOSE);
            panel.add(inner);
            for (Component c : new Component[] {button, field, menu, slider, area, label, panel}) {
                contentPane.add(c);
            }
            panel.add(later);
            validate();
        }

        public void buttonClicked(JButton b) { seen.add("button " + b.getText()); }
        public void menuItemSelected(JComboBox m) { seen.add("menu " + m.getSelectedItem()); }
        public void sliderChanged(JSlider s) { seen.add("slider " + s.getValue()); }
        public void textEntered(JTextField f) { seen.add("text " + f.getText()); }
        public void caretRepositioned(JTextField f) { seen.add("caret field " + f.getCaretPosition()); }
        public void caretRepositioned(JTextArea a) { seen.add("caret area " + a.getCaretPosition()); }
        public void focusGained(Component c) { seen.add("gained " + c.getClass().getSimpleName()); }
        public void focusLost(Component c) { seen.add("lost " + c.getClass().getSimpleName()); }
        public void mousePressed(JLabel l, int x, int y) { seen.add("pressed label " + x + "," + y); }
        public void mouseReleased(JLabel l, int x, int y) { seen.add("released label " + x + "," + y); }
        public void mouseClicked(JLabel l, int x, int y) { seen.add("clicked label " + x + "," + y); }
        public void mouseEntered(JLabel l, int x, int y) { seen.add("entered label"); }
        public void mouseExited(JLabel l, int x, int y) { seen.add("exited label"); }
        /**
         * p == this is true when the event comes from the GUIManager's own panel and not from an
         * added JPanel.
         */
        public void mouseMoved(JPanel p, int x, int y) { seen.add("moved " + (p == this) + " " + x + "," + y); }
        public void mouseDragged(JPanel p, int x, int y) { seen.add("dragged " + (p == this) + " " + x + "," + y); }
        public void windowResized() { seen.add("resized " + getWidth()); }
        public void windowClosing() { seen.add("closing"); }
    }

    /**
     * invokeAndWait blocks until r has run, so anything r changes is visible to the test thread
     * afterwards.
     */
    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Moves the robot to (x, y) in c's own coordinates. */
    private static void moveTo(Robot robot, Component c, int x, int y) {
        Point p = new Point(x, y);
        // The conversion needs c to be on screen, which the window is by then.
        SwingUtilities.convertPointToScreen(p, c);
        robot.mouseMove(p.x, p.y);
        robot.waitForIdle();
    }

    private static void click(Robot robot) {
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.waitForIdle();
    }

    /**
     * Copying and clearing happen on the event thread, so the test thread never touches seen while
     * handlers are adding to it.
     */
    private static List<String> take(Window w) throws Exception {
        List<String> copy = new ArrayList<>();
        onEdt(() -> { copy.addAll(w.seen); w.seen.clear(); });
        return copy;
    }

    @Test
    public void componentEventsReachTheirHandlers() throws Exception {
        Window[] made = new Window[1];
        // The window is built on the event thread, and the one-element array carries it out of the
        // lambda.
        onEdt(() -> made[0] = new Window());
        Window w = made[0];
        Robot robot = new Robot();
        robot.setAutoDelay(20);
        robot.waitForIdle();
        // Discards whatever startup produced, such as focus or resize events, so the later
        // assertions see only their own events.
        take(w);

        onEdt(() -> {
            w.button.doClick();
            w.inner.doClick();
            w.later.doClick();
            w.menu.setSelectedIndex(1);
            w.slider.setValue(10);
            // Fires the field's action as Enter would, so the text reported is still "ab".
            w.field.postActionEvent();
            w.field.setCaretPosition(1);
            w.area.setCaretPosition(2);
        });
        // Each call fires its listener synchronously, so the list follows call order, with exactly
        // one entry per call.
        assertEquals(List.of("button Go", "button Inner", "button Later", "menu two", "slider 10", "text ab",
                "caret field 1", "caret area 2"), take(w));

        // Clicking the combo box's own arrow button is no button of the program's.
        moveTo(robot, w.menu, w.menu.getWidth() - 5, 5);
        // This click gives the combo box focus, so the click on the field then yields both "lost
        // JComboBox" and "gained JTextField".
        click(robot);
        moveTo(robot, w.field, 5, 5);
        click(robot);
        List<String> seen = take(w);
        assertTrue(seen.toString(), seen.contains("gained JTextField") && seen.contains("lost JComboBox"));
        assertTrue(seen.toString(), seen.stream().noneMatch(s -> s.startsWith("button")));

        // (4, 6) is in the label's own coordinates, and the handlers must report the same point.
        moveTo(robot, w.label, 4, 6);
        click(robot);
        // This point lies on the GUIManager's own panel, so the move and drag report p == this
        // with the window's coordinates.
        moveTo(robot, w, 300, 250);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        moveTo(robot, w, 310, 260);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.waitForIdle();
        seen = take(w);
        // containsAll is used because the robot's moves also produce extra moved, entered and
        // exited entries.
        assertTrue(seen.toString(), seen.containsAll(List.of("entered label", "pressed label 4,6", "released label 4,6",
                "clicked label 4,6", "exited label", "moved true 300,250", "dragged true 310,260")));

        onEdt(() -> w.getWindow().setSize(600, 300));
        robot.waitForIdle();
        // dispatchEvent delivers WINDOW_CLOSING synchronously, just as a click on the close box
        // would.
        onEdt(() -> w.getWindow().dispatchEvent(new WindowEvent(w.getWindow(), WindowEvent.WINDOW_CLOSING)));
        // With DO_NOTHING_ON_CLOSE the window stays, and stays counted: the test JVM goes on.
        assertEquals(List.of("resized 600", "closing"), take(w));
        assertTrue(w.getWindow().isVisible());
        onEdt(() -> w.close());
    }

    /** Run in a child JVM: three windows, closed by their close boxes in turn. */
    public static void main(String[] args) throws Exception {
        // windows[0] hides itself in its handler, windows[1] disposes through its close operation,
        // and windows[2] keeps the default close behaviour of createWindow.
        GUIManager[] windows = new GUIManager[3];
        onEdt(() -> {
            windows[0] = new GUIManager() {
                public void windowClosing() { setVisible(false); }
            };
            windows[0].createWindow(100, 100);
            windows[1] = new GUIManager();
            windows[1].createWindow(100, 100, JFrame.DISPOSE_ON_CLOSE);
            windows[2] = new GUIManager();
            windows[2].createWindow(100, 100, "last");
        });
        for (GUIManager w : windows) {
            // Each closing event is delivered in order, and "closed one" is printed only after the
            // event has been handled.
            onEdt(() -> w.getWindow().dispatchEvent(new WindowEvent(w.getWindow(), WindowEvent.WINDOW_CLOSING)));
            System.out.println("closed one");
        }
        // Reached only if closing the last window did not end the process, and exit status 3 then
        // fails the parent's assertion.
        Thread.sleep(2000);
        System.exit(3);
    }

    @Test
    public void closingTheLastWindowEndsTheProgram() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The child runs this class's main with the same class path.
        Process child = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), GUIManagerTest.class.getName())
                .redirectErrorStream(true).start();
        // Reads until the child's output closes; with error output merged in, a stack trace from
        // the child appears in the assertion message.
        String output = new String(child.getInputStream().readAllBytes());
        assertEquals(output, 0, child.waitFor());
        // Only two lines are expected, because closing the third window ends the process before
        // its println.
        assertEquals("closed one\nclosed one\n", output);
    }
}
