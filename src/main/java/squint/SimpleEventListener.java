/*
 * Forwards the Swing events of a GUIManager's window and components to the GUIManager's handler
 * methods. The constructor hooks the GUIManager's own panel for mouse events. Each componentAdded
 * call goes through watch, which attaches the listener kinds that the component's type produces
 * and descends into panels, registering on them as a container listener so that later additions
 * are watched too. Each event method then calls the matching handler, with the source cast to the
 * type that watch registered it for. The window-closing path runs the program's handler first and
 * then keeps the GUIManager's visibility in step with what the close box did.
 */
package squint;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
  Joins the Swing events of a GUIManager's window and components to
  the GUIManager's handler methods.

  This class should not be used directly.

  @see GUIManager
  */

class SimpleEventListener extends MouseAdapter
        implements ContainerListener, ComponentListener, WindowListener, ActionListener,
                   ChangeListener, CaretListener, FocusListener {

   /**
    * Receives every forwarded event; set once in the constructor.
    */
   private GUIManager gui;

   public SimpleEventListener(GUIManager gui) {
      this.gui = gui;
      // The GUIManager is itself the panel that users draw and click on.
      gui.addMouseListener(this);
      // Motion events are needed as well, because moved and dragged come only through this
      // listener.
      gui.addMouseMotionListener(this);
      }

   // Components added to the content pane, or to a panel in it, are watched from then on.

   public void componentAdded(ContainerEvent e) {
      // The added component may be a panel that already holds children, and watch reaches those
      // too.
      watch(e.getChild());
      }

   /**
    * A removed component keeps its listeners, so when it is added again the check in watch stops
    * it from being registered twice.
    */
   public void componentRemoved(ContainerEvent e) {}

   private void watch(Component c) {
      // Every component watch accepts gets this focus listener first, so its presence means all of
      // the other listeners were already attached.
      if (Arrays.asList(c.getFocusListeners()).contains(this)) {
         return;    // removed and added again: watched already
         }
      c.addFocusListener(this);
      // Only one branch applies to each component: buttons, combo boxes and text fields report
      // through actionPerformed, sliders through stateChanged, and text components also report
      // caret moves.
      if (c instanceof JButton) {
         ((JButton)c).addActionListener(this);
      } else if (c instanceof JComboBox) {
         ((JComboBox)c).addActionListener(this);
      } else if (c instanceof JSlider) {
         ((JSlider)c).addChangeListener(this);
      } else if (c instanceof JTextField) {
         ((JTextField)c).addActionListener(this);
         ((JTextField)c).addCaretListener(this);
      } else if (c instanceof JTextArea) {
         ((JTextArea)c).addCaretListener(this);
      } else if (c instanceof JLabel || c instanceof JPanel) {
         // Only labels and panels get mouse listeners, so mouse events on other components are
         // never forwarded.
         c.addMouseListener(this);
         c.addMouseMotionListener(this);
         }
      // This test is separate because a panel has also taken the mouse branch above. The container
      // listener catches children that are added to the panel later.
      if (c instanceof JPanel) {
         ((JPanel)c).addContainerListener(this);
         for (Component child : ((JPanel)c).getComponents()) {
            // Recursion covers nested panels at any depth.
            watch(child);
            }
         }
      }

   // Component events

   public void actionPerformed(ActionEvent e) {
      // Only components registered through addActionListener in watch can be sources here, so each
      // cast matches its test.
      Object source = e.getSource();
      if (source instanceof JButton) {
         gui.buttonClicked((JButton)source);
      } else if (source instanceof JComboBox) {
         gui.menuItemSelected((JComboBox)source);
      } else if (source instanceof JTextField) {
         gui.textEntered((JTextField)source);
         }
      }

   public void stateChanged(ChangeEvent e) {
      // Only JSliders get a change listener, so the cast always holds.
      gui.sliderChanged((JSlider)e.getSource());
      }

   public void caretUpdate(CaretEvent e) {
      if (e.getSource() instanceof JTextField) {
         gui.caretRepositioned((JTextField)e.getSource());
      } else {
         // Caret listeners go only on JTextField and JTextArea, so anything that is not a field is
         // an area.
         gui.caretRepositioned((JTextArea)e.getSource());
         }
      }

   public void focusGained(FocusEvent e) {
      gui.focusGained(e.getComponent());
      }

   public void focusLost(FocusEvent e) {
      gui.focusLost(e.getComponent());
      }

   // Mouse events, with the point in the component's own coordinates

   public void mousePressed(MouseEvent e) {
      // The coordinates are relative to the component under the mouse, not to the window.
      gui.mousePressed(e.getComponent(), e.getX(), e.getY());
      }

   public void mouseReleased(MouseEvent e) {
      gui.mouseReleased(e.getComponent(), e.getX(), e.getY());
      }

   public void mouseClicked(MouseEvent e) {
      gui.mouseClicked(e.getComponent(), e.getX(), e.getY());
      }

   public void mouseEntered(MouseEvent e) {
      gui.mouseEntered(e.getComponent(), e.getX(), e.getY());
      }

   public void mouseExited(MouseEvent e) {
      gui.mouseExited(e.getComponent(), e.getX(), e.getY());
      }

   public void mouseMoved(MouseEvent e) {
      gui.mouseMoved(e.getComponent(), e.getX(), e.getY());
      }

   public void mouseDragged(MouseEvent e) {
      gui.mouseDragged(e.getComponent(), e.getX(), e.getY());
      }

   // Content pane events

   public void componentResized(ComponentEvent e) {
      // No size is passed, so the handler reads the new size itself.
      gui.windowResized();
      }

   public void componentMoved(ComponentEvent e) {}

   public void componentShown(ComponentEvent e) {}

   public void componentHidden(ComponentEvent e) {}

   // Window events

   public void windowClosing(WindowEvent e) {
      // The handler runs first so that it can hide the window itself, which makes isVisible false
      // and stops the second count-down below.
      gui.windowClosing();
      // A window that the close box hides or disposes counts down like GUIManager.setVisible(false),
      // unless the handler has already hidden it.
      JFrame frame = gui.getWindow();
      int operation = frame.getDefaultCloseOperation();
      // EXIT_ON_CLOSE and DO_NOTHING_ON_CLOSE are left out, so with DO_NOTHING_ON_CLOSE the window
      // stays shown and stays counted.
      if (frame.isVisible() && (operation == JFrame.HIDE_ON_CLOSE || operation == JFrame.DISPOSE_ON_CLOSE)) {
         gui.setVisible(false);
         }
      }

   public void windowOpened(WindowEvent e) {}

   public void windowClosed(WindowEvent e) {}

   public void windowIconified(WindowEvent e) {}

   public void windowDeiconified(WindowEvent e) {}

   public void windowActivated(WindowEvent e) {}

   public void windowDeactivated(WindowEvent e) {}

   }
