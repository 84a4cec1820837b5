/*
 * Checked exception base for the application, carrying a message and optionally a cause.
 */
package cn.valrivel.kf.exception;

/**
 * 应用程序产生的异常基类
 * 
 */
public class AppException extends Exception {

	public AppException(String err) {
		super(err);
	}

	public AppException(String err, Exception cause) {
		super(err, cause);
	}

	public AppException() {
		super();
	}

}
