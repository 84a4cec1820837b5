/*
 * Builds the main window through its non-public Display constructor and reads its private pet
 * viewer by reflection. It checks that switching accounts replaces the pet rows instead of keeping
 * the previous account's.
 */
package cn.valrivel.kf.ui;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Display;
import org.junit.Test;

import cn.valrivel.kf.TestEnv;
import cn.valrivel.kf.model.Tally;
import cn.valrivel.kf.model.UserAccount;

public class MainWindowTest {

	/** Selecting an account shows its own pets: one without pets leaves the pet table empty. */
	@Test
	public void selectedAccountShowsItsOwnPets() throws Exception {
		TestEnv.setUp();
		Constructor<MainWindow> make = MainWindow.class.getDeclaredConstructor(Display.class);
		make.setAccessible(true);
		MainWindow window = make.newInstance(DialogsUi.display());
		Field pets = MainWindow.class.getDeclaredField("petViewer");
		pets.setAccessible(true);
		TableViewer petViewer = (TableViewer) pets.get(window);
		UserAccount withPets = new UserAccount("happygougou", "宠物甲");
		withPets.pets.add(new Tally());
		withPets.pets.add(new Tally());
		try {
			window.setUserData(withPets);
			assertEquals(2, petViewer.getTable().getItemCount());
			// The second account has no pets, so zero rows means the first account's two rows were
			// removed.
			window.setUserData(new UserAccount("happygougou", "宠物乙"));
			assertEquals(0, petViewer.getTable().getItemCount());
		} finally {
			// Clears the static current user so later tests start without one.
			MainWindow.currentUser = null;
		}
	}
}
