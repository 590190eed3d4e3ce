// Stand-in for the host's code editor pane; plain, its plug-ins do nothing.
package oracle.javatools.editor;

import javax.swing.JTextPane;

public class BasicEditorPane extends JTextPane {
  public void installPlugin(EditorPlugin plugin) {
  }
}
