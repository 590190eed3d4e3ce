// Stand-in for the IDE host's context of an action or editor.
package oracle.ide;

import oracle.ide.model.Node;

public class Context {
  private Node _node;

  public static Context newIdeContext(Node node) {
    Context c = new Context();
    c._node = node;
    return c;
  }

  public Node getNode() {
    return _node;
  }
}
