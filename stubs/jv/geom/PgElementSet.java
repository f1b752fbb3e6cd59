// Stand-in for jv.geom.PgElementSet of the viewer library, which cannot be had.
package jv.geom;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import jv.vecmath.PdVector;
import jv.vecmath.PiVector;

/**
 * Elements given by vertex indices, with neighbours, colours and normals. Neighbour k of an
 * element lies across the edge from its vertex k+1 to k+2, -1 on the boundary.
 */
public class PgElementSet extends PgPointSet {
	protected int m_dimOfElements = -1;
	protected PiVector[] m_element = new PiVector[0];
	protected PiVector[] m_neighbour = new PiVector[0];
	protected Color[] m_elementColor = new Color[0];
	protected PdVector[] m_elementNormal = new PdVector[0];
	protected boolean m_bShowElements = true, m_bShowElementColors, m_bShowElementTexture;

	public PgElementSet(int dim) { super(dim); }

	/** Vertices per element, -1 if they differ. */
	public int getDimOfElements() { return m_dimOfElements; }
	public void setDimOfElements(int dim) { m_dimOfElements = dim; }
	/** Sets the dimension from the elements. */
	public void assureDimOfElements() {
		m_dimOfElements = m_element.length == 0 ? -1 : m_element[0].getSize();
		for (PiVector e : m_element)
			if (e.getSize() != m_dimOfElements)
				m_dimOfElements = -1;
	}
	public int getNumElements() { return m_element.length; }
	/** Keeps the leading elements, new ones are empty. */
	public void setNumElements(int num) {
		int old = m_element.length;
		m_element = Arrays.copyOf(m_element, num);
		m_neighbour = Arrays.copyOf(m_neighbour, num);
		m_elementColor = Arrays.copyOf(m_elementColor, num);
		m_elementNormal = Arrays.copyOf(m_elementNormal, num);
		for (int i = old; i < num; i++) {
			m_element[i] = new PiVector(Math.max(m_dimOfElements, 0));
			m_neighbour[i] = new PiVector(0);
			m_elementNormal[i] = new PdVector(m_dim);
		}
		resizeVectorFields(PgVectorField.ELEMENT_BASED, num);
	}
	public PiVector[] getElements() { return m_element; }
	public PiVector getElement(int i) { return m_element[i]; }
	/** Takes the vertex indices of v, keeps the element's tags. */
	public void setElement(int i, PiVector v) { m_element[i].copy(v); }
	public PiVector[] getNeighbours() { return m_neighbour; }
	public Color[] getElementColors() { return m_elementColor; }
	public PdVector[] getElementNormals() { return m_elementNormal; }
	public void showElements(boolean flag) { m_bShowElements = flag; }
	public boolean isShowingElements() { return m_bShowElements; }
	public void showElementColors(boolean flag) { m_bShowElementColors = flag; }
	public boolean isShowingElementColors() { return m_bShowElementColors; }
	public void showElementTexture(boolean flag) { m_bShowElementTexture = flag; }
	public boolean isShowingElementTexture() { return m_bShowElementTexture; }

	private static long edgeKey(int a, int b) { return (long)Math.min(a, b) << 32 | Math.max(a, b); }

	/** Finds the neighbours across each edge shared by two elements. */
	public void makeNeighbour() {
		HashMap<Long, int[]> open = new HashMap<>();
		for (int i = 0; i < m_element.length; i++) {
			int[] v = m_element[i].m_data;
			m_neighbour[i] = new PiVector(v.length);
			Arrays.fill(m_neighbour[i].m_data, -1);
			for (int k = 0; k < v.length; k++) {
				long key = edgeKey(v[(k + 1) % v.length], v[(k + 2) % v.length]);
				int[] other = open.remove(key);
				if (other == null) {
					open.put(key, new int[] {i, k});
				} else {
					m_neighbour[i].m_data[k] = other[0];
					m_neighbour[other[0]].m_data[other[1]] = i;
				}
			}
		}
	}

	/** Removes vertices that no element uses and renumbers the rest. */
	public void removeUnusedVertices() {
		int[] newInd = new int[getNumVertices()];
		for (PiVector e : m_element)
			for (int v : e.m_data)
				newInd[v] = 1;
		int n = 0;
		for (int i = 0; i < newInd.length; i++)
			newInd[i] = newInd[i] == 1 ? n++ : -1;
		int[] from = new int[n];
		for (int i = 0; i < newInd.length; i++)
			if (newInd[i] >= 0)
				from[newInd[i]] = i;
		m_vertex = gather(m_vertex, from);
		m_vertexColor = gather(m_vertexColor, from);
		m_vertexNormal = gather(m_vertexNormal, from);
		for (PgVectorField vf : m_vectorField)
			if (vf.getBasedOn() == PgVectorField.VERTEX_BASED)
				vf.m_vector = gather(vf.m_vector, from);
		for (PiVector e : m_element)
			for (int k = 0; k < e.m_data.length; k++)
				e.m_data[k] = newInd[e.m_data[k]];
	}

	/** Removes the elements with tag 2 and rebuilds the neighbours. */
	public void removeMarkedElements() {
		int n = 0;
		int[] from = new int[m_element.length];
		for (int i = 0; i < m_element.length; i++)
			if (!m_element[i].hasTag(2))
				from[n++] = i;
		keepElements(Arrays.copyOf(from, n));
		makeNeighbour();
	}

	/** Keeps the elements at the given indices with their data, in that order. */
	protected void keepElements(int[] from) {
		m_element = gather(m_element, from);
		m_neighbour = gather(m_neighbour, from);
		m_elementColor = gather(m_elementColor, from);
		m_elementNormal = gather(m_elementNormal, from);
		for (PgVectorField vf : m_vectorField)
			if (vf.getBasedOn() == PgVectorField.ELEMENT_BASED)
				vf.m_vector = gather(vf.m_vector, from);
	}

	/** Splits each element into a fan of triangles from its first vertex. */
	public static void triangulate(PgElementSet set) {
		ArrayList<PiVector> tri = new ArrayList<>();
		ArrayList<Integer> from = new ArrayList<>();
		for (int i = 0; i < set.m_element.length; i++) {
			int[] v = set.m_element[i].m_data;
			for (int k = 1; k + 1 < v.length; k++) {
				tri.add(new PiVector(v[0], v[k], v[k + 1]));
				from.add(i);
			}
		}
		set.keepElements(from.stream().mapToInt(Integer::intValue).toArray());
		for (int i = 0; i < tri.size(); i++)
			set.m_element[i] = tri.get(i);
		for (PgVectorField vf : set.m_vectorField)
			if (vf.getBasedOn() == PgVectorField.ELEMENT_BASED)
				for (int i = 0; i < tri.size(); i++)
					vf.m_vector[i] = vf.m_vector[i].copyNew();
		set.m_dimOfElements = 3;
		set.makeNeighbour();
		set.makeElementNormals();
	}

	/** Unit normal of each element, from the sum of its fan's cross products. */
	public void makeElementNormals() {
		for (int i = 0; i < m_element.length; i++) {
			m_elementNormal[i] = areaNormal(i);
			m_elementNormal[i].normalize();
		}
	}
	/** Mean of the vertices of element i. */
	public PdVector getCenterOfElement(int i) {
		PdVector c = new PdVector(m_dim);
		for (int v : m_element[i].m_data)
			c.add(1. / m_element[i].getSize(), m_vertex[v]);
		return c;
	}
	/** Area of element i. */
	public double getAreaOfElement(int i) { return areaNormal(i).length() / 2; }
	/** Twice the area times the normal of element i. */
	private PdVector areaNormal(int i) {
		int[] v = m_element[i].m_data;
		PdVector n = new PdVector(3);
		for (int k = 1; k + 1 < v.length; k++)
			n.add(1, PdVector.crossNew(PdVector.subNew(m_vertex[v[k]], m_vertex[v[0]]), PdVector.subNew(m_vertex[v[k + 1]], m_vertex[v[0]])));
		return n;
	}
	/** Unit vertex normals, the area weighted mean of the incident elements' normals. */
	public void makeVertexNormals() {
		for (int i = 0; i < m_vertexNormal.length; i++)
			m_vertexNormal[i] = new PdVector(3);
		for (int i = 0; i < m_element.length; i++) {
			PdVector n = areaNormal(i);
			for (int v : m_element[i].m_data)
				m_vertexNormal[v].add(1, n);
		}
		for (PdVector n : m_vertexNormal)
			n.normalize();
	}
	/** Sets the normals of the boundary vertices to zero. */
	public void resetBoundaryNormals() {
		for (PgBndPolygon b : getBoundaries())
			for (int v : b.getVertexInd().m_data)
				m_vertexNormal[v] = new PdVector(m_dim);
	}

	/** The boundary loops, each running along its elements' orientation. */
	public PgBndPolygon[] getBoundaries() {
		HashMap<Integer, Integer> next = new HashMap<>();
		for (int i = 0; i < m_element.length; i++) {
			int[] v = m_element[i].m_data;
			for (int k = 0; k < v.length; k++)
				if (m_neighbour[i].getSize() == v.length && m_neighbour[i].m_data[k] == -1)
					next.put(v[(k + 1) % v.length], v[(k + 2) % v.length]);
		}
		ArrayList<PgBndPolygon> loops = new ArrayList<>();
		while (!next.isEmpty()) {
			ArrayList<Integer> loop = new ArrayList<>();
			Integer v = next.keySet().iterator().next();
			while (v != null) {
				loop.add(v);
				v = next.remove(v);
			}
			if (loop.get(loop.size() - 1).equals(loop.get(0)))
				loop.remove(loop.size() - 1);
			loops.add(new PgBndPolygon(this, new PiVector(loop.stream().mapToInt(Integer::intValue).toArray())));
		}
		return loops.toArray(new PgBndPolygon[0]);
	}
}
