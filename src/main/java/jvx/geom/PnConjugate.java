/*
 * Computes discrete conjugate surfaces of triangle meshes, replacing the set's vertices and
 * elements in place. Each public method builds per-element corner points and a neighbour table.
 * conjugate turns every triangle by 90 degrees about its normal and places it by breadth-first
 * search, so that neighbours meet at their shared edge midpoint. write then merges corners with
 * equal ids into averaged vertices. Neighbours are encoded as 3 * element + edge.
 */
package jvx.geom;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;

import jv.geom.PgElementSet;
import jv.object.PsDebug;
import jv.vecmath.PdVector;
import jv.vecmath.PiVector;

/**
 * Discrete conjugate of a discrete harmonic (minimal) surface: on each triangle dF* = N x dF, the
 * triangle turned by 90 degrees about its normal; the turned triangles are placed by walking across
 * neighbours from the first one, matching the midpoint of the shared edge (for a conforming
 * conjugate the mean of the shared vertices).
 */
public class PnConjugate {
	/** Conforming triangle mesh to its conjugate, non-conforming: vertices on the edge midpoints. */
	public static void makeNonConforming(PgElementSet set) {
		if (!isTriangulated(set))
			return;
		// Edge ids become the new vertex ids, so each output vertex sits on an edge of the input.
		int[][] e = edgeIds(set);
		// blend with (1, 0) replaces turned corner k by the midpoint of its opposite edge.
		write(set, e, blend(conjugate(corners(set), link(e)), 1, 0));
	}

	/** Non-conforming midpoint mesh, as makeNonConforming leaves it, to its conjugate, conforming. */
	public static void makeConforming(PgElementSet set) {
		if (!isTriangulated(set))
			return;
		int n = set.getNumElements();
		// In the midpoint mesh each vertex is shared by two triangles, so matching equal vertex
		// ids pairs the neighbours.
		int[][] nb = link(elements(set)), v = new int[n][3];
	//	-- corner k is corner l+1 of the neighbour that meets edge k+1 at its edge l
		int[] root = new int[3 * n];
		// Union-find over the 3n corners 3i + k; each corner starts in its own class.
		Arrays.setAll(root, j -> j);
		for (int j = 0; j < 3 * n; j++) {
			int f = nb[j / 3][(j + 1) % 3];
			if (f >= 0)
				root[find(root, j)] = find(root, f - f % 3 + (f + 1) % 3);
		}
		for (int j = 0; j < 3 * n; j++)
			v[j / 3][j % 3] = find(root, j);
		// blend (2, -1) gives 2 mid - t[k], the triangle whose edge midpoints are the midpoint
		// vertices; it is turned afterwards.
		write(set, v, conjugate(blend(corners(set), 2, -1), nb));
	}

	/** Conforming mesh to its conjugate with the same connectivity, vertices the mean of the corners. */
	public static void makeConformingToFull(PgElementSet set) {
		if (isTriangulated(set))
			write(set, elements(set), conjugate(corners(set), link(edgeIds(set))));
	}

	private static boolean isTriangulated(PgElementSet set) {
		if (set.getDimOfElements() == 3)
			return true;
		PsDebug.warning("conjugate needs a triangulated set.");
		return false;
	}

	/**
	 * No path compression: the walk follows root links up to the class representative.
	 */
	private static int find(int[] root, int j) {
		while (root[j] != j)
			j = root[j];
		return j;
	}

	private static PdVector[][] corners(PgElementSet set) {
		PdVector[][] c = new PdVector[set.getNumElements()][3];
		for (int i = 0; i < c.length; i++)
			for (int k = 0; k < 3; k++)
				c[i][k] = set.getVertex(set.getElement(i).m_data[k]);
		return c;
	}

	/** Index of the edge k (opposite vertex k) of each element. */
	static int[][] edgeIds(PgElementSet set) {
		HashMap<Long, Integer> ids = new HashMap<>();
		int[][] e = new int[set.getNumElements()][3];
		for (int i = 0; i < e.length; i++) {
			int[] v = set.getElement(i).m_data;
			for (int k = 0; k < 3; k++) {
				long a = v[(k + 1) % 3], b = v[(k + 2) % 3];
				// The key packs the sorted endpoints into one long, so both orientations of an
				// edge share an id. ids.size() is read before insertion, giving ids 0, 1, 2 in
				// first-seen order.
				e[i][k] = ids.computeIfAbsent(Math.min(a, b) << 32 | Math.max(a, b), x -> ids.size());
			}
		}
		return e;
	}

	/** Neighbour 3j+l of element i across edge k: the element j with e[j][l] == e[i][k], else -1. */
	private static int[][] link(int[][] e) {
		HashMap<Integer, Integer> first = new HashMap<>();
		int[][] nb = new int[e.length][3];
		for (int i = 0; i < e.length; i++)
			for (int k = 0; k < 3; k++) {
				// On the second occurrence of an id, both sides are linked to each other; an
				// unmatched edge keeps -1.
				Integer f = first.putIfAbsent(e[i][k], 3 * i + k);
				nb[i][k] = f == null ? -1 : f;
				if (f != null)
					nb[f / 3][f % 3] = 3 * i + k;
			}
		return nb;
	}

	/** The triangles turned and placed by walking across the neighbours nb (see link). */
	private static PdVector[][] conjugate(PdVector[][] c, int[][] nb) {
		PdVector[][] t = new PdVector[c.length][];
		ArrayDeque<Integer> queue = new ArrayDeque<>();
		for (int s = 0; s < c.length; s++) {
			if (t[s] != null)
				continue;
			// Each connected piece is seeded independently, with edge 0 of its first triangle
			// keeping its original midpoint.
			t[s] = turn(c[s], 0, mid(c[s], 0));
			queue.add(s);
			while (!queue.isEmpty()) {
				int i = queue.poll();
				for (int k = 0; k < 3; k++) {
					int f = nb[i][k];
					if (f >= 0 && t[f / 3] == null) {
						// The neighbour's edge f % 3 is moved onto the midpoint of edge k of the
						// already placed triangle i.
						t[f / 3] = turn(c[f / 3], f % 3, mid(t[i], k));
						queue.add(f / 3);
					}
				}
			}
		}
		return t;
	}

	/** Triangle c turned by 90 degrees about its normal, moved so that the midpoint of edge k is p. */
	private static PdVector[] turn(PdVector[] c, int k, PdVector p) {
		PdVector n = PdVector.crossNew(PdVector.subNew(c[1], c[0]), PdVector.subNew(c[2], c[0]));
		n.normalize();
		PdVector[] t = new PdVector[3];
		for (int l = 0; l < 3; l++)
			t[l] = PdVector.crossNew(n, c[l]);
		PdVector d = PdVector.subNew(p, mid(t, k));
		for (int l = 0; l < 3; l++)
			t[l].add(1, d);
		return t;
	}

	/** Points a mid(t[i], k) + b t[i][k]: midpoint triangles (1, 0), or whose midpoints t are (2, -1). */
	private static PdVector[][] blend(PdVector[][] t, double a, double b) {
		PdVector[][] r = new PdVector[t.length][3];
		for (int i = 0; i < t.length; i++)
			for (int k = 0; k < 3; k++)
				r[i][k] = PdVector.blendNew(a, mid(t[i], k), b, t[i][k]);
		return r;
	}

	private static PdVector mid(PdVector[] t, int k) {
		return PdVector.blendNew(.5, t[(k + 1) % 3], .5, t[(k + 2) % 3]);
	}

	private static int[][] elements(PgElementSet set) {
		int[][] v = new int[set.getNumElements()][];
		for (int i = 0; i < v.length; i++)
			v[i] = set.getElement(i).m_data;
		return v;
	}

	/** Sets the elements id on new vertices, each the mean of its points p[i][k], and updates the set. */
	private static void write(PgElementSet set, int[][] id, PdVector[][] p) {
		// At least 3 per element, so the ids up to 3n - 1 from makeConforming fit.
		int num = Math.max(3 * id.length, set.getNumVertices());
		int[] cnt = new int[num];
		set.setNumVertices(0);
		set.setNumVertices(num);
		for (int i = 0; i < id.length; i++) {
			set.setElement(i, new PiVector(id[i]));
			for (int k = 0; k < 3; k++) {
				set.getVertex(id[i][k]).add(1, p[i][k]);
				cnt[id[i][k]]++;
			}
		}
		for (int j = 0; j < num; j++)
			set.getVertex(j).multScalar(1. / Math.max(1, cnt[j]));
		set.removeUnusedVertices();
		set.makeNeighbour();
		set.makeElementNormals();
		set.makeVertexNormals();
		set.update(set);
	}
}
