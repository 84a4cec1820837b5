/*
 * Context-menu refresh action that binds the owner's table viewer to the selected user's friends
 * and then redraws it.
 */
package cn.valrivel.kf.ui;

import org.eclipse.jface.action.Action;

final class RefreshAction extends Action
{
  private ContextMenuGroup owner;

  public RefreshAction(ContextMenuGroup menuGroup)
  {
    this.owner = menuGroup;

    setHoverImageDescriptor(ContextMenuGroup.getImageDescriptor("refresh.GIF"));

    setText("刷新");
  }

  public final void run() {
    if (MainWindow.currentUser != null) {
      this.owner.tableViewer.setInput(MainWindow.currentUser.friends);
    }

    // Runs even with no selected user, which redraws whatever input the viewer already had.
    this.owner.tableViewer.refresh();
  }
}
