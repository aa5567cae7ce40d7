/*
 * Tests Camera against PNG pictures written into a temporary folder that the system property
 * camera.folder names. The first test checks that listing gives the file names without extensions
 * and skips files that are not pictures, that a camera's image matches its file pixel for pixel,
 * that an activated camera reflects a rewritten file, and that an all-black picture comes back as
 * opaque black. The second test checks the errors reported when the property is unset and when a
 * camera name matches no file.
 */
package squint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs against the camera stand-in in stubs/, which reads the pictures in the folder camera.folder. */
public class CameraTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void noCamera() {
        // Clears the property after each test so that missingCamerasAreReported starts with it
        // unset.
        System.clearProperty("camera.folder");
    }

    /** A 640 x 480 picture whose samples at (0, 120) and (0, 240) differ, as activation needs. */
    private int[] picture(String file, int seed) throws Exception {
        BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                // The masked product keeps 24 bits of colour, and int overflow wraps before the
                // mask is applied. For example, at x=0, y=0 and seed 1 the value is 2654435 &
                // 0xffffff = 2654435; moving down one row adds 131 before the multiply.
                image.setRGB(x, y, (x * 7 + y * 131 + seed) * 2654435 & 0xffffff);
            }
        }
        ImageIO.write(image, "png", new File(folder.getRoot(), file));
        // getRGB returns ARGB with alpha 0xff, which is the same form PixelGrabber fills in, so
        // the arrays can be compared directly.
        return image.getRGB(0, 0, 640, 480, null, 0, 640);
    }

    private static int[] pixels(SImage image) throws Exception {
        assertEquals(640, image.getIconWidth());
        assertEquals(480, image.getIconHeight());
        int[] pixels = new int[640 * 480];
        // grabPixels returns true only once every pixel has been delivered.
        assertTrue(new PixelGrabber(image.getImage(), 0, 0, 640, 480, pixels, 0, 640).grabPixels());
        return pixels;
    }

    @Test(timeout = 60000)
    public void camerasShowTheirPictures() throws Exception {
        int[] first = picture("first.png", 1);
        int[] second = picture("second.png", 2);
        // A file that is not a picture must not show up as a camera name.
        new File(folder.getRoot(), "notes.txt").createNewFile();
        System.setProperty("camera.folder", folder.getRoot().getPath());

        assertArrayEquals(new String[] {"first", "second"}, Camera.list());
        // The camera made without a name gives the first picture.
        assertArrayEquals(first, pixels(new Camera().getImage()));
        assertArrayEquals(second, pixels(new Camera("second").getImage()));

        Camera camera = new Camera("second");
        camera.activate();
        assertArrayEquals(second, pixels(camera.getImage()));
        // The file is rewritten while the camera is active, and the next image must show the new
        // pixels.
        int[] changed = picture("second.png", 3);
        assertArrayEquals(changed, pixels(camera.getImage()));
        camera.deactivate();

        // a covered lens: every pixel black
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", new File(folder.getRoot(), "second.png"));
        int[] black = new int[640 * 480];
        // Black comes back with its alpha byte set, so each expected value is 0xff000000, not 0.
        Arrays.fill(black, 0xff000000);
        assertArrayEquals(black, pixels(new Camera("second").getImage()));
    }

    @Test
    public void missingCamerasAreReported() throws Exception {
        assertTrue(assertThrows(IllegalStateException.class, () -> new Camera().getImage())
                .getMessage().startsWith("No available camera could be found"));
        // With no folder configured, list fails with this exact message.
        assertEquals("Couldn't find any cameras", assertThrows(RuntimeException.class, Camera::list).getMessage());

        picture("first.png", 1);
        System.setProperty("camera.folder", folder.getRoot().getPath());
        Camera other = new Camera("other");
        // Two attempts check that a failed start is reported the same way again, not replaced by
        // some other error.
        for (int attempt = 0; attempt < 2; attempt++) {
            assertTrue(assertThrows(IllegalStateException.class, other::getImage)
                    .getMessage().startsWith("Error while initializing Camera"));
        }
    }
}
