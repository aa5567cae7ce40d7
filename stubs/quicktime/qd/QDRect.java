// Stand-in for QuickTime for Java, which no registry serves and Linux can't run: only what Camera calls.
package quicktime.qd;

/** A rectangle at the origin. */
public class QDRect {

    private final int width;
    private final int height;

    public QDRect(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
