package cm.fkgpjy.utils;

public class Cm_Fkgpjy_LogUtils {

	/**
	 * The log tag for a class: its simple name.
	 */
	public static String makeLogTag(Class<?> cls) {
		return cls.getSimpleName();
	}
}
