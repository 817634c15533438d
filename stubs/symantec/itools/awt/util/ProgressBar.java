/*
 * Stand-in for the ProgressBar of the Symantec itools AWT library, which no package registry
 * serves: paints the done share of its width and, when asked, the percentage as text.
 */
package symantec.itools.awt.util;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class ProgressBar extends Canvas
{
	/**
	 * Whether the percentage is painted as text over the bar.
	 */
	public void setShowProgress(boolean show)
	{
		theShowProgress = show;
		repaint();
	}

	/**
	 * Sets the done share, 0 to 100.
	 */
	public void setProgressPercent(int percent)
	{
		thePercent = percent;
		repaint();
	}

	public void paint(Graphics g)
	{
		Dimension size = getSize();
		g.setColor(Color.blue);
		g.fillRect(0, 0, size.width * thePercent / 100, size.height);
		g.setColor(Color.gray);
		g.drawRect(0, 0, size.width - 1, size.height - 1);
		if (theShowProgress)
		{
			String text = thePercent + "%";
			FontMetrics metrics = g.getFontMetrics();
			g.setXORMode(getBackground());
			g.setColor(Color.blue);
			g.drawString(text, (size.width - metrics.stringWidth(text)) / 2,
				(size.height + metrics.getAscent() - metrics.getDescent()) / 2);
			g.setPaintMode();
		}
	}

	private boolean theShowProgress;
	private int thePercent;
}
