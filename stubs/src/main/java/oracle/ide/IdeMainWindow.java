// Stand-in for the IDE host's main window constants.
package oracle.ide;

public class IdeMainWindow {
  public static final String ACTION_CATEGORY_TOOLS = "Tools";
}
