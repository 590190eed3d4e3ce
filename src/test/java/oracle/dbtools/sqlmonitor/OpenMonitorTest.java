package oracle.dbtools.sqlmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import oracle.dbtools.sqlmonitor.editor.SqlMonitorEditor;
import oracle.dbtools.sqlmonitor.nodes.SqlMonitorEditorNode;
import oracle.dbtools.sqlmonitor.panels.ListPanel;
import oracle.ide.editor.EditorManager;

import org.junit.Test;

/**
 * Opening the monitor on a connection, and reusing the open editor. Refused openings are in
 * OpenMonitorRefusedTest, since an open editor changes every later opening.
 */
public class OpenMonitorTest {
	@Test
	public void openMonitorOpensTheEditorOnceAndRefreshesIt() throws Exception {
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		System.setErr(new PrintStream(err, true));
		SqlMonitorAddin addin = new SqlMonitorAddin();
		addin.initialize();
		EditorManager manager = EditorManager.getEditorManager();

		addin.openMonitor("sample");
		assertEquals(1, manager.getAllEditors().size());
		SqlMonitorEditor editor = (SqlMonitorEditor) manager.getAllEditors().get(0);
		assertEquals("sample", ((SqlMonitorEditorNode) editor.getContext().getNode()).getConn());
		assertEquals("Real Time SQL Monitoring", manager.getEditorArea().getTitleAt(0));
		Component list = TestSupport.shown(editor);
		assertEquals(3, ((ListPanel) list).tbl.getRowCount());

		// again, or from the menu: the same editor on its own connection, its list read again
		addin.openMonitor("old");
		assertEquals(1, manager.getAllEditors().size());
		assertEquals(1, manager.getEditorArea().getTabCount());
		assertEquals("sample", ((SqlMonitorEditorNode) editor.getContext().getNode()).getConn());
		assertNotSame(list, TestSupport.shown(editor));
		assertEquals("", err.toString());

		// a connection that is not Oracle's is refused and changes nothing
		list = TestSupport.shown(editor);
		addin.openMonitor("other");
		assertTrue(err.toString().contains("Oracle Only: Oracle Only Connections are supported"));
		assertSame(list, TestSupport.shown(editor));
		assertEquals(1, manager.getAllEditors().size());
	}
}
