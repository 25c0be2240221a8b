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
	 * 构造函数
	 */
	public KDotMatrixFontMIDlet() {

	}

	/**
	 * 应用启动
	 */
	public void startApp() {
		// Each call builds a new canvas, which reloads the font and starts another repaint thread.
		Display.getDisplay(this).setCurrent(new KDotMatrixFontCanvas());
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
	}

}
