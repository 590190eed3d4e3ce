/*
 * Japanese counterpart of SqlMonitorArb: it declares the same 34 keys with the same values, and
 * its contents array holds translated text at the same positions. The three image paths at the end
 * are unchanged. It defines no static accessors or bundle loading of its own, only the array
 * returned by getContents.
 */
package oracle.dbtools.sqlmonitor;

import oracle.ide.util.ArrayResourceBundle;

public final class SqlMonitorArb_ja
  extends ArrayResourceBundle
{
  protected Object[] getContents()
  {
    return contents;
  }

  public SqlMonitorArb_ja()
  {
    super();
  }

  /**
   * These values must stay equal to those in SqlMonitorArb, since a key taken from there selects
   * the same position in this array.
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
   * Positions mirror the default array one for one, so a missing or extra entry here would shift
   * every later string away from its key. Unlike the default bundle, EDITOR_MENU here has
   * different text from LABEL.
   */
  static final private Object[] contents = {

    /*LABEL*/ "リアルタイムSQL監視",
    /*EDITOR_MENU*/ "リアルタイム監視",
    /*ORACLE_ONLY_DIALOG_TITLE*/ "Oracle専用",
    /*ORACLE_ONLY_DIALOG_MSG*/ "この機能ではOracle専用接続がサポートされています",
    /*BAD_VERSION_DIALOG_TITLE*/ "無効なデータベース・バージョン",
    /*BAD_VERSION_DIALOG_MSG*/ "この機能を使用するには、Oracle Databaseバージョンが少なくとも11である必要があります。",
    /*MAIN_MENU*/ "SQLの監視",
    /*REFRESH*/ "リフレッシュ",
    /*BACK*/ "戻る",
    /*DETAIL_MENU*/ "SQLの詳細の表示",
    /*XML_DIALOG_TITLE*/ "レポートXML",
    /*MEMORY*/ "メモリー",
    /*MAX_MEM*/ "最大使用メモリー",
    /*TEMP*/ "一時 ",
    /*MAX_TEMP*/ "最大使用一時メモリー ",
    /*OVERVIEW*/ "概要",
    /*SQL_ID*/ "SQL ID:",
    /*START*/ "実行が開始しました:",
    /*LAST*/ "最終リフレッシュ時間:",
    /*EXEC_ID*/ "実行ID:",
    /*SESSION*/ "セッション:",
    /*FETCH*/ "フェッチ・コール:",
    /*STATUS*/ "実行ステータス:",


    /*USER*/ "ユーザー情報:",
    /*USER_NAME*/ "ユーザー名:",
    /*OS_USER*/ "OSユーザー:",
    /*PROCESS*/ "プロセス:",
    /*MACHINE*/ "マシン:",
    /*PROGRAM*/ "プログラム:",
    /*MODULE*/ "モジュール:",
    /*CLIENT_INFO*/ "クライアント情報:",

    /*REFRESH_ICON*/ "/oracle/ide/icons/images/refresh.png",
    /*GREEN_ICON*/ "/oracle/dbtools/sqlworksheet/images/green.png",
    /*ACTIVE_ICON*/ "/oracle/dbtools/raptor/images/run.gif"
    
  };
}
