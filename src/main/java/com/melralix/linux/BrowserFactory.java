/*
 * Manages native browser support on Linux. It finds the archives that hold the native library and
 * the browser runtime, and extracts them under a per-user directory. Earlier extractions are
 * removed through a recorded log and manifest, and browser canvases are created that all share one
 * ControlQueue. The first spawn call of any kind schedules the initialization, license and GTK
 * event tasks and starts the queue. Later calls only create canvases. Settings such as the home
 * directory and license data take their plain effect only before that first spawn, because several
 * methods check mozillaFirstTime.
 */
package com.melralix.linux;

import com.melralix.IBrowserCanvas;
import com.melralix.IIEBrowserCanvas;
import com.melralix.IMozillaBrowserCanvas;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class BrowserFactory {

	/**
	 * Set by the public setters and read by locateLibrary and locateMozilla; locateMozilla
	 * overwrites mozillaPath with the archive it finds, or with null.
	 */
	static File libraryPath=null, mozillaPath=null;
	static String profilePath=null;
	static boolean profilePathSet=false;
	/**
	 * When true, clearProfile deletes the profile even after the first browser has been spawned.
	 */
	static boolean forceRefresh=false;
	
	static String melralixVersion;
	static {melralixVersion=decode("");}
	
	/**
	 * Read from a system property with an empty default; setHomeDirectory can replace it only
	 * until the first spawn, and getUserHomeDir builds every extraction directory from it.
	 */
	private static String homeDirectory = System.getProperties().getProperty(decode(""), "");
	static String coreComponentsName="";
	
	public static void setLibraryPath(File file) {libraryPath = file;}
	public static void setMozillaPath(File file) {mozillaPath = file;}
	public static String getMelralixVersion() {return melralixVersion;}
	
	public static void setDllPath(String path) {libraryPath = new File(path);}
	public static void setMozillaPath(String path) {mozillaPath = new File(path);}
	/**
	 * Filled by locateLibrary with the user home directory, whether or not a library archive was
	 * found.
	 */
	protected static String dllPath = new String();
	public static String getDllPath() {return dllPath;}
	static String libraryName     = decode("");
	static String profileName     = decode("");

	static boolean pending   = false;
	static boolean ready     = false;
	static boolean printPDF  = false;
	static String  pdfViewer = "";
	static String  s         = "";

	static String licenseKey = "";
	static String licenseName= "";
	
    static String resourceName      = "";
    
	static String mozillaLibName;
	/**
	 * extractZipLibrary both matches entries against libPattern and appends the chosen number to
	 * it, so a pattern X becomes X2 after writing file number 2, and cleanupFiles then deletes
	 * that numbered name.
	 */
	static String libPattern;
	static String altLibPattern;
	static String libFileName;
    
	static {
	   mozillaLibName     = decode("");
	   libPattern         = decode("");
	   altLibPattern      = decode("");
	   libFileName        = decode("");
       coreComponentsName = decode("");
       resourceName       = decode("");
       
	   // Platform 3 replaces every name set above, the version included, with a second set; the
	   // other platforms keep the first set.
	   if(com.melralix.BrowserFactory.getPlatform()==3){
          mozillaLibName     = decode("");
		  libPattern         = decode("");
		  altLibPattern      = decode("");
		  libFileName        = decode("");
           melralixVersion = decode("");
           coreComponentsName = decode("");
           resourceName       = decode("");
      }
	}

    /**
     * Single queue shared by every canvas; tasks are scheduled in order before start() is called
     * on the first spawn.
     */
    protected static ControlQueue controls    = new ControlQueue();
	
	/**
	 * Holds WeakReferences so canvases can be collected; cleared entries stay in the vector and
	 * are skipped by findMozillaCanvas.
	 */
	protected static Vector  browsers = new Vector();
	
	/**
	 * Incremented by each spawn method and decremented by browserReleased.
	 */
	protected static int     count    = 0;
	/**
	 * Shared by all three spawn methods, so whichever runs first picks the initialization task;
	 * the setters that check it stop applying once it is false.
	 */
	protected static boolean mozillaFirstTime	= true;
	protected static boolean ieFirstTime		= true;
	
	static boolean ieReady = false;
	static Class callerClass;
	
	protected BrowserFactory(){}
	
	public static
	void destroyBrowser(IBrowserCanvas browserCanvas) {
	    // Only MozillaBrowserCanvas instances are destroyed; other canvas types are ignored.
	    if(browserCanvas instanceof MozillaBrowserCanvas)
	        ((MozillaBrowserCanvas)browserCanvas).destroy();
	}
	
	public static synchronized
	IMozillaBrowserCanvas spawnMozilla() {
		// Initialization, then the license data stored so far, then GTK event processing are
		// queued before the queue starts, so they run ahead of any canvas work.
		if(mozillaFirstTime) {
		    controls.schedule(new InitializeTask(null));
			controls.schedule(new SetLicenceData(null, licenseName, licenseKey));
			controls.schedule(new ProcessGtkEventsTask());
			controls.start();			
			mozillaFirstTime = false;
		}
		
		// Each canvas gets the shared queue; the weak reference lets findMozillaCanvas look it up
		// later.
		MozillaBrowserCanvas mozilla = new MozillaBrowserCanvas(controls);
		browsers.add(new WeakReference(mozilla));
		count++;
		return mozilla;
	}

	public static synchronized
	MozillaPopupLinux spawnMozillaPopup(MozillaBrowserCanvas mozillaDad) {
		// Same start-up sequence as spawnMozilla, except that PopupInitializeTask is queued as the
		// first task.
		if(mozillaFirstTime) {
			controls.schedule(new PopupInitializeTask(null));
			controls.schedule(new SetLicenceData(null, licenseName, licenseKey));
			controls.schedule(new ProcessGtkEventsTask());
			controls.start();			
			mozillaFirstTime = false;
		}
		
		MozillaPopupLinux mozilla = new MozillaPopupLinux(controls,mozillaDad);
		browsers.add(new WeakReference(mozilla));
		count++;
		return mozilla;
	}
	
	static synchronized
	MozillaPopupLinux spawnDefaultMozillaPopup() {
       if(mozillaFirstTime) {
          // The default popup uses DefaultPopupInitializeTask and builds its canvas with no parent
          // canvas.
          controls.schedule(new DefaultPopupInitializeTask(null));
          controls.schedule(new SetLicenceData(null, licenseName, licenseKey));
          controls.schedule(new ProcessGtkEventsTask());
          controls.start();          
          mozillaFirstTime = false;
       }
       
       MozillaPopupLinux mozilla = new MozillaPopupLinux(controls,1);
       browsers.add(new WeakReference(mozilla));
       count++;
       return mozilla;
	}	
	
	public static synchronized
	IIEBrowserCanvas spawnInternetExplorer() {
		// Only clears the flag; no canvas is created and null is returned.
		ieFirstTime = false;
		return null;
	}
	
	static synchronized
	MozillaBrowserCanvas findMozillaCanvas(int lapse)throws NoSuchBrowserException {
		MozillaBrowserCanvas found=null;
		// Linear search that stops at the first live canvas whose getPointer() equals lapse;
		// collected referents come back as null and are skipped.
		for(int n=0;found==null && n<browsers.size();n++) {
			MozillaBrowserCanvas mozilla = (MozillaBrowserCanvas)((WeakReference)browsers.elementAt(n)).get();
			if(mozilla!=null && mozilla.getPointer()==lapse) found=mozilla;
		}
		// Both an empty list and a list with only collected canvases end here.
		if(found==null)throw new NoSuchBrowserException();		
		return found;
	}
	
	/**
	 * Copies each archive entry to extractDir plus the entry name. When shouldLog is set, it
	 * writes a log of the written files and the created directories, which cleanupFiles later
	 * reads. An IOException stops the extraction and only prints its message.
	 */
	public static void extractZip(String zipFile,String extractDir,boolean shouldLog) {
		try{
			Vector<String> fileList = new Vector();
			Vector<String> emptyDirectoryList = new Vector();
			FileInputStream fileInputStream;
			fileInputStream = new FileInputStream(zipFile);
			ZipInputStream zipInputStream = new ZipInputStream(fileInputStream);
			do {
				ZipEntry zipEntry = zipInputStream.getNextEntry();
				// A null entry marks the end of the archive; the loop stops there when
				// MozillaPopupLinux.flag is false.
				if(zipEntry==null && !MozillaPopupLinux.flag) break;
				String entryName = zipEntry.getName();
				String path      = extractDir+File.separator+entryName;
				entry: {
					// Entries whose path contains the decoded marker, or whose canonical path
					// falls outside extractDir, are skipped without being written.
					if(path.indexOf(decode(""))==-1 && isWithinDirectory(extractDir, new File(path))){
						if(zipEntry.isDirectory()){
							File createdDir = new File(path);
							// mkdirs returns false when the directory already exists, so only
							// directories created by this call are logged.
							if(!createdDir.mkdirs()) break entry;
							emptyDirectoryList.add(createdDir.getCanonicalPath());
							if(!MozillaPopupLinux.flag) break entry;
						}
						// Copies the current entry in 1024-byte chunks; read returns -1 at the end
						// of this entry, not the end of the archive.
						int size; byte[] buffer = new byte[1024];
						FileOutputStream fileOutput = new FileOutputStream(path);
						while ((size = zipInputStream.read(buffer)) > -1)
						  fileOutput.write(buffer, 0, size);
					   fileOutput.close();
						File pathFile = new File(path);
						fileList.add(pathFile.getCanonicalPath());
					}
				}
				zipInputStream.closeEntry();
			}while (!MozillaPopupLinux.flag);
			zipInputStream.close();
			fileInputStream.close();
			if(shouldLog){
				// The log lives inside extractDir, under two decoded name components; two decoded
				// marker lines separate the file section from the directory section.
				File metaInfDir = new File(extractDir+File.separator+decode("")+File.separator+decode(""));
				// records the extracted files, then the created directories
				PrintStream fileWriter = new PrintStream(new FileOutputStream(metaInfDir));
				fileWriter.println(decode(""));
				for(int i=0; i<fileList.size();++i){
					fileWriter.println(fileList.elementAt(i));
				}
				fileWriter.println(decode(""));
				for(int i=0; i<emptyDirectoryList.size();++i){
					fileWriter.println(emptyDirectoryList.elementAt(i));
				}
				fileWriter.close();
			}
		}
		catch(IOException fi){System.out.println(fi.getMessage()); }
	}

	/**
	 * Writes only entries whose path contains libPattern, each to a fresh numbered file that is
	 * deleted on JVM exit. Other entries are skipped, and I/O errors are printed.
	 */
	public static void extractZipLibrary(String zipFile,String extractDir) {
		try{
			Vector<String> fileList = new Vector();
			Vector<String> emptyDirectoryList = new Vector();
			FileInputStream fileInputStream;
			fileInputStream = new FileInputStream(zipFile);
			ZipInputStream zipInputStream = new ZipInputStream(fileInputStream);
			do {
				ZipEntry zipEntry = zipInputStream.getNextEntry();
				if(zipEntry==null && !MozillaPopupLinux.flag) break;
				String entryName = zipEntry.getName();
				String path      = extractDir+File.separator+entryName;
				if(path.indexOf(libPattern)!=-1 && isWithinDirectory(extractDir, new File(path))){
				   // the library is written to the first free numbered file name
				   int         number = 0;
               // Probes path+0, path+1 and so on; if the first two exist, number 2 is used.
               File libFile   = new File(path+number);
               while(libFile.exists()) {
                  libFile = new File(path+(++number));
               }
               libPattern = new StringBuffer(String.valueOf(libPattern)).append(number).toString();
               libFile.createNewFile();
               // The copy exists only for this JVM run, so the next run extracts again.
               libFile.deleteOnExit();
               int size; byte[] buffer = new byte[1024];
               FileOutputStream fileOutput = new FileOutputStream(libFile);
               while ((size = zipInputStream.read(buffer)) > -1)
                  fileOutput.write(buffer, 0, size);
               fileOutput.close();
				}
				zipInputStream.closeEntry();
			}while (!MozillaPopupLinux.flag);
			zipInputStream.close();
			fileInputStream.close();
		}
		catch(IOException fi){System.out.println(fi.getMessage()); }
	}
	
	/**
	 * Compares canonical paths, so ".." segments and symbolic links are resolved first. The
	 * separator added to the base stops a sibling such as /a/bc from passing as inside /a/b.
	 */
	private static boolean isWithinDirectory(String baseDir, File target) throws IOException {
		String base  = new File(baseDir+File.separator).getCanonicalPath();
		String child = target.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base+File.separator;
		return child.equals(base) || child.startsWith(prefix);
	}

	/**
	 * Removes a previous extraction under location/directoryName and records each attempted
	 * deletion in a manifest file. It deletes the files from the extraction log first, then two
	 * fixed entries, then the logged directories, then the library file. Without a log it deletes
	 * the whole tree.
	 */
	private static synchronized void cleanupFiles(String location,String directoryName,boolean delete) {
	   String path = location+File.separator+directoryName;
		Stack toDelete = new Stack();
		boolean inDirectorySection=false;
		File topdir = new File(path);
		if (topdir.exists() && topdir.isDirectory()) {
		  File manifest =new File(location+File.separator+decode(""));
		  // In delete mode this runs only while no manifest exists at location; the manifest
		  // written below prevents a second run.
		  if(!delete || (delete && !manifest.exists()) ) {	  
		  try{
			  // Delete mode first clears the profile; on platform 0 the profile sits two decoded
			  // directory levels deeper.
			  if(delete) {
				  String nsm = location+File.separator;
				  if(com.melralix.BrowserFactory.getPlatform()==0)
				     nsm = nsm+decode("")+File.separator+decode("")+File.separator;
				  clearProfile(nsm+profileName);
			  }
			  
			  // Opening the manifest can throw FileNotFoundException, which ends the whole cleanup
			  // silently.
			  PrintStream fileWriter = new PrintStream(new FileOutputStream(manifest));
			  fileWriter.println(decode(""));
			  File createdDir = new File(path+File.separator+decode(""));
			  cleanup: {
				  if(createdDir.exists()){
					  try{
						  // the extraction log lists files first, then directories
						  BufferedReader bufferedReader = new BufferedReader(new FileReader(createdDir));
						  String line;
						  while ((line = bufferedReader.readLine()) != null) {
							  // The two marker lines switch between the file section and the
							  // directory section of the log.
							  if(decode("").equals(line)){
								 inDirectorySection=false; if(!MozillaPopupLinux.flag) continue;
							  }
							  if(decode("").equals(line)){
								 inDirectorySection=true;  if(!MozillaPopupLinux.flag) continue;
							  }
							  try{
								  if(inDirectorySection){
									  // Directory lines are only stacked here, so they are deleted
									  // after all the files they may contain.
									  toDelete.push(line);
									  if(!MozillaPopupLinux.flag) continue;
								  }
								  fileWriter.println(decode("")+line);
								  File directoryToDelte = new File(line);
								  // A failed deletion adds a failure line to the manifest and
								  // falls back to deleteOnExit.
								  if (!directoryToDelte.delete() || directoryToDelte.exists()){
									 fileWriter.println(decode(""));
									 directoryToDelte.deleteOnExit();
								  }
								  else continue;
							  }catch(Exception e){fileWriter.println(decode("")+line);}
						  }
						  bufferedReader.close();
						  createdDir.delete();
						  String dirPath = path+File.separator+decode("")+File.separator+decode("");
						  File dir = new File(dirPath);
						  if(dir.exists()) {
						   fileWriter.println(decode("")+dirPath);
						   if(!dir.delete() || dir.exists()){
							   fileWriter.println(decode(""));
							   dir.deleteOnExit();
						   }
						  }
						  String libPath = path+File.separator+decode("")+File.separator+decode("");
						  File lib = new File(libPath);
						  if(lib.exists()) {
						   fileWriter.println(decode("")+libPath);
						   if(!lib.delete() || lib.exists()){
							   fileWriter.println(decode(""));
							   lib.deleteOnExit();
						   }
						  }
						  // directories that cannot be deleted yet are retried, up to 500 failures
						  int delIndex=0;
						  // A directory that still cannot be deleted goes to the bottom of the
						  // stack, so the others are tried first. delIndex counts these failures,
						  // and the loop stops after 500 of them, so a directory that can never be
						  // deleted cannot loop forever.
						  while ((toDelete.size()>0) && (delIndex<500)) {
							 String toDeletePath = (String)toDelete.pop();
							 fileWriter.println(decode("")+toDeletePath);
							 File dir11 = new File(toDeletePath);
							 if(dir11.exists() && (!dir11.delete() || dir11.exists())){
								toDelete.add(0, toDeletePath);
								fileWriter.println(decode(""));
								delIndex++;
							 }
						  }
						  
					     String libToDelete = libPattern;
					     // In delete mode the alternate library name is removed instead of the
					     // numbered current one; either name is resolved relative to location.
					     if(delete)libToDelete=altLibPattern;
                   libToDelete=location+File.separator+libToDelete;
					      File libFile = new File(libToDelete);
	                  if(libFile.exists()){
							 fileWriter.println(decode("")+libToDelete);
	                     if (!libFile.delete() || libFile.exists()){
								fileWriter.println(decode(""));
								libFile.deleteOnExit();
	                     }
	                  }
						  // After a successful pass over the log, the block is left and the
						  // recursive delete below is skipped.
						  break cleanup;
					  }catch(IOException io){
						  fileWriter.println(decode(""));
						  if(!MozillaPopupLinux.flag) break cleanup;
					  }
				  }
				  // Reached when no log exists, or after an IOException while
				  // MozillaPopupLinux.flag is true; the whole directory tree is then deleted.
				  fileWriter.println(decode("")+path+decode(""));
				  deleteRecursive(topdir);
			  }
			  fileWriter.close();
		  }catch(FileNotFoundException f){}
		  }
	   }
	}

	/**
	 * Works only when a browser archive path is set and exists. If the core components directory
	 * is missing, it cleans the old location in delete mode, then the current location, and then
	 * extracts the archive with logging.
	 */
	public static void extractNatives(){
		String userHomeDirectory = getUserHomeDir();
		File getMozilla = mozillaPath;

		if(getMozilla!=null && getMozilla.exists() ) {
		  try{
			 String dir = userHomeDirectory+File.separator+decode("")+File.separator+coreComponentsName;
			 if(!new File(dir).exists()) {
			    cleanupFiles(getCoreComponentsLocation(),com.melralix.BrowserFactory.oldCoreComponentsLocation,true);
			    cleanupFiles(userHomeDirectory,decode(""),false);
		      extractZip(getMozilla.getCanonicalPath(), userHomeDirectory, true);
			 }
        }catch(IOException io){}
		}
	}
	
	/**
	 * Children are deleted before their parent so directories are empty when delete is called; a
	 * null listing skips the children.
	 */
	private static void deleteRecursive(File f) {
		if (f.exists()) {
			if (f.isDirectory()) {
				File[] files = f.listFiles();
				if (files != null) {
					for (int i = 0; i < files.length; i++) {
						deleteRecursive(files[i]);
					}
				}
			}
			decode("");
			try {
				f.getCanonicalPath();
			} catch (IOException e) {}
			f.delete();
		}
	}
	
	/**
	 * Blocks the caller until the queue fills the holder.
	 */
	public static void stopControlsQueue(){
		ResultHolder holder = new ResultHolder();
		controls.stopControlQueue(holder);
		holder.get();			
	}
	
	static synchronized
	void browserReleased(MozillaBrowserCanvas canvas) {
		count--;
	}
	
	public static synchronized
	void blockMouseInput(boolean mouseInput) {
	}
    
    /**
     * Deletes the profile only before the first spawn or when forceRefresh is set; the return
     * value tells whether a deletion was attempted.
     */
    private static boolean clearProfile(String profilePath) {
      boolean cleared = false;
      if(mozillaFirstTime || forceRefresh) {
        deleteRecursive(new File(profilePath));
        cleared = true;
      }
      return cleared;
    }
    
    public static boolean refreshProfile() {
      boolean refreshed = false;
      // Uses the resolved per-user directory, so the profile lives beside the extracted files.
      String nsm = getHomeDirectory()+File.separator;
      refreshed = clearProfile(nsm+profileName);
      return refreshed;
    }    

    public static void setCorecomponentsExtractOn(String htmlLink) {coreComponentsName = htmlLink;}
    
    /**
     * Before the first spawn, the values are stored for the start-up sequence and the method
     * returns when MozillaPopupLinux.flag is false. After the first spawn, a license task is
     * queued directly.
     */
    public static synchronized void setLicenseData(String name,String key){
    	if(mozillaFirstTime) {
    		licenseName = name;
    		licenseKey  = key;
    		if(!MozillaPopupLinux.flag) return;
    	}
    	controls.schedule(new SetLicenceData(null, name, key));
    }

    // looks for the library archive, extracts the library into the user home directory and records that directory
    static void locateLibrary() {
		String libName = libPattern;
		String fileName = libFileName;
		String classPath = System.getProperties().getProperty(decode(""), "");
		String pathSeparator = System.getProperties().getProperty(decode(""), "");
		String userHomeDirectory = getUserHomeDir();
		File found = null;
		boolean located = false;
		// The search order is the configured library path (a directory listing or a direct file),
		// then classpath entries, then a class loader resource, then a file in the working
		// directory. Names are compared without regard to case.
		if(libraryPath!=null) {
			if(libraryPath.isDirectory()) {
				File[] files = libraryPath.listFiles();
				for(int n=0; n<files.length; n++) {
					if(fileName.equalsIgnoreCase(files[n].getName())) {
						located = true;
						found = files[n];
						break;
					}
				}
			} else if(fileName.equalsIgnoreCase(libraryPath.getName())) {
				located = true;
				found = libraryPath;
			}
		}
		if(!located) {
			StringTokenizer tokenizer = new StringTokenizer(classPath, pathSeparator);
			while(tokenizer.hasMoreTokens() && !located) {
				File entry = new File(tokenizer.nextToken());
				if(entry.exists() && fileName.equalsIgnoreCase(entry.getName())) {
					located = true;
					found = entry;
				}
			}
		}
		if(!located) {
			// The class loader comes from callerClass, which falls back to this class and is then
			// remembered for later lookups.
			Class loaderClass = callerClass;
			if(loaderClass==null) {
				loaderClass = BrowserFactory.class;
				callerClass = loaderClass;
			}
			URL resource = loaderClass.getClassLoader().getResource(libName);
			if(resource!=null) {
				String resourcePath = URLDecoder.decode(resource.getFile());
				// The resource's file path is shortened to a substring starting at index 5, and
				// that file is used when it exists.
				if(resourcePath.length()>10) {
					int lastIndexOf = resourcePath.lastIndexOf("");
					if(lastIndexOf>5) {
						File archive = new File(resourcePath.substring(5, lastIndexOf));
						if(archive.exists()) {
							located = true;
							found = archive;
						}
					}
				}
			}
		}
		if(!located) {
			File localFile = new File(fileName);
			if(localFile.exists()) {
				located = true;
				found = localFile;
			}
		}
		if(located) {
			try {
				// An IOException from canonicalization skips the extraction silently.
				extractZipLibrary(found.getCanonicalPath(), userHomeDirectory);
			} catch(IOException e) {}
		}
		dllPath = userHomeDirectory;
    }

    // looks for the mozilla archive and stores it as the mozilla path, or null if none is found
    static void locateMozilla() {
		// Searches the configured browser path first, then the library path, then classpath
		// entries, then a class loader resource, then the working directory. When a match is found
		// and MozillaPopupLinux.flag is false, the method returns with mozillaPath set. Every
		// other path ends with mozillaPath set to null.
		String archiveName = mozillaLibName;
		String classPath = System.getProperties().getProperty(decode(""), "");
		String pathSeparator = System.getProperties().getProperty(decode(""), "");
		// Called for its side effect of creating the per-user directory; the result is not kept.
		getUserHomeDir();
		File found = null;
		boolean located = false;
		if(mozillaPath!=null) {
			if(mozillaPath.isDirectory()) {
				File[] files = mozillaPath.listFiles();
				for(int n=0; n<files.length; n++) {
					if(archiveName.equalsIgnoreCase(files[n].getName())) {
						located = true;
						found = files[n];
						break;
					}
				}
			} else if(archiveName.equalsIgnoreCase(mozillaPath.getName())) {
				located = true;
				found = mozillaPath;
			}
		}
		if(!located && libraryPath!=null) {
			if(libraryPath.isDirectory()) {
				File[] files = libraryPath.listFiles();
				for(int n=0; n<files.length; n++) {
					if(archiveName.equalsIgnoreCase(files[n].getName())) {
						located = true;
						found = files[n];
						if(!MozillaPopupLinux.flag) break;
					}
				}
			} else if(archiveName.equalsIgnoreCase(libraryPath.getName())) {
				located = true;
				found = libraryPath;
			}
		}
		if(!located) {
			StringTokenizer tokenizer = new StringTokenizer(classPath, pathSeparator);
			while(tokenizer.hasMoreTokens() && !located) {
				File entry = new File(tokenizer.nextToken());
				if(entry.exists() && archiveName.equalsIgnoreCase(entry.getName())) {
					located = true;
					found = entry;
				}
			}
		}
		if(!located) {
			Class loaderClass = callerClass;
			if(loaderClass==null) {
				loaderClass = BrowserFactory.class;
				callerClass = loaderClass;
			}
			URL resource = loaderClass.getClassLoader()
					.getResource(new StringBuffer(decode("")).append(resourceName).toString());
			if(resource!=null) {
				String resourcePath = URLDecoder.decode(resource.getFile());
				if(resourcePath.length()>10) {
					int lastIndexOf = resourcePath.lastIndexOf("");
					if(lastIndexOf>5) {
						File archive = new File(resourcePath.substring(5, lastIndexOf));
						if(archive.exists()) {
							located = true;
							found = archive;
						}
					}
				}
			}
		}
		if(!located) {
			File localFile = new File(archiveName);
			if(localFile.exists()) {
				located = true;
				found = localFile;
			}
		}
		if(located) {
			mozillaPath = found;
			if(!MozillaPopupLinux.flag) return;
		}
		mozillaPath = null;
    }
        
    private static String getCoreComponentsLocation(){
    	return System.getProperties().getProperty(decode(""), "")+File.separator+decode("");
    }
	
	/**
	 * Joins homeDirectory, the product location and the OS location, and creates the directories
	 * if needed. An empty string is returned when creation or canonicalization fails.
	 */
	protected static String getUserHomeDir(){
	    String dir = homeDirectory+File.separator+com.melralix.BrowserFactory.melraLixLocation;
	    dir = dir+File.separator+com.melralix.BrowserFactory.getOSLocation();
		File file     = new File(dir);
		if(!file.exists())
		if(!file.mkdirs()) dir = "";
		try{
			File file2 = new File(dir);
		    if(dir.length()>0)dir=file2.getCanonicalPath();
		}catch(Exception e){dir="";}
		return dir;
	}
	
    /**
     * Takes effect only before the first spawn, because the extraction directories are fixed once
     * the browser starts; the return value tells whether it was applied.
     */
    public static boolean setHomeDirectory(String path){
       boolean toReturn = false;
       if(mozillaFirstTime) {
          homeDirectory = path;
          toReturn = true;
       }
       return toReturn;
    }
    
    public static boolean setHomeDirectory(File path){ 
        boolean toReturn = false;
        if(mozillaFirstTime) {
           try {
               // A failed canonicalization leaves the old directory and returns false.
               homeDirectory = path.getCanonicalPath();
               toReturn = true;
           } catch (IOException exception) {
           }
        }
        return toReturn;
    } 
    
    public static String getHomeDirectory(){
        return getUserHomeDir();
    } 
    
    public static void setProfilePath(File profileDir) {
       // Stores the absolute path without checking that the directory exists.
       profilePath = profileDir.getAbsolutePath();
       profilePathSet = true;
	}

   // reverses the XOR obfuscation of string literals
   private static String decode(String something) {
      // Each character is XORed with a key that repeats every five positions, so index 7 uses the
      // same key as index 2. Applying the method twice returns the input.
      char[] data = something.toCharArray();
      int dataLen = data.length;
      for (int i=0; i<dataLen; i++) {
         data[i] = (char)(data[i] ^ ((i % 5==0?125:(i % 5==1)?27:(i % 5==2)?3:(i % 5==3)?114:81)));
      }
      return new String(data);
   }
}
