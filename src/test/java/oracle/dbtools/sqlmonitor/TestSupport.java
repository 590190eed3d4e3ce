package oracle.dbtools.sqlmonitor;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import oracle.dbtools.sqlmonitor.editor.SqlMonitorEditor;

/**
 * A copy of the sample server that tests may edit, named "test" among the connections, and a
 * look at what an editor shows.
 */
public class TestSupport {
	public static final File SERVER = new File("target/test-server");

	/** Copies the sample server again; call before the connections are first used. */
	public static void copyServer() throws Exception {
		SERVER.mkdirs();
		for (File f : new File("stubs/db").listFiles())
			Files.copy(f.toPath(), new File(SERVER, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		Properties p = new Properties();
		p.load(new FileInputStream(System.getProperty("ide.connections")));
		p.setProperty("test", "jdbc:oracle:standin:" + SERVER.getPath());
		File props = new File("target/test-connections.properties");
		p.store(new FileOutputStream(props), null);
		System.setProperty("ide.connections", props.getPath());
	}

	/** Replaces text in a file of the test server. */
	public static void edit(String file, String text, String replacement) throws Exception {
		File f = new File(SERVER, file);
		String s = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		Files.write(f.toPath(), s.replace(text, replacement).getBytes(StandardCharsets.UTF_8));
	}

	/** Stops the test server: every statement fails from now on. */
	public static void stopServer() {
		for (File f : SERVER.listFiles())
			f.delete();
		SERVER.delete();
	}

	/** The list or detail panel that the editor shows. */
	public static Component shown(SqlMonitorEditor editor) {
		return ((Container) ((Container) editor.getGUI()).getComponent(1)).getComponent(0);
	}
}
