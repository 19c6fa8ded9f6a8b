/*
 * A background thread that hands a file to the configured PDF viewer through an external command
 * and then deletes the file. When BrowserFactory.printPDF is set, the command's standard output is
 * sent as a PostScript document to the first print service that accepts that flavor with one copy.
 * Otherwise that output is read and thrown away until the stream ends, so the thread finishes only
 * after the viewer closes its output.
 */
package com.melralix.linux;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;

public class OpenPDFThread extends Thread {

    String path;
    
    public OpenPDFThread(String path) {
        this.path = path;
    }
    
    public void run() {
        File file = new File(path);
        try {
            if (BrowserFactory.printPDF) {
                InputStream is = null;
                // The viewer name and the path are joined into the last element of the command
                // array, not passed as separate elements.
                String[] cmd = {decrypt(""),
                                decrypt(""),
                                BrowserFactory.pdfViewer + 
                                decrypt("") + 
                                path};
                Process p = Runtime.getRuntime().exec(cmd);
                is = p.getInputStream();

                DocFlavor flavor = DocFlavor.INPUT_STREAM.POSTSCRIPT;
                // The process output stream is the document itself. No document attributes are
                // given, so the job relies on attr alone.
                Doc openPDFDoc = new SimpleDoc(is, flavor, null);

                PrintRequestAttributeSet attr = new HashPrintRequestAttributeSet();
                attr.add(new Copies(1));

                // Only services that accept a PostScript stream with the Copies attribute match.
                // If none match, nothing prints, but the stream is still closed.
                PrintService[] services = PrintServiceLookup.lookupPrintServices(flavor, attr);

                if (services.length > 0) {
                    DocPrintJob job = services[0].createPrintJob();
                    job.print(openPDFDoc, attr);             
                }
                is.close();
            } else {
                String[] cmd = {decrypt(""),
                                decrypt(""),
                                BrowserFactory.pdfViewer + 
                                " " + 
                                path};
                Process p = Runtime.getRuntime().exec(cmd);
                InputStream is = p.getInputStream();
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);

                /* Only thing we have to do is read through all of the lines to make
                   sure that the whole process goes through and we know when it's
                   done; we don't really care about what it says. */
                String line = null;
                // The loop body is empty because draining is all that is needed; readLine returns
                // null only once the viewer's output ends.
                while ((line = br.readLine()) != null) {

                }
                br.close();
            }
        } 
        catch (Exception e) {
        }
        // The file is deleted on every path, after printing or after the viewer's output ends.
        // Callers must therefore pass a file they no longer need.
        if (file.exists()) {
            file.delete();
        }
    }

    static private String decrypt(String s) {
    char[] ch = s.toCharArray(); for(int i=0; i<ch.length; i++) { ch[i]=(char)(ch[i]^(i%5==0?14:i%5==1?116:i%5==2?55:i%5==3?125:56)); } return new String(ch);
}

}
