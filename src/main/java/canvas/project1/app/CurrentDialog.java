/*
 * Byte codes naming which dialog is showing, with NONE as zero. The LG_ codes come in big and
 * small forms for settings and joining, plus codes for adding and accepting an invite.
 */
package canvas.project1.app;

public class CurrentDialog {
  public static final byte NONE=0;
  public static final byte LOGIN=1;
  public static final byte HOW_WORKS=2;
  public static final byte CREATE_OFFER=3;
  public static final byte INTRO_VIEW=4;
  public static final byte CONTACT_US=5;
  public static final byte RESET_PSWD=6;
  
  public static final byte LG_SETTINGS_BIG=7;
  public static final byte LG_SETTINGS_SMALL=8;
  public static final byte LG_JOIN_BIG=9;
  public static final byte LG_JOIN_SMALL=10;
  public static final byte LG_ADD=11;
  public static final byte LG_ACCEPT_INVITE=12;
  public static final byte PROF_SETS=13;
}
