/*
 * Builds a tube mesh around a polygon. setPolygon derives a radius from the bounding box. For each
 * polygon vertex it places RING points on a circle in the plane normal to a central-difference
 * tangent, and it joins each ring to the previous one with quads. The ring's normal is carried
 * from vertex to vertex by projection instead of being chosen anew, which keeps consecutive rings
 * aligned.
 */
package jvx.geom;

import jv.geom.PgElementSet;
import jv.geom.PgPolygon;
import jv.vecmath.PdVector;
import jv.vecmath.PiVector;

/**
 * Tube around a polygon: a ring of vertices around each polygon vertex in the plane normal to
 * the tangent, quads between neighbouring rings. The rings' frame is carried along the polygon
 * so that the tube does not twist.
 */
public class PgTube extends PgElementSet {
	/** Vertices of each ring. */
	protected static final int RING = 8;

	public PgTube(int dim) { super(dim); }

	/** Builds the tube, of radius a twentieth of the diagonal of the polygon's bounding box. */
	public void setPolygon(PgPolygon polygon) {
		PdVector[] v = polygon.getVertices();
		int n = v.length;
		PdVector lo = v[0].copyNew(), hi = v[0].copyNew();
		for (PdVector p : v)
			for (int k = 0; k < 3; k++) {
				lo.m_data[k] = Math.min(lo.m_data[k], p.m_data[k]);
				hi.m_data[k] = Math.max(hi.m_data[k], p.m_data[k]);
			}
		// With a box from (0,0,0) to (3,4,0) the diagonal is 5, so the radius is 0.25.
		double r = PdVector.dist(lo, hi) / 20;
		setNumVertices(n * RING);
		setDimOfElements(4);
		// n rings give n-1 bands of RING quads; a polygon with one vertex gives no elements.
		setNumElements(RING * (n - 1));
		PdVector normal = null;
		for (int i = 0; i < n; i++) {
			// Central difference inside, one-sided at the two ends: at i = 0 the tangent is v[1] -
			// v[0].
			PdVector t = PdVector.subNew(v[Math.min(i + 1, n - 1)], v[Math.max(i - 1, 0)]);
			t.normalize();
			if (normal == null)	//	-- any normal of the first tangent
				normal = PdVector.crossNew(t, Math.abs(t.m_data[0]) < .9 ? new PdVector(1., 0, 0) : new PdVector(0., 1, 0));
			else	//	-- the previous normal projected to the plane normal to t
				normal.add(-PdVector.dot(normal, t), t);
			normal.normalize();
			PdVector b = PdVector.crossNew(t, normal);
			for (int j = 0; j < RING; j++) {
				double a = 2 * Math.PI * j / RING;
				PdVector p = PdVector.blendNew(r * Math.cos(a), normal, r * Math.sin(a), b);
				p.add(1, v[i]);
				setVertex(i * RING + j, p);
				// The modulo closes the ring: for j = 7, d wraps to the ring's first vertex.
				int c = i * RING + j, d = i * RING + (j + 1) % RING;
				// Quad c - RING lies in the band between ring i-1 and ring i, so band i-1 is
				// filled once ring i exists.
				if (i > 0)
					setElement(c - RING, new PiVector(c - RING, d - RING, d, c));
			}
		}
		makeNeighbour();
		makeElementNormals();
		makeVertexNormals();
	}
}
