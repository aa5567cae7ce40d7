// Stand-in for QuickTime for Java, which no registry serves and Linux can't run: only what Camera calls.
package quicktime.qd;

import java.awt.image.BufferedImage;

import quicktime.util.RawEncodedImage;

/** The pixels of a QDGraphics. */
public class PixMap {

    private final BufferedImage memory;

    PixMap(BufferedImage memory) {
        this.memory = memory;
    }

    public RawEncodedImage getPixelData() {
        return new RawEncodedImage(memory);
    }
}
