/*
 * Global flag that each guarded log call checks; true suppresses the output.
 */
package cm.fkgpjy.utils;

public class Cm_Fkgpjy_Utils {
	public static boolean isLoggingOff = true;
}
