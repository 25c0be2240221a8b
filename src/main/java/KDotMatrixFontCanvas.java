/*
 * Demo screen that loads the font once, then repaints about every 80 ms from its own thread. Each
 * frame draws the sample strings in three stacked bands: single colours, a row gradient and random
 * per-pixel colours.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * 文件名称：KDotMatrixFontCanvas.java<br>
 * <br>
 * 功能描述：字库类<br>
 * <br>
 */
public class KDotMatrixFontCanvas extends Canvas implements Runnable{
	
	/**
	 * Each of the eight strings is drawn in the colour at the same index of m_nColorArray, so both
	 * arrays must keep the same length.
	 */
	String[] m_strKDotMatrixFontExample ={"ABCDEFGH", "123456789*#@(!)&)[]?", "中华人民共和国",
			"●◎◇☆■┟┠┡", "\u2531\u2521\u2522\u2541\u253e" , "θζξφξ",
			"\u248e\u248d\u2165\u3222\u2475\u2477\u3225\u2166\u2168\u3227\u2479",
			"\u3114\u02ca\u310d\u310e\u3115\u3127\u311b\u311c\u3116\u3114\u311e\u311f\u3120\u3128"};
	
	int[] m_nColorArray = {0, 0x00FF00,0x0B16F7,0x808080,0xF7CD0B,0x17FEFB,0xFF0000,0xF70BBD};
	
	/**
	 * The repaint thread runs until destroyApp sets this to false.
	 */
	volatile boolean m_bRunning = true;
	
	public KDotMatrixFontCanvas() {
		
		this.setFullScreenMode(true);
		// The font loads before the thread starts, so the first paint already has its widths and
		// glyphs.
		KDotMatrixFont.getInstance().loadFontData("KDotMatrixFontExample");
		
		new Thread(this).start();
	}

	protected void paint(Graphics g) {
		
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		
	    // 背景
	        for(int i = 0; i < this.getHeight(); i++){
	    	
	    	g.setColor(250,150,50 + i > 255 ? 255:40 + i);
	    	g.fillRect(0, i, this.getWidth(), 1);
	    }

		g.setColor(0xFFFFFF);
		KDotMatrixFont.getInstance().drawString(g, "V 1.3", 0, 0, 0);
		
	// 效果1
		int nLength = m_strKDotMatrixFontExample.length;
		// Each line sits at a multiple of the font height: band 1 at i, band 2 at i + nLength and
		// band 3 at 2 * nLength + i.
		for(int i = 0; i < nLength; i++){

			g.setColor(m_nColorArray[i]);
			KDotMatrixFont.getInstance().drawString(g, m_strKDotMatrixFontExample[i], this.getWidth() >> 1, i
					* KDotMatrixFont.getInstance().getHeight(),
					Graphics.TOP | Graphics.HCENTER);
		}
		// 效果2
		for(int i = 0; i < nLength; i++){

			KDotMatrixFont.getInstance().drawStringTest(g, m_strKDotMatrixFontExample[i], this.getWidth() >> 1,
					(i + nLength)
					* KDotMatrixFont.getInstance().getHeight(),
					Graphics.TOP | Graphics.HCENTER, 0);
		}

		// 效果3
		for (int i = 0; i < nLength; i++) {

			KDotMatrixFont.getInstance().drawStringTest(g, m_strKDotMatrixFontExample[i], this.getWidth() >> 1,
					(nLength * 2 + i)
					* KDotMatrixFont.getInstance().getHeight(),
					Graphics.TOP | Graphics.HCENTER, 1);
		}
	}
	

	public void run() {
		while (m_bRunning) {
			repaint();
			// serviceRepaints waits for the pending paint to finish before the thread sleeps and
			// requests the next frame.
			serviceRepaints();
			try {
				Thread.sleep(80);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
		}
	}
}
