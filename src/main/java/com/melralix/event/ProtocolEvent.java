/*
 * Event for one request on a custom protocol, carrying the URL, a result code, a request id and an
 * extra value. A handler answers through onStartRequest, onDataAvailable and onStopRequest. Each
 * of these forwards to the source canvas together with requestId, so the canvas can match the
 * answer to its request. The runtime type of source picks the receiving canvas class, and a source
 * of none of the three checked types receives nothing.
 */
package com.melralix.event;

import com.melralix.linux.MozillaBrowserCanvas;
import com.melralix.windows.NativeBrowserCanvas;

import java.util.EventObject;

public class ProtocolEvent extends EventObject
{
  /**
   * Codes for the result value given to the constructor.
   */
  public static int REQUEST_OK = 0;
  public static int REQUEST_FAILED = 1;
  int result = 0;
  /**
   * Passed with every forwarded call so the canvas can tie it to its request.
   */
  int requestId = 0;
  int extra = 0;
  String url;

  public ProtocolEvent(Object source, int result, String url, int requestId, int extra)
  {
    super(source);
    this.url = url;
    this.result = result;
    this.requestId = requestId;
    this.extra = extra;
  }

  public void onStartRequest(String contentType)
  {
    // When flag is 0, the method returns after the first matching canvas type; otherwise it goes
    // on to test the remaining types.
    int flag = BrowserEvent.a;
    if ((this.source instanceof NativeBrowserCanvas)) {
      ((NativeBrowserCanvas)this.source).protocolOnStartRequest(this.requestId, contentType);
      if (flag == 0)
        return;
    }
    if ((this.source instanceof MozillaBrowserCanvas)) {
      ((MozillaBrowserCanvas)this.source).protocolOnStartRequest(this.requestId, contentType);
      if (flag == 0)
        return;
    }
    if ((this.source instanceof com.melralix.osx.NativeBrowserCanvas))
      ((com.melralix.osx.NativeBrowserCanvas)this.source).protocolOnStartRequest(this.requestId, contentType);
  }

  public void onStopRequest(int status)
  {
    int flag = BrowserEvent.a;
    if ((this.source instanceof NativeBrowserCanvas)) {
      ((NativeBrowserCanvas)this.source).protocolOnStopRequest(status, this.requestId);
      if (flag == 0)
        return;
    }
    if ((this.source instanceof MozillaBrowserCanvas)) {
      ((MozillaBrowserCanvas)this.source).protocolOnStopRequest(status, this.requestId);
      if (flag == 0)
        return;
    }
    if ((this.source instanceof com.melralix.osx.NativeBrowserCanvas))
      ((com.melralix.osx.NativeBrowserCanvas)this.source).protocolOnStopRequest(status, this.requestId);
  }

  public void onDataAvailable(byte[] data)
  {
    int flag = BrowserEvent.a;
    // The byte array is handed on without copying here.
    if ((this.source instanceof NativeBrowserCanvas)) {
      ((NativeBrowserCanvas)this.source).protocolOnDataAvailable(data, this.requestId);
      if (flag == 0)
        return;
    }
    if ((this.source instanceof MozillaBrowserCanvas)) {
      ((MozillaBrowserCanvas)this.source).protocolOnDataAvailable(data, this.requestId);
      if (flag == 0)
        return;
    }
    if ((this.source instanceof com.melralix.osx.NativeBrowserCanvas))
      ((com.melralix.osx.NativeBrowserCanvas)this.source).protocolOnDataAvailable(data, this.requestId);
  }

  public String getURL() {
    return this.url;
  }
}
