// Stand-in for jv.vecmath.PdVector of the viewer library, which cannot be had.
package jv.vecmath;

/** Vector of doubles with the few operations the project needs. */
public class PdVector extends P_Vector {
	public double[] m_data;

	public PdVector(int size) { m_data = new double[size]; }
	public PdVector(double... data) { m_data = data.clone(); }

	public int getSize() { return m_data.length; }
	public double getEntry(int i) { return m_data[i]; }
	/** Takes the entries of v. */
	public void copy(PdVector v) { m_data = v.m_data.clone(); }
	public PdVector copyNew() { return new PdVector(m_data); }

	public static double dot(PdVector a, PdVector b) {
		double s = 0;
		for (int i = 0; i < a.m_data.length; i++)
			s += a.m_data[i] * b.m_data[i];
		return s;
	}
	public double length() { return Math.sqrt(dot(this, this)); }
	public static double dist(PdVector a, PdVector b) { return subNew(a, b).length(); }

	/** this += s * v. */
	public void add(double s, PdVector v) {
		for (int i = 0; i < m_data.length; i++)
			m_data[i] += s * v.m_data[i];
	}
	public void multScalar(double s) {
		for (int i = 0; i < m_data.length; i++)
			m_data[i] *= s;
	}
	/** Scales to length one, leaves a zero vector. */
	public void normalize() {
		double l = length();
		if (l > 0)
			multScalar(1 / l);
	}
	/** Returns a*u + b*v. */
	public static PdVector blendNew(double a, PdVector u, double b, PdVector v) {
		PdVector w = new PdVector(u.m_data.length);
		w.add(a, u);
		w.add(b, v);
		return w;
	}
	public static PdVector subNew(PdVector a, PdVector b) { return blendNew(1, a, -1, b); }
	/** Cross product of the first three entries. */
	public static PdVector crossNew(PdVector a, PdVector b) {
		double[] u = a.m_data, v = b.m_data;
		return new PdVector(u[1] * v[2] - u[2] * v[1], u[2] * v[0] - u[0] * v[2], u[0] * v[1] - u[1] * v[0]);
	}
}
