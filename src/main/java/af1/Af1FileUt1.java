/*
 * Static helpers for reading, writing and copying files: private app files go through the Context,
 * and other paths go through java.io streams. Most failures are caught and turned into false, null
 * or an empty value instead of exceptions. The load and copy helpers share
 * inputstreamToBytearrayoutputstream, which reads a whole stream into memory, so fileToBytes,
 * fileToFile1, and inputstreamToFile with a buffer above 1 hold the full content at once.
 */
package af1;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.util.Vector;

public class Af1FileUt1 {
	/**
	 * Default chunk size in bytes for stream reads, used by the overloads without a buffer
	 * argument.
	 */
	public static final int mgDefReadBuf = 65535;
	
	public static Vector<String> listsFromPath(String path1) {
		Vector<String> fs = new Vector<String>();
		File f = new File(path1);
		File[] fList = f.listFiles();
		// listFiles gives null when the path is not a directory or cannot be listed, which yields
		// an empty vector.
		if (fList != null) {
			for (int i = 0; i < fList.length; i++) {
				// Only bare names are kept, not full paths.
				String fileName = fList[i].getName();

				fs.add(fileName);
			}
			return fs;
		} else {
			return fs;
		}
	}

	public static String getExternalstorePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static String getAbsolutePath(Context context, String fn1) {
		File f = context.getFileStreamPath(fn1);

		// An empty string, not null, signals a missing file.
		if (f.exists()) {
			return f.getAbsolutePath();
		} else {
			return "";
		}
	}

	public static boolean stringtofile(Context context, String fn1, String str1) {

		boolean result = false;

		try {
			// MODE_PRIVATE replaces any earlier content of the file.
			OutputStreamWriter ios = new OutputStreamWriter(
					context.openFileOutput(fn1, Context.MODE_PRIVATE));

			ios.write(str1);
			ios.flush();
			ios.close();

			result = true;
		}

		catch (FileNotFoundException e) {
		} catch (IOException e) {
		}

		return result;
	}

	public static String stringfromfile(Context context, String fn1) {

		String s = null;

		try {
			InputStreamReader isr = new InputStreamReader(
					context.openFileInput(fn1));
			BufferedReader br = new BufferedReader(isr);

			// Only the first line is returned; an empty file gives null, as does a missing one.
			String sr = br.readLine();

			br.close();
			isr.close();

			s = sr;
		}

		catch (FileNotFoundException e) {
		} catch (IOException e) {
		}

		return s;
	}

	public static FileOutputStream filenameToOutputstream(String fn) {
		// Stays null when the open fails; callers check for it, as fileToBytes does.
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(fn);
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
		}
		return os;
	}

	public static FileInputStream filenameToInputstream(String fn) {
		FileInputStream is = null;
		try {
			is = new FileInputStream(fn);
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
		}
		return is;
	}



	/*
	 * toFile
	 */
	public static boolean bytesToFile(byte bs1[], String wfn) {
		boolean result = false;

		try {
			FileOutputStream fo = new FileOutputStream(wfn);

			fo.write(bs1);
			fo.flush();
			fo.close();

			result = true;

		} catch (FileNotFoundException e) {

		} catch (Exception e) {
		}

		return result;
	}

	public static ByteArrayOutputStream inputstreamToBytearrayoutputstream(
			InputStream is, int readbuffersize) {
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		byte bs1[] = new byte[readbuffersize];

		try {
			while (true) {
				// read fills up to the buffer length and returns -1 at end of stream; for example,
				// 150000 bytes with the 65535 default can take three reads of 65535, 65535 and
				// 18930.
				int c = is.read(bs1);

				if (c == -1) {
					break;
				}

				bao.write(bs1, 0, c);
			}


		} catch (IOException e) {
			// On a read error the bytes gathered so far are still returned.
			e.printStackTrace();
		}
		// The input stream is left open for the caller to close.
		return bao;
	}
	
	
	public static ByteArrayOutputStream inputstreamToBytearrayoutputstream(
			InputStream is) {
		return inputstreamToBytearrayoutputstream(is, mgDefReadBuf);
	}
	
	public static boolean inputstreamToFile(InputStream is, int readbuffersize,
			String wfn) {
		boolean result = false;

		try {
			FileOutputStream fo = new FileOutputStream(wfn);

			// A buffer size of 1 or less copies byte by byte.
			if (readbuffersize <= 1) {
				while (true) {
					int c = is.read();

					if (c == -1) {
						break;
					}
					fo.write(c);
				}
			} else {
				ByteArrayOutputStream bo;
				// The whole input is buffered in memory before anything is written.
				bo = inputstreamToBytearrayoutputstream(is, readbuffersize);
				bo.writeTo(fo);
			}

			fo.flush();
			fo.close();

			result = true;

		} catch (FileNotFoundException e) {

		} catch (Exception e) {
		}

		return result;
	}

	public static boolean inputstreamToFile(InputStream is,
			String wfn) {
		return inputstreamToFile(is, mgDefReadBuf, wfn);
	}
	
	public static byte[] fileToBytes(String rfn) {
		// A file that cannot be opened gives null, like the stream helpers.
		InputStream is = Af1FileUt1.filenameToInputstream(rfn);
		if (is == null) return null;
		ByteArrayOutputStream bao = Af1FileUt1
				.inputstreamToBytearrayoutputstream(is);
		try {
			is.close();
		} catch (IOException e) {
		}
		return bao.toByteArray();
	}

	public static boolean fileToFile1(String rfn, String wfn) {
		boolean result = false;

		try {
			File rf = new File(rfn);
			// A missing source throws here, so the result stays false.
			FileInputStream fi = new FileInputStream(rf);
			// True only when the source opened and the copy was written.
			boolean copied = Af1FileUt1.inputstreamToFile(fi, Af1FileUt1.mgDefReadBuf, wfn);
			fi.close();
			result = copied;
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
		}

		return result;
	}

	public static BufferedWriter fileappendmode1(String fn) {
		BufferedWriter fbw = null;
		try {
			// Passing true opens the file in append mode, creating it if absent; the result is
			// null on failure.
			fbw = new BufferedWriter(new FileWriter(fn, true));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return fbw;
	}

	public static RandomAccessFile randomaccessfile1(String fn) {
		RandomAccessFile raf = null;
		try {
			// Mode "rw" opens the file for reading and writing and creates it if it does not
			// exist.
			raf = new RandomAccessFile(fn, "rw");
		} catch (IOException e) {
		}
		return raf;
	}
}
