package vrts.scm_engine;

public class Util {
	/**
	 * Joins the strings with the separator; a null array gives "null".
	 */
	public static String arrayToString(String[] strs, String separator) {
		if (strs == null)
			return "null";
		// An empty array gives "", and null elements appear as "null". {"a","b"} with ", " gives
		// "a, b".
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < strs.length; i++) {
			if (i > 0)
				buf.append(separator);
			buf.append(strs[i]);
		}
		return buf.toString();
	}
}
