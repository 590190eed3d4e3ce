/*
 * Registers SqlMonitorEditor as the editor for SqlMonitorEditorNode elements, with its menu label
 * taken from the resource bundle.
 */
package oracle.dbtools.sqlmonitor.editor;

import oracle.dbtools.sqlmonitor.SqlMonitorArb;
import oracle.dbtools.sqlmonitor.nodes.SqlMonitorEditorNode;
import oracle.ide.editor.EditorAddin;
import oracle.ide.model.Element;
import oracle.ide.util.MenuSpec;

/*
 * JDeveloper Editor Addin
 */
public class SqlMonitorEditorAddin extends EditorAddin {
	
	public Class getEditorClass() {
		return SqlMonitorEditor.class;
	}
	
	public MenuSpec getMenuSpecification() {
		return new MenuSpec (SqlMonitorArb.getString(SqlMonitorArb.EDITOR_MENU), null , null);
	}
	
	public float getEditorWeight(Element element) {
		// Weight 0.5 for SqlMonitorEditorNode elements and NaN for every other element.
		return (element instanceof SqlMonitorEditorNode)? 0.5f: Float.NaN;
	}
}
