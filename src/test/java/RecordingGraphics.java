/*
 * A Graphics for tests that draws nothing: drawLine logs its first point as "x,y" with the current
 * colour at the same index of a parallel list, and fillRect logs {x, y, w, h, colour}.
 */
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Graphics;

/**
 * 测试用画布：记录画出的点（"x,y"）和它们的颜色，以及fillRect的矩形 {x, y, w, h, 颜色}。
 */
public class RecordingGraphics extends Graphics {

	int m_nColor;

	List<String> m_listPoint = new ArrayList<String>();

	List<Integer> m_listColor = new ArrayList<Integer>();

	List<int[]> m_listRect = new ArrayList<int[]>();

	public void setColor(int nRGB) {
		// Masking drops the alpha byte, so a recorded colour equals an 0xRRGGBB constant.
		m_nColor = nRGB & 0xFFFFFF;
	}

	public void setColor(int nRed, int nGreen, int nBlue) {
		setColor(nRed << 16 | nGreen << 8 | nBlue);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		// Only the first endpoint is kept.
		m_listPoint.add(x1 + "," + y1);
		m_listColor.add(Integer.valueOf(m_nColor));
	}

	public void fillRect(int x, int y, int nWidth, int nHeight) {
		m_listRect.add(new int[] {x, y, nWidth, nHeight, m_nColor});
	}
}
