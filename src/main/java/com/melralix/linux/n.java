package com.melralix.linux;

/** A task run for one browser, whose result a caller may wait for. */
abstract class n extends j {
    protected MozillaBrowserCanvas a;
    protected ResultHolder result = new ResultHolder();

    public n(MozillaBrowserCanvas browser) {
        a = browser;
    }

    public void setResult(Object obj) {
        result.set(obj);
    }

    public Object getResult() {
        return result.get();
    }
}
