/*
 * Starts the add-ins as the IDE does and checks the single Tools item, "Monitor SQL" with no
 * mnemonic. It also checks that an editor opened on a SqlMonitorEditorNode context is a
 * SqlMonitorEditor titled for monitoring.
 */
package oracle.dbtools.sqlmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JMenu;

import oracle.dbtools.sqlmonitor.editor.SqlMonitorEditor;
import oracle.dbtools.sqlmonitor.nodes.SqlMonitorEditorNode;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.MenuManager;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;

import org.junit.Test;

public class StartTest {
	@Test
	public void startAddsMonitorSqlToToolsAndRegistersTheEditor() throws Exception {
		Ide.initializeAddins();

		JMenu tools = MenuManager.getJMenu("Tools");
		assertEquals(1, tools.getItemCount());
		assertEquals("Monitor SQL", tools.getItem(0).getText());
		assertEquals(0, tools.getItem(0).getMnemonic());

		// A node with no connection set is enough for the editor manager to pick the editor.
		Context c = Context.newIdeContext(new SqlMonitorEditorNode());
		assertTrue(EditorManager.getEditorManager().openEditor(new OpenEditorOptions(c)) instanceof SqlMonitorEditor);
		assertEquals("Real Time SQL Monitoring", EditorManager.getEditorManager().getEditorArea().getTitleAt(0));
	}
}
