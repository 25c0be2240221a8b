import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * 文件名称：KDotMatrixFontMIDlet.java<br>
 * <br>
 * 功能描述：点阵字体文件命令行类<br>
 * <br>
 */
public class KDotMatrixFontMIDlet extends MIDlet{

	/**
	 * 演示画布，只创建一次
	 */
	private KDotMatrixFontCanvas m_kDotMatrixFontCanvas;

	/**
	 * 构造函数
	 */
	public KDotMatrixFontMIDlet() {

	}

	/**
	 * 应用启动
	 */
	public void startApp() {
		// The canvas is built on the first call only, so a resume shows it again without loading the
		// font or starting another repaint thread.
		if (m_kDotMatrixFontCanvas == null) {
			m_kDotMatrixFontCanvas = new KDotMatrixFontCanvas();
		}
		Display.getDisplay(this).setCurrent(m_kDotMatrixFontCanvas);
	}

	/**
	 * 应用暂停
	 */
	public void pauseApp() {
	}

	/**
	 * 应用销毁
	 */
	public void destroyApp(boolean unconditional) {
		if (m_kDotMatrixFontCanvas != null) {
			m_kDotMatrixFontCanvas.m_bRunning = false;
		}
	}

}
