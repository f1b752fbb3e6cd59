/*
 * Smooths an element set by moving each interior vertex part of the way toward the mean of its
 * edge neighbours, while boundary vertices stay fixed. The step factor sets how far. After moving
 * the vertices it rebuilds the normals and sends an update.
 */
package jvx.geom;

import jv.geom.PgElementSet;
import jv.number.PuDouble;
import jv.object.PsObject;
import jv.vecmath.PdVector;

/**
 * Modelling workshop: smooths an element set by umbrella-Laplacian steps, its boundary fixed.
 *
 * @see PwModel_Dialog
 */
public class PwModel extends PsObject {
	/** Element set being modelled. */
	public PgElementSet m_elementSet;
	/** Part of the way to its neighbours' mean that a vertex moves in one step. */
	protected PuDouble m_step;

	public PwModel(PgElementSet set) {
		m_elementSet = set;
		m_step = new PuDouble("Step factor", this);
		// The factor lies between 0 and 1 and starts at 0.5.
		m_step.setDefBounds(0., 1., 0.01, 0.1);
		m_step.setDefValue(0.5);
		m_step.init();
	}

	/** Opens the modelling workshop on the set. */
	public static void getDialog(PgElementSet set) {
		new PwModel_Dialog(set).setVisible(true);
	}

	/** One umbrella step: each interior vertex moves towards the mean of its edge neighbours. */
	public void smooth() {
		PdVector[] v = m_elementSet.getVertices();
		PdVector[] sum = new PdVector[v.length];
		int[] num = new int[v.length];
		boolean[] bnd = new boolean[v.length];
		for (int i = 0; i < v.length; i++)
			sum[i] = new PdVector(v[i].getSize());
		for (int i = 0; i < m_elementSet.getNumElements(); i++) {
			int[] e = m_elementSet.getElement(i).m_data;
			for (int k = 0; k < e.length; k++) {
				//	-- interior edges come twice, once from each side
				int a = e[(k + 1) % e.length], b = e[(k + 2) % e.length];
				sum[a].add(1, v[b]);
				sum[b].add(1, v[a]);
				num[a]++;
				num[b]++;
				// A negative neighbour across side k marks it as a boundary edge, and both of its
				// ends stay where they are.
				if (m_elementSet.getNeighbours()[i].m_data[k] < 0)
					bnd[a] = bnd[b] = true;
			}
		}
		double s = m_step.getValue();
		for (int i = 0; i < v.length; i++)
			if (!bnd[i] && num[i] > 0) {
				v[i].multScalar(1 - s);
				// The new position is (1-s) v + s * mean. With s = 0.5, a vertex at 0 whose
				// neighbours average 1 moves to 0.5. Interior edges are counted twice, which
				// leaves the mean unchanged.
				v[i].add(s / num[i], sum[i]);
			}
		m_elementSet.makeElementNormals();
		m_elementSet.makeVertexNormals();
		update(this);
	}
}
