/*
 * Queues an empty NoopTask on the LoginShell.instance display thread without waiting for it to
 * run.
 */
package cn.valrivel.kf.ui;

final class AsyncNoopTask implements Runnable {

	AsyncNoopTask(LoginShell loginShell) {
	}

	public void run() {
		LoginShell.instance.getDisplay().asyncExec(new NoopTask(this));
	}
}
