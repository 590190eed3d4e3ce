// Stand-in for the IDE host's editor manager and its editor area.
package oracle.ide.editor;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import oracle.ide.Context;
import oracle.ide.model.Node;

/** Opens editors for nodes, one tab each in the editor area. */
public class EditorManager {
  private static final EditorManager _manager = new EditorManager();
  private final List<EditorAddin> _addins = new ArrayList<EditorAddin>();
  private final List<Class[]> _nodeClasses = new ArrayList<Class[]>();
  private final List<Editor> _editors = new ArrayList<Editor>();
  private final JTabbedPane _area = new JTabbedPane();

  public static EditorManager getEditorManager() {
    return _manager;
  }

  public JTabbedPane getEditorArea() {
    return _area;
  }

  public void register(EditorAddin addin, Class[] nodeClasses) {
    _addins.add(addin);
    _nodeClasses.add(nodeClasses);
  }

  public List<Editor> getAllEditors() {
    return new ArrayList<Editor>(_editors);
  }

  /**
   * The open editor of the node if there is one, else a new editor of the add-in that weighs the
   * node highest, opened in a new tab titled with the add-in's menu label.
   */
  public Editor openEditor(OpenEditorOptions options) {
    Node node = options.getContext().getNode();
    for (Editor e : _editors) {
      if (e.getContext().getNode() == node) {
        _area.setSelectedComponent(_area.getComponentAt(_editors.indexOf(e)));
        return e;
      }
    }
    EditorAddin best = null;
    for (int i = 0; i < _addins.size(); i++) {
      EditorAddin a = _addins.get(i);
      boolean registered = false;
      for (Class c : _nodeClasses.get(i))
        registered = registered || c.isInstance(node);
      float w = a.getEditorWeight(node);
      if (registered && !Float.isNaN(w) && (best == null || w > best.getEditorWeight(node)))
        best = a;
    }
    if (best == null)
      return null;
    Editor editor;
    try {
      editor = (Editor) best.getEditorClass().newInstance();
    } catch (Exception ex) {
      throw new IllegalStateException(ex);
    }
    editor.setContext(options.getContext());
    editor.open();
    _editors.add(editor);
    boolean scroll = !Boolean.FALSE.equals(editor.getEditorAttribute("scrollable"));
    _area.addTab(best.getMenuSpecification().getLabel(),
                 scroll ? new JScrollPane(editor.getGUI()) : editor.getGUI());
    _area.setSelectedIndex(_area.getTabCount() - 1);
    return editor;
  }
}
