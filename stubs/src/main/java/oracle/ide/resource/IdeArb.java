// Stand-in for the IDE host's shared resources.
package oracle.ide.resource;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IdeArb {
  /** A blank placeholder icon. */
  public static Icon getIcon(int key) {
    return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  }
}
