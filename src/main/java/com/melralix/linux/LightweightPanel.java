/*
 * Holds an image and paints it at the panel's top-left over the normal background; swapping in a
 * new image triggers a repaint so it shows.
 */
package com.melralix.linux;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/** The panel that holds a browser, and shows a picture of its page while lightweight dialogs are shown. */
class LightweightPanel extends JPanel {
    BufferedImage buffered;

    LightweightPanel(MozillaBrowserCanvas browser, BufferedImage buffered) {
        this.buffered = buffered;
    }

    void setBuffered(BufferedImage image) {
        buffered = image;
        repaint();
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The image is drawn unscaled at (0, 0); with no image, only the background painted by
        // super.paintComponent shows.
        if (buffered != null)
            g.drawImage(buffered, 0, 0, this);
    }
}
