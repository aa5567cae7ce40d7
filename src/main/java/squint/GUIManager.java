package squint;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
  This class is used to interface with the user via graphics.
  When a GUI component is created, it generates
  <i>events</i> when the user does something, such as push a
  button or enter text.  For each kind of event that can happen
  (when a button is pressed, when a menu is selected, etc.), the
  <tt>GUIManager</tt> class makes available a corresponding method.
  Your program can override these methods to do what you like when
  those events happen.  If your program doesn't override the
  appropriate method, then the event is ignored.
  */

public class GUIManager extends JPanel implements TCPListener,
                                                          ConnectionListener,
                                                          PacerListener {

    /**
     * One listener object is registered here for container and component events and later for
     * window events.
     */
    private SimpleEventListener listener = new SimpleEventListener(this);
    /**
     * The content pane is this panel itself, so components added to it go directly into the
     * GUIManager.
     */
    public Container contentPane = this;
    
    /**
     * Provide a version stamp for documentation and tracking purposes.
     */
    public static String version() { return "Squint V2.11   4/27/2008 ";}
    
    // When this numbers goes to zero, the program will terminate.
    // It is incremented when GUIManager objects are shown, and decremented
    // when they are hidden.  This allows us to terminate automatically when
    // all the windows disappear.

    private static int windowCount = 0;

    /**
     * The count is static and shared by every GUIManager. synchronized keeps concurrent updates
     * from being lost.
     */
    protected static synchronized void incrementWindowCount() {
       windowCount += 1;
    }

    protected static synchronized int decrementWindowCount() {
       windowCount -= 1;
       // The exit happens before returning, so callers only ever see a nonzero count.
       if (windowCount == 0) {
	  System.exit(0);
       }
       return windowCount;
    }

    public GUIManager() {
	contentPane.setLayout(new FlowLayout());
	contentPane.addContainerListener(listener);
	contentPane.addComponentListener(listener);
    }
	
    
    /**
     * This creates a window with a specified title and specified default
     * close operation (for example <tt>JFrame.EXIT_ON_CLOSE</TT>, 
     * <tt>JFrame.HIDE_ON_CLOSE</TT>, or <tt>JFrame.DISPOSE_ON_CLOSE</TT>).
     * A new window is only created if this GUIManager is not already
     * placed in a container.

     @see #getWindow 

     */

    public void createWindow(int width, int height, String title, int defaultCloseOperation) {

        // With an existing parent no frame is made, but getWindow below still needs a JFrame
        // ancestor.
        if (getParent() == null) {
            // Create the window and add the container to it
            JFrame myFrame = new JFrame(title);
            myFrame.setDefaultCloseOperation(defaultCloseOperation);
            myFrame.setSize(width, height);
            // The panel must be inside the frame before setVisible, which acts on the enclosing
            // frame found by getWindow.
            myFrame.getContentPane().add(this);
            myFrame.validate();
            myFrame.setLocationByPlatform(true);
            // Counts this window toward the exit count.
            setVisible(true);
        }

        // Register the listener to receive window events
        getWindow().addWindowListener(listener);
    }


    /**
     * Similar to {@link #createWindow(int, int, String, int)}, except that
     * there is no title for the window.
     @see #getWindow 
    */
    public void createWindow(int width, int height, int defaultCloseOperation) {
	createWindow(width, height, "", defaultCloseOperation);
    }


    /**
     * Similar to {@link #createWindow(int, int, String, int)}, except the
     * default close operation is "hide on close".
     @see #getWindow 
    */
    public void createWindow(int width, int height, String title) {
	createWindow(width, height, title, JFrame.HIDE_ON_CLOSE);
    }


    /**
     * Similar to {@link #createWindow(int, int, String, int)}, except the
     * default close operation is "hide on close" and there is no title for the window.
     @see #getWindow 
    */
    public void createWindow(int width, int height) {
	createWindow(width, height, "", JFrame.HIDE_ON_CLOSE);
    }


    /**
     * Walks up the parents to the nearest JFrame and returns null if there is none. The accessors
     * below call it without checking.
     */
    public JFrame getWindow() {
	Container cont = getParent();
	while ((cont != null) && (!(cont instanceof JFrame))) {
	    cont = cont.getParent();
	}
	return (JFrame)cont;
    }

    public void close() {
	JFrame win = getWindow();
	if (win != null) {
	    win.dispose();
	}
    }

    public void setTitle(String title) {
	getWindow().setTitle(title);
    }

    public String getTitle() {
	return getWindow().getTitle();
    }

    /**
     * Only real visibility changes are counted, so showing a visible window twice counts once.
     * Hiding the last counted window exits the program before the frame is hidden.
     */
    public void setVisible(boolean b) {
       JFrame wind = getWindow();
       if (wind.isVisible() != b) {
	  if (b) {
	     incrementWindowCount();
	  } else {
	     decrementWindowCount();
	  }
       }
       wind.setVisible(b);	  
   }


    /**
     * Size and location refer to the enclosing frame. Because these override the Component
     * methods, any caller asking this panel gets the frame's values.
     */
    public void setSize(int width, int height) {
	getWindow().setSize(width, height);
    }

    public Dimension getSize() {
	return getWindow().getSize();
    }

    public void setLocation(int x, int y) {
	getWindow().setLocation(x, y);
    }

    public Point getLocation() {
	return getWindow().getLocation();
    }

    public Point getLocationOnScreen() {
	return getWindow().getLocationOnScreen();
    }

    public Image getImage(String imageName) {
	if (imageName.startsWith("http://") || imageName.startsWith("https://")) {
	    try {
		URL imageURL = new URL(imageName);
		return Toolkit.getDefaultToolkit().getImage(imageURL);
	    } catch (MalformedURLException e) {
		throw new IllegalArgumentException("Invalid Image URL: " + imageName);
	    }
	} else {
	    return Toolkit.getDefaultToolkit().getImage(imageName);
	}
    }


    /**
     * Falls back to "unknown" when the local host cannot be resolved.
     */
    public static String getHostName() {
	String name;
	try {
	   name =  InetAddress.getLocalHost().getHostName();
	} catch (UnknownHostException e) {
	    name = "unknown";
	}
	return name;
    }



    /**
     * Each event has overloads from specific to argument-free. Every overload forwards to the
     * next, so a subclass may override at whichever level it needs.
     */
    public void buttonClicked(JButton button) {
	buttonClicked();
    }

    public void buttonClicked() {}
    


    public void menuItemSelected(JComboBox menu) {
	menuItemSelected();
    }

    public void menuItemSelected() {}


    public void sliderChanged(JSlider slider) {
	sliderChanged();
    }

    public void sliderChanged() {}
    
    
    
    public void textEntered(JTextField input) {
	textEntered();
    }

    public void textEntered() {}



    public void focusGained(Component component) {
	focusGained();
    }

    public void focusGained() {}



    public void focusLost(Component component) {
	focusLost();
    }

    public void focusLost() {}
    

    public void caretRepositioned(JTextField area) {
	caretRepositioned();
    }
    
    public void caretRepositioned(JTextArea area) {
	caretRepositioned();
    }

    public void caretRepositioned() {}




    public void windowClosing() {}
    


    public void windowResized() {}
    



     /**
      * Dispatch uses the component's runtime type. Components other than JLabel or JPanel get no
      * callback.
      */
     public void mousePressed(Component component, int x, int y) {
	 if (component instanceof JLabel) {
	     mousePressed((JLabel)component, x, y);
	 } else if (component instanceof JPanel) {
	     mousePressed((JPanel)component, x, y);
	 }
     }
    
     public void mousePressed(JLabel label, int x, int y) {
	 mousePressed(x, y);
     }
    
     public void mousePressed(JPanel panel, int x, int y) {
	mousePressed(x, y);
    }

     public void mousePressed(int x, int y) {
	mousePressed();
    }

    public void mousePressed() {}
    


    public void mouseReleased(Component component, int x, int y) {
	 if (component instanceof JLabel) {
	     mouseReleased((JLabel)component, x, y);
	 } else if (component instanceof JPanel) {
	     mouseReleased((JPanel)component, x, y);
	 }
     }
    
    public void mouseReleased(JLabel label, int x, int y) {
	mouseReleased(x, y);
    }
    
    public void mouseReleased(JPanel panel, int x, int y) {
	mouseReleased(x, y);
    }

    public void mouseReleased(int x, int y) {
	mouseReleased();
    }

    public void mouseReleased() {}
    


    public void mouseClicked(Component component, int x, int y) {
	 if (component instanceof JLabel) {
	     mouseClicked((JLabel)component, x, y);
	 } else if (component instanceof JPanel) {
	     mouseClicked((JPanel)component, x, y);
	 }
    }
    
    public void mouseClicked(JLabel label, int x, int y) {
	mouseClicked(x, y);
    }
    
    public void mouseClicked(JPanel panel, int x, int y) {
	mouseClicked(x, y);
    }
    
    public void mouseClicked(int x, int y) {
	mouseClicked();
    }

    public void mouseClicked() {}
    


    public void mouseEntered(Component component, int x, int y) {
	 if (component instanceof JLabel) {
	     mouseEntered((JLabel)component, x, y);
	 } else if (component instanceof JPanel) {
	     mouseEntered((JPanel)component, x, y);
	 }
     }
    
    public void mouseEntered(JLabel label, int x, int y) {
	mouseEntered(x, y);
    }
    
    public void mouseEntered(JPanel panel, int x, int y) {
	mouseEntered(x, y);
    }

    public void mouseEntered(int x, int y) {
	mouseEntered();
    }

    public void mouseEntered() {}
    
    

    public void mouseExited(Component component, int x, int y) {
	 if (component instanceof JLabel) {
	     mouseExited((JLabel)component, x, y);
	 } else if (component instanceof JPanel) {
	     mouseExited((JPanel)component, x, y);
	 }
     }
    
    public void mouseExited(JLabel label, int x, int y) {
	mouseExited(x, y);
    }
    
    public void mouseExited(JPanel panel, int x, int y) {
	mouseExited(x, y);
    }

    public void mouseExited(int x, int y) {
	mouseExited();
    }

    public void mouseExited() {}
    



    public void mouseMoved(Component component, int x, int y) {
        if (component instanceof JLabel) {
	    mouseMoved((JLabel)component, x, y);
	} else if (component instanceof JPanel) {
	    mouseMoved((JPanel)component, x, y);
	}
    }
    
    public void mouseMoved(JLabel label, int x, int y) {
	mouseMoved(x, y);
    }
   
    public void mouseMoved(JPanel panel, int x, int y) {
	mouseMoved(x, y);
    }

    public void mouseMoved(int x, int y) {
	mouseMoved();
    }

    public void mouseMoved() {}
    


    public void mouseDragged(Component component, int x, int y) {
         if (component instanceof JLabel) {
	     mouseDragged((JLabel)component, x, y);
	 } else if (component instanceof JPanel) {
	     mouseDragged((JPanel)component, x, y);
	 }
    }

    public void mouseDragged(JLabel label, int x, int y) {
	mouseDragged(x, y);
    }
    
    public void mouseDragged(JPanel panel, int x, int y) {
        mouseDragged(x, y);
    }
    
    public void mouseDragged(int x, int y) {
	mouseDragged();
    }

    public void mouseDragged() {}




    public void connectionEstablished(TCPPort port) {
	connectionEstablished();
    }

    public void connectionEstablished() {}
    




    public void dataAvailable(TCPConnection receiver) {
	dataAvailable();
    }

    public void dataAvailable(NetConnection receiver) {
	dataAvailable();
    }

    public void dataAvailable() {}
    
    /**
     * The runtime type picks the overload. NetConnection is checked first. Any other object gets
     * the argument-free version.
     */
    public void dataAvailable(Object receiver) {
	if (receiver instanceof NetConnection) {
	    dataAvailable((NetConnection)receiver);
	} else if (receiver instanceof TCPConnection) {
	    dataAvailable((TCPConnection)receiver);
	} else {
	    dataAvailable();
	}
    }




    public void connectionClosed(TCPConnection receiver) {
	connectionClosed();
    }

    public void connectionClosed(NetConnection receiver) {
	connectionClosed();
    }

    public void connectionClosed() {}

    public void connectionClosed(Object receiver) {
	if (receiver instanceof NetConnection) {
	    connectionClosed((NetConnection)receiver);
        } else if (receiver instanceof TCPConnection) {
	    connectionClosed((TCPConnection)receiver);
	} else {
	    connectionClosed();
        }
    }

     /** Called by a PaceMaker each time it ticks.
         Override this (or tick()) in subclasses to react to ticks.
       */

     public void tick(PaceMaker actor) {
         tick();
     }

     public void tick() {}

   

}
