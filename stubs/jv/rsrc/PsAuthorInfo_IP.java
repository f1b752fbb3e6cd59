// Stand-in for jv.rsrc.PsAuthorInfo_IP of the viewer library, which cannot be had.
package jv.rsrc;

import jv.object.PsPanel;

// TODO Model information: PsModelInfo and the dialog's stand-ins
public class PsAuthorInfo_IP extends PsPanel {
	public void accept() {}
}
