package cn.valrivel.kf.ui;

final class RunTask implements Runnable {

	final LoginShell host;// outer this

	RunTask(LoginShell loginShell) {
		this.host = loginShell;
	}

	/**
	 * Stops if the shell is disposed; syncExec blocks until LoginTask finishes.
	 */
	public void run() {
		if (host.instance.isDisposed())
			return;
		host.instance.getDisplay().syncExec(new LoginTask(this));// delegate to
																	// LoginTask
	}
}
