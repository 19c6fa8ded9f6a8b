package com.melralix.osx;

import com.melralix.History;
import com.melralix.IMozillaBrowserCanvas;
import com.melralix.ProxySetting;
import com.melralix.ScrollBarInfo;
import com.melralix.dom.IDocument;
import com.melralix.dom.IElement;
import com.melralix.dom.IRange;
import com.melralix.dom.osx.Document;
import com.melralix.event.HistoryListener;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Vector;

public class MozillaBrowserCanvasOSX extends NativeBrowserCanvas implements IMozillaBrowserCanvas,
												FocusListener,
												HierarchyBoundsListener
{
    // ----------------------------------
    // Instance Vars
    // ----------------------------------

    protected static HashMap imgmap = new HashMap();
    protected static int nextImageKey = 0;
    protected Vector blockedURLs = new Vector();
    protected boolean hasFocus   = false;

    protected int mozilla = 0;
    int getViewPointer() { return mozilla; }
    protected int mozilla_browser = 0;
    int getBrowserPointer() { return mozilla_browser; }
    protected int cookieMode;
    protected String proxyBypassess;
    protected boolean popupsEnabled;
    protected boolean showSecurity;
    protected boolean editingModeEnabled;

    // History var
    protected History browseHistory = new History();

    // have we been embedded before?
    protected boolean firstTime;

    protected boolean addedNotify = false;

    protected int newSizeX = -1;
    protected int newSizeY = -1;

    ControlQueue queue;

    boolean flag = false;

    Vector documents = new Vector();

    MozillaBrowserCanvasOSX(ControlQueue qu, int moz, int mozBrowser, int x, int y)
    {
        // Do common setup
        this(qu);
        // now set stuff
        firstTime = false;
        mozilla = moz;
        mozilla_browser = mozBrowser;
    }


    /**
      * Create a new Canvas with Mozilla rendering support.
      */
    MozillaBrowserCanvasOSX(ControlQueue qu)
    {
		super(qu);

		firstTime = true;
		queue = qu;

		browseHistory = new History();
		popupsEnabled = true;
		showSecurity = true;
		javascriptEnabled = true;
		editingModeEnabled = false;

		cookieMode = 1;

		initProxy();

		HistoryListener trailMixer = new HistoryListener(browseHistory);
		addBrowserListener(trailMixer);
		this.addFocusListener(this);

		addHierarchyBoundsListener(this);

		addBrowserListener( new BlockedURLListener(this) );
		mozilla = 0;
    }

    public Dimension getMaximumSize() {
        return new Dimension(32767,32767);
    }

    public int createNSView() {
        if(mozilla == 0)
            mozilla = NativeMozillaLibrary.createBrowser();
        return mozilla;
    }

	/**
	 * converts the path so that the native mozilla code can correctly resolve it:
	 * every '/' or '\' after the prefix is replaced by the platform file separator.
	 *
	 *  this is NOT a platform independent method, so only use when you can 
	 *	guarantee that converting the path in this way is safe in all cases
	 */
	private static String toPlatformPath( String path)
	{
		String prefix = decode("");
		// find the offset of the /
		boolean g = NativeMozillaLibrary.g;
		int index = path.toLowerCase().indexOf( prefix.toLowerCase());
		if( index >= 0 )
		{
			index += (prefix.length() - 1);
		}
		char[] data = path.toCharArray();

		boolean b_loop = false;
		if( g == false ) b_loop = true;
		while( true )
		{
			if( b_loop )
			{
				index++;
				if( index >= data.length )
				{
					return new String( data );
				}
			}

			char c = data[index];
			if( c == '/' || c == '\\')
			{
				data[index] = File.separatorChar;
			}
			b_loop = true;
		}
	}

    /**
     * Sets the bounds for this Component and passes them on to the native side.
     * @param x,y,width,height
     */
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        sendMessage(10,new Rectangle(x,y,width,height));
    }

    public void loadURL (String url) {
        queue.schedule(new LoadUrlTask(this,url));
    }

	/*
	* Notifies this component that it now has a parent component.
	* @see java.awt.Component.addNotify
	*/
	public void addNotify()
	{
		super.addNotify();

		if(BrowserFactory.profileSet)
			sendMessage(45, BrowserFactory.profilePath);
		sendMessage(40, NativeMozillaLibrary.nativesPath);

		addedNotify = true;
	}

    public String getURL() {
        boolean mt = Thread.currentThread().getName().startsWith(decode(""));
        UrlTask m = new UrlTask(this,mt);
        queue.schedule(m);
        return (String) m.getResult();
    }

    public void showThreads () {

    }

	public void paint(Graphics g)
	{
		// the native canvas must have the context set before we paint the first time...
		sendMessage(5,this);

		if ( firstTime )
		{
			// post the first paint message
			sendMessage(20, this);

			firstTime = false;

			// listen for focus events of the enclosing window
			Container c = getParent();
			boolean b_loop = !NativeMozillaLibrary.g;
			while( true )
			{
				if( b_loop && ( c == null || c.getParent() == null || c instanceof Window ) )
				{
					if( c instanceof Window )
					{
						((Window)c).addWindowFocusListener(new MozillaWindowFocusListener(this));
					}
					return;
				}

				c = c.getParent();
				b_loop = true;
			}
		}

	}

    // MozillaBrowserCanvas specific functions
    /**
          * Return the string containing the version of Mozilla being used
          */
    public String getMozillaVersion()
    {
        return decode("");
    }

    // Native interface functions
    /**
          * This is the version that does the actual work.
          */
    public void saveToFile(String filename) {
        //Check for existence of the file
        File file = new File(filename);
        if (file.exists()) {
            file.delete();
        }
        queue.schedule(new SaveToFileTask(this, filename));
    }

    /**
          * Set whether or not to allow popup windows
          */
    public void allowPopups(boolean allow) {
        popupsEnabled = allow;
        queue.schedule(new AllowPopupsTask(this,allow));
    }

    /**
          * Enables AutoProxy Setup from the given URL.
          */
     public void autoconfigureProxy(String url) {
         queue.schedule(new AutoconfigureProxyTask(this, url));
     }

    public void cancelSave() {
    }

    public boolean canGoBack() {
        boolean mt = Thread.currentThread().getName().startsWith(decode(""));
        CanGoBackTask m = new CanGoBackTask(this,mt);
        queue.schedule(m);
        Integer mgr = (Integer) m.getResult();
        if( mgr.intValue() == 1 ) {
            return true;
        }
        return false;
    }

    public boolean canGoForward() {
        boolean mt = Thread.currentThread().getName().startsWith(decode(""));
        CanGoForwardTask m = new CanGoForwardTask(this,mt);
        queue.schedule(m);
        Integer mgr = (Integer) m.getResult();
        if( mgr.intValue() == 1 ) {
            return true;
        }
        return false;
    }

    public void copy() {
        queue.schedule(new CopyTask(this));
    }

    public void cut() {
        queue.schedule(new CutTask(this));
    }

    public void disableCookies() {
        setCookieMode(3);
    }

    public void disableHTTPSDialog(boolean enabled) {
        showSecurity = !enabled;
        queue.schedule(new DisableHTTPSDialogTask(this,enabled));
    }

    public void disableProxy() {
        queue.schedule(new DisableProxyTask(this));
        proxyEnabled = false;
    }

    public void enableCookies() {
        setCookieMode(1);
    }

    public void EventsFireStatus(boolean on) {
    } 
    
    public boolean getAllowPopups() {
        return popupsEnabled;
    }

    public String getBrowserType() {
        return decode("");
    }

    public Canvas getCanvas() {
        return this;
    }

    /**
      * Returns the company name.
      */
    public String getCompanyName() {
      return  decode("");
    }

    public IDocument getDocument() {
        boolean mt = Thread.currentThread().getName().startsWith(decode(""));
        DomTask m = new DomTask(this,mt);
        queue.schedule(m);
        return (Document) m.getResult();
    }

    public byte[] getFullBinaryPOSTData() {
        // not defined, not implemented
        return null;
    }

    public History getHistory() {
        return browseHistory;
    }

    public boolean getHTMLEditingMode() {
        return editingModeEnabled;
    }

    public boolean getHTTPSDialog() {
        return showSecurity;
    }

    public boolean getPopupParentWindow() {
        return false;
    }

    public String[] getPrinterNames() {
        return null;
    }

    public String getProductName() {
        return decode("");
    }

    public String getProxyBypasses() {
        return proxyBypassess;
    }

    public ProxySetting getProxyProtocol(int proxy) {
        ProxySetting s;
        switch(proxy) {
        case 1:
            s = new ProxySetting(proxyServers[1]);
            break;

        case 8:
            s = new ProxySetting(proxyServers[3]);
            break;

        case 2:
            s = new ProxySetting(proxyServers[0]);
            break;

        case 4:
            s = new ProxySetting(proxyServers[2]);
            break;

        case 16:
            s = new ProxySetting(proxyServers[4]);
            break;

        default:
            s = new ProxySetting(proxyServers[5]);
        }
        return s;
    }

    public boolean getStatusBar() {
        return false;
    }

    public String getTitle() {
        boolean mt = Thread.currentThread().getName().startsWith(decode(""));
        TitleTask m = new TitleTask(this,mt);
        queue.schedule(m);
        return (String) m.getResult();
    }

    public String getVersion() {
        return decode("");
    }

    public String getMelraLixVersion() {
        return  new StringBuffer(decode(""))
                        .append(getMozillaVersion())
			.append("\n")
			.append(decode(""))
			.append(getVersion())
			.append("\n")
			.toString();
    }

    public void goBack() {
        queue.schedule(new GoBackTask(this));
    }

    public void goForward() {
        queue.schedule(new GoForwardTask(this));
    }

    public boolean isCookiesEnabled() {
        if(getCookieMode() == 3)
            return false;
        return true;
    }

    public boolean isDebugMessages() {
        return false;
    }

    public boolean isPopup() {
        return false;
    }

    public boolean isProxyEnabled() {
        return proxyEnabled;
    }

    public boolean isScrollBarsVisible() {
        return true;
    }

    public void loadHTML(byte[] data, String baseUrl) {
        try {
            String html=new String(data);
            loadHTML(html,toPlatformPath(baseUrl));
        } catch (Exception e) {}
    }

    public void loadHTML(InputStream data, String baseUrl) {
        try {
            byte [] arr = data.readAllBytes();
            loadHTML(arr,toPlatformPath(baseUrl));
        } catch (Exception e) {}
    }

    public void loadHTML(String Html, String baseUrl) {
        queue.schedule(new LoadHtmlTask(this,Html,toPlatformPath(baseUrl)));
    }

     /**
           * Loads the URL with the given post data; null post data is sent as empty.
           */
    public void loadURL(int POST, String urlString, byte[] postData, String contentType, String acceptTypes)
    {
		if( postData == null ) postData = "".getBytes();
		queue.schedule(new LoadUrlTask(this, urlString, postData, acceptTypes, contentType));
    }

     /**
           * Open the specified file in the specified Application
           */
  public void openFileWithApp(String fileName, String appName) {
      // not defined, not implemented
  }

  public void paste() {
    queue.schedule(new PasteTask(this));
  }

  public void print(int how, String printer) {
    //Implement: This function is used when you need to print to a specific printer
  }

  public void print(int how) {
   queue.schedule(new PrintTask(this));
  }

  public int printPreview() {
    queue.schedule(new PrintPreviewTask(this));
        return 0;
  }

  public void reload(int what) {
    queue.schedule(new ReloadTask(this, what));
  }

  public int savePageToBitmapImage(String fileName, boolean onlyVisible) {
    boolean mt = Thread.currentThread().getName().startsWith(decode(""));
    ResultTask m = new StringBoolTask(this,toPlatformPath(fileName),onlyVisible,mt);
    queue.schedule(m);
    m.getResult();
    return 1;
  }

  public void saveToFile(String URL, String fileName, boolean binaryTransfer) {
    saveToFile(toPlatformPath(fileName));
  }

    public void selectAll() {
        queue.schedule(new SelectAllTask(this));
    }

    public void setDebugMessages(boolean isDebugMessages) {
    }

    public void setHTMLEditingMode(boolean editMode) {
        editingModeEnabled = editMode;
        queue.schedule(new SetEditingModeTask(this,editMode));
    }

    public boolean getJavascriptEnabled() {
	  	return javascriptEnabled;
	}

    /**
      * enable/disable javascript
      */
    public void setJavascriptEnabled(boolean enable) {
        javascriptEnabled = enable;
        queue.schedule(new SetJavascriptEnabledTask(this,enable));
    }

  public void setLicense(String name, String licenseStr) {
    BrowserFactory.setLicenseData(name, licenseStr);
  }

  public void setPopupParentWindow(boolean parent) {
  }

  public void setProxyBypasses(String bypass)
  {
      proxyBypassess = bypass;
      queue.schedule(new SetProxyBypassesTask(this,bypass));
   }

    public void setProxyProtocol(ProxySetting setting)
    {
		boolean b = NativeMozillaLibrary.g;
		switch (setting.getProtocol())
		{
			case 2:
				proxyServers[0] = new ProxySetting(setting);
				if( !b ) break;
			case 1:
				proxyServers[1] = new ProxySetting(setting);
				if( !b ) break;
			case 4:
				proxyServers[2] = new ProxySetting(setting);
				if( !b ) break;
			case 8:
				proxyServers[3] = new ProxySetting(setting);
				if( !b ) break;
			case 16:
				proxyServers[4] = new ProxySetting(setting);
				if( !b ) break;
			case 31:
				for (int i = 0; i < 6; i++)
				{
					proxyServers[i] = new ProxySetting(setting);
				}

				proxyServers[0].setProtocol(2);
				proxyServers[1].setProtocol(1);
				proxyServers[2].setProtocol(4);
				proxyServers[3].setProtocol(8);
				proxyServers[4].setProtocol(16);
				proxyServers[5].setProtocol(31);
				break;
			default:
				break;
	}

	queue.schedule(new SetProxyTask(this, setting));
    }

    public void setStatusBar(boolean bool) {

    }

    public void showAboutBox() {
      queue.schedule(new ShowAboutTask(this));
    }

    public void showScrollBars(boolean bool) {
      queue.schedule(new ShowScrollBarsTask(this,bool));
    }

    public void stopLoad() {
        queue.schedule(new StopLoadTask(this));
    }

    public void useDefaultProfile(boolean arg0) {
        // not defined, not implemented
    }

    public boolean findInPage(String textToFind, boolean findInReverse, boolean findWholeWords, boolean caseSensitive)
    {
        boolean mt = Thread.currentThread().getName().startsWith(decode(""));
        FindInPageTask m_task = new FindInPageTask(this, mt, textToFind, findInReverse, findWholeWords, caseSensitive);
        queue.schedule(m_task);
        Integer mgr = (Integer) m_task.getResult();
        if( mgr.intValue() == 1 )
        {
            return true;
        }

        return false;
    }

    public boolean findInPage( String textToFind, boolean findInReverse, boolean findWholeWords, boolean caseSensitive, boolean treatLikeBackgroundSearch)
    {
        boolean mt = Thread.currentThread().getName().startsWith(decode(""));
        FindInPageTask m_task = new FindInPageTask(this, mt, textToFind, findInReverse, findWholeWords, caseSensitive, treatLikeBackgroundSearch);
        queue.schedule(m_task);
        Integer mgr = (Integer) m_task.getResult();
        if( mgr.intValue() == 1 )
        {
            return true;
        }

        return false;
    }

    public void setCookieMode(int mode) {
        cookieMode = mode;
        queue.schedule(new SetCookieModeTask(this,mode));
    }

    public void setPrefProperty(String prop, boolean value) {
        queue.schedule(new SetPrefTask(this,prop,value));
    }

    public void setPrefProperty(String prop, int value) {
        queue.schedule(new SetPrefTask(this,prop,value));
    }

    public void setPrefProperty(String prop, String value) {
        queue.schedule(new SetPrefTask(this,prop,value));
    }

    public int getCookieMode() {
        return cookieMode;
    }

    public String makeImageUrl(BufferedImage img) {
        Integer n = new Integer(nextImageKey++);
        imgmap.put(n,img);
        queue.schedule(new MakeImageUrlTask(this,img,n));
        return n.toString();
    }

    public void removeImage(String id) {
        imgmap.remove(new Integer(id));
        queue.schedule(new RemoveImageTask(this, new Integer(id)));
    }

    public void executeScript(String script) {
        queue.schedule(new ExecuteScriptTask(this,script));
    }

    public void httpPOST(String url, String data) {
        try {
			loadURL (0, url, data.getBytes(), "", decode(""));
		} catch (Exception ex) {
				System.out.println(decode(""));
		}
    }

    public void httpPOST(String url, java.io.File file, String inputName) {
       httpPOST(url,file,toPlatformPath(inputName),"");
    }

	/**
	* Do an HTTP POST of the given file.
	* @param url URL of the receiving file
	* @param inputName HTML input tag name to simulate for the receiver
	*/
    public void httpPOST(String url, java.io.File file, String inputName, String someValues)
    {
		boolean b = NativeMozillaLibrary.g;
		try
		{
			String boundary = decode("");
			String data = "";

			// Insert Other Data (if any)
			if( someValues.length() != 0 )
			{
				data+=decode("")+boundary;
				data+=decode("");
				data+=someValues;
			}

			// Insert fileName and append file type
			data+=decode("")+boundary;
			data+=decode("");
			// this must be inputName
			data+=toPlatformPath( inputName);
			data+=decode("");
			data+=file.getName();
			data+=decode("");
			data+=decode("");

			//data is done, convert to a byte array
			byte[] ba=data.getBytes(decode(""));

			//Now get the file as a byte array
			BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));

			DataInputStream dis = null;
			byte[] bufr = new byte[in.available()];

			// Create the data input stream
			dis = new DataInputStream(in);

			// Read in data
			dis.readFully(bufr);
			dis.close();
			in.close();

			// Put together the post data
			String endBoundary=decode("");
			int len=bufr.length+ba.length+ endBoundary.length();
			byte[] fileBuffer=new byte[len];

			// when the flag is set, the first pass of each copy loop skips the bounds check
			int i;
			boolean b_loop = b;
			for(i=0; b_loop || i<ba.length ; i++)
			{
				b_loop = false;
				fileBuffer[i]=ba[i];
			}
			int j;
			j = 0;
			b_loop = b;
			for(i=ba.length; b_loop || i<len-endBoundary.length(); i++)
			{
				b_loop = false;
				fileBuffer[i]=bufr[j];
				j++;
			}
			int k;
			byte[] endData=endBoundary.getBytes(decode(""));
			k = 0;
			b_loop = b;
			for(i=bufr.length+ba.length; b_loop || i<len ; i++)
			{
				b_loop = false;
				fileBuffer[i]=endData[k];
				k++;
			}//for k = 0 to length

			// get string contentType
			String contentType =  decode("");

			//bytes, post it
			loadURL (0, url, fileBuffer, "", contentType+boundary);
		}
		catch(Exception ex)
		{
			System.out.println(decode(""));
		}
    }

    /**
     * Adds a string to the list of blocked URLs.
     * @param urlWildcardMaskString is the string to add to the blocked list
     */
    public void addBlockedURL(String urlWildcardMaskString)
    {
        blockedURLs.add(urlWildcardMaskString);
    }

    /**
     * Removes the first entry equal to the given string from the blocked URLs,
     * as originally added using addBlockedURL(..).
     * @param urlWildcardMaskString that was passed in previously when
     * addBlockedURL was originally called
     */
    public void removeBlockedURL(String urlWildcardMaskString)
    {
        // when the flag is set, the first pass skips the bounds check
        boolean b_loop = NativeMozillaLibrary.g;
        for (int i = 0; b_loop || i < blockedURLs.size(); i++)
        {
            b_loop = false;
            if ( urlWildcardMaskString.equals(blockedURLs.elementAt(i)) )
            {
                blockedURLs.remove(blockedURLs.elementAt(i));
                return;
            }
        }
    }

    public ScrollBarInfo getScrollBarInfo() {
        boolean mt = Thread.currentThread().getName().startsWith(decode(""));
        TypeCheckedTask m = new TypeCheckedTask(this,mt);
        queue.schedule(m);
        return (ScrollBarInfo) m.getResult();
    }

    public void scrollToX(int value) {
        queue.schedule(new ScrollToTask(this,510,value));
    }

    public void scrollToY(int value) {
        queue.schedule(new ScrollToTask(this,520,value));
    }

    public void highlightSelectedText(Color color) {
        IDocument doc = getDocument();
        if (null != doc) {
            IRange range = doc.getSelectionAsRange();
            if (null != range) {
                IElement span = doc.createElement(decode(""));
                String colorString = Integer.toHexString(color.getRGB());
                if (colorString.length() > 6) {
                    colorString = colorString.substring(2, colorString.length());
                }
                colorString = (new StringBuffer("")).append(colorString.toUpperCase()).toString();
                span.setAttribute(decode(""), (new StringBuffer(decode(""))).append(colorString).toString(), 0L);
                range.surroundContents(span);
            }
        }
    }

    public void disableCache() {
        setPrefProperty(decode(""), false);
        setPrefProperty(decode(""), false);
    }

    public void enableCache() {
        setPrefProperty(decode(""), true);
        setPrefProperty(decode(""), true);
    }

    public String executeScriptWithReturn(String scriptString) {
        boolean mt = Thread.currentThread().getName().startsWith(decode(""));
        ExecuteScriptWithReturn m = new ExecuteScriptWithReturn(this,scriptString,mt);
        queue.schedule(m);
        return (String) m.getResult();
    }

	public void setSize(int width, int height)
	{
		if( addedNotify )
		{
			super.setSize(width,height);
			if( !NativeMozillaLibrary.g )
			{
				return;
			}
		}
		// remember the size until the native peer exists
		newSizeX = width;
		newSizeY = height;
	}

    public void focusGained(FocusEvent e) {
        queue.schedule(new SetFocusTask(this,1));
	hasFocus = true;
    }

    public void focusLost(FocusEvent e) {
        queue.schedule(new SetFocusTask(this,0));
	hasFocus = false;
    }

    public void addDocument(IDocument doc) {
        documents.add(doc);
    }

    Document findDocument(int addr) {
        // when the flag is set, the first pass skips the bounds check
        boolean b_loop = NativeMozillaLibrary.g;
        for(int i=0;b_loop || i<documents.size();i++) {
            b_loop = false;
            if(((Document)documents.elementAt(i)).getPointer() == addr) {
                return (Document) documents.elementAt(i);
            }
        }
        return null;
    }

     public void setProxyAuthentication(String username, String password) {
        queue.schedule(new ProxyAuth(this,username,password));
    }

    public void ancestorMoved(HierarchyEvent e) {
        // Moved
    }

    public void ancestorResized(HierarchyEvent e) {
        repaint();
        repaint();
    }
    
     public BufferedImage saveToBufferedImage(boolean onlyVisible) {
        boolean mt = EventQueue.isDispatchThread();
        ResultTask m = new BoolTask(this,onlyVisible,mt);
        queue.schedule(m);
        return (BufferedImage) m.getResult();
     }
     
    /**
     * Send a key press to the html element with the focus.
     * @param virtKeyCode is the virtual keycode of the pressed key
     * @param charCode is the actual character code for the item that is pressed
     */
   public void sendKeyPressToElement(int virtKeyCode, int charCode) {
       queue.schedule(new SendKeyPressTask(this,virtKeyCode,charCode));
   }

   /**
    * Retrieve the cookie that may have been set on the specific url.
    * @param urlString is the exact url for which you want to get the cookie.
    * @return the string value for the cookie
    */
   public String getCookie(String urlString) {
        boolean mt = Thread.currentThread().getName().startsWith(decode(""));
        StringMethodTask m = new StringMethodTask(this,mt,urlString);
        queue.schedule(m);
        return (String) m.getResult();
    }

  /**
    * set a cookie that will be attached to the specific url.
    * @param urlString is the exact url to which the cookie is attached.
    * @param cookieString is the string representation of the cookie which is
    * attached onto the given url.
    */
  public void setCookie(String urlString, String cookieString) {
      SetURLCookie m = new SetURLCookie(this,urlString,cookieString);
      queue.schedule(m);
  }

  // XOR-decodes an obfuscated string literal
  private static String decode(String s)
{
	char[] chars = s.toCharArray();
	int length = chars.length;
	for (int i = 0; i < length; i++)
	{
		int key;
		switch (i % 5)
		{
			case 0:
				key = 42;
				break;
			case 1:
				key = 109;
				break;
			case 2:
				key = 26;
				break;
			case 3:
				key = 114;
				break;
			default:
				key = 15;
				break;
		}
		chars[i] = (char) (chars[i] ^ key);
	}
	return new String(chars);
}

}
