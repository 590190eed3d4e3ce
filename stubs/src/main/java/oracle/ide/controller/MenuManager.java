// Stand-in for the IDE host's menu manager.
package oracle.ide.controller;

import javax.swing.JMenu;

import oracle.ide.Ide;

public class MenuManager {
  /** The menu bar's menu of that label, made on first use. */
  public static JMenu getJMenu(String label) {
    Menubar bar = Ide.getMenubar();
    for (int i = 0; i < bar.getMenuCount(); i++) {
      if (label.equals(bar.getMenu(i).getText()))
        return bar.getMenu(i);
    }
    return bar.add(new JMenu(label));
  }
}
