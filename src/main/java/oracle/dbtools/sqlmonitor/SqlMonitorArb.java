/*
 * Supplies the SQL monitor's display strings and icon paths through integer keys into a fixed
 * array. BundleLoader loads the bundle once, using this class's name and class loader. The static
 * getString, getChar, getInteger, getIcon and getImage methods all read from that shared instance.
 * Each constant is the position of its value in contents, so the two must change together.
 * SqlMonitorArb_ja repeats the same keys with Japanese text.
 */
package oracle.dbtools.sqlmonitor;

import java.awt.Image;

import javax.swing.Icon;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

public final class  SqlMonitorArb extends ArrayResourceBundle {

  /**
   * Set once in the static initializer, and every static accessor reads this field; the cast
   * requires the loader to return an ArrayResourceBundle.
   */
  private static final ArrayResourceBundle resources = (ArrayResourceBundle)
  BundleLoader.getBundle(SqlMonitorArb.class.getName(),
                         SqlMonitorArb.class.getClassLoader());

  public static final ArrayResourceBundle getInstance() {
    return resources;
  }

  /**
   * Entries are read by integer position from this array, which is why the order of contents has
   * to follow the key values.
   */
  protected Object[] getContents() {
    return contents;
  }

  public SqlMonitorArb() {
    super();
  }

  /**
   * Returns the entry at position intKey of the loaded bundle; for example, MAIN_MENU is 6 and
   * gives "Monitor SQL", the Tools menu label in the default bundle.
   */
  public static String getString(int intKey) {
    return resources.getStringImpl(intKey);
  }

  public static char getChar(int intKey) {
    return resources.getCharImpl(intKey);
  }

  public static Integer getInteger(int intKey) {
    return resources.getIntegerImpl(intKey);
  }

  /**
   * Keys 0 to 30 select display text and keys 31 to 33 select image resource paths.
   */
  public static final int LABEL = 0;
  public static final int EDITOR_MENU = 1;
  public static final int ORACLE_ONLY_DIALOG_TITLE = 2;
  public static final int ORACLE_ONLY_DIALOG_MSG = 3;
  public static final int BAD_VERSION_DIALOG_TITLE = 4;
  public static final int BAD_VERSION_DIALOG_MSG = 5;
  public static final int MAIN_MENU = 6;
  public static final int REFRESH = 7;
  public static final int BACK = 8;
  public static final int DETAIL_MENU = 9;
  public static final int XML_DIALOG_TITLE = 10;
  public static final int MEMORY = 11;
  public static final int MAX_MEM = 12;
  public static final int TEMP = 13;
  public static final int MAX_TEMP = 14;
  public static final int OVERVIEW = 15;
  public static final int SQL_ID = 16;
  public static final int START = 17;
  public static final int LAST = 18;
  public static final int EXEC_ID = 19;
  public static final int SESSION = 20;
  public static final int FETCH = 21;
  public static final int STATUS = 22;


  public static final int USER = 23;
  public static final int USER_NAME = 24;
  public static final int OS_USER = 25;
  public static final int PROCESS = 26;
  public static final int MACHINE = 27;
  public static final int PROGRAM = 28;
  public static final int MODULE = 29;
  public static final int CLIENT_INFO = 30;


  public static final int REFRESH_ICON = 31;
  public static final int GREEN_ICON = 32;
  public static final int ACTIVE_ICON = 33;
  
  /**
   * Each entry is preceded by its key's name as a comment. Inserting an entry in the middle shifts
   * every later index, so a new key belongs at the end with the next number, here 34.
   */
  static final private Object[] contents = {
    /*LABEL*/ "Real Time SQL Monitoring",
    /*EDITOR_MENU*/ "Real Time SQL Monitoring",
    /*ORACLE_ONLY_DIALOG_TITLE*/ "Oracle Only",
    /*ORACLE_ONLY_DIALOG_MSG*/ "Oracle Only Connections are supported for this functionality",
    /*BAD_VERSION_DIALOG_TITLE*/ "Invalid DataBase Version",
    /*BAD_VERSION_DIALOG_MSG*/ "Oracle Database version must be at least 11 to use this utility.",
    /*MAIN_MENU*/ "Monitor SQL",
    /*REFRESH*/ "Refresh",
    /*BACK*/ "Back",
    /*DETAIL_MENU*/ "Show Sql Details",
    /*XML_DIALOG_TITLE*/ "Report XML",
    /*MEMORY*/ "Memory", 
    /*MAX_MEM*/ "Max Memory Used",
    /*TEMP*/ "Temp ",
    /*MAX_TEMP*/ "Max Temp Used ", 
    /*OVERVIEW*/ "Overview",
    /*SQL_ID*/ "SQL Id:",
    /*START*/ "Execution Started:",
    /*LAST*/ "Last Refresh time:",
    /*EXEC_ID*/ "Execution Id:",
    /*SESSION*/ "Session:",
    /*FETCH*/ "Fetch Calls:",
    /*STATUS*/ "Run Status:",


    /*USER*/ "User Information:",
    /*USER_NAME*/ "User Name:",
    /*OS_USER*/  "OS User:",
    /*PROCESS*/  "Process:",
    /*MACHINE*/  "Machine:",
    /*PROGRAM*/  "Program:",
    /*MODULE*/  "Module:",
    /*CLIENT_INFO*/ "Client Info:",
    
    /*REFRESH_ICON*/ "/oracle/ide/icons/images/refresh.png",
    /*GREEN_ICON*/ "/oracle/dbtools/sqlworksheet/images/green.png",
    /*ACTIVE_ICON*/ "/oracle/dbtools/raptor/images/run.gif"};

    /**
     * Intended for the path keys REFRESH_ICON, GREEN_ICON and ACTIVE_ICON, whose values are
     * classpath image locations rather than display text.
     */
    public static Icon getIcon(int intKey) {
      return resources.getIconImpl(intKey);
    }

    public static java.awt.Image getImage(int intKey) {
      return resources.getImageImpl(intKey);
    }
}
