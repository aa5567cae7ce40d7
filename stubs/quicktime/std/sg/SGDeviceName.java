// Stand-in for QuickTime for Java, which no registry serves and Linux can't run: only what Camera calls.
package quicktime.std.sg;

/** One camera's name in an SGDeviceList. */
public class SGDeviceName {

    private final String name;

    SGDeviceName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
