// Stand-in for QuickTime for Java, which no registry serves and Linux can't run: only what Camera calls.
// The camera device is a stand-in too: each PNG or JPEG file in the folder named by the system
// property camera.folder is one camera, named after the file without its extension; the first in
// name order is the default.
package quicktime.std.sg;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

import quicktime.QTException;
import quicktime.qd.QDRect;

/** The video channel of a SequenceGrabber, reading one camera's picture file. */
public class SGVideoChannel {

    private final File[] pictures;
    private File device;
    private QDRect bounds;

    /** Fails with code -9405 when there is no camera: no folder, or no picture in it. */
    public SGVideoChannel(SequenceGrabber grabber) throws QTException {
        String folder = System.getProperty("camera.folder");
        File[] files = folder == null ? null : new File(folder).listFiles(
                file -> file.getName().toLowerCase().matches(".*\\.(png|jpe?g)"));
        if (files == null || files.length == 0) {
            throw new QTException(-9405);
        }
        Arrays.sort(files);
        pictures = files;
        device = files[0];
        grabber.channel = this;
    }

    public void setBounds(QDRect bounds) {
        this.bounds = bounds;
    }

    /**
     * The usage flags are ignored in this stub, unlike QuickTime, where they choose whether the
     * channel previews or records.
     */
    public void setUsage(int usage) {
    }

    public void setDevice(String name) throws QTException {
        for (File picture : pictures) {
            if (cameraName(picture).equals(name)) {
                device = picture;
                return;
            }
        }
        throw new QTException(-9400);
    }

    public SGDeviceList getDeviceList(int flags) {
        String[] names = new String[pictures.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = cameraName(pictures[i]);
        }
        return new SGDeviceList(names);
    }

    /** Draws the camera's current picture, scaled to the bounds, into the pixel memory. */
    void grab(BufferedImage memory) throws QTException {
        BufferedImage picture;
        try {
            picture = ImageIO.read(device);
        } catch (IOException e) {
            picture = null;
        }
        if (picture == null) {
            throw new QTException(-9406);
        }
        Graphics2D g = memory.createGraphics();
        g.drawImage(picture, 0, 0, bounds.getWidth(), bounds.getHeight(), null);
        g.dispose();
    }

    private static String cameraName(File picture) {
        String name = picture.getName();
        return name.substring(0, name.lastIndexOf('.'));
    }
}
