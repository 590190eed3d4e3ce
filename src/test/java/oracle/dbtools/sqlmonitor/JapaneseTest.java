/*
 * Sets the default locale to Japan and checks that the bundle loader then picks SqlMonitorArb_ja.
 * That table must have as many entries as the English one, 34, end with the same three entries,
 * and repeat every int key index under the same name and value. After the add-ins start, the Tools
 * menu item and the editor menu string must come from it.
 */
package oracle.dbtools.sqlmonitor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.ide.Ide;
import oracle.ide.controller.MenuManager;
import oracle.javatools.util.BundleLoader;

import org.junit.Test;

public class JapaneseTest {
	@Test
	public void japaneseLocaleGetsTheJapaneseTable() throws Exception {
		// set before SqlMonitorArb loads its bundle; each test class runs in a JVM of its own
		Locale.setDefault(Locale.JAPAN);
		ResourceBundle bundle = BundleLoader.getBundle(SqlMonitorArb.class.getName(), SqlMonitorArb.class.getClassLoader());
		assertTrue(bundle instanceof SqlMonitorArb_ja);
		SqlMonitorArb_ja ja = (SqlMonitorArb_ja) bundle;
		Object[] english = new SqlMonitorArb().getContents();
		assertEquals(34, english.length);
		assertEquals(34, ja.getContents().length);
		assertArrayEquals(Arrays.copyOfRange(english, 31, 34), Arrays.copyOfRange(ja.getContents(), 31, 34));
		int indices = 0;
		// Each public int field of the English bundle is a key index, and there must be 34 of
		// them, one per entry.
		for (Field f : SqlMonitorArb.class.getFields()) {
			if (f.getType() == int.class) {
				assertEquals(f.getName(), f.getInt(null), SqlMonitorArb_ja.class.getField(f.getName()).getInt(null));
				indices++;
			}
		}
		assertEquals(34, indices);

		Ide.initializeAddins();
		assertEquals("SQLの監視", MenuManager.getJMenu("Tools").getItem(0).getText());
		assertEquals(ja.getStringImpl(SqlMonitorArb.EDITOR_MENU), SqlMonitorArb.getString(SqlMonitorArb.EDITOR_MENU));
	}
}
