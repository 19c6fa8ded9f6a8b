/*
 * Holds one proxy's protocol number, host and port, with plain getters and setters; 31 is the sum
 * 1+2+4+8+16 of the single protocols. A new setting starts with protocol 0, an empty host and port
 * 0.
 */
package com.melralix;

/**
 * A proxy server for one protocol (1, 2, 4, 8, 16, or 31 for all of them).
 */
public class ProxySetting
{
  protected int protocol = 0;
  protected String host = new String("");
  protected int port = 0;

  public ProxySetting()
  {
  }

  /**
   * Copies the three fields; a null setting throws NullPointerException.
   */
  public ProxySetting(ProxySetting setting)
  {
    this.protocol = setting.protocol;
    this.host = setting.host;
    this.port = setting.port;
  }

  public int getProtocol()
  {
    return this.protocol;
  }

  public void setProtocol(int protocol)
  {
    this.protocol = protocol;
  }

  public String getHost()
  {
    return this.host;
  }

  public void setHost(String host)
  {
    this.host = host;
  }

  public int getPort()
  {
    return this.port;
  }

  public void setPort(int port)
  {
    this.port = port;
  }
}
