package cn.valrivel.kf.ui.menu;

final class AppendTextTask implements Runnable {

	private LogTextAppender owner;
	private final String text;

	AppendTextTask(LogTextAppender owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	/**
	 * Runs on the UI thread through asyncExec, and skips the append if the widget is gone or
	 * disposed.
	 */
	@Override
	public final void run() {
		if (owner.textWidget != null && !owner.textWidget.isDisposed())
			owner.textWidget.append(this.text);
	}
}
