// Stand-in for the vendored Acme GUI's YesNoBox (third-party code not in the first commit).
package jvx.thirdParty.acmeGui;

import java.awt.Frame;

/** Modal question; answers 1 for Yes, 2 for No. */
public class YesNoBox extends ButtonDialog {
	public YesNoBox(Frame frame, String title, String message) {
		super(frame, title, message, new String[] {"Yes", "No"});
	}
}
