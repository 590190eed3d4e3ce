/*
 * Registers a SQL monitoring editor and a Tools menu entry with the IDE, then opens or reuses that
 * editor on request. initialize registers SqlMonitorEditorAddin for SqlMonitorEditorNode and
 * builds the menu item, whose listener calls openMonitor with no connection name. openMonitor
 * first looks for an open SqlMonitorEditor and reuses its node. Otherwise it takes or prompts for
 * a connection name, requires database version 11.0 or later, and builds a new node only for an
 * open connection. The resulting context goes to the EditorManager, and updateList is then called
 * on the opened editor.
 */
package oracle.dbtools.sqlmonitor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.List;

import javax.swing.JMenuItem;

import oracle.bali.share.nls.StringUtils;
import oracle.dbtools.db.DBUtil;
import oracle.dbtools.raptor.ConnectionArb;
import oracle.dbtools.raptor.controls.ConnectionSelectorUI;
import oracle.dbtools.raptor.images.RaptorImage;
import oracle.dbtools.raptor.utils.Connections;
import oracle.dbtools.sqlmonitor.editor.SqlMonitorEditor;
import oracle.dbtools.sqlmonitor.editor.SqlMonitorEditorAddin;
import oracle.dbtools.sqlmonitor.nodes.SqlMonitorEditorNode;
import oracle.ide.Addin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuManager;
import oracle.ide.controller.Menubar;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.javatools.db.DBException;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.util.Version;

public class SqlMonitorAddin implements Addin {

  /** Menu Constants */
  public static final int OPEN_MONITOR = Ide.findOrCreateCmdID("openMonitor");

  public SqlMonitorAddin() {
    super();
  }

  /** Register with the IDE and add the Menu option to the Tools Menu */
  public void initialize() {
    // Contexts built on a SqlMonitorEditorNode are routed to SqlMonitorEditorAddin, which is what
    // openMonitor relies on when it opens such a context.
    final  Class[] editorNodeClasses = {SqlMonitorEditorNode.class};
    EditorManager.getEditorManager().register(new SqlMonitorEditorAddin(), editorNodeClasses);
    addMenuItem(SqlMonitorArb.getString(SqlMonitorArb.MAIN_MENU));
  }

  /**
   * Passing null makes openMonitor either reuse an open monitor editor or ask the user for a
   * connection.
   */
  private ActionListener _openReport = new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent e) {
      openMonitor(null);
    }
  };

  /**
   * Adds the SQL Monitor menu to the Tools menu
   * @param title
   */
  public void addMenuItem(String title) {

    // The title's mnemonic marker is stripped for the label, while its key code becomes the
    // action's mnemonic, so one localized string supplies both.
    IdeAction open = IdeAction.get(OPEN_MONITOR, null,
                                   StringUtils.stripMnemonic(title),
                                   IdeMainWindow.ACTION_CATEGORY_TOOLS,
                                   new Integer(StringUtils.getMnemonicKeyCode(title)),
                                   RaptorImage.getInstance(),
                                   null, null, true);
    Menubar menubar = Ide.getMenubar();
    JMenuItem menu = menubar.createMenuItem(open, 9.9f);
    menu.addActionListener(_openReport);
    menubar.add(menu, MenuManager.getJMenu("Tools"));

  }
  
  public static void showOracleOnlyMessage(Component comp) {
    MessageDialog.information(comp, SqlMonitorArb.getString(SqlMonitorArb.ORACLE_ONLY_DIALOG_MSG), SqlMonitorArb.getString(SqlMonitorArb.ORACLE_ONLY_DIALOG_TITLE),
                              "f1_sqlmonitororacleonly_html");
  }

  /**
   * Opens the SqlMonitor Editor, it will ask the user to select a connection if a candidate is not provided
   * @param conn a candidate connection
   */
  public void openMonitor(String conn) {
    // If several monitor editors are open, each later match overwrites the earlier one, so the
    // last in getAllEditors order is reused.
    SqlMonitorEditor editor = null;
    if (EditorManager.getEditorManager().getAllEditors().size() > 0) {
      for (Editor e: (List<Editor>) (List) EditorManager.getEditorManager().getAllEditors()) {
        if (e instanceof SqlMonitorEditor) {
          editor = (SqlMonitorEditor) e;
        }
      }
    }
    Context c = null;
    SqlMonitorEditorNode n = null;
    String connection = null;
    if (editor != null) {
      n = (SqlMonitorEditorNode)editor.getContext().getNode();
      // With an editor already open, a supplied name is only checked to be an Oracle connection
      // and does not replace the node's connection; a non-Oracle name shows the Oracle-only
      // message and stops.
      if (conn != null && !Connections.getInstance().isOracle(conn)) {
        showOracleOnlyMessage(editor.getGUI());
        return;
      }
      c = Context.newIdeContext(n);
    } else {
      if (conn != null) {
        connection = conn;
      } else {
        // Without a candidate, the user picks a connection in the selector dialog, which is
        // labelled with ConnectionArb strings.
        connection = ConnectionSelectorUI.getConnection(ConnectionArb.getString(31),ConnectionArb.getString(30), null, true, true);
      }
      Connection c2 = null;
      // If getConnection throws a DBException, c2 stays null, and that null is what the version
      // check receives.
      try {
        c2 = Connections.getInstance().getConnection(connection);
      } catch (DBException ex) {
      }
      // The connection must report at least 11.0; otherwise an error dialog is shown and no editor
      // opens.
      if (!DBUtil.checkVersion(c2, null, new Version("11.0"))) {
        MessageDialog.error(Ide.getMainWindow(), SqlMonitorArb.getString(SqlMonitorArb.BAD_VERSION_DIALOG_MSG),
                            SqlMonitorArb.getString(SqlMonitorArb.BAD_VERSION_DIALOG_TITLE),
                            "f1_sqlmonitorbadversion_html");
        return;
      }
      // A node is made only when a name exists and that connection is open; otherwise c stays
      // null, the final block is skipped and the method ends without a message.
      if (connection != null && Connections.getInstance().isConnectionOpen(connection)) {
        n = new SqlMonitorEditorNode();
        n.setConn(connection);
        c = Context.newIdeContext(n);
      }
    }
    if (c != null) {
      // In the reuse case, c wraps the existing editor's node; either way, updateList is called on
      // whatever openEditor returns.
      OpenEditorOptions oeo = new OpenEditorOptions(c);
      oeo.setFlags(1);
      editor = (SqlMonitorEditor) EditorManager.getEditorManager().openEditor(oeo);
      editor.updateList();
      editor.toString();
    }

  }
}
