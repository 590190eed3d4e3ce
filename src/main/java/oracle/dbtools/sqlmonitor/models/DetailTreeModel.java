/*
 * Tree-table model for one monitored SQL execution. It fetches the XML monitor report for a SQL
 * id, session id and serial, parses it into report-level fields and a tree of DetailTreeNode plan
 * lines, and reads session details from v$session. Both the constructor and updateContent end in
 * loadXML, which runs the queries, calls parseXML for each report row and then notifies listeners
 * of a structure change on the event thread. parseXML fills the report fields first because
 * createNode reads last_refresh_time, _status, _end and cpu while building each line. Cells are
 * read from each node by column header name.
 */
package oracle.dbtools.sqlmonitor.models;

import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import oracle.dbtools.raptor.utils.XMLHelper;
import oracle.dbtools.sqlmonitor.nodes.DetailTreeNode;
import oracle.ide.controls.AbstractTreeTableModel;
import oracle.ide.controls.TreeTableModel;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * A typical tree model for DetailTreeModel
 */
public class DetailTreeModel
  extends AbstractTreeTableModel
{
	/**
	 * Connection used by loadXML; when it is null, loadXML runs no query.
	 */
	protected Connection _conn;
	public String _sqlId;
	public int _sessionId;
	public int _sessionSerial;
	/**
	 * Report-level values read from the target and stats elements by parseXML; they stay null when
	 * no report was parsed.
	 */
	public String execution_started;
	public String last_refresh_time;
	public String execution_id;
	public String user_fetch_count;
	public String status;
	public String sql;
	/**
	 * Cpu sample count for the whole report; createNode divides each line's Cpu sample by it.
	 */
	public int cpu;
	/**
	 * Session details set by loadXML from v$session.
	 */
	public String _user;
	public String _osuser;
	public String _process;
	public String _machine;
	public String _program;
	public String _module;
	public String _client;
	
    /**
     * User I/O sample value keyed by its class name, filled by parseXML.
     */
    private HashMap<String, String> _iowaits = new HashMap<String, String>();
	
    /**
     * Text of the last report row read.
     */
    public String _xml;
    /**
     * Report duration, copied into each plan line as total_duration.
     */
    private int _end;
    /**
     * Report status; a line is marked active only when this does not start with DONE.
     */
    private String _status;
	
	/**
	 * Plan lines in document order; parseXML uses a parent_id as an index into this list.
	 */
	ArrayList<DetailTreeNode> nodes = new ArrayList<DetailTreeNode>();
	
  /**
   * Construct a model with the specified connection.
   */
  public DetailTreeModel(Connection conn, String sqlId, int sessionId, int sesserial)
  {
    
    // Create a tree node instance and pass it
    // to the superclass constructor to initialize the tree model
	super(new DetailTreeNode("..."));
	// The fields are set before loadXML because it reads them; the report is loaded during
	// construction.
	this._sqlId = sqlId;
	this._sessionId = sessionId;
	this._sessionSerial = sesserial;
	this._conn = conn;
	loadXML();
    
  }
  
	public void updateContent(Connection conn, String sqlId, int sessionId, int serial){
		// Cleared so that the previous statement's plan lines and values are not mixed with the
		// new ones, nor shown for a statement whose report or session is gone.
		_end = 0;
		nodes = new ArrayList<DetailTreeNode>();
		// reset puts in a placeholder root and notifies the view before the new report is loaded.
		reset();
		_xml = execution_started = last_refresh_time = execution_id = user_fetch_count = status = sql = _status = null;
		_user = _osuser = _process = _machine = _program = _module = _client = null;
		cpu = 0;
		_iowaits.clear();
		this._sqlId = sqlId;
		this._sessionId = sessionId;
		this._sessionSerial = serial;
		this._conn = conn;
		loadXML();
	}
  
  //reset the tree
  public void reset(){
	  // Placeholder root with id "0" and operation "...", shown until a parsed plan replaces it.
	  DetailTreeNode r = new DetailTreeNode();
	  r.id = "0";
	  r.operation = "...";
	  root = r;
	  Runnable refreshTheView = new Runnable()
			  {
			    public void run()
			    {
			    	fireTreeStructureChanged(DetailTreeModel.this, new TreeNode[] {(TreeNode) root }, null, null);
			    }
			  };
			  // Listeners are notified on the event thread: directly when already on it, otherwise
			  // queued with invokeLater.
			  if(SwingUtilities.isEventDispatchThread()) 
			    refreshTheView.run();
			  else 
				  SwingUtilities.invokeLater(refreshTheView);
  }
  
  // call dbms_sqltune.report_sql_monitor to find the data to populate the tree
  public void loadXML(){
	  PreparedStatement ora_ps = null;
		ResultSet ora_rs = null;
		
		String sql = "";
		
		// Without a connection nothing is queried and no notification is sent.
		if(_conn==null)
			return;

		try{
			// Binds the SQL id, session id and serial, and asks for the report as XML.
			sql = "select dbms_sqltune.report_sql_monitor(sql_id=>?,session_id=>?,session_serial=>?,type=>'XML') from dual";
			ora_ps = _conn.prepareStatement(sql);
			ora_ps.setString(1, _sqlId);
			ora_ps.setInt(2, _sessionId);
			ora_ps.setInt(3, _sessionSerial);
			ora_rs = ora_ps.executeQuery();
			while(ora_rs.next()){
				Clob clob = ora_rs.getClob(1);
	            Reader reader = clob.getCharacterStream();
	            // length() only sizes the initial buffer. The loop reads until end of stream in
	            // 1024-character chunks.
	            StringWriter writer = new StringWriter((int) clob.length());

	            int charsRead;
	            char[] buffer = new char[1024];

	            while ((charsRead = reader.read(buffer, 0, buffer.length)) != -1) {
	                if (charsRead > 0) {
	                   // write down to corresponding buffers
	                   writer.write(buffer, 0, charsRead);     
	                }
	            }
							
				// Each row is parsed as it is read, and _xml keeps the last one.
				_xml = writer.toString();

				parseXML();
			}
			ora_rs.close();
			ora_ps.close();
			
			// Session lookup by sid and serial#; column 2 is selected but not read, and when
			// several rows match, the last one wins.
			ora_ps = _conn.prepareStatement("select username,schemaname,osuser,process,machine,program,module ,client_info from v$session where sid =? and serial# = ?");
			ora_ps.setInt(1, _sessionId);
			ora_ps.setInt(2, _sessionSerial);
			ora_rs = ora_ps.executeQuery();
			while (ora_rs.next()) {
				this._user = ora_rs.getString(1);
				this._osuser = ora_rs.getString(3);
				this._process = ora_rs.getString(4);
				this._machine = ora_rs.getString(5);
				this._program = ora_rs.getString(6);
				this._module = ora_rs.getString(7);
				this._client = ora_rs.getString(8);
			}	
			ora_rs.close();
			ora_ps.close();

		}catch(Exception e){
			// A failure in either query is logged with the first stack frame as the message, and
			// fields keep whatever was set before it.
			Logger logger = Logger.getLogger(this.getClass().getName());
			logger.log(Level.SEVERE, e.getStackTrace()[0].toString(), e);
			}finally{
				// Close errors are swallowed, including those from objects already closed or never
				// opened.
				try{ ora_rs.close(); }catch(Exception ex){}
				try{ ora_ps.close(); }catch(Exception ex){}
			}

		// Listeners are told that the whole structure changed, so the view picks up whichever root
		// parseXML left, or the placeholder root.
		Runnable refreshTheView = new Runnable()
				  {
				    public void run()
				    {
				    	fireTreeStructureChanged(DetailTreeModel.this, new TreeNode[] {(TreeNode) root }, null, null);
				    }
				  };
				  if(SwingUtilities.isEventDispatchThread()) 
				    refreshTheView.run();
				  else 
					  SwingUtilities.invokeLater(refreshTheView);
	}
  
  private void parseXML(){
	  // parse XML file
		DOMParser parser = new DOMParser(); 
		// Whitespace is not preserved, so the child lists walked below hold the element nodes
		// whose attributes are read.
		parser.setPreserveWhitespace(false);
      try {
      	if(_xml==null)
      		return;
          parser.parse((new InputSource(new StringReader(_xml))));
      } catch (Exception e) {
    	  Logger logger = Logger.getLogger(this.getClass().getName());
  			logger.log(Level.SEVERE, e.getStackTrace()[0].toString(), e);
      }
      
      XMLDocument doc = parser.getDocument();
      
      if(doc==null)
    	  return;
      
      // The target element carries the execution attributes, timing and status read here.
      Node report = XMLHelper.getChildNode(doc, "sql_monitor_report");
		Node target = XMLHelper.getChildNode(report, "target");
		
		if(target.getAttributes().getNamedItem("sql_exec_start")!=null)
			execution_started = target.getAttributes().getNamedItem("sql_exec_start").getNodeValue();
		
		last_refresh_time = XMLHelper.getNodeValue(target, "last_refresh_time");
		
		status = XMLHelper.getNodeValue(target, "status");
		
		if(target.getAttributes().getNamedItem("sql_exec_id")!=null)
			execution_id = target.getAttributes().getNamedItem("sql_exec_id").getNodeValue();
		
		// _end and _status must be set here, before the plan lines are built, because createNode
		// copies them into each line.
		_end = Integer.valueOf(XMLHelper.getNodeValue(target, "duration"));
		_status = XMLHelper.getNodeValue(target, "status");
		sql = XMLHelper.getNodeValue(target, "sql_fulltext");
	
		Node root = XMLHelper.getChildNode(doc, "sql_monitor_report");
		Node stats = XMLHelper.getChildNode(root, "stats");
		NodeList nl = stats.getChildNodes();
		
		// Only the user_fetch_count stat is kept from the report-level stats.
		for(int i =0; i < nl.getLength(); i++){
			Node n = nl.item(i);
			
			String name = n.getAttributes().getNamedItem("name").getNodeValue();
			String value = n.getTextContent();
			
			if(name.equals("user_fetch_count")){
				user_fetch_count = value;
			}
		}
		
		Node activitySample = XMLHelper.getChildNode(doc, "sql_monitor_report");
		activitySample = XMLHelper.getChildNode(activitySample, "activity_sampled");
		
		// Activity samples are optional. Cpu sets the report total used for each line's
		// percentage, and User I/O goes into _iowaits.
		if(activitySample!=null){
		NodeList samples = activitySample.getChildNodes();
		
			for(int i =0; i < samples.getLength(); i++){
				Node n = samples.item(i);
				String aClass = n.getAttributes().getNamedItem("class").getNodeValue();
				String value = n.getTextContent();
				
				if(aClass.equals("Cpu")){
					cpu = Integer.valueOf(value);
				}
				
				if(aClass.equals("User I/O")){
					_iowaits.put(aClass, value);
				}
			}
		}

		Node info = XMLHelper.getChildNode(doc, "sql_monitor_report");
		info = XMLHelper.getChildNode(info, "plan_monitor");
			
		if(info!=null){
		NodeList operations = info.getChildNodes();
		
			// The first pass builds every line in document order, so the second pass can find
			// parents by index.
			for(int i =0; i < operations.getLength(); i++){
				Node n = operations.item(i);
				DetailTreeNode d = createNode(n);
				nodes.add(d);
			}
			
			// The line without a parent_id becomes root. Every other line is added under
			// nodes.get(parent_id), which relies on ids running 0, 1, 2 in document order; for
			// example, parent_id "1" attaches to the second line.
			for (DetailTreeNode m : nodes) {
				if(m.pId==null){
					this.root = m;
					continue;
				}
				
				DetailTreeNode parent = nodes.get(Integer.valueOf(m.pId));
				parent.add(m);
				m.parent = parent;
			}
			
		}
  }
  
  // create nodes for the tree
  private DetailTreeNode createNode(Node n){
	  DetailTreeNode d = new DetailTreeNode();
	  
	  d.id = n.getAttributes().getNamedItem("id").getNodeValue();
	  if(n.getAttributes().getNamedItem("parent_id")!=null)
		  d.pId = n.getAttributes().getNamedItem("parent_id").getNodeValue();
	  // Operation text joins name and options, e.g. TABLE ACCESS with options FULL gives "TABLE
	  // ACCESS (FULL)".
	  String op = n.getAttributes().getNamedItem("name").getNodeValue();
	  
	  if(n.getAttributes().getNamedItem("options")!=null)
		  op = op + " (" + n.getAttributes().getNamedItem("options").getNodeValue() + ")";
	  
	  d.operation = op;
	  
	  Node object = XMLHelper.getChildNode(n, "object");
	  
	  if(object!=null){
		  d.name = XMLHelper.getNodeValue(object, "name");
	  }
	  
	  Node optimizer = XMLHelper.getChildNode(n, "optimizer");
	  
	  if(optimizer!=null){
		  d.cost = XMLHelper.getNodeValue(optimizer, "cost");
		  d.est_rows = XMLHelper.getNodeValue(optimizer, "cardinality");
	  }
	  
	  Node stats = XMLHelper.getChildNode(n, "stats");
	  
	  // Memory and temp default to "0", so a line missing these stats shows "0 / 0".
	  if(stats!=null){
		  String memory = "0";
		  String maxMemory = "0";
		  String temp = "0";
		  String maxTemp = "0";
		  NodeList nl = stats.getChildNodes();
		  
		  for(int i =0; i < nl.getLength(); i++){
				Node nn = nl.item(i);
				
				String name = nn.getAttributes().getNamedItem("name").getNodeValue();
				String value = nn.getTextContent();
				
				if(name.equals("cardinality")){
					d.actual_rows = value;
				}
				
				if(name.equals("starts")){
					d.executions = value;
				}
				
				if(name.equals("memory")){
					memory = value;
				}
				if(name.equals("max_memory")){
					maxMemory = value;		
				}
				if(name.equals("temp")){
					temp = value;
				}
				if(name.equals("max_temp")){
					maxTemp = value;		
				}
				if(name.equals("last_active")){
					// A line is active only when it was last active at the report's refresh time
					// and the report status does not start with DONE.
					if(value.equals(last_refresh_time) && !_status.startsWith("DONE"))
						d.active = true;
					else
						d.active = false;
				}
				if(name.equals("from_sql_exec_start")){
					d.sec_from_start = Integer.valueOf(value);
				}
				if(name.equals("duration")){
					d.run_duration = Integer.valueOf(value);
				}
		  }
		  d.memory = memory + " / " + maxMemory;
		  d.temp =  temp + " / " + maxTemp;
		  // total_duration and status are set only on lines that have a stats element.
		  d.total_duration = _end;
		  d.status = _status;
	  }
	  
	  Node activitySample = XMLHelper.getChildNode(n, "activity_sampled");
	  
	  if(activitySample!=null){
	  NodeList samples = activitySample.getChildNodes();
		for(int i =0; i < samples.getLength(); i++){
			Node o = samples.item(i);
			String aClass = o.getAttributes().getNamedItem("class").getNodeValue();
			String v = o.getTextContent();
			
			if(aClass.equals("Cpu")){
				// Cell text is report Cpu, line Cpu and the line's share in percent to 2 places;
				// for example, a report total of 40 and a line value of 10 give "40/10/25.0".
				d.cpu = String.valueOf(cpu) + "/" + v + "/" + String.valueOf(Round((Float.valueOf(v)/ cpu)*100, 2));
			}
		}
	  }
	  
	  return d;
  }
  
 /**
  * Scales by 10^places, rounds to the nearest integer and scales back. For example, 33.3333 with 2
  * gives 3333.33, then 3333, then 33.33. Math.round(float) returns an int, so very large scaled
  * values clamp.
  */
 public static float Round(float value, int places) {
	    float p = (float)Math.pow(10,places);
	    value = value * p;
	    return Math.round(value)/p;
	}
	
  //Return the number of children of the specified node.
  public int getChildCount( Object node )
  {
	// Children are read through DefaultMutableTreeNode, so they are the ones added by parent.add
	// in parseXML.
	DefaultMutableTreeNode  dmt = (DefaultMutableTreeNode)node;
    return dmt.getChildCount() ;
  }

  //get the child at the specified index of the parent.
  public Object getChild( Object node, int idx )
  {
	DefaultMutableTreeNode  dmt = (DefaultMutableTreeNode)node;
    return dmt.getChildAt(idx);
  }

  //Tell JTreeTable how many columns there are
  public int getColumnCount() {
    // Ten columns are shown, numbered 0 to 9.
    return 10;
  }

  // Return the name to display in the column headers
  public String getColumnName( int column) {
    String  columnName = null;
	 switch (column) {
	    // Header names also serve as the keys that getValueAt passes to DetailTreeNode.getValue.
	    case 0:  columnName = "OPERATION";        break;
	    case 1:  columnName = "NAME"; break;
	    case 2:  columnName = "ESTIMATED_ROWS"; break;
	    case 3:  columnName = "COST";    break;
	    case 4:  columnName = "TIMELINE"; break;
	    case 5:  columnName = "EXECUTIONS"; break;
	    case 6:  columnName = "ACTUAL_ROWS";    break;
	    case 7:  columnName = "MEMORY/MEMORY(MAX)"; break;
	    case 8:  columnName = "TEMP/TEMP(MAX)"; break;
	    case 9:  columnName = "CPU"; break;
	    case 10:  columnName = "WAIT";    break;
	    default: columnName = "INVALID";
	 } 
	 return  columnName;
  }

  //specify the type for each column for JTreeTable
  // only for column 0 we show the tree
  public Class getColumnClass( int column )
  {   
    // Column 0 reports TreeTableModel so the table draws the tree there, and every other column is
    // a String.
    return (column == 0) ? TreeTableModel.class : String.class;
  }

  //return the value of one cell
  public Object
    getValueAt( Object object, int column )
  {
    String          columnName;
    DetailTreeNode  node = (DetailTreeNode) object;

    // The cell is looked up by its column header; for example, column 3 asks the node for COST.
    columnName = this.getColumnName( column );

    return node.getValue(columnName);
  }

}
