// Stand-in for the IDE host's editor.
package oracle.ide.editor;

import java.awt.Component;

import oracle.ide.Context;
import oracle.ide.controls.Toolbar;
import oracle.ide.model.UpdateMessage;

/** An editor of a node; EditorManager sets its context before open(). */
public abstract class Editor {
  private Context _context;

  public Context getContext() {
    return _context;
  }

  public void setContext(Context context) {
    _context = context;
  }

  public abstract Component getGUI();

  public abstract void open();

  public abstract void update(Object observed, UpdateMessage change);

  public void editorShown() {
  }

  public void editorHidden() {
  }

  public void updateToolbarActions(Toolbar toolbar) {
  }

  public Object getEditorAttribute(String name) {
    return null;
  }
}
