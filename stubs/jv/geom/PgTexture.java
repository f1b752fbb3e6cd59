// Stand-in for jv.geom.PgTexture of the viewer library, which cannot be had.
package jv.geom;

import java.awt.Image;

/** Texture image of a geometry. */
public class PgTexture {
	private Image m_image;

	public Image getImage() { return m_image; }
	public void setImage(Image image) { m_image = image; }
}
