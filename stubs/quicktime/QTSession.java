// Stand-in for QuickTime for Java, which no registry serves and Linux can't run: only what Camera calls.
package quicktime;

/** The stand-in needs no native session: opening and closing do nothing. */
public class QTSession {

    public static void open() throws QTException {
    }

    public static void close() {
    }
}
