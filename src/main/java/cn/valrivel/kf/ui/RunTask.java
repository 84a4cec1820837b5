/*
 * Runs LoginTask on the login shell's display thread and waits for it. It does nothing once
 * LoginShell.instance has been disposed.
 */
package cn.valrivel.kf.ui;

final class RunTask implements Runnable {

	final LoginShell host;// outer this

	RunTask(LoginShell loginShell) {
		this.host = loginShell;
	}

	public void run() {
		if (LoginShell.instance.isDisposed())
			return;
		LoginShell.instance.getDisplay().syncExec(new LoginTask(this));// delegate to
																	// LoginTask
	}
}
