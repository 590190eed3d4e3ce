/*
 * Builds a Swing panel that shows one monitored SQL execution: a DetailTreeModel built from the
 * connection, SQL id, session id and serial feeds a JTreeTable and three header panels (execution
 * overview, optional user details, and the read-only SQL text). The constructor stores its
 * arguments and then calls init once, which builds the model before anything that reads mdl. Table
 * columns get renderers by position: a timeline gauge for column 4, a CPU gauge with a number
 * beside it for column 9, and a text renderer with tooltips for the rest, except columns 0 and 10.
 * A mouse release with only Ctrl held opens the model's raw XML in a dialog.
 */
package oracle.dbtools.sqlmonitor.panels;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import oracle.dbtools.raptor.phighlight.HighlightEditorPlugin;
import oracle.dbtools.sqlmonitor.SqlMonitorArb;
import oracle.dbtools.sqlmonitor.editor.SqlMonitorEditor;
import oracle.dbtools.sqlmonitor.models.DetailTreeModel;
import oracle.dbtools.sqlmonitor.models.TabColumnInfo;
import oracle.dbtools.sqlmonitor.nodes.DetailTreeNode;
import oracle.dss.gauge.Gauge;
import oracle.ide.Ide;
import oracle.ide.ceditor.keymap.EditorFactory;
import oracle.ide.controls.JTreeTable;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.editor.BasicDocument;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.gutter.LineGutterPlugin;

public class DetailTreePanel extends JPanel 
{
    private static final long serialVersionUID = 1L;

	/**
	 * Public so other code can reach the tree table. Its tree is expanded and its column widths
	 * are set during init.
	 */
	public JTreeTable tbl;
	public String _sqlId;
	public int _sessionId;
	public int _sessionSerial;
	private Connection _conn;
	/**
	 * Created in init from the constructor arguments. It is the single source for the table rows
	 * and for every value shown in the header panels.
	 */
	public DetailTreeModel mdl;
	SqlMonitorEditor _editor = null;
	
	/**
	 * The four fields must be assigned before init runs, because init passes them straight to the
	 * DetailTreeModel constructor.
	 */
	public DetailTreePanel(Connection c, String sqlID, int sessionID, int sessionSerial)
	{
		 _sqlId=sqlID;
		 _sessionId=sessionID;
		 _sessionSerial=sessionSerial;
		 _conn=c;
		 init();
	}
	
	public DetailTreeModel getModel(){
		return mdl;
	}
	
	/**
	 * Builds everything in order: model, table, column renderers, tree settings, expansion and
	 * widths, then the GridBag layout. The layout has the header panels in row 0 and the table
	 * spanning all three columns of row 1.
	 */
	private void init(){
		mdl = new DetailTreeModel(_conn,_sqlId, _sessionId,_sessionSerial);
		tbl = new JTreeTable(mdl);
		// Cell selection together with both row and column selection lets the user select single
		// cells as well as whole rows or columns.
		tbl.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		tbl.setCellSelectionEnabled(true);
		tbl.setColumnSelectionAllowed(true);
        tbl.setRowSelectionAllowed(true);
		JScrollPane treeWrapper = new JScrollPane(tbl);
		// The listener is attached to the scroll pane, not to tbl. Only the release handler does
		// anything.
		treeWrapper.addMouseListener(new MouseListener()
        {
        	@Override
        	public void mouseClicked(MouseEvent e)
        	{
        	}

        	@Override
        	public void mouseEntered(MouseEvent e)
        	{
        	}

        	@Override
        	public void mouseExited(MouseEvent e)
        	{
        	}

        	@Override
        	public void mousePressed(MouseEvent e)
        	{
        	}

        	@Override
        	public void mouseReleased(MouseEvent e)
        	{
        		// a release with only Ctrl held shows the model's raw XML
        		if (e.getModifiersEx() == InputEvent.CTRL_DOWN_MASK)
        		{
                    MessageDialog.information(Ide.getMainWindow(),
                            				  new JScrollPane(new JTextArea(mdl._xml)), SqlMonitorArb.getString(SqlMonitorArb.XML_DIALOG_TITLE), null);
        		}
        	}
        });

        treeWrapper.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		treeWrapper.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		treeWrapper.setSize(200, 300);
		
		// The loop starts at 1, so column 0, the tree column, keeps the renderer JTreeTable gives
		// it. For example, column 4 gets the timeline gauge, column 9 the CPU gauge, column 10
		// nothing, and columns 1–3 and 5–8 the text renderer.
		for (int i = 1; i < tbl.getColumnModel().getColumnCount(); i++)
		{
			TableColumn col = tbl.getColumnModel().getColumn(i);
			
			if (i == 4)
				col.setCellRenderer(timeLineRenderer);
			else
                if (i == 9)
        		{
                	col.setCellRenderer(cpuRenderer);
        		}
			    else 
			    	if (i== 10){
			    		// column 10 keeps its default renderer
			    	} else {
				         col.setCellRenderer(cellRenderer);
			    	} 
		}
		JTree tree = tbl.getTree();

		// Shows expand/collapse handles on the top-level nodes too. NodeRenderer then supplies the
		// colour, icon and tooltip for each node.
		tree.setShowsRootHandles(true);
		tree.setCellRenderer(new NodeRenderer());
		// Painting the scroll pane and its viewport in the table colour keeps the empty area below
		// the last row the same colour as the rows.
		Color bg = tbl.getBackground();
		treeWrapper.setBackground(bg);
		treeWrapper.getViewport().setBackground(bg);
		setLayout(new GridBagLayout());

		// Expansion happens before the panel is shown, so the full plan is visible at once.
		expandTree();
		initColumnWidths();

		JPanel overPanel = getOverviewPanel();
		add(overPanel, 	new GridBagConstraints(	0, 0, 
												1, 1, 
												0, .1, 
												GridBagConstraints.WEST, 
												GridBagConstraints.NONE, 
												new Insets(0,10,0, 0), 
												0, 0));
		
		// The user panel is added only when the model has an OS user. Otherwise an empty label
		// fills grid column 1, and the SQL panel stays in column 2 either way.
		if (mdl._osuser != null)
			add(getUserPanel(), new GridBagConstraints(	1, 0, 
					1, 1, 
					0, .1, 
					GridBagConstraints.WEST, 
					GridBagConstraints.NONE, 
					new Insets(0,10,0, 0), 
					0, 0));	
		else
			add(new JLabel(), new GridBagConstraints(	1, 0, 
					1, 1, 
					0, .1, 
					GridBagConstraints.WEST, 
					GridBagConstraints.NONE, 
					new Insets(0,10,0, 0), 
					0, 0));	

		JPanel sqlPanel=getSqlPanel();
		// Giving the SQL panel the overview panel's preferred size ties the editor's height to the
		// overview box. With HORIZONTAL fill and weightx 1, the editor stretches only in width and
		// long SQL scrolls inside it.
		sqlPanel.setSize(overPanel.getSize());
		sqlPanel.setPreferredSize(overPanel.getPreferredSize());
		add(sqlPanel, new GridBagConstraints(	2, 0, 
												1, 1, 
												1, .1, 
												GridBagConstraints.WEST, 
												GridBagConstraints.HORIZONTAL, 
												new Insets(0,10,0, 10), 
												0, 0));			
		
		// The tree table's weighty of 1, against 0.1 for the header row, gives it most of the
		// extra vertical space.
		add(treeWrapper, new GridBagConstraints(0, 1, 
												3, 1, 
												1, 1,
												GridBagConstraints.WEST, 
												GridBagConstraints.BOTH, 
												new Insets(0,10,0, 10), 
												0, 0));
	}	
	
	/**
	 * Creates an IDE editor pane with a line-number gutter and the highlight plugin. It loads
	 * mdl.sql only after the document and plugins are in place, then makes the pane read-only.
	 */
	private JPanel getSqlPanel(){
		JPanel ret=new JPanel();
		BasicEditorPane ed = EditorFactory.createIdeEditorPane();
		ed.setText("");    
		// The document replaces the one the pane was created with, so the earlier setText("") only
		// cleared the pane's original document.
		ed.setDocument(new BasicDocument("foo.plsql"));
		LineGutterPlugin gutter = new LineGutterPlugin();
		HighlightEditorPlugin cs=new HighlightEditorPlugin();
		ed.installPlugin(gutter);
		ed.installPlugin(cs);

		ed.setText(mdl.sql);			
		ed.setEditable(false);
		JScrollPane scrollPane = new JScrollPane(ed,ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		// Placing the gutter as the row header keeps the line numbers scrolling vertically with
		// the text.
		scrollPane.setRowHeaderView(gutter);
		ret.setLayout(new GridBagLayout());
		ret.add(scrollPane, new GridBagConstraints(0,0,1,1,1,1,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0, 0));
		return ret;
	}
	
	/**
	 * Lays out seven label/value rows from the model (user, OS user, process, machine, program,
	 * module, client info). Captions sit right-aligned in grid column 0 and bold values in column
	 * 1 with a 5-pixel gap. init calls this only when mdl._osuser is non-null.
	 */
	private JPanel getUserPanel(){
		JPanel ret=new JPanel();			
		ret.setLayout(new GridBagLayout());
		TitledBorder tb=BorderFactory.createTitledBorder(BorderFactory.createRaisedBevelBorder(),SqlMonitorArb.getString(SqlMonitorArb.USER));
		tb.setTitlePosition(TitledBorder.ABOVE_TOP);
		ret.setBorder(tb);	           
		ret.add(new JLabel(SqlMonitorArb.getString(SqlMonitorArb.USER_NAME)),
				new GridBagConstraints(0, 0, 
									   1, 1, 
									   1, 1, 
									   GridBagConstraints.EAST, 
									   GridBagConstraints.NONE,
									   new Insets(0,0,0, 0), 
									   0, 0));
		
		JLabel l=new JLabel(mdl._user);
		Font f=l.getFont();
		// OR-ing BOLD into the existing style keeps italic, if the default font had it, while
		// adding bold.
		l.setFont(f.deriveFont(f.getStyle()|Font.BOLD));
		ret.add(l,
				new GridBagConstraints(1, 0, 
									   1, 1, 
									   1, 1, 
									   GridBagConstraints.WEST, 
									   GridBagConstraints.NONE,
									   new Insets(0,5,0, 0), 
									   0, 0));
		
		ret.add(new JLabel(SqlMonitorArb.getString(SqlMonitorArb.OS_USER)),
				new GridBagConstraints(0, 1, 
									   1, 1, 
									   1, 1, 
									   GridBagConstraints.EAST, 
									   GridBagConstraints.NONE,
									   new Insets(0,0,0, 0), 
									   0, 0));	
		
		l=new JLabel(mdl._osuser);
		f=l.getFont();
		l.setFont(f.deriveFont(f.getStyle()|Font.BOLD));
		
		ret.add(l,
				new GridBagConstraints(1, 1, 
									   1, 1, 
									   1, 1, 
									   GridBagConstraints.WEST, 
									   GridBagConstraints.NONE,
									   new Insets(0,5,0, 0), 
									   0, 0));

		ret.add(new JLabel(SqlMonitorArb.getString(SqlMonitorArb.PROCESS)),
				new GridBagConstraints(0, 2, 
									   1, 1, 
									   1, 1, 
									   GridBagConstraints.EAST, 
									   GridBagConstraints.NONE,
									   new Insets(0,0,0, 0), 
									   0, 0));	
		
		l=new JLabel(mdl._process);
		f=l.getFont();
		l.setFont(f.deriveFont(f.getStyle()|Font.BOLD));
		
		ret.add(l,
				new GridBagConstraints(1, 2, 
									   1, 1, 
									   1, 1, 
									   GridBagConstraints.WEST, 
									   GridBagConstraints.NONE,
									   new Insets(0,5,0, 0), 
									   0, 0));
		
		ret.add(new JLabel(SqlMonitorArb.getString(SqlMonitorArb.MACHINE)),
				new GridBagConstraints(0, 3, 
									   1, 1, 
									   1, 1, 
									   GridBagConstraints.EAST, 
									   GridBagConstraints.NONE,
									   new Insets(0,0,0, 0), 
									   0, 0));	
		
		l=new JLabel(mdl._machine);
		f=l.getFont();
		l.setFont(f.deriveFont(f.getStyle()|Font.BOLD));
		
		ret.add(l,
				new GridBagConstraints(1, 3, 
									   1, 1, 
									   1, 1, 
									   GridBagConstraints.WEST, 
									   GridBagConstraints.NONE,
									   new Insets(0,5,0, 0), 
									   0, 0));

		ret.add(new JLabel(SqlMonitorArb.getString(SqlMonitorArb.PROGRAM)),
				new GridBagConstraints(0, 4, 
									   1, 1, 
									   1, 1, 
									   GridBagConstraints.EAST, 
									   GridBagConstraints.NONE,
									   new Insets(0,0,0, 0), 
									   0, 0));
		
		// This is the only value in this panel passed through String.valueOf, so mdl._program need
		// not already be a String. A null reference would display as the text "null".
		l=new JLabel(String.valueOf(mdl._program));
		f=l.getFont();
		l.setFont(f.deriveFont(f.getStyle()|Font.BOLD));
		
		ret.add(l,
				new GridBagConstraints(1, 4, 
									   1, 1, 
									   1, 1, 
									   GridBagConstraints.WEST, 
									   GridBagConstraints.NONE,
									   new Insets(0,5,0, 0), 
									   0, 0));
		
		ret.add(new JLabel(SqlMonitorArb.getString(SqlMonitorArb.MODULE)),
				new GridBagConstraints(0, 5, 
									   1, 1, 
									   1, 1, 
									   GridBagConstraints.EAST, 
									   GridBagConstraints.NONE,
									   new Insets(0,0,0, 0), 
									   0, 0));	

		l=new JLabel(mdl._module);
		f=l.getFont();
		l.setFont(f.deriveFont(f.getStyle()|Font.BOLD));
		
		ret.add(l,
				new GridBagConstraints(1, 5, 
									   1, 1, 
									   1, 1, 
									   GridBagConstraints.WEST, 
									   GridBagConstraints.NONE,
									   new Insets(0,5,0, 0), 
									   0, 0));
		
		ret.add(new JLabel(SqlMonitorArb.getString(SqlMonitorArb.CLIENT_INFO)),
				new GridBagConstraints(0, 6, 
									   1, 1, 
									   1, 1, 
									   GridBagConstraints.EAST, 
									   GridBagConstraints.NONE,
									   new Insets(0,0,0, 0), 
									   0, 0));	
		
		l=new JLabel(mdl._client);
		f=l.getFont();
		l.setFont(f.deriveFont(f.getStyle()|Font.BOLD));
		
		ret.add(l,
				new GridBagConstraints(1, 6, 
									   1, 1, 
									   1, 1, 
									   GridBagConstraints.WEST, 
									   GridBagConstraints.NONE,
									   new Insets(0,5,0, 0), 
									   0, 0));
		
		return ret;
	}
	
	/**
	 * Same caption/value grid as getUserPanel, with seven rows: SQL id, start, last refresh,
	 * execution id, session, fetch count and status. All values come from the model rather than
	 * from this panel's own fields.
	 */
	private JPanel getOverviewPanel(){
		JPanel ret=new JPanel();			
		ret.setLayout(new GridBagLayout());
		TitledBorder tb=BorderFactory.createTitledBorder(BorderFactory.createRaisedBevelBorder(),SqlMonitorArb.getString(SqlMonitorArb.OVERVIEW));
		tb.setTitlePosition(TitledBorder.ABOVE_TOP);
		ret.setBorder(tb);		
		
		ret.add(new JLabel(SqlMonitorArb.getString(SqlMonitorArb.SQL_ID)),
				new GridBagConstraints(0, 0, 
									   1, 1, 
									   1, 1, 
									   GridBagConstraints.EAST, 
									   GridBagConstraints.NONE,
									   new Insets(0,0,0, 0), 
									   0, 0));
		
		JLabel l=new JLabel(mdl._sqlId);
		Font f=l.getFont();
		l.setFont(f.deriveFont(f.getStyle()|Font.BOLD));
		ret.add(l,
				new GridBagConstraints(1, 0, 
									   1, 1, 
									   1, 1, 
									   GridBagConstraints.WEST, 
									   GridBagConstraints.NONE,
									   new Insets(0,5,0, 0), 
									   0, 0));
		
		ret.add(new JLabel(SqlMonitorArb.getString(SqlMonitorArb.START)),
				new GridBagConstraints(0, 1, 
									   1, 1, 
									   1, 1, 
									   GridBagConstraints.EAST, 
									   GridBagConstraints.NONE,
									   new Insets(0,0,0, 0), 
									   0, 0));		
		
		l=new JLabel(mdl.execution_started);
		f=l.getFont();
		l.setFont(f.deriveFont(f.getStyle()|Font.BOLD));
		
		ret.add(l,
				new GridBagConstraints(1, 1, 
									   1, 1, 
									   1, 1, 
									   GridBagConstraints.WEST, 
									   GridBagConstraints.NONE,
									   new Insets(0,5,0, 0), 
									   0, 0));

		ret.add(new JLabel(SqlMonitorArb.getString(SqlMonitorArb.LAST)),
				new GridBagConstraints(0, 2, 
									   1, 1, 
									   1, 1, 
									   GridBagConstraints.EAST, 
									   GridBagConstraints.NONE,
									   new Insets(0,0,0, 0), 
									   0, 0));	
		
		l=new JLabel(mdl.last_refresh_time);
		f=l.getFont();
		l.setFont(f.deriveFont(f.getStyle()|Font.BOLD));
		
		ret.add(l,
				new GridBagConstraints(1, 2, 
									   1, 1, 
									   1, 1, 
									   GridBagConstraints.WEST, 
									   GridBagConstraints.NONE,
									   new Insets(0,5,0, 0), 
									   0, 0));
		
		ret.add(new JLabel(SqlMonitorArb.getString(SqlMonitorArb.EXEC_ID)),
				new GridBagConstraints(0, 3, 
									   1, 1, 
									   1, 1, 
									   GridBagConstraints.EAST, 
									   GridBagConstraints.NONE,
									   new Insets(0,0,0, 0), 
									   0, 0));	

		l=new JLabel(mdl.execution_id);
		f=l.getFont();
		l.setFont(f.deriveFont(f.getStyle()|Font.BOLD));
		
		ret.add(l,
				new GridBagConstraints(1, 3, 
									   1, 1, 
									   1, 1, 
									   GridBagConstraints.WEST, 
									   GridBagConstraints.NONE,
									   new Insets(0,5,0, 0), 
									   0, 0));
		
		ret.add(new JLabel(SqlMonitorArb.getString(SqlMonitorArb.SESSION)),
				new GridBagConstraints(0, 4, 
									   1, 1, 
									   1, 1, 
									   GridBagConstraints.EAST, 
									   GridBagConstraints.NONE,
									   new Insets(0,0,0, 0), 
									   0, 0));
		
		// The session id is an int in the model, so it is converted to text. Every other value
		// here is handed to JLabel as it is.
		l=new JLabel(String.valueOf(mdl._sessionId));
		f=l.getFont();
		l.setFont(f.deriveFont(f.getStyle()|Font.BOLD));
		
		ret.add(l,
				new GridBagConstraints(1, 4, 
									   1, 1, 
									   1, 1, 
									   GridBagConstraints.WEST, 
									   GridBagConstraints.NONE,
									   new Insets(0,5,0, 0), 
									   0, 0));
		
		ret.add(new JLabel(SqlMonitorArb.getString(SqlMonitorArb.FETCH)),
				new GridBagConstraints(0, 5, 
									   1, 1, 
									   1, 1, 
									   GridBagConstraints.EAST, 
									   GridBagConstraints.NONE,
									   new Insets(0,0,0, 0), 
									   0, 0));	

		l=new JLabel(mdl.user_fetch_count);
		f=l.getFont();
		l.setFont(f.deriveFont(f.getStyle()|Font.BOLD));
		
		ret.add(l,
				new GridBagConstraints(1, 5, 
									   1, 1, 
									   1, 1, 
									   GridBagConstraints.WEST, 
									   GridBagConstraints.NONE,
									   new Insets(0,5,0, 0), 
									   0, 0));
		
		ret.add(new JLabel(SqlMonitorArb.getString(SqlMonitorArb.STATUS)),
				new GridBagConstraints(0, 6, 
									   1, 1, 
									   1, 1, 
									   GridBagConstraints.EAST, 
									   GridBagConstraints.NONE,
									   new Insets(0,0,0, 0), 
									   0, 0));	
		
		l=new JLabel(mdl.status);
		f=l.getFont();
		l.setFont(f.deriveFont(f.getStyle()|Font.BOLD));
		
		ret.add(l,
				new GridBagConstraints(1, 6, 
									   1, 1, 
									   1, 1, 
									   GridBagConstraints.WEST, 
									   GridBagConstraints.NONE,
									   new Insets(0,5,0, 0), 
									   0, 0));
		
		return ret;
	}	
	

	/**
	 * Applies saved column widths looked up by header value, falling back to 300 pixels for the
	 * tree column and 200 for all others. For example, a header with no saved entry in column 3
	 * gets 200. Any exception during the read or the lookup resets every column to those defaults.
	 * The 10-pixel column margin is set in both cases.
	 */
	public void initColumnWidths()
	{

		try
		{
			TabColumnInfo info = TabColumnInfo.read();
			for (int i = 0; i < tbl.getColumnModel().getColumnCount(); ++i)
			{
				TableColumn col = tbl.getColumnModel().getColumn(i);
				Object v = col.getHeaderValue();
				// Header values that are null or absent from the saved map take the default width
				// instead.
				if (v != null && info.columnWidths.get(v) != null)
					col.setPreferredWidth(info.columnWidths.get(v).intValue());
				else 
					col.setPreferredWidth(i==0 ? 300 : 200);
			}
		}
		catch (Exception e)
		{
				for (int i = 0; i < tbl.getColumnModel().getColumnCount(); ++i)
					tbl.getColumnModel().getColumn(i).setPreferredWidth(i==0 ? 300 : 200);
		}
		tbl.getColumnModel().setColumnMargin(10);
	}

	/**
	 * Static, so all DetailTreePanel instances share these three renderers. That includes the
	 * Gauge each gauge renderer holds.
	 */
	private static final TableCellRenderer cellRenderer = new CellRenderer(),
							               timeLineRenderer = new timeLineRenderer(),
						                   cpuRenderer=new cpuRenderer();
	
	/**
	 * Text renderer for the plain columns. It right-aligns values that parse as whole numbers and
	 * builds tooltips. Columns 7 and 8 get "used/max" tooltips; every other column shows the value
	 * itself as its tooltip.
	 */
	private static class CellRenderer extends DefaultTableCellRenderer
	{
            private static final long serialVersionUID = 1L;

            CellRenderer()
			{
				setHorizontalAlignment(SwingConstants.LEFT);
			}

            @Override
			public Component getTableCellRendererComponent(	JTable table,
															Object value,
															boolean isSelected,
															boolean hasFocus,
															int row, int column)
			{
				// do the default rendering
				JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				
				// numbers are right-aligned, everything else left-aligned
				try
				{
					// The parse is used only as a test. "42" aligns right, while "4.2", a null
					// value or a non-String value (the cast throws) falls into the catch and
					// aligns left.
					Long.valueOf((String) value);
					label.setHorizontalAlignment(SwingConstants.RIGHT);
				} 
				catch (Exception ex)
				{
					label.setHorizontalAlignment(SwingConstants.LEFT);
				}

		        // Column 7 expects a value with two slash-separated parts. For example,
		        // "1024/2048" gives the MEMORY caption, " 1024 / ", then the MAX_MEM caption
		        // followed directly by "2048".
		        if (column == 7)
		        {
		        	StringTokenizer st = new StringTokenizer(value.toString(), "/");
		        	
		        	String memory = st.nextToken();
		        	String maxMemory= st.nextToken();
		        	
		        	label.setToolTipText(SqlMonitorArb.getString(SqlMonitorArb.MEMORY) + " " + memory + " / " + SqlMonitorArb.getString(SqlMonitorArb.MAX_MEM) + maxMemory);
		        }
                else 
                	if (column == 8)
                	{
                		StringTokenizer st = new StringTokenizer(value.toString(), "/");

                		String temp = st.nextToken();
                		String maxTemp= st.nextToken();

                		label.setToolTipText(SqlMonitorArb.getString(SqlMonitorArb.TEMP) + " " + temp + " / " + SqlMonitorArb.getString(SqlMonitorArb.MAX_TEMP) + maxTemp);
                	}
	                else
                		label.setToolTipText((String) value);
		         // The same label instance, reconfigured, is returned for every cell, which is the
		         // usual DefaultTableCellRenderer pattern.
		         return label;

			}
	}
	
	/**
	 * Draws column 9 as a horizontal gauge with the percentage as text beside it. One Gauge is
	 * created on first use and reconfigured on every call, while a new wrapping panel is built
	 * each time.
	 */
	private static class cpuRenderer extends DefaultTableCellRenderer
	{
        private Gauge _gauge;
        private static final long serialVersionUID = 1L;

		cpuRenderer()
		{
			setHorizontalAlignment(SwingConstants.LEFT);
		}
     
		@Override
		public Component getTableCellRendererComponent(	JTable table,
														Object value,
														boolean isSelected,
														boolean hasFocus,
														int row, int column)
		{ 
			// A null cell value returns null rather than a component.
			if (value==null){
				return null;
			}
			// value has the form "cpuSamples/operationSamples/percentCpu"
			StringTokenizer st = new StringTokenizer(value.toString(), "/");
			
			if (_gauge==null){
				_gauge = new Gauge();
			}
			// The value must hold three slash-separated numbers, the first two integers. For
			// example, "12/40/30.0" sets the metric to 30.0 on a fixed 0–100 scale. The label then
			// reads "30.0" and the tooltip "Cpu Samples 12, Operation Samples 40, % CPU 30.0".
			int cpuSamples=Integer.parseInt(st.nextToken());
			int operationSamples=Integer.parseInt(st.nextToken());
			
			float percCpu=Float.parseFloat(st.nextToken());
			
			
			Object[] categories = new Object[1];
			categories[0] = "";

			// Each of the five rows pairs by position with SERIES_TITLES and GRIDDATA_NAMES. Here
			// the thresholds are fixed at the scale ends, 0 and 100, instead of coming from the
			// value.
			Object[][] values =new Object[5][1];
			values[0][0] = percCpu;
			values[1][0] = 0;
			values[2][0] = 100;
			values[3][0] = 0;
			values[4][0] = 100;
			
			Object[] SERIES_TITLES = {"value", "min", "max", "low", "high"};
			Object[] GRIDDATA_NAMES = {"DST_METRIC", "DST_MINIMUM", "DST_MAXIMUM", "DST_THRESHOLD", "DST_THRESHOLD"};

			_gauge.setGridData(GRIDDATA_NAMES, SERIES_TITLES, categories, values);

			_gauge.setToolTipText("Cpu Samples "+ cpuSamples+", Operation Samples "+operationSamples+", % CPU "+percCpu);
			
			_gauge.getTopLabel().setPosition(0);
			_gauge.getBottomLabel().setPosition(0);
			_gauge.getMetricLabel().setPosition(0);
			_gauge.getTickLabel().setContent(0);
			_gauge.getTickMark().setContent(0);
			_gauge.getCommonGauge().setVisualEffects(0);
			_gauge.getCommonGauge().setGaugeSetAlignment(0);
			
			_gauge.getThreshold().setFillColor(0, Color.WHITE);
			_gauge.getThreshold().setFillColor(1, Color.WHITE) ;
			_gauge.getThreshold().setBorderColor(1, Color.WHITE);
			_gauge.getThreshold().setFillColor(2, Color.WHITE);
			_gauge.getPlotArea().setBorderColor(Color.WHITE);
			_gauge.getPlotArea().setFillColor(Color.WHITE);
			_gauge.getGaugeBackground().setBorderColor(Color.WHITE);
			_gauge.getGaugeBackground().setFillColor(Color.WHITE);
			_gauge.getIndicator().setBarBorderColor(Color.WHITE);
			// Green is the only non-white colour set here, on the indicator bar. Every background,
			// border and threshold fill is set to white.
			_gauge.getIndicator().setBarFillColor(Color.GREEN);
			_gauge.getIndicator().setBaseBorderColor(Color.WHITE);
			_gauge.getIndicator().setBaseFillColor(Color.WHITE);
			_gauge.getIndicator().setBorderColor(Color.WHITE);
			_gauge.getIndicator().setFillColor(Color.WHITE);
			
			
			
						
			_gauge.setGaugeType(1);

			JPanel p=new JPanel();
			p.setLayout(new GridBagLayout());
			// Weights of 10 for the gauge and 2 for the label give the gauge most of the cell's
			// extra width. Adding the shared gauge to this new panel moves it out of whatever
			// panel held it before.
			p.add(_gauge, new GridBagConstraints(0,0,1,1,10,1,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0, 0));
			JLabel labelCpu=new JLabel(String.valueOf(percCpu));
			p.setBackground(Color.WHITE);
			p.add(labelCpu, new GridBagConstraints(1,0,1,1,2,1,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0, 0));
			p.setToolTipText("Cpu Samples "+ cpuSamples+", Operation Samples "+operationSamples+", % CPU "+percCpu);
			return p;
			
		}
	}

	
	
	/**
	 * Draws column 4 as a gauge whose scale runs from 0 to the statement's total duration. The two
	 * thresholds mark where this operation starts and ends. The single Gauge is created on first
	 * use and returned directly for every cell after being refilled.
	 */
	private static class timeLineRenderer extends DefaultTableCellRenderer
	{
       
        private Gauge _gauge;
        private static final long serialVersionUID = 1L;

		timeLineRenderer()
		{
			setHorizontalAlignment(SwingConstants.LEFT);
		}
     
		@Override
		public Component getTableCellRendererComponent(	JTable table,
														Object value,
														boolean isSelected,
														boolean hasFocus,
														int row, int column)
		{ 
			// value has the form "totalDuration/secondsFromStart/duration"
			StringTokenizer st = new StringTokenizer(value.toString(), "/");
			
			if (_gauge==null){
				_gauge = new Gauge();
			}
			// The value must hold three slash-separated numbers. For example, "100/20/30" gives a
			// scale of 0–100 with the metric at 100 and thresholds at 20 and 50 (20 + 30).
			Double totalDuration=Double.parseDouble(st.nextToken());
			Double secondsFromStart=Double.parseDouble(st.nextToken());
			Double duration=Double.parseDouble(st.nextToken());
			Object[] categories = new Object[1];
			categories[0] = "";

			// These rows pair one-to-one with SERIES_TITLES and GRIDDATA_NAMES below, so all three
			// must keep the same length and order. The two threshold rows mark the start
			// (secondsFromStart) and end (secondsFromStart+duration) of this operation on the total
			// timeline.
			Object[][] values =new Object[5][1];
			values[0][0] = totalDuration;
			values[1][0] = 0;
			values[2][0] = totalDuration;
			values[3][0] = secondsFromStart;
			values[4][0] = duration+secondsFromStart;
			Object[] SERIES_TITLES = {"value", "min", "max", "low", "high"};
			Object[] GRIDDATA_NAMES = {"DST_METRIC", "DST_MINIMUM", "DST_MAXIMUM", "DST_THRESHOLD", "DST_THRESHOLD"};

			_gauge.setGridData(GRIDDATA_NAMES, SERIES_TITLES, categories, values);

			_gauge.setToolTipText("Total duration "+Double.toString(totalDuration)+",Seconds from start "+Double.toString(secondsFromStart)+",Duration "+Double.toString(duration));
			
			_gauge.getTopLabel().setPosition(0);
			_gauge.getBottomLabel().setPosition(0);
			_gauge.getMetricLabel().setPosition(0);
			_gauge.getTickLabel().setContent(0);
			_gauge.getTickMark().setContent(0);
			_gauge.getCommonGauge().setVisualEffects(0);
			_gauge.getCommonGauge().setGaugeSetAlignment(0);
			
			_gauge.getThreshold().setFillColor(0, Color.WHITE);
			// Index 1 of the threshold fills is the only non-white fill set in this renderer.
			_gauge.getThreshold().setFillColor(1, Color.BLUE) ;
			_gauge.getThreshold().setBorderColor(1, Color.WHITE);
			_gauge.getThreshold().setFillColor(2, Color.WHITE);
			_gauge.getPlotArea().setBorderColor(Color.WHITE);
			_gauge.getPlotArea().setFillColor(Color.WHITE);
			_gauge.getGaugeBackground().setBorderColor(Color.WHITE);
			_gauge.getGaugeBackground().setFillColor(Color.WHITE);
			_gauge.getIndicator().setBarBorderColor(Color.WHITE);
			_gauge.getIndicator().setBarFillColor(Color.WHITE);
			_gauge.getIndicator().setBaseBorderColor(Color.WHITE);
			_gauge.getIndicator().setBaseFillColor(Color.WHITE);
			_gauge.getIndicator().setBorderColor(Color.WHITE);
			_gauge.getIndicator().setFillColor(Color.WHITE);
			
			
			
						
			_gauge.setGaugeType(1);

			return _gauge;
			
		}
	}

	/**
	 * Non-static because it reads tbl to take the table background as the selection background.
	 */
	class NodeRenderer extends DefaultTreeCellRenderer
	{
        private static final long serialVersionUID = 1L;

		@Override
		public Component getTreeCellRendererComponent(	JTree tree,
														Object value,
														boolean sel,
														boolean expanded,
														boolean leaf,
														int row,
				                                        boolean hasFocus)
		{
          
          // The default rendering runs first, so the icon, colour and tooltip set below override
          // what it chose.
          JLabel label = (JLabel) super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
          label.setIcon(this.getNodeIcon(value));
          try
          {
            // Values that are not DetailTreeNode instances make this cast throw, as does any
            // exception from tooltip(). Either case is shown in red.
            DetailTreeNode n = (DetailTreeNode)value;
            if (n.color != null)
            	label.setForeground (n.color);
            else label.setForeground (Color.BLACK);
            label.setToolTipText(n.tooltip());
          }
          catch (Exception ex)
          {
        	  label.setForeground(Color.RED);
          }
          // The selection background is set to the table background, so a selected node is drawn
          // with no separate highlight colour.
          this.setBackgroundSelectionColor(tbl.getBackground());
          return label;      
		}


		/**
		 * Returns the active icon only for an active DetailTreeNode. In every other case it
		 * returns null, so the default folder and leaf icons are never shown.
		 */
		protected Icon getNodeIcon(Object value)
		{
			Icon i = null;
			if ((value instanceof DetailTreeNode) && ((DetailTreeNode)value).active)
				i = SqlMonitorArb.getIcon(SqlMonitorArb.ACTIVE_ICON);
			return i;
		}

	}


	/**
	 * getRowCount is read again on each pass. Expanding row i inserts its children right after it,
	 * so the loop reaches them too and the whole tree ends up expanded. For example, a root with
	 * two children starts at one row, then two children are inserted after it and visited in turn.
	 */
	public void expandTree()
	{
		JTree tree = tbl.getTree();
		for (int i = 0; i < tree.getRowCount(); ++i)
		{
          TreePath p = tree.getPathForRow(i);
		  tree.expandPath(p);
		}
	}
}
