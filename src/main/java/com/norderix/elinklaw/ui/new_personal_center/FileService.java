/*
 * Reads and writes whole text files in the app's private internal storage, using the Context given
 * at construction. Both methods append ".txt" to any name that lacks it, so "notes" and
 * "notes.txt" reach the same file.
 */
package com.norderix.elinklaw.ui.new_personal_center;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileService {

	private Context context;

	public FileService(Context context) {
		this.context = context;
	}
	
	public String readFile(String filename) throws Exception {
		if(!filename.endsWith(".txt")){
			filename = filename + ".txt";
		}
		FileInputStream inStream = context.openFileInput(filename);
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		// read returns -1 at end of stream; the collected bytes are decoded with the platform
		// default charset, the same charset getBytes uses in writeFile.
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		inStream.close();
		outStream.close();
		return outStream.toString();
	}

	public void writeFile(String filename, String filecontent)
			throws Exception {
		if(!filename.endsWith(".txt")){
			filename = filename + ".txt";
		}
		// MODE_PRIVATE replaces any existing content rather than appending to it.
		FileOutputStream outStream = context.openFileOutput(filename,
				Context.MODE_PRIVATE);
		outStream.write(filecontent.getBytes());
		outStream.close();
	}

}
