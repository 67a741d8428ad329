/*
 * Writes Serializable objects to app-private files named by a key and reads them back. Each call
 * polls every 100 ms while currentKey equals its key, then sets currentKey and resets it in
 * finally after closing its streams, so a save and a load for one key take turns on that shared
 * field. saveObject returns true only after the object was written and both streams flushed.
 * loadObject returns null when the file is absent or the read fails.
 */
package app.ads;

import android.content.Context;

import com.app.quba.base.QubaApplication;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.Hashtable;

public class ObjectFileStore {
	public static String  currentKey="";
	private static Hashtable<String, SoftReference<Serializable>> sObjMap = new Hashtable<String, SoftReference<Serializable>>();

	/**
	 * MODE_PRIVATE replaces any earlier file with the same name.
	 */
	public static boolean saveObject(Serializable obj, String hash){
		while (currentKey.equals(hash)) {
			try {
				Thread.sleep(100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		currentKey = hash;
		ObjectOutputStream out = null;
		FileOutputStream fos=null;
		try {
			fos=QubaApplication.getContext().openFileOutput(hash, Context.MODE_PRIVATE);
			out = new ObjectOutputStream(fos);
			out.writeObject(obj);
			out.flush();
			fos.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				out.close();
				fos.close();
				currentKey = "";
			} catch (Exception e) {
				e.printStackTrace();
				currentKey = "";
			}
		}
		return false;
	}

	public static Serializable loadObject(String hash) {
		// A missing file returns null at once, without waiting or touching currentKey.
		if(!exists2(hash)) return null;
		while(currentKey.equals(hash)) {
			try {
				Thread.sleep(100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		currentKey = hash;
		ObjectInputStream in =null;
		Serializable obj = null;
		FileInputStream fis=null;
		try {			
			fis=QubaApplication.getContext().openFileInput(hash);
			in = new ObjectInputStream(fis);
			obj = (Serializable) in.readObject();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			// Read failures other than a missing file return null; the file is kept unless the
			// error is an InvalidClassException.
			e.printStackTrace();
			if(e instanceof InvalidClassException){// 删除无法反序列化的缓存文件
				QubaApplication.getContext().getFileStreamPath(hash).delete();
			}
		}finally{
			try {
				in.close();
				fis.close();
				currentKey = "";
			} catch (Exception e) {
				e.printStackTrace();
				currentKey = "";
			}			
		}

		return obj;
	}
	
	public static boolean exists2(String hash ) {
		return QubaApplication.getContext().getFileStreamPath(hash).exists();
	}

}
