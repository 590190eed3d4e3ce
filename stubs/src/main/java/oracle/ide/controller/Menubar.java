// Stand-in for the IDE host's menu bar.
package oracle.ide.controller;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class Menubar extends JMenuBar {
  public JMenuItem createMenuItem(IdeAction action, float weight) {
    return new JMenuItem(action);
  }

  public void add(JMenuItem item, JMenu menu) {
    menu.add(item);
  }
}
