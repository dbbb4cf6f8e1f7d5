/*
 * Encrypts and decrypts byte arrays with Blowfish in CBC mode with PKCS5 padding, using the
 * caller's key bytes and one fixed IV shared by both directions. Because the IV never changes,
 * output from encrypt decrypts with decrypt under the same key. The string overload of decrypt
 * wraps the byte version, logs and swallows failures, and returns the plaintext as lowercase hex
 * through bytesToHex.
 */
package com.zalvenex.cryptage;

import com.zalvenex.utils.LogMessage;

import java.security.GeneralSecurityException;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BlowFishEncrypter {

	public static String stringByte="UTF-8";
	
	private static String algorithm="Blowfish/CBC/PKCS5Padding";
	private static String keyAlgorithme="Blowfish";
	/**
	 * Eight characters give eight IV bytes, which matches the 8-byte Blowfish block size that CBC
	 * requires for the IV.
	 */
	private static String iv="00000000";

	
	   /**
	    * Writes two lowercase hex digits per byte and pads values below 0x10 with a leading zero,
	    * so {0x0A, 0xFF} becomes "0aff"; null input gives null and an empty array gives "".
	    */
	   public static String bytesToHex(byte[] bytes) 
	   {
	       String result = null;
	       
	       if (null == bytes)
	        return null;
	       
	       result = "";

	       for (int i = 0; i < bytes.length; i++) 
	       {
	           if ((bytes[i] & 0xff) < 0x10)
	               result += "0" + Integer.toHexString((0xFF & bytes[i]));
	           else  
	               result += Integer.toHexString(0xFF & bytes[i]);
	       }
	       return result;
	   }

	   /**
	    * PKCS5 padding rounds the output up to the next multiple of 8 bytes, so a 17-byte message
	    * gives 24 bytes and an 8-byte message gives 16; a key the cipher rejects surfaces as
	    * GeneralSecurityException.
	    */
	   public static byte[] encrypt(byte[] messageBytes, byte[] key )
	            throws java.security.GeneralSecurityException {       
		      Security.getProviders();
	          SecretKeySpec skeySpec = new SecretKeySpec(key, keyAlgorithme);	          
	          Cipher cipher = Cipher.getInstance(algorithm);	         
	          IvParameterSpec ivs=new IvParameterSpec(iv.getBytes());
	          cipher.init(Cipher.ENCRYPT_MODE, skeySpec,ivs);
	          byte[] encrypted = cipher.doFinal(messageBytes);
	          return encrypted;
	          
	    }

	    /**
	     * The input must be a whole number of 8-byte blocks with valid padding made under the same
	     * key, or doFinal throws.
	     */
	    public static byte[] decrypt(byte[] encrypted, byte[] key) throws java.security.GeneralSecurityException {
	        SecretKeySpec skeySpec = new SecretKeySpec(key, keyAlgorithme);
	        Cipher cipher = Cipher.getInstance(algorithm);
	        IvParameterSpec ivs=new IvParameterSpec(iv.getBytes());
	        cipher.init(Cipher.DECRYPT_MODE, skeySpec,ivs);
	        byte[] decrypted = cipher.doFinal(encrypted);
	        return decrypted;        
	    }	    
	    
		/**
		 * Both strings become bytes in the platform default charset; on failure the error is
		 * logged and null is returned instead of an exception.
		 */
		public static String decrypt(String strEncrypted, String strKey ){
			
			byte [] decrypted=null;
			byte[] byteEncrypted=strEncrypted.getBytes();
			byte [] byteKey=strKey.getBytes();
			try {				
				decrypted = BlowFishEncrypter.decrypt(byteEncrypted, byteKey);
			} catch (GeneralSecurityException e) {
				LogMessage.Error("un probleme est survenue lors du décryptage : "+ e.getMessage());
				e.printStackTrace();
				return null;
			}
			// result is returned hex-encoded
			return bytesToHex(decrypted);
		}

}
