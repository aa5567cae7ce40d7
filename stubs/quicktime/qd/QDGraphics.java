// Stand-in for QuickTime for Java, which no registry serves and Linux can't run: only what Camera calls.
package quicktime.qd;

import java.awt.image.BufferedImage;

import quicktime.QTException;

/** An off-screen picture that a SequenceGrabber draws into. */
public class QDGraphics {

    public static final int kDefaultPixelFormat = 32;

    /** The pixel memory: packed RGB ints, row by row, whatever pixel format is asked for. */
    public final BufferedImage memory;

    public QDGraphics(int pixelFormat, QDRect bounds) throws QTException {
        memory = new BufferedImage(bounds.getWidth(), bounds.getHeight(), BufferedImage.TYPE_INT_RGB);
    }

    public PixMap getPixMap() {
        return new PixMap(memory);
    }
}
