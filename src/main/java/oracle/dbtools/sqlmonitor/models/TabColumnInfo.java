package oracle.dbtools.sqlmonitor.models;

import java.util.HashMap;
import java.util.Map;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Column widths of the plan table that the user's preferences hold, by column header.
 */
public class TabColumnInfo {
	public Map<String, Integer> columnWidths = new HashMap<String, Integer>();

	public static TabColumnInfo read() throws BackingStoreException {
		TabColumnInfo info = new TabColumnInfo();
		Preferences prefs = Preferences.userNodeForPackage(TabColumnInfo.class);
		for (String header : prefs.keys()) {
			info.columnWidths.put(header, Integer.valueOf(prefs.getInt(header, 0)));
		}
		return info;
	}
}
