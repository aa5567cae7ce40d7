package squint;

import java.awt.Toolkit;
import java.awt.image.DirectColorModel;
import java.awt.image.MemoryImageSource;

import javax.swing.ImageIcon;

/**
  A picture made from packed RGB pixels, row by row, as a Camera takes it.
  It can be shown in a window, for example with <tt>new JLabel(image)</tt>.

  @see Camera#getImage
  */

public class SImage extends ImageIcon {

   /** The pixels are copied, so later changes to the array don't change the picture. */
   public SImage(int width, int height, int[] pixels) {
      // The masks take red, green and blue from the low three bytes, so any alpha byte is ignored.
      // Each row is width pixels long.
      super(Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(width, height,
            new DirectColorModel(24, 0xff0000, 0xff00, 0xff), pixels.clone(), 0, width)));
      }

   }
