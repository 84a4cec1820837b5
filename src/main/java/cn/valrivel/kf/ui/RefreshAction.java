package cn.valrivel.kf.ui;

import org.eclipse.jface.action.Action;

final class RefreshAction extends Action
{
  private ContextMenuGroup owner;

  public RefreshAction(ContextMenuGroup menuGroup)
  {
    this.owner = menuGroup;

    setHoverImageDescriptor(ContextMenuGroup.access$000("refresh.GIF"));

    setText("刷新");
  }

  /**
   * Rebinds the table to the current user's records when a user is selected; otherwise it only
   * refreshes the existing input.
   */
  public final void run() {
    if (MainWindow.currentUser != null) {
      this.owner.tableViewer.setInput(MainWindow.currentUser.records);
    }

    this.owner.tableViewer.refresh();
  }
}
