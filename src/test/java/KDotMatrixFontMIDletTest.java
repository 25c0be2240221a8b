import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * 启动：MicroEmulator的无界面启动器像手机一样启动MIDlet。
 */
public class KDotMatrixFontMIDletTest {

	@Test
	public void startShowsTheDemoCanvas() throws Exception {
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "KDotMatrixFontMIDlet"});
		final DisplayAccess displayAccess = MIDletBridge.getMIDletAccess().getDisplayAccess();
		for (int i = 0; i < 100 && displayAccess.getCurrent() == null; i++) {
			Thread.sleep(50);
		}
		final KDotMatrixFontCanvas canvas = (KDotMatrixFontCanvas) displayAccess.getCurrent();

		// The canvas's own thread keeps repainting on the event thread; painting there too keeps
		// the font's shared glyph buffer to one thread.
		final RecordingGraphics g = new RecordingGraphics();
		final RecordingGraphics gTitle = new RecordingGraphics();
		final StringBuffer strFallback = new StringBuffer();
		final CountDownLatch latch = new CountDownLatch(1);
		displayAccess.getDisplay().callSerially(new Runnable() {
			public void run() {
				displayAccess.paint(g);
				KDotMatrixFont.getInstance().drawString(gTitle, "V 1.3", 0, 0, 0);
				// Every character the canvas draws has its own glyph, not the fallback.
				RecordingGraphics gFallback = new RecordingGraphics();
				KDotMatrixFont.getInstance().drawString(gFallback, "\u0001", 0, 0, 0);
				for (int i = 0; i < canvas.m_strKDotMatrixFontExample.length; i++) {
					String str = canvas.m_strKDotMatrixFontExample[i];
					for (int j = 0; j < str.length(); j++) {
						RecordingGraphics gGlyph = new RecordingGraphics();
						KDotMatrixFont.getInstance().drawString(gGlyph, str.substring(j, j + 1), 0, 0, 0);
						if (str.charAt(j) != '?' && gGlyph.m_listPoint.equals(gFallback.m_listPoint)) {
							strFallback.append(str.charAt(j));
						}
					}
				}
				latch.countDown();
			}
		});
		assertTrue(latch.await(10, TimeUnit.SECONDS));
		assertEquals("", strFallback.toString());

		// Background: its first line is orange.
		assertArrayEquals(new int[] {0, 0, canvas.getWidth(), 1, 0xFA9628}, g.m_listRect.get(1));
		// The white title "V 1.3" at the top left, then 24 sample rows of 16 pixels: effect 1 in the
		// colours of m_nColorArray.
		List<String> listWhite = new ArrayList<String>();
		boolean[] bRowDrawn = new boolean[24];
		for (int i = 0; i < g.m_listPoint.size(); i++) {
			int nColor = g.m_listColor.get(i).intValue();
			int nRow = Integer.parseInt(g.m_listPoint.get(i).split(",")[1]) / 16;
			if (nColor == 0xFFFFFF) {
				listWhite.add(g.m_listPoint.get(i));
			} else if (nRow >= 8 || nColor == canvas.m_nColorArray[nRow]) {
				bRowDrawn[nRow] = true;
			}
		}
		assertEquals(gTitle.m_listPoint, listWhite);
		for (int i = 0; i < bRowDrawn.length; i++) {
			assertTrue("row " + i, bRowDrawn[i]);
		}
	}
}
