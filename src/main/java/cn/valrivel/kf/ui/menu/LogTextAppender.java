package cn.valrivel.kf.ui.menu;

import cn.valrivel.kf.registry.UserRegistry;
import cn.valrivel.kf.support.SessionHolder;
import cn.valrivel.kf.ui.MainWindow;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.LoggingEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

/**
 * 日志输出
 */
public class LogTextAppender extends AppenderSkeleton {

	private Display display;
	Text textWidget;

	private static LogTextAppender instance = null;

	private LogTextAppender(Display display) {
		super();
		this.display = display;
	}

	/**
	 * Only the first call's display is used, and later calls return that same instance whatever
	 * they pass. Lines are timestamped, and only INFO and above are kept.
	 */
	public static LogTextAppender getInstance(Display display) {
		if (instance == null) {
			synchronized (LogTextAppender.class) {
				if (instance == null) {
					instance = new LogTextAppender(display);
					PatternLayout layout = new PatternLayout(
							"%d{HH:mm:ss}: %m%n");
					instance.setLayout(layout);
					instance.setThreshold(Level.INFO);
				}
			}
		}

		return instance;
	}

	public final void setTextWidget(Text textWidget) {
		this.textWidget = textWidget;
	}

	public final void refresh() {
		if (MainWindow.currentUser != null) {
			textWidget.setText(UserRegistry.getLog(MainWindow.currentUser.key));
			// Selecting at Integer.MAX_VALUE puts the caret at the end, so the newest line stays
			// in view.
			textWidget.setSelection(Integer.MAX_VALUE, Integer.MAX_VALUE);
		}
	}

	/**
	 * Nothing is stored unless the widget is live. When it is, the line is saved under the session
	 * account's key, and it is shown only when that account is the one selected.
	 */
	protected void append(LoggingEvent event) {
		String text = layout.format(event);

		if (textWidget != null && !textWidget.isDisposed() && display != null) {

			if (SessionHolder.currentAccount() != null) {
				if (MainWindow.currentUser != null
						&& SessionHolder.currentAccount().key
								.equals(MainWindow.currentUser.key)) {
					// Widget calls must run on the UI thread, so the append is handed to the
					// display; the caller does not wait, since it may hold log4j's lock that
					// the UI thread needs to log.
					this.display.asyncExec(new AppendTextTask(this, text));
				}

				UserRegistry.appendLog(SessionHolder.currentAccount().key, text);
			}

		}
	}

	/**
	 * Clears only the visible text and leaves the stored logs untouched.
	 */
	public void close() {
		if (this.textWidget == null || this.textWidget.isDisposed()
				|| display == null)
			return;
		textWidget.setText("");
	}

	public boolean requiresLayout() {
		return true;
	}

}
