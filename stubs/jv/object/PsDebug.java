// Stand-in for jv.object.PsDebug of the viewer library, which cannot be had.
package jv.object;

/** Warnings go to the error stream. */
public class PsDebug {
	public static void warning(String message) {
		System.err.println("Warning: " + message);
	}
}
