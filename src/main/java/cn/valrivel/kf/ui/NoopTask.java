/*
 * A Runnable whose body is empty, so running it has no effect. The constructor keeps nothing.
 */
package cn.valrivel.kf.ui;

final class NoopTask implements Runnable {

	NoopTask(AsyncNoopTask task) {
	}

	public void run() {
	}
}
