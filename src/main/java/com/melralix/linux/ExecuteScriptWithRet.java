package com.melralix.linux;

public class ExecuteScriptWithRet extends n {

    String script;
    
    public ExecuteScriptWithRet(MozillaBrowserCanvas browser, String script) {
        super(browser);
        this.script = script;
    }
    
    public boolean task(df c) {
        if (a.getPointer() != 0) {
            setResult(NativeMozillaLibrary.executeScriptWithResult(a.getPointer(),
                    script));
            return false;
        }
        setResult(null);
        return false;
    }
}
