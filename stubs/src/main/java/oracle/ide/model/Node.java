// Stand-in for the IDE host's model node.
package oracle.ide.model;

public class Node implements Element {
}
