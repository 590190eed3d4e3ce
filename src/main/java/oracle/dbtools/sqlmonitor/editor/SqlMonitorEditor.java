/*
 * Shows SQL monitoring data in an IDE editor for the connection named by its context node,
 * swapping between a list panel and a detail tree panel in one panel under a toolbar. The list
 * flag records which view is showing. updateList and updateDetail each clear the inner panel, add
 * their view, set the flag and the Back button, and updateDetail also stores its arguments so that
 * Refresh can rebuild the same statement. A refresh-interval combo box drives a java.util.Timer
 * whose task checks a connection on the timer thread and hands the rebuild to the event thread.
 * Switching between views cancels a running timer and resets the interval to 0.
 */
package oracle.dbtools.sqlmonitor.editor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import oracle.dbtools.raptor.utils.Connections;
import oracle.dbtools.sqlmonitor.SqlMonitorArb;
import oracle.dbtools.sqlmonitor.nodes.SqlMonitorEditorNode;
import oracle.dbtools.sqlmonitor.panels.DetailTreePanel;
import oracle.dbtools.sqlmonitor.panels.ListPanel;
import oracle.ide.Context;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controls.Toolbar;
import oracle.ide.editor.Editor;
import oracle.ide.model.UpdateMessage;
import oracle.ide.resource.IdeArb;
import oracle.javatools.db.DBException;

/*
 * JDeveloper Editor
 */
public class SqlMonitorEditor extends Editor implements Controller {
    private    Toolbar       _toolbar = new Toolbar();
    private JPanel           _panel = new JPanel();
    private JPanel           _ui = new JPanel();
    private JComboBox        _timerInterval;
    private Timer            _timer;
    private TimerTask        _tt;
    /**
     * True while the list view is showing and false for the detail view; Refresh, the timer task
     * and Back's enabled state all branch on it.
     */
    boolean                  list = true;
    /**
     * Reference to this editor that the inner classes pass to the panels and to updateDetail.
     */
    SqlMonitorEditor         editor = this;

	/**
	 * Arguments of the last updateDetail call, kept so that Refresh and the timer can rebuild the
	 * same detail view.
	 */
	public String            _sqlId;
	public int               _sessionId;
	public int               _sessionSerial;
	/**
	 * Connection given to the last updateDetail; the timer task's local variable of the same name
	 * is used only for its health check.
	 */
	private Connection       _conn;
	/**
	 * Kept as a field so that updateList and updateDetail can enable or disable Back.
	 */
	AbstractAction           back = null;
    
    //constructor for editor
    public SqlMonitorEditor() {
        super();
        // The toolbar sits at the top and _ui fills the rest, which is where updateList and
        // updateDetail put the current view.
        _panel.setLayout(new BorderLayout());   
        buildToolbar();
        _panel.add(_toolbar,  BorderLayout.PAGE_START);
        _ui.setLayout(new GridBagLayout());
        _panel.add(_ui);
    }
    
	/**
	 * Returns true when a one-row query on dual comes back with a row, and false when it returns
	 * none or anything throws. The finally block closes both objects and swallows errors,
	 * including those from a null result set when the prepare failed.
	 */
	private boolean connectionOK(Connection ora_conn) {
		PreparedStatement ora_ps = null;
		ResultSet ora_rs = null;
		boolean ok = false;
		try {
			ora_ps = ora_conn.prepareCall("select '1' from dual");
			ora_rs = ora_ps.executeQuery();
			if (ora_rs.next()) {
				ok = true;
			}
			return ok;
		} catch (Exception e) {
			ok = false;
			return ok;
		} finally {
			try{ ora_rs.close(); }catch(Exception ex){}
			try{ ora_ps.close(); }catch(Exception ex){}
		}
	}
    
    //add the toolbar buttons
    private void buildToolbar() {
    	// Refresh rebuilds whichever view is showing, and the detail view reuses the stored
    	// connection and ids.
    	Action a = new AbstractAction(SqlMonitorArb.getString (SqlMonitorArb.REFRESH), SqlMonitorArb.getIcon (SqlMonitorArb.REFRESH_ICON)) {
			private static final long serialVersionUID = 1L;
			public void actionPerformed (ActionEvent e) {
	        	if(list){
	        		updateList();
	        	}else{
	        		updateDetail(_conn, _sqlId, _sessionId, _sessionSerial, editor);
	        	}
	        	
	        }
    	};
    	a.putValue (Action.SHORT_DESCRIPTION, SqlMonitorArb.getString (SqlMonitorArb.REFRESH));
		_toolbar.add (a);
		_toolbar.addSeparator();
	    
 	    // Back always goes to the list view, which also stops a timer started in the detail view.
 	    back = new AbstractAction(SqlMonitorArb.getString (SqlMonitorArb.BACK), IdeArb.getIcon (275)) {
			private static final long serialVersionUID = 1L;
			public void actionPerformed (ActionEvent e) {

	        	updateList();
	        }
    	};
    	back.putValue (Action.SHORT_DESCRIPTION, SqlMonitorArb.getString (SqlMonitorArb.BACK));
    	// list is still true while the constructor runs, so Back starts disabled.
    	if(list){
    		back.setEnabled(false);
    	}else{
    		back.setEnabled(true);
    	}
		_toolbar.add (back);
		_toolbar.addSeparator();
	    
	    JLabel lab = new JLabel(SqlMonitorArb.getString (SqlMonitorArb.REFRESH));
	    // Interval choices in seconds; "0" means no automatic refresh.
	    _timerInterval =  new JComboBox();
	    DefaultComboBoxModel model = (DefaultComboBoxModel)_timerInterval.getModel();
	    model.addElement("0");
	    model.addElement("5");
	    model.addElement("10");
	    model.addElement("15");
	    model.addElement("20");
	    model.addElement("25");
	    model.addElement("30");
	    model.addElement("60");
	    model.addElement("120");
        // Caps the width at the minimum size so the box does not grow in the toolbar.
        _timerInterval.setMaximumSize(_timerInterval.getMinimumSize());
        _timerInterval.addItemListener(new ItemListener() {
        	public void itemStateChanged(ItemEvent e) {
        		// Deselect events are ignored, so each change rebuilds the timer once.
        		if(e.getStateChange()==ItemEvent.SELECTED){
        			// Any running timer is stopped before a new one is built, so a new choice
        			// replaces the old schedule instead of adding to it.
        			if(_timer!=null){
        				_timer.cancel();
        				_timer = null;
        			}
        			
		            if(!_timerInterval.getSelectedItem().equals("0")){
							_timer = new java.util.Timer();
							// Captures this timer so that the failure path below can tell whether
							// it is still the current one.
							final Timer timer = _timer;
							_tt = new java.util.TimerTask(){
							
								@Override
								public void run() {
									// Looked up by the context node's connection name; a
									// DBException leaves it null, which counts as a failed check
									// below.
									Connection _conn = null;
									try {
										_conn = Connections.getInstance().getConnection(((SqlMonitorEditorNode)getContext().getNode()).getConn());
									} catch (DBException e) {
							 	       }

								if(_conn!=null && connectionOK(_conn)){
									// The view is rebuilt on the event thread, so that the tree
									// is not changed by two threads at once.
									SwingUtilities.invokeLater(new Runnable() {
										public void run() {
					 				if(list){
					 	        		updateList();
					 	        	}else{
					 	        		// A detail refresh uses the connection stored by
					 	        		// updateDetail, not the one just checked.
					 	        		updateDetail(SqlMonitorEditor.this._conn, _sqlId, _sessionId, _sessionSerial, editor);
					 	        	}
										}
									});
					 			}else{
									// Also on the event thread, and only while this task's timer is
									// still the current one, so that a timer chosen since is kept.
									SwingUtilities.invokeLater(new Runnable() {
										public void run() {
								if(_timer==timer){
								_timer.cancel();
								_timer = null;
								// Selecting "0" fires the listener again, which finds _timer null
								// and schedules nothing.
								_timerInterval.setSelectedItem("0");
								}
										}
									});
								}
							}
							};
							// Period in milliseconds, e.g. "15" gives 15000. Delay 0 runs the
							// first refresh at once; the connection check runs on the timer's own thread.
							_timer.scheduleAtFixedRate(_tt, 0, (Long.parseLong((String)_timerInterval.getSelectedItem()) * 1000));
						}		
        		}
        	}
        });
	    _toolbar.add(lab);
	    _toolbar.add(_timerInterval);
	    
    }    

	public void open() {
	}

	public Component getGUI() {
			return _panel;
	}

	public void update(Object object, UpdateMessage updateMessage) {
	}
	//called when an editor gets the foreground
	public void editorShown() {
		// Both foreground changes only refresh the enabled state of the toolbar actions.
		updateToolbarActions (_toolbar);
	}
	//called when an editor loses the foreground
	public void editorHidden() {
		updateToolbarActions (_toolbar);
	}
	
	/*
	 * Controller
	 */
	public boolean handleEvent (IdeAction ideAction, Context context) {
		//handle event for actions on the context
		return true;
	}

	public boolean update (IdeAction ideAction, Context context) {
		//check whether actions on the context can be updated
		return false;
	}
	
	public void updateList(){
   		
		// Leaving the detail view stops automatic refresh. Cancelling first means the listener
		// fired by selecting "0" finds no timer and schedules none. A refresh while already in the
		// list view keeps its timer.
		if(!list){
			if(_timer!=null){
				_timer.cancel();
				_timer = null;
				_timerInterval.setSelectedItem("0");
			}
		}
		back.setEnabled(false);
		list = true;
		// The old view is removed first so that _ui only ever holds one view.
		_ui.removeAll();

		// The list panel gets the context node's connection name, three null arguments and this
		// editor.
		ListPanel listPanel = new ListPanel(((SqlMonitorEditorNode)getContext().getNode()).getConn(), null, null, null, editor);
		_ui.add(listPanel, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	
		// Lays out the newly added child so that the replacement view is shown.
		_panel.validate();
	}
	
	public void updateDetail( Connection _conn, String sqlId, int sessionId, int serial, SqlMonitorEditor editor){
		
		// Entering the detail view from the list stops automatic refresh the same way; a
		// timer-driven detail refresh arrives with list false and keeps its timer.
		if(list){
			if(_timer!=null){
				_timer.cancel();
				_timer = null;
				_timerInterval.setSelectedItem("0");
			}
		}
		
		back.setEnabled(true);
		// Stored before the panel is built so that Refresh and the timer can repeat this exact
		// call.
		this._conn = _conn;
		_sqlId = sqlId;
		_sessionId = sessionId;
		_sessionSerial = serial;
		list = false;
		_ui.removeAll();
		
		DetailTreePanel dtp = new DetailTreePanel(_conn, sqlId, sessionId, serial);
		// The plan tree is expanded before it is added, so every line shows at once.
		dtp.expandTree();
		_ui.add(dtp, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		
		_panel.validate();
	}
	
	/**
	 * Answers the three scroll attributes itself, turning both scrollbars off and scrollable to
	 * false; any other name is passed to Editor.
	 */
	public Object getEditorAttribute(String var){
		boolean oracleInternalDeveloper = false;
		if("horizontal_scrollbar_policy".equals(var) && !oracleInternalDeveloper)
		    return new Integer(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		if("vertical_scrollbar_policy".equals(var) && !oracleInternalDeveloper)
		    return new Integer(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		if("scrollable".equals(var) && !oracleInternalDeveloper)
		    return Boolean.FALSE;
		else
		    return super.getEditorAttribute(var);
	}
}
