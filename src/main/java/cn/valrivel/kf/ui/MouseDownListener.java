package cn.valrivel.kf.ui;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

final class MouseDownListener
  extends MouseAdapter
{
  private MainWindow owner;

  MouseDownListener(MainWindow window)
  {
    this.owner = window; } 
  /**
   * A press of any mouse button on the QQ image opens the contact page.
   */
  public final void mouseDown(MouseEvent e) { MainWindow.openContactPage(this.owner); }
}
