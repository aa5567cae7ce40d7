// Stand-in for QuickTime for Java, which no registry serves and Linux can't run: only what Camera calls.
package quicktime.std.sg;

/** The names of the cameras. */
public class SGDeviceList {

    private final String[] names;

    SGDeviceList(String[] names) {
        this.names = names;
    }

    public int getCount() {
        return names.length;
    }

    public SGDeviceName getDeviceName(int index) {
        return new SGDeviceName(names[index]);
    }
}
