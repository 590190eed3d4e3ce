// Stand-in for the IDE host's menu specification.
package oracle.ide.util;

import javax.swing.Icon;

public class MenuSpec {
  private String _label;

  public MenuSpec(String label, Icon icon, String helpId) {
    _label = label;
  }

  public String getLabel() {
    return _label;
  }
}
