// Stand-in for the vendored Acme GUI's ErrorBox (third-party code not in the first commit).
package jvx.thirdParty.acmeGui;

import java.awt.Frame;

/** Modal error message with an OK button. */
public class ErrorBox extends ButtonDialog {
	public ErrorBox(Frame frame, String title, String message) {
		super(frame, title, message, new String[] {"OK"});
	}
}
