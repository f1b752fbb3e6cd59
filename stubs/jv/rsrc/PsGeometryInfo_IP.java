// Stand-in for jv.rsrc.PsGeometryInfo_IP of the viewer library, which cannot be had.
package jv.rsrc;

/** Shows a PsGeometryInfo as PsAuthorInfo_IP does. */
public class PsGeometryInfo_IP extends PsAuthorInfo_IP {
}
