// Stand-in for QuickTime for Java, which no registry serves and Linux can't run: only what Camera calls.
package quicktime;

/** A failure, with its QuickTime error code. */
public class QTException extends Exception {

    private final int code;

    public QTException(int code) {
        super("QuickTime error " + code);
        this.code = code;
    }

    public int errorCode() {
        return code;
    }
}
