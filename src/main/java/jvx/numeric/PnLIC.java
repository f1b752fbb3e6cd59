/*
 * Renders line integral convolution into an ARGB pixel array over the x-y bounding box of a mesh.
 * The constructor fixes the pixel grid, draws one random noise value per pixel and finds the
 * largest field length at element centres. makeElement shades the pixels over one element: from
 * each pixel centre it traces the integrator backwards and forwards and averages the noise met.
 * The widths and coarseness must be set before makeElement is called for each element; getPixArray
 * then copies the result.
 */
package jvx.numeric;

import jv.geom.PgElementSet;
import jv.vecmath.PdVector;

/**
 * Line integral convolution on a surface: an image of the x-y bounding box, first row at the
 * largest y; a pixel sums the noise along the integral line through the point over its centre.
 */
public class PnLIC {
	protected PgElementSet	m_domain;
	protected PnGeodesicRK	m_rk;
	/** Smallest x, largest y, pixel size, step, largest field length. */
	protected double		m_x, m_y, m_pix, m_step, m_max;
	protected int			m_width, m_height, m_conv, m_minConv, m_grain = 1;
	protected double[]		m_noise;
	/** ARGB pixels, transparent off the surface. */
	protected int[]			m_pixel;

	/** Image of pixels along the longer side; step 0 means one pixel. */
	public PnLIC(PgElementSet domain, int pixels, double step, PnGeodesicRK rk) {
		m_domain = domain;
		m_rk = rk;
		double[] lo = {1e300, 1e300}, hi = {-1e300, -1e300};
		for (PdVector v : domain.getVertices())
			for (int k = 0; k < 2; k++) {
				lo[k] = Math.min(lo[k], v.m_data[k]);
				hi[k] = Math.max(hi[k], v.m_data[k]);
			}
		m_x = lo[0];
		m_y = hi[1];
		// The longer side gets the given number of pixels; a 2 by 1 box with 120 gives a size of
		// 1/60 and an image of 120 by 60.
		m_pix = Math.max(hi[0] - lo[0], hi[1] - lo[1]) / pixels;
		m_step = step > 0 ? step : m_pix;
		// A side of zero extent still gets one pixel.
		m_width = Math.max(1, (int)Math.round((hi[0] - lo[0]) / m_pix));
		m_height = Math.max(1, (int)Math.round((hi[1] - lo[1]) / m_pix));
		m_noise = new double[m_width * m_height];
		m_pixel = new int[m_noise.length];
		for (int q = 0; q < m_noise.length; q++)
			m_noise[q] = Math.random();
		// Taken at element centres only; where the field is longer elsewhere, the kernel exceeds
		// m_conv.
		for (int i = 0; i < domain.getNumElements(); i++)
			m_max = Math.max(m_max, rk.getVector(i, domain.getCenterOfElement(i)).length());
	}
	public int getTextureWidth() { return m_width; }
	public int getTextureHeight() { return m_height; }
	/** Kernel length in steps where the field is longest. */
	public void setConvolutionWidth(int width) { m_conv = width; }
	/** Kernel length where the field vanishes. */
	public void setMinConvolutionWidth(int width) { m_minConv = width; }
	/** 0 is noise per pixel, 1 grains of a twentieth of the image. */
	public void setCoarseness(double coarseness) {
		// Coarseness 1 on an image 120 pixels wide gives 7 by 7 pixel grains; coarseness 0 gives
		// 1.
		m_grain = 1 + (int)(coarseness * Math.max(m_width, m_height) / 20);
	}

	/** Index of the pixel under p, clamped to the image. */
	private int pixel(PdVector p) {
		// Row 0 lies at the largest y; points off the box map to the nearest border pixel.
		int i = (int)((p.m_data[0] - m_x) / m_pix), j = (int)((m_y - p.m_data[1]) / m_pix);
		return Math.min(m_height - 1, Math.max(0, j)) * m_width + Math.min(m_width - 1, Math.max(0, i));
	}
	private double noise(int q) {
		// Each grain-by-grain block shares the value stored at (row / grain, column / grain); with
		// grain 7, row 14 and column 20 read the noise of row 2, column 2.
		return m_noise[q / m_width / m_grain * m_width + q % m_width / m_grain];
	}

	/** Computes the pixels whose centre lies over element e. */
	public void makeElement(int e) {
		int[] v = m_domain.getElement(e).m_data;
		PdVector a = m_domain.getVertex(v[0]), b = m_domain.getVertex(v[1]), c = m_domain.getVertex(v[2]);
		// Only rows between the vertices' rows can hold a centre inside the triangle; every column
		// is still tested.
		int j0 = m_height, j1 = 0;
		for (int k : v) {
			j0 = Math.min(j0, pixel(m_domain.getVertex(k)) / m_width);
			j1 = Math.max(j1, pixel(m_domain.getVertex(k)) / m_width);
		}
		double bx = b.m_data[0] - a.m_data[0], by = b.m_data[1] - a.m_data[1];
		double cx = c.m_data[0] - a.m_data[0], cy = c.m_data[1] - a.m_data[1], det = bx * cy - cx * by;
		for (int j = j0; j <= j1; j++)
			for (int i = 0; i < m_width; i++) {
				double x = m_x + (i + .5) * m_pix - a.m_data[0], y = m_y - (j + .5) * m_pix - a.m_data[1];
				// barycentric coordinates in the projected triangle
				double lb = (x * cy - cx * y) / det, lc = (bx * y - x * by) / det;
				// Edges count as inside, so a centre on a shared edge is shaded by each element,
				// and the last call wins.
				if (lb >= 0 && lc >= 0 && lb + lc <= 1) {
					// Lifts the centre onto the triangle in space as a + lb (b - a) + lc (c - a).
					PdVector p = PdVector.blendNew(lb, b, lc, c);
					p.add(1 - lb - lc, a);
					// Kernel length grows linearly with field length; widths 5 and 20 at half the
					// largest field give 12.5, which means 13 steps each way.
					double len = m_minConv + (m_conv - m_minConv) * m_rk.getVector(e, p).length() / m_max, sum = 0;
					// n counts samples: 1 for the pixel's own noise, plus one for each step that
					// succeeds.
					int q = j * m_width + i, n = 1;
					for (int dir = -1; dir <= 1; dir += 2) {
						// Each direction starts again at p; a step stopped at the boundary ends
						// that direction early.
						m_rk.start(e, p);
						for (int s = 0; s < len && m_rk.step(dir * m_step); s++, n++)
							sum += noise(pixel(m_rk.getPoint()));
					}
					// grey 128 at the mean, 40 greys per spread of the sum of independent grains
					sum = 128 + 140 * (sum + noise(q) - n / 2.) / Math.sqrt(n * m_grain);
					// 0x10101 copies the grey into red, green and blue under full alpha; pixels
					// never shaded stay 0, which is transparent.
					m_pixel[q] = 0xFF000000 | 0x10101 * (int)Math.max(0, Math.min(255, sum));
				}
			}
	}

	/** The pixels row by row, in pix or a new array. */
	public int[] getPixArray(int[] pix) {
		if (pix == null)
			pix = new int[m_pixel.length];
		// Copies pix.length values, so a given array must not be longer than the image.
		System.arraycopy(m_pixel, 0, pix, 0, pix.length);
		return pix;
	}
}
