/*
 * A Swing frame, built once when the class loads and shown through annoyThePoorOldUser, that
 * collects a user name and a key split across six four-character fields. Each field has a
 * LimitField listener that moves focus onward once the field reaches its length: from the user
 * name to the first key field, from each key field to the next, and from the last to the submit
 * button. submitRegistration joins the six key fields in order and passes them with the user name
 * to the native library.
 */
package com.melralix.linux;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/** Frame for entering the registration user name and key */
public class Registration extends JFrame {
    /**
     * Sets how many key fields are built and linked, but submitRegistration reads indices 0 to 5
     * directly. The two must change together.
     */
    protected final int KEYS = 6;
    protected JTextField username = new JTextField(8);
    protected JTextField[] key = new JTextField[KEYS];
    protected JButton submit;
    protected JButton cancel;
    
    /**
     * Created eagerly in the static block, so the frame exists before anything asks to show it.
     * The constructor is protected and the class works through this one instance.
     */
    protected static Registration singleton = null;
    
    static {
        singleton = new Registration();
    }
    protected Registration() {
        // The key fields must exist before the panels are built, because usernameComponents points
        // a listener at key[0].
        for (int i=0; i<KEYS; ++i) {
            key[i] = new JTextField(4);
        }
        
        // submit must be created before createKeyPanel runs, because the last key field's listener
        // moves focus to it.
        submit = new JButton(decrypt(""));
        cancel = new JButton(decrypt(""));
        
        JPanel top = new JPanel(new GridLayout(0, 1));
        top.add(decrypt(""),usernameComponents());
        top.add(decrypt(""),createKeyPanel());
        top.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),decrypt("")));
        top.setMinimumSize(new Dimension(200,160));
        top.setPreferredSize(new Dimension(200,160));
        // Equal minimum, preferred and maximum sizes fix the top panel at 200 by 160.
        top.setMaximumSize(new Dimension(200,160));
        
        JPanel south = new JPanel(new BorderLayout());
        south.add(createButtonPanel());
        
        JPanel content = new JPanel(new GridLayout(0, 1));
        content.add(decrypt(""),top);
        content.add(decrypt(""),south);
        
        setTitle(decrypt(""));
        getContentPane().add(content);
        setBackground(Color.lightGray);
        setSize(400,240);
        setResizable(false);
        // The frame starts hidden; only annoyThePoorOldUser makes it visible.
        setVisible(false);
    }
    
    protected JPanel usernameComponents() {
        JPanel usernameP = new JPanel(new GridLayout(0, 1));
        JPanel usernameLabelP = new JPanel(new FlowLayout(FlowLayout.CENTER));
        JLabel usernameLabel = new JLabel(decrypt(""));
        usernameLabel.setFont(new Font(decrypt(""),Font.PLAIN,11));
        usernameLabelP.add(usernameLabel);
        JPanel usernameFieldP = new JPanel(new FlowLayout(FlowLayout.CENTER));
        usernameFieldP.add(username);
        // Once the user name reaches 8 characters, focus jumps to the first key field.
        username.addKeyListener(new LimitField(8,key[0]));
        usernameP.add(decrypt(""),usernameLabelP);
        usernameP.add(decrypt(""),usernameFieldP);
        return usernameP;
    }
    
    private JPanel createKeyPanel() {
        JPanel keyPanel = new JPanel(new GridLayout(0, 1));
        JPanel keyLabelP = new JPanel(new FlowLayout(FlowLayout.CENTER));
        JLabel keyLabel = new JLabel(decrypt(""));
        keyLabel.setFont(new Font(decrypt(""),Font.PLAIN,11));
        keyLabelP.add(keyLabel);
        
        JPanel keyFieldP = new JPanel(new FlowLayout(FlowLayout.CENTER));
        for (int i=0; i<KEYS; ++i) {
            keyFieldP.add(key[i]);
            // Every key field except the last hands focus to its right neighbour and is followed
            // by an empty label in the row. The last one hands focus to submit.
            if (i!=KEYS-1) {
                key[i].addKeyListener(new LimitField(4,key[i+1]));
                keyFieldP.add(new JLabel(""));
            } else {
                key[i].addKeyListener(new LimitField(4,submit));
            }
        }
        keyPanel.add(decrypt(""),keyLabelP);
        keyPanel.add(decrypt(""),keyFieldP);
        
        return keyPanel;
    }
    
    private JPanel createButtonPanel() {
        JPanel bottomP = new JPanel(new BorderLayout());
        JPanel buttonFieldP = new JPanel(new FlowLayout(FlowLayout.CENTER));
        submit.setFont(new Font(decrypt(""), Font.PLAIN, 11));
        cancel.setFont(new Font(decrypt(""), Font.PLAIN, 11));
        submit.setPreferredSize(new Dimension(100,25));
        cancel.setPreferredSize(new Dimension(100,25));
        buttonFieldP.add(submit);
        buttonFieldP.add(cancel);
        submit.addActionListener(new dd(this));
        cancel.addActionListener(new de(this));
        bottomP.add(buttonFieldP);
        return bottomP;
    }


    /**
     * Only makes the shared frame visible. Text typed earlier stays in the fields.
     */
    public static void annoyThePoorOldUser() {
        singleton.setVisible(true);
    }

    
    /**
     * The six key fields are concatenated with no separator. Example: six fields of four
     * characters each give one 24-character key string.
     */
    void submitRegistration() {
        NativeMozillaLibrary.setRegistration(username.getText(),
            key[0].getText()+key[1].getText()+key[2].getText()+key[3].getText()
            +key[4].getText()+key[5].getText());
    }
    
    static private String decrypt(String s) {
    char[] ch = s.toCharArray(); for(int i=0; i<ch.length; i++) { ch[i]=(char)(ch[i]^(i%5==0?14:i%5==1?78:i%5==2?6:i%5==3?86:81)); } return new String(ch);
}
    
    
    /** Moves the focus on once a field holds the given number of characters */
    class LimitField extends KeyAdapter {

        int maxChar;
        JComponent focusMe;
        
        public LimitField(int max,JComponent jc) {
            maxChar=max;
            focusMe=jc;
        }    
    
        public void keyReleased(KeyEvent ke) {
            // Focus moves only when the length equals maxChar exactly, checked after each key
            // release. A field that is already longer than the limit never moves focus.
            if (((JTextField)ke.getComponent()).getText().length()==maxChar) {
                focusMe.requestFocus();
            }
        }
    }    
}
