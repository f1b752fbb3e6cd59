// Stand-in for jv.geom.PgPointSet of the viewer library, which cannot be had.
package jv.geom;

import java.awt.Color;
import java.util.Arrays;
import java.util.Vector;

import jv.project.PgGeometry;
import jv.vecmath.PdVector;

/** Vertices with tags, colours, normals, vector fields and a texture. */
public class PgPointSet extends PgGeometry {
	protected int m_dim;
	protected PdVector[] m_vertex = new PdVector[0];
	protected Color[] m_vertexColor = new Color[0];
	protected PdVector[] m_vertexNormal = new PdVector[0];
	protected boolean m_bShowVertexColors, m_bShowVertexNormals;
	protected final Vector<PgVectorField> m_vectorField = new Vector<>();
	protected PgTexture m_texture;

	public PgPointSet(int dim) { m_dim = dim; }

	public int getDimOfVertices() { return m_dim; }
	public int getNumVertices() { return m_vertex.length; }
	/** Keeps the leading vertices, new ones are zero. */
	public void setNumVertices(int num) {
		int old = m_vertex.length;
		m_vertex = Arrays.copyOf(m_vertex, num);
		m_vertexColor = Arrays.copyOf(m_vertexColor, num);
		m_vertexNormal = Arrays.copyOf(m_vertexNormal, num);
		for (int i = old; i < num; i++) {
			m_vertex[i] = new PdVector(m_dim);
			m_vertexNormal[i] = new PdVector(m_dim);
		}
		resizeVectorFields(PgVectorField.VERTEX_BASED, num);
	}
	public PdVector[] getVertices() { return m_vertex; }
	public PdVector getVertex(int i) { return m_vertex[i]; }
	public void setVertex(int i, PdVector v) { m_vertex[i].copy(v); }
	/** Appends a copy of v, returns its index. */
	public int addVertex(PdVector v) {
		int n = m_vertex.length;
		setNumVertices(n + 1);
		setVertex(n, v);
		return n;
	}
	public void setTagVertex(int i, int tag) { m_vertex[i].setTag(tag); }
	public void clearTagVertex(int i, int tag) { m_vertex[i].clearTag(tag); }

	public Color[] getVertexColors() { return m_vertexColor; }
	public void showVertexColors(boolean flag) { m_bShowVertexColors = flag; }
	public boolean isShowingVertexColors() { return m_bShowVertexColors; }
	public PdVector[] getVertexNormals() { return m_vertexNormal; }
	public void showVertexNormals(boolean flag) { m_bShowVertexNormals = flag; }
	public boolean isShowingVertexNormals() { return m_bShowVertexNormals; }

	public int getNumVectorFields() { return m_vectorField.size(); }
	public PgVectorField getVectorField(int i) { return m_vectorField.get(i); }
	/** Adds the field, sized to the vertices or elements it is based on. */
	public void addVectorField(PgVectorField vf) {
		m_vectorField.add(vf);
		vf.setNumVectors(vf.getBasedOn() == PgVectorField.VERTEX_BASED ? getNumVertices() : ((PgElementSet)this).getNumElements());
	}
	protected void resizeVectorFields(int basedOn, int num) {
		for (PgVectorField vf : m_vectorField)
			if (vf.getBasedOn() == basedOn)
				vf.setNumVectors(num);
	}

	public PgTexture getTexture() { return m_texture; }
	public void setTexture(PgTexture texture) { m_texture = texture; }

	/** The entries of a at the given indices. */
	protected static <T> T[] gather(T[] a, int[] from) {
		T[] b = Arrays.copyOf(a, from.length);
		for (int j = 0; j < from.length; j++)
			b[j] = a[from[j]];
		return b;
	}
}
