// Stand-in for the host's editor plug-in interface.
package oracle.javatools.editor;

public interface EditorPlugin {
}
