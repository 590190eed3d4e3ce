/*
 * Drives the editor that openMonitor opens on "test" through its toolbar, list and detail; the
 * server files are copied afresh before each test, and some tests edit them. Clicks run on the
 * event thread, and views are found by position: the toolbar is the GUI's first child and the
 * shown view sits in its second. The interval is set back to "0" after each test so that auto
 * refresh stops.
 */
package oracle.dbtools.sqlmonitor.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.IllegalComponentStateException;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import oracle.dbtools.sqlmonitor.SqlMonitorAddin;
import oracle.dbtools.sqlmonitor.TestSupport;
import oracle.dbtools.sqlmonitor.panels.DetailTreePanel;
import oracle.dbtools.sqlmonitor.panels.ListPanel;
import oracle.ide.editor.EditorManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The list, the detail and their toolbar, in the editor as openMonitor opens it. */
public class SqlMonitorEditorTest {
	private SqlMonitorAddin addin = new SqlMonitorAddin();
	private SqlMonitorEditor editor;

	@BeforeClass
	public static void start() {
		new SqlMonitorAddin().initialize();
	}

	@Before
	public void openMonitor() throws Exception {
		TestSupport.copyServer();
		// Later openings reuse the one open editor, as OpenMonitorTest shows, so get(0) is it.
		addin.openMonitor("test");
		editor = (SqlMonitorEditor) EditorManager.getEditorManager().getAllEditors().get(0);
	}

	@After
	public void stopAutoRefresh() {
		interval().setSelectedItem("0");
	}

	// the toolbar holds Refresh, a separator, Back, a separator, a label and the interval
	private Component tool(int index) {
		return ((Container) ((Container) editor.getGUI()).getComponent(0)).getComponent(index);
	}

	private AbstractButton refresh() {
		return (AbstractButton) tool(0);
	}

	private AbstractButton back() {
		return (AbstractButton) tool(2);
	}

	private JComboBox interval() {
		return (JComboBox) tool(5);
	}

	private JTable list() {
		return ((ListPanel) TestSupport.shown(editor)).tbl;
	}

	// clicks go to the event thread, as a user's do
	private static void click(final Component c, final MouseEvent e) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// A null event means a button press: doClick fires the button's action listeners
				// as a user's click would.
				if (e == null)
					((AbstractButton) c).doClick();
				else
					c.dispatchEvent(e);
			}
		});
	}

	private void doubleClick(int row) throws Exception {
		JTable tbl = list();
		// Row r is hit 2 pixels below its top, at y = r * rowHeight + 2; a click count of 2 is
		// what ListPanel's mouse listener opens the detail on.
		click(tbl, new MouseEvent(tbl, MouseEvent.MOUSE_CLICKED, 0, 0, 5, row * tbl.getRowHeight() + 2, 2, false, MouseEvent.BUTTON1));
	}

	private static String icon(JTable tbl, int row) {
		// Renders the row's status cell and reads its icon's description, which ends with the
		// image's resource path; null when StatusRenderer cleared the icon.
		Icon icon = ((JLabel) tbl.prepareRenderer(tbl.getCellRenderer(row, 0), row, 0)).getIcon();
		return icon == null ? null : ((ImageIcon) icon).getDescription();
	}

	// waits for the editor to show another view than the one given
	private Component refreshed(Component old) throws Exception {
		// Polls every 20 ms for up to 7 seconds and compares by identity, because a refresh puts a
		// new panel in place of the old one.
		for (long end = System.currentTimeMillis() + 7000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			try {
				if (TestSupport.shown(editor) != old)
					return TestSupport.shown(editor);
			} catch (ArrayIndexOutOfBoundsException e) {
				// between removing the old view and adding the new one
			}
		}
		fail("not refreshed");
		return null;
	}

	@Test
	public void listShowsEachMonitoredStatement() {
		JTable tbl = list();
		assertEquals(3, tbl.getRowCount());
		List<Object> row = new ArrayList<Object>();
		for (int c = 0; c < tbl.getColumnCount(); c++)
			row.add(tbl.getValueAt(0, c));
		// Columns come in HEADERS order, each as the string the query read; row 0 is the latest
		// start, since the query orders by start time, newest first.
		assertEquals(Arrays.asList("EXECUTING", "7h35uxf5uhmm1", "131", "4021", "SCOTT", "2024-05-14 10:32:05", "48213000",
								   "select d.dname, sum(e.sal) from emp e join dept d on d.deptno = e.deptno group by d.dname"), row);
		assertEquals("0w2qpuc6u2zsp", tbl.getValueAt(1, 1));
		assertTrue(icon(tbl, 0).endsWith("/oracle/dbtools/raptor/images/run.gif"));
		assertTrue(icon(tbl, 1).endsWith("/oracle/dbtools/sqlworksheet/images/green.png"));
	}

	@Test
	public void doubleClickOrPopupItemOpensTheDetail() throws Exception {
		assertFalse(back().isEnabled());
		// Row 1 holds sid 45 and serial 1187, which ListPanel parses from their strings and passes
		// to updateDetail.
		doubleClick(1);
		DetailTreePanel detail = (DetailTreePanel) TestSupport.shown(editor);
		assertEquals("0w2qpuc6u2zsp", detail._sqlId);
		assertEquals(45, detail._sessionId);
		assertEquals(1187, detail._sessionSerial);
		assertTrue(back().isEnabled());

		addin.openMonitor("test");
		JTable tbl = list();
		// Row 0 is selected first, so that the item's result proves getPopupLocation moved the
		// selection to row 2.
		tbl.setRowSelectionInterval(0, 0);
		// a right-click on the third row: Swing asks the table where to show its popup, then,
		// headless, can't show it
		try {
			click(tbl, new MouseEvent(tbl, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 5, 2 * tbl.getRowHeight() + 2, 1, true, MouseEvent.BUTTON3));
		} catch (InvocationTargetException e) {
			assertTrue(e.getCause() instanceof IllegalComponentStateException);
		}
		JMenuItem item = (JMenuItem) tbl.getComponentPopupMenu().getComponent(0);
		assertEquals("Show Sql Details", item.getText());
		click(item, null);
		assertEquals("bw6ch3c2r0cn8", ((DetailTreePanel) TestSupport.shown(editor))._sqlId);
		assertTrue(back().isEnabled());
	}

	@Test
	public void refreshRereadsTheViewShown() throws Exception {
		// Sets the third row's status to QUEUED on the server; after Refresh it shows no icon,
		// since StatusRenderer clears it for any status other than DONE or EXECUTING.
		TestSupport.edit("v$sql_monitor.tsv", "DONE (ALL ROWS)\tbw6", "QUEUED\tbw6");
		click(refresh(), null);
		assertEquals("QUEUED", list().getValueAt(2, 0));
		assertNull(icon(list(), 2));

		doubleClick(0);
		// With the detail shown, Refresh reads that statement's report again instead of the list.
		TestSupport.edit("7h35uxf5uhmm1_131_4021.xml", "<status>EXECUTING</status>", "<status>DONE (ALL ROWS)</status>");
		click(refresh(), null);
		DetailTreePanel detail = (DetailTreePanel) TestSupport.shown(editor);
		assertEquals("7h35uxf5uhmm1", detail._sqlId);
		assertEquals("DONE (ALL ROWS)", detail.mdl.status);
	}

	@Test
	public void backReturnsToTheList() throws Exception {
		doubleClick(0);
		click(back(), null);
		assertTrue(TestSupport.shown(editor) instanceof ListPanel);
		assertFalse(back().isEnabled());
	}

	@Test
	public void autoRefreshRunsUntilTheServerStops() throws Exception {
		final List<Boolean> onEventThread = Collections.synchronizedList(new ArrayList<Boolean>());
		((Container) ((Container) editor.getGUI()).getComponent(1)).addContainerListener(new ContainerAdapter() {
			public void componentAdded(ContainerEvent e) {
				// Records, for each view added to the view area, whether it was added on the event
				// thread; the test then requires all of them to be.
				onEventThread.add(SwingUtilities.isEventDispatchThread());
			}
		});
		Component shown = TestSupport.shown(editor);
		// An interval of 5 brings two refreshes within the 7-second waits, the second one period
		// after the first.
		interval().setSelectedItem("5");
		shown = refreshed(shown);
		// one period later
		refreshed(shown);
		assertFalse(onEventThread.contains(false));
		// With the server files gone every statement fails, and auto refresh must then turn itself
		// off by setting the interval to "0" within 7 seconds.
		TestSupport.stopServer();
		for (long end = System.currentTimeMillis() + 7000; !"0".equals(interval().getSelectedItem()); Thread.sleep(20)) {
			assertTrue("still refreshing", System.currentTimeMillis() < end);
		}
	}

	@Test
	public void passingBetweenListAndDetailStopsAutoRefresh() throws Exception {
		Component shown = TestSupport.shown(editor);
		interval().setSelectedItem("5");
		refreshed(shown);
		// A manual Refresh keeps the interval, while entering the detail or going Back sets it to
		// "0".
		click(refresh(), null);
		assertEquals("5", interval().getSelectedItem());
		doubleClick(0);
		assertEquals("0", interval().getSelectedItem());

		shown = TestSupport.shown(editor);
		interval().setSelectedItem("5");
		refreshed(shown);
		click(back(), null);
		assertEquals("0", interval().getSelectedItem());
	}
}
