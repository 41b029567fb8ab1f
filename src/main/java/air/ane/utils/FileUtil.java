package air.ane.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

	/**
	 * Copies the image to external storage, where the share apps and the FileProvider's
	 * external-path reach it, and returns the copy's path. The stream is closed.
	 */
	public static String copyImageFile(InputStream inputStream) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), "share_image.jpg");
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = inputStream.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} finally {
			out.close();
			inputStream.close();
		}
		return file.getPath();
	}
}
