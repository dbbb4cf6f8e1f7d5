/*
 * Runs a manual round trip of BlowFishEncrypter on a file in external storage. It reads
 * forecast.txt, encrypts its text and writes the ciphertext to PHPencrypted.txt. It then decrypts
 * the in-memory ciphertext, reads the file back, decrypts that copy and logs the result.
 * Exceptions are printed and the run goes on, except that a missing input or output file ends it
 * early.
 */
package com.zalvenex.cryptage;

import android.annotation.SuppressLint;
import android.os.Environment;

import com.zalvenex.utils.LogMessage;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.GeneralSecurityException;

public class testCrypter {

	@SuppressLint("SdCardPath")
	public static void run(){
		
		String strKey="YOUR_KEY_HERE";
		String strInitiale="Ceci est un texte";
		byte[] byteInitiale=strInitiale.getBytes();
		String strInitiale2=new String(byteInitiale);
		
		
		// The input path is built from the external storage root, while the output path below is a
		// literal.
		String strClearFile = Environment.getExternalStorageDirectory() + File.separator + "MTaTest"+ File.separator+"forecast.txt";
		File fileinit = new File(strClearFile);
		
		// Stops with a logged error when the input is absent or is a directory.
		boolean fileexists = fileinit.exists()&& !fileinit.isDirectory();
	    if( !fileexists){
	    	LogMessage.Error("Le Fichier n'existe pas.");
	    	return;
	    }
		
	    String line=null;
		BufferedReader BRTR;
		StringBuffer buffer = new StringBuffer();
		
		try {
			BRTR = new BufferedReader(new InputStreamReader(new FileInputStream(fileinit)));
			// readLine strips line terminators, so the lines are joined with nothing between them.
			while ((line = BRTR.readLine()) != null) {
				buffer.append(line);
			}
			buffer.append(line);
			BRTR.close();
		} catch (IOException e) {
			e.printStackTrace();
			LogMessage.Error("Mettre en forme la réponse. Exception : " + e.getMessage());
		}
		// Replaces the earlier sample bytes, so the file content, not strInitiale, is what gets
		// encrypted.
		byteInitiale=buffer.toString().getBytes();
		
		
		byte [] byteCrypted1=null;
		
		try {
			byteCrypted1 = BlowFishEncrypter.encrypt(byteInitiale,strKey.getBytes());
		}
		catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		
		String strCryptedFile="/sdcard/MTaTest/PHPencrypted.txt";
		
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(strCryptedFile);
			fos.write(byteCrypted1);
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		byte [] byteDecrypted1=null;
		try {
			byteDecrypted1=BlowFishEncrypter.decrypt(byteCrypted1,strKey.getBytes());
		}
		catch (GeneralSecurityException e) {
			e.printStackTrace();
		}

		String strDecrypted1=new String(byteDecrypted1);
			
		File fileCrypted = new File(strCryptedFile);
		
		// Stops if writing did not leave a ciphertext file behind.
		fileexists = fileCrypted.exists()&& !fileCrypted.isDirectory();
	    if( !fileexists){
	    	LogMessage.Error("Le Fichier n'existe pas.");
	    	return;
	    }
	    
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    byte[] data = new byte[1024];
	    try {
	    	FileInputStream is=new FileInputStream(fileCrypted);
	    	
		    // Copies the file in 1024-byte chunks until read returns -1, writing only the nRead
		    // bytes actually filled each pass.
		    for(int nRead=0; (nRead = is.read(data, 0, data.length)) != -1;) {
		        baos.write(data, 0, nRead);
		    }

	    	
			baos.flush();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		byte[] byteCrypted2=baos.toByteArray();
		byte[] byteDecrypted2 = null;
		try {
			// Decrypting the bytes read back from disk checks that the stored file, not just the
			// in-memory array, decrypts under the same key.
			byteDecrypted2=BlowFishEncrypter.decrypt(byteCrypted2,strKey.getBytes());
		}
		catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		
		String strdecrypted=null;
		if(byteDecrypted2!=null)
			strdecrypted=new String(byteDecrypted2);
				
		LogMessage.Info(strdecrypted);
}
}
