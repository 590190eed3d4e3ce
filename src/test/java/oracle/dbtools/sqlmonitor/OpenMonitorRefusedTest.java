/*
 * Covers openings of the monitor that must open no editor: Cancel in the connection chooser, a
 * server below version 11, and the connections "other" and "unknown". Refusals are reported on
 * System.err, which each test captures first, so an empty capture means nothing was reported.
 */
package oracle.dbtools.sqlmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import oracle.ide.Ide;
import oracle.ide.controller.MenuManager;
import oracle.ide.editor.EditorManager;

import org.junit.Before;
import org.junit.Test;

/** Openings of the monitor that open nothing. */
public class OpenMonitorRefusedTest {
	private ByteArrayOutputStream err = new ByteArrayOutputStream();
	private SqlMonitorAddin addin = new SqlMonitorAddin();

	@Before
	public void captureDialogs() {
		System.setErr(new PrintStream(err, true));
	}

	@Test
	public void cancelInTheConnectionChooserOpensNothing() throws Exception {
		// headless, the chooser answers as Cancel does
		Ide.initializeAddins();
		MenuManager.getJMenu("Tools").getItem(0).doClick();
		assertEquals(0, EditorManager.getEditorManager().getAllEditors().size());
		assertEquals("", err.toString());
	}

	@Test
	public void serverBelowVersion11IsRefused() {
		// With no editor open, "old" is checked and refused for its version; OpenMonitorTest sees
		// the same name accepted once an editor is open.
		addin.openMonitor("old");
		assertTrue(err.toString().contains("Invalid DataBase Version: Oracle Database version must be at least 11"));
		assertEquals(0, EditorManager.getEditorManager().getAllEditors().size());
	}

	@Test
	public void connectionThatDoesNotOpenOpensNothing() {
		// Unlike with an editor already open, neither name leaves a message here.
		addin.openMonitor("other");
		addin.openMonitor("unknown");
		assertEquals(0, EditorManager.getEditorManager().getAllEditors().size());
		assertEquals("", err.toString());
	}
}
