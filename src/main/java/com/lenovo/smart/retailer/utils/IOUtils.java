/*
 * Static storage, file and stream helpers: external storage paths, reading an assets text file,
 * downloading a URL to a file, and creating and deleting directories. Others read audio length
 * with MediaPlayer, buffer a stream in memory, find URLs in text and build file URIs for sharing.
 * Most errors are printed and swallowed, with fallback results such as an empty string, an empty
 * list, false, 0 or null.
 */
package com.lenovo.smart.retailer.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.lenovo.smart.retailer.config.Constants;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IOUtils {
	/**
	 * External storage root with a trailing slash, or an empty string when storage is not mounted.
	 */
	public static String getSDPath() {
		String sdDir = "";
		if(hasSDCard())
		{
			sdDir = Environment.getExternalStorageDirectory().toString() + "/";
		}
		return sdDir;
	}

	/**
	 * DCIM folder on external storage ending with a separator, or an empty string when storage is
	 * not mounted.
	 */
	public static String getImagePath()
	{
		String dir = "";
		if(hasSDCard())
		{

			dir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator;
		}
		return dir;
	}
	
	public static boolean hasSDCard()
	{
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * Reads the assets file emoji1 as UTF-8, one list entry per line. On a read error it returns
	 * the lines read so far.
	 */
	public static List<String> getEmojiFile(Context context) {
		List<String> list = new ArrayList<>();
		try (InputStream in = context.getResources().getAssets().open("emoji1")) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String str = null;
			while ((str = reader.readLine()) != null) {
				list.add(str);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Streams mUrl into path in 1 KB chunks, replacing any existing file or creating missing
	 * parent folders. Failures are only printed and can leave a partial file behind.
	 */
	public static void downloadFile(String mUrl, String path) {
		InputStream is = null;
		OutputStream os = null;
	    try {
	        URL url = new URL(mUrl);
	        // 打开连接
	        URLConnection con = url.openConnection();
	        
	        // 输入流
	        is = con.getInputStream();
	        // 1K的数据缓冲
	        byte[] bs = new byte[1024];
	        // 读取到的数据长度
	        int len;
	        //如果这个文件已经存在，删除掉；否则确保父目录存在
	        File file = new File(path);
	        if (file.exists()) {
	        	file.delete();
	        } else {
	        	File parentFile = new File(file.getParent());
	        	if (!parentFile.exists()) {
	        		parentFile.mkdirs();
	        	}
	        }
	        // 输出的文件流
	        os = new FileOutputStream(path);
	        // 开始读取
	        while ((len = is.read(bs)) != -1) {
	            os.write(bs, 0, len);
	        }
	        // 完毕，关闭所有链接
	        os.close();
	        is.close();
	    } catch (Exception e) {
	        e.printStackTrace();
	    } finally {
	        // These closes cover the exception path; after a normal finish the streams are already
	        // closed.
	        close(os);
	        close(is);
	    }
	}
	 
	public static boolean createDirectory(String dirName) {
		if(dirName == null)
			return false;

		File file = new File(dirName);
		if(file.exists())
			return true;

		return file.mkdirs();
	}

	/**
	 * Deletes path and everything under it, recursing into subfolders. Returns false only for a
	 * null or missing path, and true even if some delete fails.
	 */
	public static boolean deleteDirectory(String path) {
		if(path == null)
			return false;

		File file = new File(path);
		if(!file.exists())
			return false;

		if(file.isDirectory())
		{
			File[] listFiles = file.listFiles();

			for(int i = 0; i < listFiles.length ; i++)
			{
				if(listFiles[i].isDirectory()){
					String childPath = listFiles[i].getAbsolutePath();
					deleteDirectory(childPath);
				}else {
					listFiles[i].delete();
				}
			}
		}
		file.delete();
		return true;
	}

	/**
	 * Returns the audio length in whole seconds, rounded up: 2500 ms gives 2 + 1 = 3, while 3000
	 * ms gives 3. If path does not exist, the asset default.amr is measured instead. Any error
	 * gives 0.
	 */
	public static int getDuration(String path, boolean isPlayDefault, Context context) {
		int duration = 0;

		MediaPlayer mediaPlayer;
		mediaPlayer = new MediaPlayer();
		File file = new File(path);
		FileInputStream isFd = null;
		AssetFileDescriptor local = null;
		try {
			if (file.exists()) {
				isFd = new FileInputStream(file);
				mediaPlayer.setDataSource(isFd.getFD());
				mediaPlayer.prepare();
				// 毫秒换算为秒，不足一秒向上取整
				duration = (mediaPlayer.getDuration() % 1000 > 0 ? 1 : 0) + mediaPlayer.getDuration() / 1000;

				isFd.close();

			} else {
				local = context.getAssets().openFd("default.amr");
				mediaPlayer.setDataSource(local.getFileDescriptor(), local.getStartOffset(), local.getLength());
				mediaPlayer.prepare();
				duration = (mediaPlayer.getDuration() % 1000 > 0 ? 1 : 0) + mediaPlayer.getDuration() / 1000;
			}

			mediaPlayer.stop();
			mediaPlayer.reset();
			mediaPlayer.release();
			return duration;

		} catch (Exception e) {
			mediaPlayer.release();
			Log.e("getDurationError", e.getMessage());
			return 0;
		} finally {
			close(isFd);
			close(local);
		}
	}

	/**
	 * Closes quietly, skipping null and printing any IO error.
	 */
	private static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * App folder under getSDPath, created if it is absent. A mkdirs failure is not reported.
	 */
	public static File getAlbumDir() {
		File storageDir = new File(getSDPath(), Constants.App_Directory);
		if (!storageDir.exists()) {
			storageDir.mkdirs();
		}

		return storageDir;
	}

	/**
	 * Only builds the File object inside the album folder; the file itself is not created here.
	 */
	public static File createImageFile(String imageFileName) throws IOException{
		File image = new File(getAlbumDir(),imageFileName );
		String mCurrentPhotoPath=image.getPath();
		return image;
	}

	/**
	 * Reads the whole stream into memory and returns it as a ByteArrayInputStream. That stream
	 * stays readable after its close call, since closing it has no effect. in is not closed, and
	 * an IO error returns null.
	 */
	public static InputStream getInputStream(FileInputStream in) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n = 0;
		try {
			while ((n = in.read(b)) != -1) {
				baos.write(b, 0, n);
			}
			byte[] data = baos.toByteArray();
			ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return inputStream;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean containsUrl(String input) {
		String regex = "http(s)?://([\\w-]+\\.)+[\\w-]+(/[\\w- ./?%&=]*)?";
		Pattern p = Pattern.compile(regex);
		Matcher matcher = p.matcher(input);
		return matcher.find();
	}

	public static Uri getUriForFile(Context context, File file) {
		if (context == null || file == null) {
			throw new NullPointerException();
		}
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.lenovo.retailer.home.app.fileProvider", file);
		} else {
			uri = Uri.fromFile(file);
		}
		return uri;
	}
}
