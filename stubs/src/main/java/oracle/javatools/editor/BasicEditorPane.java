// Stand-in for the host's code editor pane.
package oracle.javatools.editor;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextPane;

public class BasicEditorPane extends JTextPane {
  private final List<EditorPlugin> _plugins = new ArrayList<EditorPlugin>();

  public void installPlugin(EditorPlugin plugin) {
    _plugins.add(plugin);
  }
}
