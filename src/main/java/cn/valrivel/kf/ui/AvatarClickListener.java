package cn.valrivel.kf.ui;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

final class AvatarClickListener
  extends MouseAdapter
{
  private MainWindow owner;

  AvatarClickListener(MainWindow window)
  {
    this.owner = window; } 
  /**
   * A press of any mouse button opens the site's home page (MainWindow.openSiteHome).
   */
  public final void mouseDown(MouseEvent e) { MainWindow.openSiteHome(this.owner); }
}
