/*
 * Supplies friend rows to a JFace viewer. It reads the current user's friends list directly,
 * ignores the input object, and returns null when there is no current user.
 */
package cn.valrivel.kf.ui;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

final class FriendContentProvider implements IStructuredContentProvider {
    FriendContentProvider(FriendListDialog dialog) {
    }

    public final void dispose() {
    }

    public final void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    }

    public final Object[] getElements(Object inputElement) {
        if (MainWindow.currentUser == null) {
            return null;
        }
        return MainWindow.currentUser.friends.toArray();
    }
}
