/*
 * Loads a bitmap font from a resource file into one shared instance and draws strings with it
 * pixel by pixel. loadFontData fills the header fields, the character table and the flat glyph
 * array, and it has to run before any drawing or measuring. For each character, drawString finds
 * the glyph by its position in the character table, copies it into a scratch buffer and plots each
 * set bit as a one-pixel line. Characters below 127 advance by the narrow width and all others by
 * the wide width, the same rule the width methods use.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * 文件名称：KDotMatrixFont.java<br>
 * <br>
 * 功能描述：点阵字体类<br>
 * <br>
 */
public class KDotMatrixFont {

	/**
	 * 单实例
	 */
	public static KDotMatrixFont m_Instance = null;

	/**
	 * 点阵字库数组的总长度
	 */
	private int m_nMatrixFontAllDataLength;

	/**
	 * 点阵的高度
	 */
	private int m_nMatrixFontHeight;

	/**
	 * 点阵的宽度是几个字节
	 */
	private int m_nByteCounts;

	/**
	 * 字库字符总数
	 */
	private int m_nCharacterCounts;

	/**
	 * 字库字符
	 */
	private String m_strFontCharacter = "";

	/**
	 * 点阵字库数组
	 */
	private int[] m_nMatrixFontData;

	/**
	 * 临时点阵字库数组
	 */
	private int[] m_nTmpMatrixFontData;

	/**
	 * 每个字符点阵字库数组的长度
	 */
	private int m_nMatrixFontDataLength;

	/**
	 * ASCII字符的字体宽度
	 */
	private int m_nASCIIFontW;

	/**
	 * 汉字字符的字体宽度和字体高度
	 */
	private int[] m_nCharacterFontWH;

	/**
	 * 获取单实例
	 * 
	 * @return
	 */
	public static KDotMatrixFont getInstance() {

		// Built on the first call; every later caller shares the same loaded font fields.
		if(m_Instance == null){
			m_Instance = new KDotMatrixFont();
		}
		return m_Instance;
	}

	/**
	 * 加载字库
	 * 
	 * @param strKdmfName
	 *            字库文件名字
	 */
	public void loadFontData(String strKdmfName) {

		try {
			InputStream fis = this.getClass().getResourceAsStream("/" + strKdmfName + ".kdmf");
			DataInputStream dis = new DataInputStream(fis);

			// The file holds, in order: glyph height in rows, bytes per row, a two-byte character
			// count, the characters, the narrow width, the wide width and height, and last the
			// glyph bits.
			m_nMatrixFontHeight = fis.read();
			m_nByteCounts = fis.read();

			m_nMatrixFontDataLength = m_nMatrixFontHeight * m_nByteCounts;
			m_nTmpMatrixFontData = new int[m_nMatrixFontDataLength];

			int nHighByte = fis.read();
			int nLowByte = fis.read();
			// The count is big-endian, so a high byte of 0x01 and a low byte of 0x2C give 256 + 44
			// = 300 characters.
			m_nCharacterCounts = (nHighByte << 8) + nLowByte;

			m_nMatrixFontAllDataLength = m_nCharacterCounts * m_nMatrixFontHeight * m_nByteCounts;

			// dis reads straight from fis, so mixing fis.read and dis.readChar keeps the file
			// order. Each char takes two bytes. A new load replaces the previous font's characters.
			m_strFontCharacter = "";
			for (int i = 0; i < m_nCharacterCounts; i++) {

				char c = dis.readChar();
				m_strFontCharacter += c;
			}

			m_nASCIIFontW = fis.read();

			m_nCharacterFontWH = new int[2];
			for (int i = 0; i < m_nCharacterFontWH.length; i++) {
				m_nCharacterFontWH[i] = fis.read();
			}

			// Glyph n starts at n * m_nMatrixFontDataLength, stored as one byte per int.
			m_nMatrixFontData = new int[m_nMatrixFontAllDataLength];
			for (int i = 0; i < m_nMatrixFontAllDataLength; i++) {
				m_nMatrixFontData[i] = fis.read();
			}

			System.out.println("load MatrixFontData Success!");

			// 加载完成以后关闭文件流
			fis.close();
		} catch (Exception e) {
			// A read failure is only printed, so fields set before the failure keep their new
			// values.
			e.printStackTrace();
		}
	}

	/**
	 * 绘制点阵字符串
	 * 
	 * @param g
	 *            画布
	 * @param str
	 *            字符串
	 * @param x
	 * @param y
	 * @param nAnchor
	 */
	public void drawString(Graphics g, String str, int x, int y, int nAnchor) {

		int nLength = str.length();
		int nOffsetX = 0;
		char c = 0;
		int nStringWidth = stringWidth(str);

		// Anchor flags shift the origin before drawing: for a string 40 pixels wide, RIGHT moves x
		// left by 40 and HCENTER by 20, while VCENTER and BASELINE both move y up by half of
		// getHeight. Anchor 0 draws from the top-left.
		if ((nAnchor & Graphics.RIGHT) != 0) {
			x -= nStringWidth;
		}

		if ((nAnchor & Graphics.BOTTOM) != 0) {
			y -= getHeight();
		}

		if ((nAnchor & Graphics.HCENTER) != 0) {
			x -= nStringWidth >> 1;
		}

		if ((nAnchor & Graphics.VCENTER) != 0 || (nAnchor & Graphics.BASELINE) != 0) {
			y -= getHeight() >> 1;
		}

		// Each character overwrites the scratch buffer before it is drawn, so the buffer only
		// holds the glyph being plotted.
		for (int i = 0; i < nLength; i++) {

			c = str.charAt(i);
			getMatrixFontData(c);

			if (c < 127) {
				drawMatrixFont(g, x + nOffsetX, y, nAnchor);
				nOffsetX += m_nASCIIFontW;
			} else {
				drawMatrixFont(g, x + nOffsetX, y, nAnchor);
				nOffsetX += m_nCharacterFontWH[0];
			}
		}
	}

	/**
	 * 绘制点阵
	 * 
	 * @param g
	 *            画布
	 * @param x
	 * @param y
	 * @param nAnchor
	 */
	private void drawMatrixFont(Graphics g, int x, int y, int nAnchor) {

		// Row i spans m_nByteCounts bytes, and the mask 0x80 >> k makes k = 0 the leftmost pixel.
		// With two bytes per row, byte j = 1 and k = 3 in row 2 plot the point (x + 11, y + 2).
		for (int i = 0; i < m_nMatrixFontHeight; i++) {
			for (int j = 0; j < m_nByteCounts; j++) {
				for (int k = 0; k < 8; k++) {
					if ((m_nTmpMatrixFontData[i * m_nByteCounts + j] & (0x80 >> k)) != 0) {

						g.drawLine(x + j * 8 + k, y + i, x + j * 8 + k, y + i);
					}
				}
			}
		}
	}

	/**
	 * 获取指定字符的点阵字库数组，字库中没有的字符取最后一个字符的点阵
	 * 
	 * @param c
	 */
	private void getMatrixFontData(char c) {

		// indexOf returns the first match, so a character listed twice uses its first glyph. A
		// character not in the table takes the last glyph: with 300 characters of 32 ints each,
		// the copy starts at 299 * 32 = 9568.
		int nTableIndex = m_strFontCharacter.indexOf(c);
		if (nTableIndex == -1) {
			System.arraycopy(m_nMatrixFontData, (m_nCharacterCounts - 1) * m_nMatrixFontDataLength, m_nTmpMatrixFontData, 0,
					m_nMatrixFontDataLength);
			return;
		}
		System.arraycopy(m_nMatrixFontData, nTableIndex * m_nMatrixFontDataLength, m_nTmpMatrixFontData, 0, m_nMatrixFontDataLength);
	}

	/**
	 * 获取字符串宽度
	 * 
	 * @param str
	 *            字符串
	 * @return
	 */
	public int stringWidth(String str) {

		int nLength = str.length();
		int nSum = 0;
		char c = 0;

		// Same width rule as the advance in drawString, so the measured width equals the drawn
		// span.
		for (int i = 0; i < nLength; i++) {

			c = str.charAt(i);
			if (c < 127) {
				nSum += m_nASCIIFontW;
			} else {
				nSum += m_nCharacterFontWH[0];
			}
		}
		return nSum;
	}

	/**
	 * 获取字符宽度
	 * 
	 * @param c
	 *            字符
	 * @return
	 */
	public int charWidth(char c) {

		return c < 127 ? m_nASCIIFontW : m_nCharacterFontWH[0];
	}

	/**
	 * 获取字符串宽度
	 * 
	 * @param c
	 * @param nOffset
	 * @param nLength
	 * @return
	 */
	public int charsWidth(char[] c, int nOffset, int nLength) {

		if (c == null) {
			return 0;
		} else if ((nOffset < 0) || (nOffset > c.length)) {
			throw new IllegalArgumentException();
		}

		int nStrLength = c.length;
		// 只计算从nOffset开始的nLength个字符，不超过数组末尾
		int nEnd = nLength < nStrLength - nOffset ? nOffset + nLength : nStrLength;
		int nSum = 0;
		for (int i = nOffset; i < nEnd; i++) {
			if (c[i] < 127) {
				nSum += m_nASCIIFontW;
			} else {
				nSum += m_nCharacterFontWH[0];
			}
		}
		return nSum;
	}

	/**
	 * 获取字符高度
	 * 
	 * @return
	 */
	public int getHeight() {

		// Returns the height byte read from the file rather than the glyph row count; anchoring
		// and the demo's line spacing both use it.
		return m_nCharacterFontWH[1];
	}

	/**
	 * test
	 */
	Random rand = new Random();

	/**
	 * Anchors and advances exactly like drawString, but plots each glyph in the colour mode chosen
	 * by nType.
	 */
	public void drawStringTest(Graphics g, String str, int x, int y, int nAnchor, int nType) {

		int nLength = str.length();
		int nOffsetX = 0;
		char c = 0;
		int nStringWidth = stringWidth(str);

		if ((nAnchor & Graphics.RIGHT) != 0) {
			x -= nStringWidth;
		}

		if ((nAnchor & Graphics.BOTTOM) != 0) {
			y -= getHeight();
		}

		if ((nAnchor & Graphics.HCENTER) != 0) {
			x -= nStringWidth >> 1;
		}

		if ((nAnchor & Graphics.VCENTER) != 0 || (nAnchor & Graphics.BASELINE) != 0) {
			y -= getHeight() >> 1;
		}

		for (int i = 0; i < nLength; i++) {

			c = str.charAt(i);
			getMatrixFontData(c);

			if (c < 127) {
				drawMatrixFontTest(g, x + nOffsetX, y, nAnchor, nType);
				nOffsetX += m_nASCIIFontW;
			} else {
				drawMatrixFontTest(g, x + nOffsetX, y, nAnchor, nType);
				nOffsetX += m_nCharacterFontWH[0];
			}
		}
	}

	private void drawMatrixFontTest(Graphics g, int x, int y, int nAnchor, int nType) {

		for (int i = 0; i < m_nMatrixFontHeight; i++) {

			// nType 0 sets one colour per glyph row, with red and blue rising by 30 a row and
			// capped at 255; row 7 gives red 238 and blue 255.
			if (nType == 0) {
				g.setColor(28 + i * 30 > 255 ? 255 : 28 + i * 30, 20, 70 + i * 30 > 255 ? 255 : 70 + i * 30);
			}

			for (int j = 0; j < m_nByteCounts; j++) {

				for (int k = 0; k < 8; k++) {
					if ((m_nTmpMatrixFontData[i * m_nByteCounts + j] & (0x80 >> k)) != 0) {

						// nType 1 picks a new random colour for each lit pixel: red 0 to 127,
						// green 0 to 255, and blue either 0 or 64. Other types keep whatever
						// colour g already holds.
						if (nType == 1) {
							g.setColor(rand.nextInt() >>> 1 & 0x7F, rand.nextInt() >>> 1 & 0xFF, rand.nextInt() >>> 1 & 0x40);
						}
						g.drawLine(x + j * 8 + k, y + i, x + j * 8 + k, y + i);

					}
				}
			}
		}
	}

}
