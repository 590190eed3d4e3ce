// Stand-in for the IDE host's add-in interface.
package oracle.ide;

/** An add-in named in a META-INF/extension.xml; the host creates it and calls initialize(). */
public interface Addin {
  void initialize();
}
