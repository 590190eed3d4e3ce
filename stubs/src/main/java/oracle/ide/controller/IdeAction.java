// Stand-in for the IDE host's command action.
package oracle.ide.controller;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/** The one action of a command id; the menu items made from it carry its name, mnemonic and icon. */
public class IdeAction extends AbstractAction {
  private static final Map<Integer, IdeAction> _actions = new HashMap<Integer, IdeAction>();

  public static synchronized IdeAction get(int cmdId, String cmdClass, String name, String category,
                                           Integer mnemonic, Icon icon, Object data, String helpId,
                                           boolean enabled) {
    IdeAction a = _actions.get(cmdId);
    if (a == null) {
      a = new IdeAction();
      a.putValue(NAME, name);
      a.putValue(MNEMONIC_KEY, mnemonic);
      a.putValue(SMALL_ICON, icon);
      a.setEnabled(enabled);
      _actions.put(cmdId, a);
    }
    return a;
  }

  public void actionPerformed(ActionEvent e) {
  }
}
