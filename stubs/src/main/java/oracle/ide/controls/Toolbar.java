// Stand-in for the IDE host's toolbar.
package oracle.ide.controls;

import javax.swing.JToolBar;

public class Toolbar extends JToolBar {
}
