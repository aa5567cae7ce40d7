package squint;

import java.awt.Color;

import quicktime.QTException;
import quicktime.QTSession;
import quicktime.qd.PixMap;
import quicktime.qd.QDGraphics;
import quicktime.qd.QDRect;
import quicktime.std.sg.SGDeviceList;
import quicktime.std.sg.SGVideoChannel;
import quicktime.std.sg.SequenceGrabber;
import quicktime.util.EndianOrder;
import quicktime.util.RawEncodedImage;

/**
 * Captures fixed 640 x 480 frames from a QuickTime sequence grabber into one int array. Activation
 * opens a QuickTime session, and deactivate closes it.
 */
public class Camera {
   
    // name of the capture device; null or empty selects the default device
    private String name;
    private final int IMAGE_WIDTH = 640;
    private final int IMAGE_HEIGHT = 480;
    private int[] pixels;
    private RawEncodedImage raw;    
    private SequenceGrabber capture;
    private boolean active = false;

    /**
     This method creates a new camera connection, using the system's
     default camera.

     @see Camera#getImage
     @see Camera#list
     @see Camera#Camera
     */
    public Camera () {
        this(null);

    } // constructor.


    /**
     This method creates a new camera connection, capable of
     imaging from a camera connected to the machine where the program
     is running.

     @param cameraName the name of the camera to image from.
     @see Camera#getImage
     @see Camera#Camera()
     */
    public Camera (String cameraName ) {
        name = cameraName;
    }

    /**
     * Does nothing if the camera is already active. Failures surface as IllegalStateException and
     * leave the camera inactive, with its session closed.
     */
    public void activate () {
        if (!active) {
            active = true;
            pixels = new int[IMAGE_WIDTH * IMAGE_HEIGHT];
            try {
                QTSession.open();
            } catch (QTException e) {
                active = false;
                e.printStackTrace();
                throw new IllegalStateException("Error while initializing Camera: " + e);
            }
            try {        
                /* Start Grabber */
                QDRect videoRect = new QDRect(IMAGE_WIDTH, IMAGE_HEIGHT);
                QDGraphics gWorld;
                // The pixel format depends on host byte order so that the ints copied out can be
                // read as packed colors by java.awt.Color below.
                if (EndianOrder.isNativeLittleEndian()) {
                    // 'BGRA' pixel format
                    gWorld = new QDGraphics(1111970369, videoRect);
                } else {
                    gWorld = new QDGraphics(QDGraphics.kDefaultPixelFormat, videoRect);
                }
                capture = new SequenceGrabber();
                // The grabber draws into gWorld. raw later points at that same pixel memory, so
                // each idle() changes what copyToArray reads.
                capture.setGWorld(gWorld, null);  

                // create channel
                SGVideoChannel videoChannel = new SGVideoChannel (capture);                
                videoChannel.setBounds(videoRect);

                // set usage to preview so that data is actually displayed
                videoChannel.setUsage (2);    

                // find the named capture device and set it
                if (name != null && name.length() > 0) {
                    videoChannel.setDevice (name);
                } 

                capture.startPreview();                        

                // setup access to pixels
                PixMap pixelMap = gWorld.getPixMap();
                raw = pixelMap.getPixelData();
                    
                // check to make sure the pixels match what we think they should
                if ( raw.getRowBytes()/4 != IMAGE_WIDTH ) {
                    throw new IllegalStateException ("Camera Image size does not match standard " + IMAGE_WIDTH + " x " + IMAGE_HEIGHT); 
                }
                try { 
                    // make sure that the camera has settled down to a stable average brightness (some cameras start black and get bright)
                    capture.idle();
                    raw.copyToArray(0, pixels, 0, IMAGE_WIDTH * IMAGE_HEIGHT);
                    // The samples are at index 76800 (row 120, column 0) and index 153600 (row
                    // 240, column 0). Grabbing repeats until they differ, up to 20 more grabs, so a
                    // uniform start-up frame, such as all black, is not used for the brightness
                    // check unless the picture stays uniform.
                    int grabs = 0;
                    while (pixels[IMAGE_WIDTH * IMAGE_HEIGHT/4] == pixels [IMAGE_WIDTH * IMAGE_HEIGHT/2] && grabs++ < 20) {
                        capture.idle();
                        raw.copyToArray(0, pixels, 0, IMAGE_WIDTH * IMAGE_HEIGHT);
                    }                    
                    Color pix1 = new Color(pixels [IMAGE_WIDTH * IMAGE_HEIGHT/4]);
                    Color pix2 = new Color(pixels [IMAGE_WIDTH * IMAGE_HEIGHT/2]);
                    // Brightness is the sum of the green parts of the two samples, 0 to 510.
                    int oldSum = pix1.getGreen() + pix2.getGreen(); 
                    int time = 0;
                    int difference;
                    while (true) {
                        Thread.sleep (50);
                        capture.idle();
                        raw.copyToArray(0, pixels, 0, IMAGE_WIDTH * IMAGE_HEIGHT);
                        pix1 = new Color(pixels [IMAGE_WIDTH * IMAGE_HEIGHT/4]);
                        pix2 = new Color(pixels [IMAGE_WIDTH * IMAGE_HEIGHT/2]);
                        int newSum = pix1.getGreen() + pix2.getGreen(); 
                        difference = Math.abs(newSum - oldSum);
                        oldSum = newSum;
                        time ++;
                        // Settled means the green sum is at least 100 and moved by at most 10
                        // percent. For example, 200 then 210 gives 100*10/210 = 4, so it stops.
                        // The 100 floor also keeps the division away from zero. Otherwise it gives
                        // up after 20 polls of at least 50 ms each.
                        if (oldSum >= 100 && (100 * difference / oldSum) <= 10) {
                            break;
                        } else if (time >= 20) {
                            break;
                        }
                    }
                } 
                catch (Exception idle) {                        
                    // ignore exceptions while idling, it was just trying to let the brightness settle

                }        
            } catch(QTException qte) {
                deactivate();
                int error = qte.errorCode();
                // The code treats this error code as meaning no camera is present. Every other
                // QuickTime error gets the generic message.
                if (error == -9405) {
                    throw new IllegalStateException("No available camera could be found: " + qte);
                } else {
                    throw new IllegalStateException("Error while initializing Camera: " + qte);
                } 
            } catch (Exception e) {
                deactivate();
                throw new IllegalStateException("Error while initializing Camera: " + e);
            }
        }

    }

    /**
     * Closes the session only if it is active. capture and raw are kept but no longer refreshed.
     */
    public void deactivate () {
        if (active) {
            active = false;
            QTSession.close();
        }    

    } 


    /**
     This method captures the current image from the camera.
     If the camera is not active, it is activated for this
     capture and deactivated afterwards.
     
     @return an image object of the picture from the camera.
     @see Camera
     @see Camera#list
     */
    public SImage getImage() {
        // reset records that this call activated the camera, so a temporary activation is undone
        // after one copy.
        boolean reset = false;
        if (!active) {
            activate ();
            reset = true;
        } else {
            try {
                // On an active camera, idle() lets the grabber deliver a newer frame before the
                // copy.
                capture.idle();
            } catch (Exception e) {
                // ignore exceptions while idling
            }
        }
        raw.copyToArray(0, pixels, 0, IMAGE_WIDTH * IMAGE_HEIGHT); 
        if (reset) {
            deactivate();
        }
        // Each call passes the same array, which the next getImage on this camera overwrites.
        return new SImage (IMAGE_WIDTH, IMAGE_HEIGHT, pixels);

    }


    /**
     This method lists all of the available cameras
     connected to the host system.
     
     @return the names of the available cameras
     @see Camera
     @see Camera#getImage
     */
    static public String [] list () {
        // Opens its own session and closes it before returning. Names come in device-list order.
        try {
            QTSession.open();        
            SequenceGrabber capture = new SequenceGrabber ();
            SGVideoChannel vc = new SGVideoChannel (capture);
            SGDeviceList deviceList = vc.getDeviceList(0);
            String [] names = new String [deviceList.getCount()];
            for (int i=0; i<deviceList.getCount(); i++) {
                names[i] = deviceList.getDeviceName(i).getName();
            }
            capture.disposeChannel(vc);
            QTSession.close();
            return names;    
        } catch(QTException qte) {
            QTSession.close();
            int error = qte.errorCode();
            // Same no-camera code as in activate, but reported as RuntimeException.
            if (error == -9405) {
                throw new RuntimeException("Couldn't find any cameras");
            } else {
                qte.printStackTrace();
                throw new RuntimeException("Problem listing cameras");
            }
        }
    }
    
    
    
    
}
