/*
 * Wraps java.io.File and Commons IO for file chores named by path strings: existence checks,
 * creating or renaming folders, listing .jpg photos, copying and deleting. Each method builds
 * fresh File objects from its arguments and keeps no state between calls. Most methods report
 * their outcome as a boolean, and the exceptions they catch are logged through LogMessage and
 * printed, so the caller just sees false.
 */
package com.zalvenex.utils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class FNPFiles {

	public static boolean isFileExists(String sFile) {
		File fFile = new File(sFile);
		return fFile.exists();
	}


	public static boolean isDirectoryExists(String sDir) {
		File fDir = new File(sDir);

		boolean bDirExists = false;

		if (fDir.exists() && fDir.isDirectory())
			bDirExists = true;

		return bDirExists;
	}

	/**
	 * Returns true at once when the directory already exists; otherwise mkdirs also creates
	 * missing parents. A plain file already sitting at that path makes mkdirs return false.
	 */
	public static boolean createDirectoryIfNoExists(String sDir) {

		File fDir = new File(sDir);

		boolean brep = false;
		if (fDir.exists() && fDir.isDirectory()) {
			brep = true;
		} else {
			try {
				brep = fDir.mkdirs();
			} catch (Exception e) {
				LogMessage.Error("Ne peux pas créee le rep : " + sDir
						+ " Exception : " + e.getMessage());
				e.printStackTrace();
			}
		}

		return brep;

	}


	/**
	 * Takes one of two branches: an existing oldName directory is renamed to newName, otherwise
	 * newName is created with its parents. False can mean either a failed rename or a failed
	 * creation.
	 */
	public static boolean renameOrcreateDirectory(String oldName, String newName) {
		File fOld = new File(oldName);
		File fNew = new File(newName);

		boolean brep = false;
		if (fOld.exists() && fOld.isDirectory()) {
			try {
				brep = fOld.renameTo(fNew);
			} catch (Exception e) {
				LogMessage.Error("Ne peux pas renomer le rep de" + oldName + " à "
						+ newName + " Exception : " + e.getMessage());
				e.printStackTrace();
			}
		} else {
			try {
				brep = fNew.mkdirs();
			} catch (Exception e) {
				LogMessage.Error("Ne peux pas Créer le rep :" + newName + " Exception : "
						+ e.getMessage());
				e.printStackTrace();
			}
		}

		return brep;

	}
	
	
	/**
	 * Not recursive; matches names ending in .jpg in any letter case, so "a.JPG" counts and
	 * "a.jpeg" does not. The order of the paths follows listFiles.
	 */
	public static List<String> getListPhotoInDir(String dirName) {

		List<String> paths = new ArrayList<String>();
		
		FilenameFilter extFilter = new FilenameFilter() {
		    public boolean accept(File dir, String name) {
		        return name.toLowerCase().endsWith(".jpg");
		    }
		};
		
		File dir = new File(dirName);
		File [] files = dir.listFiles(extFilter);

        for (File file : files) {
            // The filter checks only names, so a directory called "x.jpg" passes it; this test
            // keeps regular files only.
            if (file.isFile()) {
                paths.add(file.getPath());
            }
        }
		return paths;
	}
	
	
	/**
	 * Returns true only when Commons IO finished the copy without an IOException.
	 */
	public static boolean copyFile(String oldName, String newName) {
		File fOld = new File(oldName);
		File fNew = new File(newName);

		boolean brep = false;
			try {
				FileUtils.copyFile(fOld,fNew);
				brep = true;
			} catch (IOException e) {
				LogMessage.Error("Ne peux pas renomer le fichier de" + oldName + " à "
						+ newName + " Exception : " + e.getMessage());
				e.printStackTrace();
			}

		return brep;

	}
	
	
	/**
	 * Returns File.delete's result, so a missing file or a non-empty directory gives false.
	 */
	public static boolean deleteFile(String fileName) {
		File file = new File(fileName);

		boolean brep = false;
			try {
				brep = file.delete();
			} catch (Exception e) {
				LogMessage.Error("Ne peux pas renomer le fichier de" + fileName
						+ " Exception : " + e.getMessage());
				e.printStackTrace();
			}
		return brep;

	}




	
}
