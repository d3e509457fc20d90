/*
 * Encrypts and decrypts byte arrays with AES, using a key deserialized from the app asset named
 * guk. Each encode or decode builds a new Cipher and reloads the key, so nothing is cached between
 * calls. Any failure is logged and yields null instead of throwing, and GuidImpl checks for that
 * when it writes and reads preferences.
 */
package com.yy.base.guid;

import android.util.Log;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.security.Key;

import javax.crypto.Cipher;

public class AESCrypto implements Crypto {
	protected static final String AES = "AES";

	@Override
	public byte[] encode(byte[] input) {
		try {
			Cipher cipher = Cipher.getInstance(AES);
			cipher.init(Cipher.ENCRYPT_MODE, getKey());
			return cipher.doFinal(input);
		} catch (Exception e) {
			MLog.error(GuidImpl.TAG, "Encode error.", e);
		} finally {
			safeOsClose(null);
		}
		return null;
	}
	/**
	 * Closes the stream and logs an IOException instead of propagating it; a null stream is
	 * ignored, and safeIsClose does the same for input streams.
	 */
	protected void safeOsClose(OutputStream os){
		if(null!=os){
			try{
				os.close();}catch(IOException ie){
				Log.e("AESCrypto", "Empty Catch on safeOsClose", ie);
			}
		}
	}
	@Override
	public byte[] decode(byte[] input) {
		try {
			Cipher cipher = Cipher.getInstance(AES);
			cipher.init(Cipher.DECRYPT_MODE, getKey());
			return cipher.doFinal(input);
		} catch (Exception e) {
			MLog.error(GuidImpl.TAG, "Decode error.Data len="+input.length, e);
		} finally {
			safeIsClose(null);
		}
		return null;
	}

	/**
	 * Needs RuntimeContext.sApplicationContext to be set; the asset holds a Java-serialized Key,
	 * and both streams are closed in finally whether or not reading succeeds.
	 */
	private Key getKey(){
		ObjectInputStream ois = null;
		InputStream stream = null;
		Key key = null;
		try {
			stream = RuntimeContext.sApplicationContext
					.getAssets().open("guk");
			ois = new ObjectInputStream(stream);
			key = (Key) ois.readObject();
			return key;
		} catch (Exception e) {
			MLog.error(GuidImpl.TAG, "Get key error.", e);
		} finally {
			safeIsClose(ois);
			safeIsClose(stream);
		}
		return null;
	}
	protected void safeIsClose(InputStream is) {
		if (null != is) {
			try {
				is.close();
			} catch (IOException ie) {
				Log.e("AESCrypto", "Empty Catch on safeIsClose", ie);
			}
		}
	}
}
