// Stand-in for jv.number.PuString of the viewer library, which cannot be had.
package jv.number;

/** String utilities. */
public class PuString {
	/** Splits at each separator. */
	public static String[] splitString(String str, char separator) {
		return str.split(java.util.regex.Pattern.quote(String.valueOf(separator)), -1);
	}
	/** Text between the first open and the last close bracket, null if there is none. */
	public static String bracketedString(String str, char open, char close) {
		int a = str.indexOf(open), b = str.lastIndexOf(close);
		return a < 0 || b <= a ? null : str.substring(a + 1, b);
	}
}
