package cn.valrivel.kf.ui;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;

/** Drives dialogs from tests on the UI thread (a display under Xvfb), without a person. */
final class DialogsUi {
	private DialogsUi() {
	}

	static Display display() {
		return Display.getDefault();
	}

	/** Runs r on the UI thread after ms, from whatever event loop is running then. */
	static void later(int ms, Runnable r) {
		display().timerExec(ms, r);
	}

	static void click(Widget w) {
		w.notifyListeners(SWT.Selection, new Event());
	}

	/** Runs the event loop until cond holds; false when 20 s pass first. */
	static boolean pumpUntil(BooleanSupplier cond) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				return false;
			while (display().readAndDispatch())
				;
			Thread.sleep(20);
		}
		return true;
	}

	static Shell shell(String title) {
		for (Shell s : display().getShells())
			if (!s.isDisposed() && title.equals(s.getText()))
				return s;
		return null;
	}

	/** The first control of the type below c (depth first) whose button text is text, if given. */
	static <T extends Control> T find(Composite c, Class<T> type, String text) {
		for (Control child : c.getChildren()) {
			if (type.isInstance(child) && (text == null || text.equals(((Button) child).getText())))
				return type.cast(child);
			if (child instanceof Composite) {
				T found = find((Composite) child, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Runs action on the shell titled title once it is visible and its dialog has reached its
	 * event loop (a moment later); polls for 10 s.
	 */
	static void whenShown(final String title, final Consumer<Shell> action) {
		later(100, new Runnable() {
			int tries;

			public void run() {
				final Shell s = shell(title);
				if (s == null || !s.isVisible()) {
					if (++tries < 100)
						later(100, this);
					return;
				}
				later(200, () -> action.accept(s));
			}
		});
	}

	/** Closes the shell titled title once it shows; counts the closes in closed[0]. */
	static void closeWhenShown(String title, final int[] closed) {
		whenShown(title, s -> {
			closed[0]++;
			s.close();
		});
	}
}
