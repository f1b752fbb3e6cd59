// Stand-in for jv.rsrc.PsGeometryInfo_IP of the viewer library, which cannot be had.
package jv.rsrc;

import jv.object.PsPanel;

// TODO Model information: PsModelInfo and the dialog's stand-ins
public class PsGeometryInfo_IP extends PsPanel {
	public void accept() {}
}
