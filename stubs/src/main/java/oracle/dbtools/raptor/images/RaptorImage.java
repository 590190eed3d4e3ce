// Stand-in for the host's image registry.
package oracle.dbtools.raptor.images;

import javax.swing.Icon;

import oracle.ide.resource.IdeArb;

public class RaptorImage {
  /** A blank placeholder icon. */
  public static Icon getInstance() {
    return IdeArb.getIcon(0);
  }
}
