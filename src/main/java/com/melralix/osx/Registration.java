/*
 * Hidden registration window, built once in a static initializer, with a username field, six
 * four-character key fields and submit and cancel buttons. Each field gets a
 * Registration$LimitField listener holding a length limit and the next component: username leads
 * to the first key field, each key field to the following one, and the last to submit.
 * annoyThePoorOldUser only shows the prebuilt window, and register joins the key fields and passes
 * them with the username to the native library.
 */
package com.melralix.osx;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class Registration extends JFrame {
	protected final int KEYS = 6;
        
    protected JTextField username = new JTextField(8);
        
    /**
     * KEYS sizes this array and drives both loops, but register reads indices 0 to 5 explicitly,
     * so changing KEYS also means changing register.
     */
    protected JTextField[] key = new JTextField[KEYS];
    
    protected JButton submit;
    
    protected JButton cancel;
    
    protected static Registration singleton = null;
    
    static {
    	// The single instance is built when the class loads, so every call to annoyThePoorOldUser
    	// shows the same window and its field contents.
    	singleton = new Registration();
    }
        
    protected Registration() {
    	// The key fields must exist before usernameComponents runs, because the username listener
    	// is handed key[0] as its next component.
    	for (int i = 0; i < KEYS; ++i) {
    		key[i] = new JTextField(4);
    	}
    	// The buttons are created before keyComponents runs because the last key field's listener
    	// receives submit and would otherwise get null.
    	submit = new JButton(decode(""));
    	cancel = new JButton(decode(""));
    	
        JPanel usernameAndKey = new JPanel(new GridLayout(0, 1));
        usernameAndKey.add(decode(""), this.usernameComponents());
        usernameAndKey.add(decode(""), this.keyComponents());
        usernameAndKey.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), decode("")));
        usernameAndKey.setMinimumSize(new Dimension(200, 160));
        // Minimum, preferred and maximum are all 200 by 160, pinning the input panel's size
        // regardless of layout.
        usernameAndKey.setPreferredSize(new Dimension(200, 160));
        usernameAndKey.setMaximumSize(new Dimension(200, 160));
                
        JPanel buttons = new JPanel(new BorderLayout());
        buttons.add(this.buttonComponents());
                
        // GridLayout(0, 1) gives one column with as many rows as children, so the input panel and
        // the button panel each take half the height.
        JPanel component = new JPanel(new GridLayout(0, 1));
        component.add(decode(""), usernameAndKey);
        component.add(decode(""), buttons);

        this.setTitle(decode(""));
        this.getContentPane().add(component);
        this.setBackground(Color.lightGray);
        // The frame is fixed at 400 by 240 and cannot be resized; it stays hidden until
        // annoyThePoorOldUser is called.
        this.setSize(400, 240);
        this.setResizable(false);
        this.setVisible(false);
    }
    
    protected JPanel usernameComponents() {
        JPanel panel = new JPanel(new GridLayout(0, 1));
                
        JPanel p1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
        JLabel userName = new JLabel(decode(""));
        userName.setFont(new Font(decode(""), Font.PLAIN, 11));
        p1.add(userName);
                
        JPanel p2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
        p2.add(username);
        // The username is limited to 8 characters, and its listener is given the first key field
        // as the next component.
        username.addKeyListener(new Registration$LimitField(this, 8, key[0]));
                
        panel.add(decode(""), p1);
        panel.add(decode(""), p2);
        
        return panel;
    }
            
    private JPanel keyComponents() {
        JPanel panel = new JPanel(new GridLayout(0, 1));
        
        JPanel p1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
        JLabel serial = new JLabel(decode(""));
        serial.setFont(new Font(decode(""), Font.PLAIN, 11));
        p1.add(serial);
        
        JPanel p2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
        for (int i = 0; i < KEYS; i++) {
            p2.add(key[i]);
            // Every key field but the last is given the following field as its next component; the
            // last is given the submit button instead.
            if (i != KEYS -1) {
            	key[i].addKeyListener(new Registration$LimitField(this, 4, key[i+1]));
                p2.add(new JLabel(""));
            } else {
            	key[i].addKeyListener(new Registration$LimitField(this, 4, submit));
            }
        }
    
        panel.add(decode(""), p1);
        panel.add(decode(""), p2);
        
        return panel;
    }
   
    private JPanel buttonComponents() {
        JPanel panel = new JPanel(new BorderLayout());
        
        JPanel p1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
        submit.setFont(new Font(decode(""), Font.PLAIN, 11));
        cancel.setFont(new Font(decode(""), Font.PLAIN, 11));
        submit.setPreferredSize(new Dimension(100, 25));
        cancel.setPreferredSize(new Dimension(100, 25));
        p1.add(submit);
        p1.add(cancel);
        
        submit.addActionListener(new cu(this));
        cancel.addActionListener(new cv(this));
        
        panel.add(p1);
        
        return panel;
    }
            
    public static void annoyThePoorOldUser() {
    	singleton.setVisible(true);
    }
    
    void register() {
    	// The six key fields are concatenated in order with no separator, so fields ABCD, EFGH and
    	// so on become one key starting ABCDEFGH.
    	NativeMozillaLibrary.setRegistration(this.username.getText(), 
    			new StringBuffer(String.valueOf(this.key[0].getText())).append(this.key[1].getText()).append(this.key[2].getText()).append(this.key[3].getText()).append(this.key[4].getText()).append(this.key[5].getText()).toString());
    }
    
    /**
     * XORs each character with one of five keys chosen by its index modulo 5, so applying it twice
     * restores the input.
     */
    private static String decode(String x) {
        char[] array = x.toCharArray();
        final int len = array.length;
        
        for (int i = 0; i < len; ++i) {
            char c = array[i];
            int ki = i % 5;
            
            int k;
            
            switch (ki) {
                case 0: {
                    k = 43;
                    break;
                }
                case 1: {
                    k = 96;
                    break;
                }
                case 2: {
                    k = 78;
                    break;
                }
                case 3: {
                    k = 103;
                    break;
                }
                default: {
                    k = 90;
                    break;
                }
            }
            
            array[i] = ((char) (c ^ k));
        }
    
        return new String(array);
    }
}
