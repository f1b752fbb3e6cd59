// Stand-in for jv.rsrc.PsAuthorInfo of the viewer library, which cannot be had.
package jv.rsrc;

import jv.object.PsObject;

// TODO Model information: PsModelInfo and the dialog's stand-ins
public class PsAuthorInfo extends PsObject {
}
