// Stand-in for the host's code editor factory.
package oracle.ide.ceditor.keymap;

import oracle.javatools.editor.BasicEditorPane;

public class EditorFactory {
  public static BasicEditorPane createIdeEditorPane() {
    return new BasicEditorPane();
  }
}
