/*
 * Finds an approximate shortest path on a triangle mesh between the chosen start and end vertices
 * and shows it as a polygon. Every triangle gets its three vertices plus evenly spaced points on
 * each side, and any two nodes of one triangle are joined by a straight segment. Dijkstra's search
 * runs from the end vertex over this graph. setGeometry must come first, since update reads m_set.
 * setDisplay puts the polygon on screen, and close takes it off again.
 */
package jvx.geom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.PriorityQueue;

import jv.geom.PgElementSet;
import jv.geom.PgPolygon;
import jv.number.PuInteger;
import jv.object.PsObject;
import jv.vecmath.PdVector;
import jv.viewer.PvDisplay;

/**
 * Shortest path over a triangulated set between two vertices, on the graph of the vertices and a few
 * evenly spaced points on each edge, joined straight inside each triangle; shown as a polygon.
 */
public class PwGeodesic extends PsObject {
	/** Points inside each edge. */
	protected static final int POINTS = 3;
	/**
	 * Mesh the path runs on; only the first three indices of each element are read.
	 */
	protected PgElementSet m_set;
	protected PgPolygon m_path = new PgPolygon(3);
	protected double m_length;
	/**
	 * Vertex indices; setGeometry bounds both to 0 .. numVertices-1, and a change to either one
	 * triggers update.
	 */
	protected PuInteger m_start = new PuInteger("Start vertex", this), m_end = new PuInteger("End vertex", this);

	protected PvDisplay m_display;

	/** Shows the path in the display. */
	public void setDisplay(PvDisplay display) {
		m_display = display;
		display.addGeometry(m_path);
	}
	/** Removes the path from the display. */
	public void close() { m_display.removeGeometry(m_path); }

	/** Takes the set and computes the path from its first to its last vertex. */
	public void setGeometry(PgElementSet set) {
		m_set = set;
		int n = set.getNumVertices() - 1;
		m_start.setBounds(0, n, 1, 10);
		m_end.setBounds(0, n, 1, 10);
		m_end.setValue(n);
		// Passing m_end as the event runs the full computation at once.
		update(m_end);
	}

	/** A change of start or end recomputes the path (Dijkstra from the end) and tells the dialog. */
	public boolean update(Object event) {
		if (event != m_start && event != m_end)
			return super.update(event);
		// Vertices come first, then room for POINTS nodes per edge id. Ids are read from e below
		// and must stay under 3 * numElements.
		int nv = m_set.getNumVertices(), num = nv + 3 * POINTS * m_set.getNumElements();
		int start = m_start.getValue(), end = m_end.getValue();
		// e[i][k] is the edge id of triangle i's side opposite corner k. Two triangles that share
		// a side get the same id, so they share its nodes.
		int[][] e = PnConjugate.edgeIds(m_set), node = new int[e.length][];
		PdVector[] pos = Arrays.copyOf(m_set.getVertices(), num);
		ArrayList<ArrayList<Integer>> at = new ArrayList<>();
		for (int p = 0; p < num; p++)
			at.add(new ArrayList<>());
	//	-- nodes of each triangle: its vertices, then points on its edges
		for (int i = 0; i < e.length; i++) {
			int[] v = node[i] = Arrays.copyOf(m_set.getElement(i).m_data, 3 + 3 * POINTS);
			for (int j = 0; j < 3 * POINTS; j++) {
				// For j = 0..3*POINTS-1, side k = j / POINTS joins corners k+1 and k+2. Its node
				// indices are nv + id * POINTS + 0..POINTS-1.
				int k = j / POINTS, a = v[(k + 1) % 3], b = v[(k + 2) % 3], p = v[3 + j] = nv + e[i][k] * POINTS + j % POINTS;
				// With POINTS = 3, t takes the values 0.25, 0.5 and 0.75.
				double t = (j % POINTS + 1.) / (POINTS + 1);
				// Blending from the lower to the higher vertex index means both triangles on a
				// side place each shared node at the same spot, whichever way they run around it.
				pos[p] = PdVector.blendNew(1 - t, pos[Math.min(a, b)], t, pos[Math.max(a, b)]);
			}
			for (int p : v)
				at.get(p).add(i);
		}
		double[] dist = new double[num];
		int[] prev = new int[num];
		Arrays.fill(dist, Double.POSITIVE_INFINITY);
		Arrays.fill(prev, -1);
		dist[end] = 0;
		PriorityQueue<double[]> queue = new PriorityQueue<>((x, y) -> Double.compare(x[0], y[0]));
		queue.add(new double[] {0, end});
		// The search stops as soon as start is the closest node left in the queue. If start is
		// unreachable, the queue simply empties.
		while (!queue.isEmpty() && queue.peek()[1] != start) {
			double[] q = queue.poll();
			int u = (int)q[1];
			// Stale entries, superseded by a shorter distance, fail this test and are skipped.
			if (q[0] == dist[u])
				for (int i : at.get(u))
					for (int w : node[i]) {
						double d = q[0] + PdVector.dist(pos[u], pos[w]);
						if (d < dist[w]) {
							dist[w] = d;
							prev[w] = u;
							queue.add(new double[] {d, w});
						}
					}
		}
		// This is Infinity when start cannot be reached, and 0 when start equals end.
		m_length = dist[start];
		m_path.setNumVertices(0);
		// prev leads back toward end, so the polygon runs from start to end. An unreachable start
		// gives a polygon with one vertex.
		for (int u = start; u >= 0; u = prev[u])
			m_path.addVertex(pos[u]);
		m_path.update(m_path);
		return super.update(this);
	}
}
