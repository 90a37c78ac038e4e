/*
 * Stand-in for the outside secure-code library, which can't be had here: a small working
 * replacement with only the members that this library calls. It keeps the card type and the code
 * in the app's private storage: a pending file until renameSecureCodeFile saves it.
 */
package com.securecoderequest;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class SecureCodeRequestProcessor {

	private static final String PENDING = ".pending";
	private Context context;

	public SecureCodeRequestProcessor(Context context) {
		this.context = context;
	}

	public void saveSecureCode(String fileName, String cardType, String secureCode) {
		try (FileOutputStream out = context.openFileOutput(fileName + PENDING, Context.MODE_PRIVATE)) {
			out.write((cardType + "\n" + secureCode).getBytes("UTF-8"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void renameSecureCodeFile(String fileName) {
		File pending = context.getFileStreamPath(fileName + PENDING);
		if (pending.exists()) {
			pending.renameTo(context.getFileStreamPath(fileName));
		}
	}

	public String fetchSecureCode(String fileName, String cardType) {
		if (!context.getFileStreamPath(fileName).exists()) {
			return "";
		}
		try (BufferedReader in = new BufferedReader(
				new InputStreamReader(context.openFileInput(fileName), "UTF-8"))) {
			String savedType = in.readLine();
			String secureCode = in.readLine();
			return cardType.equals(savedType) && secureCode != null ? secureCode : "";
		} catch (IOException e) {
			return "";
		}
	}

	public void deleteSecureCode(String fileName) {
		context.deleteFile(fileName + PENDING);
		context.deleteFile(fileName);
	}
}
