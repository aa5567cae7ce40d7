// Stand-in for QuickTime for Java, which no registry serves and Linux can't run: only what Camera calls.
package quicktime.util;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

/** Reads the pixel memory of a QDGraphics, which later grabs keep changing. */
public class RawEncodedImage {

    private final int[] pixels;
    private final int rowBytes;

    public RawEncodedImage(BufferedImage memory) {
        pixels = ((DataBufferInt) memory.getRaster().getDataBuffer()).getData();
        rowBytes = memory.getWidth() * 4;
    }

    public int getRowBytes() {
        return rowBytes;
    }

    /** Copies <tt>length</tt> packed RGB pixels from <tt>offset</tt> into <tt>dest</tt>. */
    public void copyToArray(int offset, int[] dest, int destOffset, int length) {
        System.arraycopy(pixels, offset, dest, destOffset, length);
    }
}
