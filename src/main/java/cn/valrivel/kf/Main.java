/*
 * Starts the program by handing control straight to the main window's launch method.
 */
package cn.valrivel.kf;

import cn.valrivel.kf.ui.MainWindow;

/**
 * 程序入口
 */
public class Main {

	public static void main(String[] args) {
		MainWindow.launch();
	}
}
