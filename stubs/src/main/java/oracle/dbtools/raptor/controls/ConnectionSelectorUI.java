// Stand-in for the host's connection chooser.
package oracle.dbtools.raptor.controls;

import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

import oracle.dbtools.raptor.utils.Connections;
import oracle.ide.Ide;

public class ConnectionSelectorUI {
  /** A modal choice among the connection names: the name chosen, null on cancel or headless. */
  public static String getConnection(String title, String prompt, String selected, boolean a, boolean b) {
    if (GraphicsEnvironment.isHeadless())
      return null;
    String[] names = Connections.getInstance().getConnectionNames();
    return (String) JOptionPane.showInputDialog(Ide.getMainWindow(), prompt, title, JOptionPane.QUESTION_MESSAGE,
                                                null, names, names.length > 0 ? names[0] : null);
  }
}
