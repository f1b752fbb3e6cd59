/*
 * Traces a unit-speed path along a tangent field on a triangle mesh, moving from triangle to
 * triangle. The constructor stores each triangle's unit normal and its inward edge normals. dist
 * uses them to measure distance from an edge. dir projects the field into a triangle's plane and
 * normalizes it. walk moves straight until it meets an edge, then turns the direction into the
 * neighbour. step combines walks into an Euler or Runge-Kutta step. start must come before step,
 * and every walk overwrites m_elem and m_point.
 */
package jvx.numeric;

import jv.geom.PgElementSet;
import jv.geom.PgVectorField;
import jv.vecmath.PdVector;

/**
 * Moves a point with unit speed along a vector field on a triangulated surface: straight in a
 * triangle, across an edge with the direction unfolded into the neighbour's plane, stopping at
 * the boundary. Euler or fourth-order Runge-Kutta.
 */
public abstract class PnGeodesicRK {
	protected PgElementSet	m_set;
	protected PgVectorField	m_vf;
	protected boolean		m_bFirstOrder;
	/** Unit vector in each triangle normal to edge k, inwards. */
	protected PdVector[][]	m_perp;
	/** Unit normal of each triangle. */
	protected PdVector[]	m_normal;
	/** Current element and point (a new vector each step). */
	protected int			m_elem;
	protected PdVector		m_point;

	public PnGeodesicRK(PgElementSet set) {
		m_set = set;
		int n = set.getNumElements();
		m_perp = new PdVector[n][3];
		m_normal = new PdVector[n];
		PdVector[] x = set.getVertices();
		for (int e = 0; e < n; e++) {
			int[] v = set.getElement(e).m_data;
			m_normal[e] = PdVector.crossNew(PdVector.subNew(x[v[1]], x[v[0]]), PdVector.subNew(x[v[2]], x[v[0]]));
			m_normal[e].normalize();
			for (int k = 0; k < 3; k++) {
				// Edge k runs from vertex k+1 to vertex k+2, opposite vertex k; for example k = 0
				// is v1 to v2.
				m_perp[e][k] = PdVector.crossNew(m_normal[e], PdVector.subNew(x[v[(k + 2) % 3]], x[v[(k + 1) % 3]]));
				m_perp[e][k].normalize();
			}
		}
	}
	/** Euler instead of Runge-Kutta. */
	public void setFirstOrder(boolean flag) { m_bFirstOrder = flag; }
	public void setVectorField(PgVectorField vf) { m_vf = vf; }
	/** The field at point p of element e, a new vector. */
	public abstract PdVector getVector(int e, PdVector p);

	/** Distance of p from edge k of element e, positive inside. */
	protected double dist(int e, int k, PdVector p) {
		// Zero on the edge; at vertex k it equals the triangle's height over edge k.
		return PdVector.dot(PdVector.subNew(p, m_set.getVertex(m_set.getElement(e).m_data[(k + 1) % 3])), m_perp[e][k]);
	}

	/** Starts at point p of element e. */
	public void start(int e, PdVector p) {
		m_elem = e;
		// Stored as given; walk copies it before moving, so step never changes the caller's
		// vector.
		m_point = p;
	}
	public PdVector getPoint() { return m_point; }

	/** Moves by arc length h (back if negative); false if stopped at the boundary. */
	public boolean step(double h) {
		int e = m_elem;
		PdVector p = m_point, k = dir(e, e, p), sum = k.copyNew();
		// Each Runge-Kutta stage walks again from the saved e and p, by h/2, h/2 and h, along the
		// previous stage's direction; Euler skips the loop.
		for (int s = 1; s < 4 && !m_bFirstOrder; s++) {
			if (!walk(e, p, s < 3 ? h / 2 : h, k))
				return false;
			// stage direction in the start triangle's plane
			k = dir(e, m_elem, m_point);
			// Weights 1, 2, 2, 1 give sum = k1 + 2 k2 + 2 k3 + k4, which is at most 6 long, so the
			// final walk of h/6 times sum moves at most |h|; h = 0.1 moves at most 0.1.
			sum.add(s < 3 ? 2 : 1, k);
		}
		return walk(e, p, m_bFirstOrder ? h : h / 6, sum);
	}

	/** Unit field direction at p of element e, in the plane of element t. */
	private PdVector dir(int t, int e, PdVector p) {
		PdVector v = getVector(e, p);
		v.add(-PdVector.dot(v, m_normal[t]), m_normal[t]);
		v.normalize();
		return v;
	}

	/** Walks from p of element e by h times d, to the current element and point. */
	private boolean walk(int e, PdVector p, double h, PdVector d) {
		m_elem = e;
		m_point = p.copyNew();
		d = PdVector.blendNew(h, d, 0, d);
		double rest = 1;
		for (int n = 0; n < 1000; n++) {
			int out = -1;
			double t = rest;
			for (int k = 0; k < 3; k++) {
				// r < 0 means moving towards edge k, and s is the fraction of d that reaches it;
				// distance 0.2 and r = -0.5 give s = 0.4.
				double r = PdVector.dot(d, m_perp[m_elem][k]), s = -dist(m_elem, k, m_point) / r;
				if (r < 0 && s < t) {
					// A point already slightly outside gives s < 0, which is clamped to 0, so the
					// point leaves through that edge at once.
					t = Math.max(0, s);
					out = k;
				}
			}
			m_point.add(t, d);
			rest -= t;
			if (out < 0)
				return true;
			int nb = m_set.getNeighbours()[m_elem].m_data[out];
			if (nb < 0)
				return false;
			int[] v = m_set.getElement(m_elem).m_data, w = m_set.getElement(nb).m_data;
			int a = v[(out + 1) % 3], b = v[(out + 2) % 3], k = 0;
			// k becomes the neighbour's vertex off the shared edge, so the neighbour's edge k is
			// the crossed edge and m_perp[nb][k] points into the neighbour.
			while (w[k] == a || w[k] == b)
				k++;
			// unfold into the neighbour
			PdVector edge = PdVector.crossNew(m_normal[m_elem], m_perp[m_elem][out]);
			// The component along the edge is kept, and the outward component -d . perp goes along
			// the neighbour's inward normal, so the length of d and its angle to the edge are
			// preserved.
			d = PdVector.blendNew(PdVector.dot(d, edge), edge, -PdVector.dot(d, m_perp[m_elem][out]), m_perp[nb][k]);
			m_elem = nb;
		}
		return false;
	}
}
