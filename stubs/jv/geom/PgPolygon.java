// Stand-in for jv.geom.PgPolygon of the viewer library, which cannot be had.
package jv.geom;

/** Polygon through its vertices in order. */
public class PgPolygon extends PgPointSet {
	public PgPolygon(int dim) { super(dim); }
}
