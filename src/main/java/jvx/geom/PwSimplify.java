/*
 * Reduces a triangle mesh toward a target vertex count by repeatedly collapsing the shortest edge
 * that passes a link test into its midpoint. Each collapse rebuilds the edge counts, the triangle
 * sets and the boundary flags from scratch. The cleanup pass in simplify then removes the
 * degenerate triangles and the unused vertex that a collapse leaves behind.
 */
package jvx.geom;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import jv.geom.PgElementSet;
import jv.vecmath.PdVector;
import jv.vecmath.PiVector;

/**
 * Simplifies an element set by collapsing its shortest edges to their midpoints.
 */
public class PwSimplify {
	public static void getDialog(PgElementSet set) {
		new PwSimplify_Dialog(set).show();
	}

	/**
	 * Collapses shortest edges until the set has target vertices or no edge can go. Other
	 * elements than triangles are triangulated first.
	 */
	public static void simplify(PgElementSet set, int target) {
		if (set.getDimOfElements() != 3)
			PgElementSet.triangulate(set);
		//	-- degenerate elements and unused vertices go
		do {
			PwCleanMesh.removeDegenerateElements(set);
			set.removeUnusedVertices();
		} while (set.getNumVertices() > target && collapse(set));
		set.makeElementNormals();
		set.makeVertexNormals();
		set.update(set);
	}

	/**
	 * Collapses the shortest edge whose ends share only its opposite vertices, the outside being
	 * one of them for two boundary ends, and whose two opposite vertices do not span a triangle with
	 * each end (link condition; keeps one boundary loop); false if none.
	 */
	private static boolean collapse(PgElementSet set) {
		PdVector[] p = set.getVertices();
		//	-- edges with their number of triangles
		HashMap<Long, Integer> edges = new HashMap<>();
		for (PiVector e : set.getElements())
			for (int k = 0; k < 3; k++)
				edges.merge(key(e.m_data[k], e.m_data[(k + 1) % 3]), 1, Integer::sum);
		HashSet<Set<Integer>> tris = new HashSet<>();
		for (PiVector e : set.getElements())
			tris.add(Set.of(e.m_data[0], e.m_data[1], e.m_data[2]));
		boolean[] bnd = new boolean[p.length];
		edges.forEach((e, n) -> {
			if (n == 1)
				bnd[(int)(e >> 32)] = bnd[e.intValue()] = true;
		});
		Long[] sorted = edges.keySet().toArray(new Long[0]);
		// Shortest edges come first.
		Arrays.sort(sorted, Comparator.comparingDouble(e -> PdVector.dist(p[(int)(e >> 32)], p[e.intValue()])));
		for (long e : sorted) {
			// key puts the smaller index high, so a < b and b is merged into a. Two boundary ends
			// start c at 1, which counts the outside as a shared vertex.
			int a = (int)(e >> 32), b = (int)e, c = bnd[a] && bnd[b] ? 1 : 0, d = -1;
			for (int v = 0; v < p.length; v++)
				if (edges.containsKey(key(a, v)) && edges.containsKey(key(b, v))) {
					// A shared vertex adds 3, which forces a rejection, when it and the previous
					// one form a triangle with both a and b.
					c += d >= 0 && tris.contains(Set.of(a, d, v)) && tris.contains(Set.of(b, d, v)) ? 3 : 1;
					d = v;
				}
			// An interior edge passes only with exactly its two opposite vertices, {x, y} giving c
			// = 2; a third shared vertex makes c = 3. A boundary edge allows one opposite vertex
			// plus the outside.
			if (c <= 2) {
				set.setVertex(a, PdVector.blendNew(.5, p[a], .5, p[b]));
				for (PiVector el : set.getElements())
					for (int k = 0; k < 3; k++)
						if (el.m_data[k] == b)
							el.m_data[k] = a;
				return true;
			}
		}
		return false;
	}

	/**
	 * The key is the same in either order, so each edge is counted once.
	 */
	private static long key(int a, int b) {
		return (long)Math.min(a, b) << 32 | Math.max(a, b);
	}
}
