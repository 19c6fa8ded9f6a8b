package com.melralix.windows;

import com.melralix.IBrowserCanvas;
import com.melralix.event.BrowserEvent;
import com.melralix.event.BrowserListener;
import com.melralix.event.WindowEvent;
import com.melralix.event.WindowListener;

import java.awt.Canvas;

import javax.swing.JFrame;

public class PopupFrame extends JFrame implements BrowserListener,WindowListener {
	IBrowserCanvas browser;
	protected int Width = 600;
	protected int Height = 375;
	protected boolean bSizeSet = false;
	protected boolean bFirstTimeCalled = false;

	public PopupFrame(IBrowserCanvas newWindowBrowser, int type) {
		browser = BrowserFactory.doReparenting(newWindowBrowser, type);
		getContentPane().add((Canvas)browser);
		browser.addBrowserListener((BrowserListener)this);
		browser.addWindowListener((WindowListener)this);
		addWindowListener(new PopupCloseAdapter(this));

		addComponentListener(new PopupResizeAdapter(this));
		setSize(Width,Height);
		show();
	}

	protected void spawnPrefs(IBrowserCanvas canvas) {
		browser.allowPopups(canvas.getAllowPopups());
		browser.setPopupParentWindow(canvas.getPopupParentWindow());
		browser.enableDefaultContextMenu(canvas.getDefaultContextMenuStatus());
	}

	public void onTitleChange(BrowserEvent arrow) {
		this.setTitle(arrow.getTitle());
	}

	public void onContextMenu(BrowserEvent arrow) {
	}

	public void onLinkChange(BrowserEvent arrow) {
	}

	public void onURLChange(BrowserEvent arrow) {
	}

	public void onNewWindow(WindowEvent arrow) {
	}

	public void onNavigationCancelled(BrowserEvent arrow) {
	}

	public void onLoadIntercept(BrowserEvent arrow) {
	}

	public void onBeforeNavigate(BrowserEvent arrow) {
	}

	public void onWindowDestroy(WindowEvent arrow) {
		hide();
		dispose();
	}

	public void onWindowResize(WindowEvent arrow) {
		Width = arrow.getWidth();
		Height = arrow.getHeight();
		bSizeSet = true;
		if (Width > 1 && Height > 1)
			setSize(Width, Height);
	}
    private static String decode(String l) {
        char[] array = l.toCharArray();
        for (int i=0, count = array.length; i<count; i++) {
            array[i] ^= (
               0==i%5?0x0b:(
                 1==i%5?0x66:(
                   2==i%5?0x48:(
                     3==i%5?0x07:0x64)))
            ) ;
        }
        return new String(array);
    }
}
