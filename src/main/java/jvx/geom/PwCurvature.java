/*
 * Computes discrete curvatures of an element set and writes them into the set: Gauss curvature as
 * colours, mean curvature as vertex normals, principal curvatures as two new vertex vector fields.
 * Every method first splits the elements into fan triangles and then combines corner angles,
 * triangle areas and normals from the shared helpers. Each ends by updating the set.
 */
package jvx.geom;

import java.awt.Color;
import java.util.ArrayList;

import jv.geom.PgBndPolygon;
import jv.geom.PgElementSet;
import jv.geom.PgVectorField;
import jv.vecmath.PdVector;

/** Discrete curvature. The set is not triangulated: a polygon counts as its fan of triangles. */
public class PwCurvature {
	/** Fan triangles of the elements from their first vertex. */
	static int[][] triangles(PgElementSet set) {
		ArrayList<int[]> tri = new ArrayList<>();
		for (int i = 0; i < set.getNumElements(); i++) {
			int[] v = set.getElement(i).m_data;
			// A quad (a,b,c,d) gives (a,b,c) and (a,c,d); elements with fewer than three vertices
			// give none.
			for (int k = 1; k + 1 < v.length; k++)
				tri.add(new int[] {v[0], v[k], v[k + 1]});
		}
		return tri.toArray(new int[0][]);
	}
	/** Normal of triangle t, length twice its area. */
	static PdVector normal(PdVector[] p, int[] t) {
		return PdVector.crossNew(PdVector.subNew(p[t[1]], p[t[0]]), PdVector.subNew(p[t[2]], p[t[0]]));
	}
	/** The corner angles of the triangles. */
	static double[][] angles(PdVector[] p, int[][] tri) {
		double[][] a = new double[tri.length][3];
		for (int t = 0; t < tri.length; t++)
			for (int k = 0; k < 3; k++) {
				PdVector o = p[tri[t][k]], u = PdVector.subNew(p[tri[t][(k + 1) % 3]], o), v = PdVector.subNew(p[tri[t][(k + 2) % 3]], o);
				// atan2 of |u x v| and u . v gives the angle in [0, pi], accurate also near 0 and
				// pi.
				a[t][k] = Math.atan2(PdVector.crossNew(u, v).length(), PdVector.dot(u, v));
			}
		return a;
	}
	/** Cotangent Laplacian of vertex values: sum over edges ij of (cot a + cot b)/2 (x_i - x_j). */
	static PdVector[] laplace(double[][] a, int[][] tri, PdVector[] x) {
		PdVector[] y = new PdVector[x.length];
		for (int i = 0; i < x.length; i++)
			y[i] = new PdVector(x[i].getSize());
		for (int t = 0; t < tri.length; t++)
			for (int k = 0; k < 3; k++) {
				int b = tri[t][(k + 1) % 3], c = tri[t][(k + 2) % 3];
				PdVector d = PdVector.subNew(x[b], x[c]);
				// The angle at corner k weights the opposite edge bc; an inner edge collects one
				// half-cotangent from each of its two triangles.
				d.multScalar(.5 / Math.tan(a[t][k]));
				y[b].add(1, d);
				y[c].add(-1, d);
			}
		return y;
	}
	/** Per vertex a third of the area and the sum of the angles around it. */
	private static double[][] areaAngle(PdVector[] p, int[][] tri) {
		double[][] s = new double[2][p.length], a = angles(p, tri);
		for (int t = 0; t < tri.length; t++)
			for (int k = 0; k < 3; k++) {
				// The cross product's length is twice the area, so dividing by 6 gives a third of
				// the area to each corner.
				s[0][tri[t][k]] += normal(p, tri[t]).length() / 6;
				s[1][tri[t][k]] += a[t][k];
			}
		return s;
	}

	/** Gauss curvature as colours green (0), red (+), blue (-), scaled by the inner vertices' maximum. */
	public static void makeColorFromGaussCurvature(PgElementSet set) {
		PdVector[] p = set.getVertices();
		double[][] s = areaAngle(p, triangles(set));
		double[] max = new double[2];
		int[] bnd = new int[p.length];
		for (PgBndPolygon b : set.getBoundaries())
			for (int v : b.getVertexInd().m_data) {
				// Boundary vertices get pi added, so the defect below becomes pi minus their angle
				// sum.
				s[1][v] += Math.PI;
				bnd[v] = 1;
			}
		for (int i = 0; i < p.length; i++) {
			// Angle defect per area: a flat inner vertex whose angles sum to 2 pi gets 0.
			s[1][i] = s[0][i] > 0 ? (2 * Math.PI - s[1][i]) / s[0][i] : 0;
			max[bnd[i]] = Math.max(max[bnd[i]], Math.abs(s[1][i]));
		}
		// Scaled by the largest inner value, else the largest boundary value, else 1, so near-zero
		// maxima never blow up the colours.
		double m = max[0] > 1e-10 ? max[0] : max[1] > 1e-10 ? max[1] : 1;
		Color[] vc = set.getVertexColors(), ec = set.getElementColors();
		for (int i = 0; i < p.length; i++)
			vc[i] = color(s[1][i] /= m);
		for (int i = 0; i < ec.length; i++) {
			int[] v = set.getElement(i).m_data;
			double t = 0;
			for (int j : v)
				t += s[1][j] / v.length;
			ec[i] = color(t);
		}
		set.update(set);
	}
	private static Color color(double d) {
		float t = (float)Math.max(-1, Math.min(1, d));
		// 1 gives red, 0 green and -1 blue, with values beyond 1 clamped.
		return new Color(Math.max(t, 0), 1 - Math.abs(t), Math.max(-t, 0));
	}

	/** Vertex normals become H N, H = (k1+k2)/2, pointing to the centre of curvature. */
	public static void getMeanCurvature(PgElementSet set) {
		PdVector[] p = set.getVertices();
		int[][] tri = triangles(set);
		double[] a = areaAngle(p, tri)[0];
		PdVector[] h = laplace(angles(p, tri), tri, p);
		for (int i = 0; i < h.length; i++)
			h[i].multScalar(a[i] > 0 ? -.5 / a[i] : 0);
		System.arraycopy(h, 0, set.getVertexNormals(), 0, h.length);
		set.update(set);
	}

	public static void getPrincipalCurvature(PgElementSet set) { principal(set, 0); }
	public static void getPrincipalCurvatureArea(PgElementSet set) { principal(set, 1); }
	public static void getPrincipalCurvatureAngle(PgElementSet set) { principal(set, 2); }

	/**
	 * Averages the triangles' shape operators at each vertex (weight 1, area or angle), adds the
	 * min and max principal directions times their curvatures (> 0 bending away from the normal).
	 */
	private static void principal(PgElementSet set, int weight) {
		int[][] tri = triangles(set);
		int nv = set.getNumVertices();
		PdVector[] p = set.getVertices(), n = new PdVector[nv], b = n.clone(), c = n.clone();
		for (int i = 0; i < nv; i++) {
			n[i] = new PdVector(3);
			b[i] = new PdVector(3);
		}
		for (int[] t : tri)
			for (int k = 0; k < 3; k++) {
				n[t[k]].add(1, normal(p, t));
				// b keeps the last edge seen from the vertex, only as a start for its tangent
				// basis.
				b[t[k]] = PdVector.subNew(p[t[(k + 1) % 3]], p[t[k]]);
			}
		for (int i = 0; i < nv; i++) {
			n[i].normalize();
			// Removing the normal part leaves b in the tangent plane; c completes the orthonormal
			// frame.
			b[i].add(-PdVector.dot(b[i], n[i]), n[i]);
			b[i].normalize();
			c[i] = PdVector.crossNew(n[i], b[i]);
		}
		double[][] s = new double[nv][4], a = angles(p, tri); // s: [a m; m c] in the basis b, c, the weight
		for (int l = 0; l < tri.length; l++) {
			int[] t = tri[l];
			PdVector nt = normal(p, t), e[] = new PdVector[3];
			double area = nt.length() / 2, sum = 0, q[] = new double[3];
			nt.normalize();
			// S with S(d,d) = (n_j - n_i).d on each edge d = p_j - p_i is
			// the sum of (sum/2 - q_k) e_k e_k^T / (4 area^2), e_k = nt x d_k
			for (int k = 0; k < 3; k++) {
				int i = t[(k + 1) % 3], j = t[(k + 2) % 3];
				PdVector d = PdVector.subNew(p[j], p[i]);
				// q_k is the change of the vertex normals along edge k.
				q[k] = PdVector.dot(PdVector.subNew(n[j], n[i]), d);
				sum += q[k];
				e[k] = PdVector.crossNew(nt, d);
			}
			for (int k = 0; k < 3; k++) {
				double[] m = s[t[k]];
				// Weight 1, the triangle's area or the corner angle, as principal's argument
				// chooses.
				double w = weight == 0 ? 1 : weight == 1 ? area : a[l][k];
				for (int j = 0; j < 3; j++) {
					double f = w * (sum / 2 - q[j]) / 4 / area / area, x = PdVector.dot(b[t[k]], e[j]), y = PdVector.dot(c[t[k]], e[j]);
					m[0] += f * x * x;
					m[1] += f * x * y;
					m[2] += f * y * y;
				}
				m[3] += w;
			}
		}
		PgVectorField[] vf = new PgVectorField[2];
		for (int j = 0; j < 2; j++) {
			vf[j] = new PgVectorField(3, PgVectorField.VERTEX_BASED);
			vf[j].setName((j == 0 ? "Minimal" : "Maximal") + " Principal Curvature" + new String[] {"", " (Area)", " (Angle)"}[weight]);
			set.addVectorField(vf[j]);
		}
		for (int i = 0; i < nv; i++) {
			double[] m = s[i];
			// Eigen-decomposition of the averaged 2x2 form: phi is the angle of the max direction,
			// h the mean and r the half-difference, so the curvatures are h - r and h + r. For a =
			// 3, m = 0, c = 1 and w = 1: phi = 0, h = 2, r = 1, giving 1 and 3.
			double w = m[3] > 0 ? m[3] : 1, phi = Math.atan2(2 * m[1], m[0] - m[2]) / 2, r = Math.hypot(m[0] - m[2], 2 * m[1]) / 2 / w;
			double h = (m[0] + m[2]) / 2 / w, cos = Math.cos(phi), sin = Math.sin(phi);
			// The min direction (-sin, cos) is perpendicular to the max direction (cos, sin).
			vf[0].setVector(i, PdVector.blendNew(-sin * (h - r), b[i], cos * (h - r), c[i]));
			vf[1].setVector(i, PdVector.blendNew(cos * (h + r), b[i], sin * (h + r), c[i]));
		}
		set.update(set);
	}
}
