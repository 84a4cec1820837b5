/*
 * Checked AppException subclass for business errors, with only a message form and an empty form.
 */
package cn.valrivel.kf.exception;

/**
 * 表明是业务产生的异常
 * 
 */
public final class ServiceException extends AppException {

	public ServiceException() {
		super();
	}

	public ServiceException(String err) {
		super(err);
	}

}
