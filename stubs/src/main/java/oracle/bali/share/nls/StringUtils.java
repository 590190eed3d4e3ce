// Stand-in for the host's mnemonic string utilities.
package oracle.bali.share.nls;

/** A label marks its mnemonic with '&' before the key's character. */
public class StringUtils {
  public static String stripMnemonic(String text) {
    int i = text.indexOf('&');
    return i < 0 ? text : text.substring(0, i) + text.substring(i + 1);
  }

  /** The key code of the marked character, 0 without a marker. */
  public static int getMnemonicKeyCode(String text) {
    int i = text.indexOf('&');
    return i < 0 || i + 1 >= text.length() ? 0 : Character.toUpperCase(text.charAt(i + 1));
  }
}
