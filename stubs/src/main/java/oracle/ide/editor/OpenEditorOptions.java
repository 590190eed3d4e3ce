// Stand-in for the IDE host's editor opening options.
package oracle.ide.editor;

import oracle.ide.Context;

public class OpenEditorOptions {
  private Context _context;

  public OpenEditorOptions(Context context) {
    _context = context;
  }

  public Context getContext() {
    return _context;
  }

  public void setFlags(int flags) {
  }
}
