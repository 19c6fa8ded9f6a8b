/*
 * Gives Task a ResultHolder, so a caller's getResult blocks until the task's own code calls
 * setResult, and only the first value set is kept.
 */
package com.melralix.windows;

abstract class ResultTask extends Task {

	protected ResultHolder result = new ResultHolder();

	public ResultTask(NativeBrowserCanvas canvas) {
		super(canvas);
	}

	public Object getResult() {
		return result.get();
	}

	protected void setResult(Object result) {
		this.result.set(result);
	}
}
