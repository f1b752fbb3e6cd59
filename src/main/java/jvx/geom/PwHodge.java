/*
 * Splits a vector field on a triangle mesh into a gradient, a co-gradient and a harmonic
 * remainder. Each element gets one vector from the field, and the right-hand side is built from
 * the gradients of the hat functions. Conjugate gradients then solve the two potential Laplace
 * systems together. The potentials are turned back into piecewise constant part fields, which are
 * added to the set, and the L2 norm of each is measured. setVectorField must come before split.
 */
package jvx.geom;

import jv.geom.PgBndPolygon;
import jv.geom.PgElementSet;
import jv.geom.PgVectorField;
import jv.vecmath.PdVector;

/**
 * Hodge split of a field on a triangulated set, X = grad u + N x grad v + h: u, v linear on the
 * triangles by least squares (cotangent Laplacian, conjugate gradients). u is pinned at vertex 0,
 * v is zero on the boundary (so the parts are L2-orthogonal), else pinned at vertex 0.
 */
public class PwHodge {
	/**
	 * Index 0 is the input field and 1..3 are the parts; the dialog labels use the same order.
	 */
	static final String[] NAME = {"Field", "Gradient", "Co-Gradient", "Harmonic"};
	protected PgElementSet m_elementSet;
	protected int m_index;
	/**
	 * Created on the first split and overwritten on later ones, so repeated splits never add more
	 * fields.
	 */
	protected PgVectorField[] m_part = new PgVectorField[3];

	/** Takes the field with this index; a vertex-based one is averaged onto the elements. */
	public void setVectorField(PgElementSet set, int index) {
		m_elementSet = set;
		m_index = index;
	}

	/** Adds or renews the parts as element-based fields, returns the L2 norms of field and parts. */
	public double[] split() {
		PgElementSet set = m_elementSet;
		PgVectorField vf = set.getVectorField(m_index);
		PdVector[] p = set.getVertices();
		int[][] tri = PwCurvature.triangles(set);
		int nv = p.length, nt = tri.length;
		// g: gradients of the hat functions on each triangle, then their rotations N x g
		PdVector[][] g = new PdVector[nt][6];
		// r is the right-hand side and then the residual, u the solution, d the search direction.
		// Each holds two values per vertex, one for u and one for v.
		PdVector[] x = new PdVector[nt], r = new PdVector[nv], u = r.clone(), d = r.clone();
		double[] area = new double[nt];
		// fix[i][0] pins u at vertex i and fix[i][1] pins v.
		boolean vb = vf.getBasedOn() == PgVectorField.VERTEX_BASED, fix[][] = new boolean[nv][2];
		for (int i = 0; i < nv; i++) {
			r[i] = new PdVector(2);
			u[i] = new PdVector(2);
			d[i] = new PdVector(2);
		}
		for (int t = 0; t < nt; t++) {
			PdVector n = PwCurvature.normal(p, tri[t]);
			double h = 1 / n.length();
			// Area is half the length of n, so n is read as the unnormalised cross product, twice
			// the triangle area long.
			area[t] = .5 / h;
			x[t] = new PdVector(3);
			for (int k = 0; k < 3; k++)
				x[t].add(1. / 3, vf.getVector(vb ? tri[t][k] : t));
			for (int k = 0; k < 3; k++) {
				// The side opposite corner k divided by |n|. Crossed with n and scaled by h again,
				// it gives the hat gradient, of length |side| / (2 * area).
				g[t][k + 3] = PdVector.blendNew(h, p[tri[t][(k + 1) % 3]], -h, p[tri[t][(k + 2) % 3]]);
				g[t][k] = PdVector.crossNew(g[t][k + 3], n);
				g[t][k].multScalar(h);
				// Corner k gathers area * (grad phi_k . X, rot phi_k . X), which is the right-hand
				// side of the least squares normal equations.
				r[tri[t][k]].add(area[t], new PdVector(PdVector.dot(g[t][k], x[t]), PdVector.dot(g[t][k + 3], x[t])));
			}
		}
		PgBndPolygon[] bnd = set.getBoundaries();
		fix[0][0] = true;
		// With no boundary, v is pinned at vertex 0 alone. Otherwise it is pinned on every
		// boundary vertex, and vertex 0 is left free.
		fix[0][1] = bnd.length == 0;
		for (PgBndPolygon l : bnd)
			for (int v : l.getVertexInd().m_data)
				fix[v][1] = true;
		// conjugate gradients on L [u v] = r, the fixed entries kept zero
		double[][] ang = PwCurvature.angles(p, tri);
		// mask zeroes r in place at the pinned entries. The tolerance stops the loop once the
		// residual norm has fallen by a factor of 1e10.
		double rr = dot(mask(r, fix), r), tol = 1e-20 * rr, old = rr;
		for (int it = 0; it < 10 * nv && rr > tol; it++) {
			for (int i = 0; i < nv; i++)
				d[i] = PdVector.blendNew(1, r[i], rr / old, d[i]);
			// Masking q keeps the pinned entries of u and r at zero for the whole run.
			PdVector[] q = mask(PwCurvature.laplace(ang, tri, d), fix);
			double a = rr / dot(d, q);
			for (int i = 0; i < nv; i++) {
				u[i].add(a, d[i]);
				r[i].add(-a, q[i]);
			}
			old = rr;
			rr = dot(r, r);
		}
		double[] norm = new double[4];
		for (int j = 0; j < 3; j++)
			if (m_part[j] == null) {
				m_part[j] = new PgVectorField(3, PgVectorField.ELEMENT_BASED);
				m_part[j].setName(NAME[j + 1]);
				set.addVectorField(m_part[j]);
			}
		for (int t = 0; t < nt; t++) {
			// y[0] is the field, y[1] the gradient, y[2] the co-gradient, and y[3] the field minus
			// both of them.
			PdVector[] y = {x[t], new PdVector(3), new PdVector(3), x[t].copyNew()};
			for (int k = 0; k < 6; k++)
				y[k / 3 + 1].add(u[tri[t][k % 3]].m_data[k / 3], g[t][k]);
			y[3].add(-1, y[1]);
			y[3].add(-1, y[2]);
			for (int j = 0; j < 4; j++) {
				// Each part is constant on a triangle, so its squared norm there is the area times
				// |y|^2.
				norm[j] += area[t] * PdVector.dot(y[j], y[j]);
				if (j > 0)
					m_part[j - 1].setVector(t, y[j]);
			}
		}
		for (int j = 0; j < 4; j++)
			norm[j] = Math.sqrt(norm[j]);
		set.update(set);
		return norm;
	}
	/**
	 * Changes the array it is given and returns that same array.
	 */
	private static PdVector[] mask(PdVector[] y, boolean[][] fix) {
		for (int i = 0; i < y.length; i++)
			for (int c = 0; c < 2; c++)
				if (fix[i][c])
					y[i].m_data[c] = 0;
		return y;
	}
	private static double dot(PdVector[] a, PdVector[] b) {
		double s = 0;
		for (int i = 0; i < a.length; i++)
			s += PdVector.dot(a[i], b[i]);
		return s;
	}
}
