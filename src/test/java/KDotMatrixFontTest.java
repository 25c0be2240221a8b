import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 点阵字体：加载、绘制、测量和绘制效果，用示例字库KDotMatrixFontExample。
 */
public class KDotMatrixFontTest {

	static KDotMatrixFont m_Font;

	@BeforeClass
	public static void loadFont() {
		m_Font = KDotMatrixFont.getInstance();
		m_Font.loadFontData("KDotMatrixFontExample");
	}

	/**
	 * Draws str with drawString (nType < 0) or drawStringTest, starting in colour 0x123456.
	 */
	static RecordingGraphics draw(String str, int x, int y, int nAnchor, int nType) {
		RecordingGraphics g = new RecordingGraphics();
		g.setColor(0x123456);
		if (nType < 0) {
			m_Font.drawString(g, str, x, y, nAnchor);
		} else {
			m_Font.drawStringTest(g, str, x, y, nAnchor, nType);
		}
		return g;
	}

	@Test
	public void loadFontDataReadsTheHeaderAndGlyphs() {
		assertEquals(16, m_Font.getHeight());
		// GNU Unifont's 'V', row by row, the high bit leftmost.
		int[] nRows = {0, 0, 0, 0, 0x41, 0x41, 0x41, 0x22, 0x22, 0x22, 0x14, 0x14, 0x08, 0x08, 0, 0};
		List<String> listExpected = new ArrayList<String>();
		for (int i = 0; i < nRows.length; i++) {
			for (int k = 0; k < 8; k++) {
				if ((nRows[i] & (0x80 >> k)) != 0) {
					listExpected.add(k + "," + i);
				}
			}
		}
		assertEquals(listExpected, draw("V", 0, 0, 0, -1).m_listPoint);

		// A second font replaces the first one's characters: its 'A' is one pixel, its only glyph.
		m_Font.loadFontData("KDotMatrixFontOnePixel");
		try {
			assertEquals("[0,0]", draw("A", 0, 0, 0, -1).m_listPoint.toString());
		} finally {
			loadFont();
		}
	}

	@Test
	public void drawStringPlacesGlyphsByAnchorAndWidth() {
		// "A中" is 8 + 16 wide and 16 high; each anchor moves it as drawing at 0 from (x, y) would.
		int[] nAnchors = {Graphics.HCENTER, Graphics.RIGHT, Graphics.BOTTOM, Graphics.VCENTER, Graphics.BASELINE};
		int[][] nShifts = {{-12, 0}, {-24, 0}, {0, -16}, {0, -8}, {0, -8}};
		for (int i = 0; i < nAnchors.length; i++) {
			assertEquals("anchor " + nAnchors[i], draw("A中", 50 + nShifts[i][0], 50 + nShifts[i][1], 0, -1).m_listPoint,
					draw("A中", 50, 50, nAnchors[i], -1).m_listPoint);
		}
		// The wide glyph starts one ASCII width after 'A', and 'B' one wide width after '中'.
		List<String> listSideBySide = new ArrayList<String>(draw("A", 0, 0, 0, -1).m_listPoint);
		listSideBySide.addAll(draw("中", 8, 0, 0, -1).m_listPoint);
		listSideBySide.addAll(draw("B", 24, 0, 0, -1).m_listPoint);
		assertEquals(listSideBySide, draw("A中B", 0, 0, 0, -1).m_listPoint);
		// A character the font lacks is drawn with its last glyph, '?'.
		List<String> listQuestion = draw("?", 0, 0, 0, -1).m_listPoint;
		assertFalse(listQuestion.isEmpty());
		assertEquals(listQuestion, draw("Z", 0, 0, 0, -1).m_listPoint);
	}

	@Test
	public void widthsSplitAsciiFromWideAt127() {
		assertEquals(40, m_Font.stringWidth("V 1.3"));
		assertEquals(8 + 16 + 8, m_Font.stringWidth("A中B"));
		assertEquals(8, m_Font.charWidth('\u007e'));
		assertEquals(16, m_Font.charWidth('\u007f'));

		char[] c = {'A', '中', 'B'};
		assertEquals(0, m_Font.charsWidth(null, 5, 1));
		assertEquals(24, m_Font.charsWidth(c, 0, 2));
		assertEquals(16 + 8, m_Font.charsWidth(c, 1, 10));
		int[] nBadOffsets = {-1, 4};
		for (int i = 0; i < nBadOffsets.length; i++) {
			try {
				m_Font.charsWidth(c, nBadOffsets[i], 1);
				fail("offset " + nBadOffsets[i]);
			} catch (IllegalArgumentException e) {
				// expected
			}
		}
	}

	@Test
	public void drawStringTestColoursByRowByPixelOrNot() {
		RecordingGraphics gPlain = draw("A中", 50, 50, Graphics.TOP | Graphics.HCENTER, -1);

		// Any other type keeps the current colour: the same as drawString, anchors too.
		RecordingGraphics g = draw("A中", 50, 50, Graphics.TOP | Graphics.HCENTER, 2);
		assertEquals(gPlain.m_listPoint, g.m_listPoint);
		assertEquals(gPlain.m_listColor, g.m_listColor);
		assertEquals(draw("A中", 50, 50, Graphics.RIGHT | Graphics.BASELINE, -1).m_listPoint,
				draw("A中", 50, 50, Graphics.RIGHT | Graphics.BASELINE, 2).m_listPoint);

		// 0 colours each glyph row: red and blue grow by 30 a row up to 255, green stays 20.
		g = draw("A中", 50, 50, Graphics.TOP | Graphics.HCENTER, 0);
		assertEquals(gPlain.m_listPoint, g.m_listPoint);
		for (int i = 0; i < g.m_listPoint.size(); i++) {
			int nRow = Integer.parseInt(g.m_listPoint.get(i).split(",")[1]) - 50;
			int nColor = Math.min(255, 28 + nRow * 30) << 16 | 20 << 8 | Math.min(255, 70 + nRow * 30);
			assertEquals(nColor, g.m_listColor.get(i).intValue());
		}

		// 1 colours each pixel at random: red 0-127, green 0-255, blue 0 or 64.
		g = draw("A中", 50, 50, Graphics.TOP | Graphics.HCENTER, 1);
		assertEquals(gPlain.m_listPoint, g.m_listPoint);
		for (int i = 0; i < g.m_listColor.size(); i++) {
			assertEquals(0, g.m_listColor.get(i).intValue() & 0x8000BF);
		}
		assertNotEquals(g.m_listColor, draw("A中", 50, 50, Graphics.TOP | Graphics.HCENTER, 1).m_listColor);
	}
}
