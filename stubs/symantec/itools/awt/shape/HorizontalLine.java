/*
 * Stand-in for the HorizontalLine shape of the Symantec itools AWT library, which no package
 * registry serves: a thin separator that paints a sunken line across its width.
 */
package symantec.itools.awt.shape;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.beans.PropertyVetoException;

public class HorizontalLine extends Canvas
{
	/**
	 * Takes the bevel style. Only the sunken style that the Wizard asks for is drawn, so the
	 * value is not kept.
	 */
	public void setBevelStyle(int style) throws PropertyVetoException
	{
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(10, 2);
	}

	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	/**
	 * A dark line over a light one, the look of a line cut into the surface.
	 */
	public void paint(Graphics g)
	{
		int width = getSize().width;
		g.setColor(Color.gray);
		g.drawLine(0, 0, width - 1, 0);
		g.setColor(Color.white);
		g.drawLine(0, 1, width - 1, 1);
	}
}
