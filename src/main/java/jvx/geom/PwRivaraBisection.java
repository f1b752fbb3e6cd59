/*
 * Refines triangles by Rivara longest-edge bisection and keeps the mesh conforming. Marked
 * triangles are bisected one by one. Before a triangle is split, its neighbour across the longest
 * edge is bisected recursively until that edge is the neighbour's longest too. The shared edge is
 * then split at its midpoint in both triangles. Neighbour data is rebuilt after every bisection,
 * and normals at the end.
 */
package jvx.geom;

import jv.geom.PgElementSet;
import jv.vecmath.PdVector;
import jv.vecmath.PiVector;

/**
 * Rivara's longest-edge bisection of marked triangles, propagated so that the mesh stays
 * conforming.
 */
public class PwRivaraBisection {
	/**
	 * Bisects the given elements at their longest edges, and their neighbours as far as needed.
	 * A set with other elements than triangles is triangulated first (fan), a marked element's
	 * triangles all count as marked. Marks (tag 1) of the bisected elements are cleared.
	 */
	public void rivaraRefinement(PgElementSet set, int[] elements) {
		int n = set.getNumElements();
		// first[i] counts the fan triangles of all earlier elements, where an element of size s
		// gives s - 2. Sizes 4 and 3 give 0, 2, 3. It is computed before triangulating, because
		// the sizes change then.
		int[] first = new int[n + 1];
		for (int i = 0; i < n; i++)
			first[i + 1] = first[i] + set.getElement(i).getSize() - 2;
		if (set.getDimOfElements() != 3)
			PgElementSet.triangulate(set);
		for (int e : elements)
			for (int i = first[e]; i < first[e + 1]; i++)
				set.getElement(i).setTag(1);
		// bisect reads the neighbours, so they must exist before the first bisection.
		set.makeNeighbour();
		//	-- a marked triangle bisected on the way has lost its mark
		for (int i = 0; i < set.getNumElements(); i++)
			if (set.getElement(i).hasTag(1))
				bisect(set, i);
		set.makeElementNormals();
		set.makeVertexNormals();
	}

	/** Bisects triangle t at its longest edge, after the neighbour there, Rivara's rule. */
	private static void bisect(PgElementSet set, int t) {
		int k = longest(set, t), n;
		//	-- the neighbour is bisected at its own longest edge until it shares t's
		while ((n = set.getNeighbours()[t].m_data[k]) >= 0 && set.getNeighbours()[n].m_data[longest(set, n)] != t)
			bisect(set, n);
		PdVector[] p = set.getVertices();
		int[] v = set.getElement(t).m_data;
		// addVertex returns the new midpoint's index, which both halves of the edge share.
		int m = set.addVertex(PdVector.blendNew(.5, p[v[(k + 1) % 3]], .5, p[v[(k + 2) % 3]]));
		split(set, t, k, m);
		if (n >= 0)
			split(set, n, longest(set, n), m);
		set.makeNeighbour();
	}

	/** Splits triangle t at the edge opposite its vertex k through vertex m, unmarked. */
	private static void split(PgElementSet set, int t, int k, int m) {
		PiVector el = set.getElement(t);
		int[] v = el.m_data;
		// Triangle (c, a, b) becomes (c, a, m) and (c, m, b), which keeps its orientation.
		int c = v[k], a = v[(k + 1) % 3], b = v[(k + 2) % 3], i = set.getNumElements();
		set.setNumElements(i + 1);
		set.setElement(i, new PiVector(c, m, b));
		set.setElement(t, new PiVector(c, a, m));
		el.clearTag(1);
		// The new half takes the colour of the triangle it came from.
		set.getElementColors()[i] = set.getElementColors()[t];
	}

	/**
	 * Index of the vertex opposite the longest edge of triangle t. Equal lengths go by the vertex
	 * indices, so neighbours agree on a shared edge and the propagation ends.
	 */
	private static int longest(PgElementSet set, int t) {
		PdVector[] p = set.getVertices();
		int[] v = set.getElement(t).m_data;
		int k = 0;
		double max = -1;
		long key = 0;
		for (int i = 0; i < 3; i++) {
			int a = v[(i + 1) % 3], b = v[(i + 2) % 3];
			double d = PdVector.dist(p[a], p[b]);
			// The larger index goes in the high bits, so both triangles compute the same key for a
			// shared edge. For two sides of equal length, (2, 5) beats (3, 4).
			long ab = (long)Math.max(a, b) << 32 | Math.min(a, b);
			if (d > max || d == max && ab > key) {
				max = d;
				key = ab;
				k = i;
			}
		}
		return k;
	}
}
