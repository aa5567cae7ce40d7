// Stand-in for QuickTime for Java, which no registry serves and Linux can't run: only what Camera calls.
package quicktime.std.sg;

import quicktime.QTException;
import quicktime.qd.QDGraphics;

/** Grabs its video channel's current picture into its QDGraphics at each idle(). */
public class SequenceGrabber {

    private QDGraphics gWorld;
    SGVideoChannel channel;

    public void setGWorld(QDGraphics gWorld, Object device) {
        this.gWorld = gWorld;
    }

    /** Nothing to start: each idle() grabs a frame. */
    public void startPreview() throws QTException {
    }

    public void idle() throws QTException {
        if (channel != null) {
            channel.grab(gWorld.memory);
        }
    }

    public void disposeChannel(SGVideoChannel videoChannel) {
        if (channel == videoChannel) {
            channel = null;
        }
    }
}
