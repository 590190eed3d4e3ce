// Stand-in for the host's SQL highlighting; plain, it highlights nothing.
package oracle.dbtools.raptor.phighlight;

import oracle.javatools.editor.EditorPlugin;

public class HighlightEditorPlugin implements EditorPlugin {
}
