// Stand-in for jv.rsrc.PsGeometryInfo of the viewer library, which cannot be had.
package jv.rsrc;

/** Named text fields on the geometry of a model. */
public class PsGeometryInfo extends PsAuthorInfo {
	public PsGeometryInfo() { super("Geometry", "Keywords", "Abstract", "Detail", "Software"); }
}
