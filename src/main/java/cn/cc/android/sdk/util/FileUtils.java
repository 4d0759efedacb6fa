/*
 * Static helpers for the SDK's file and HTTP work. They read a file or stream fully into a string;
 * write a string, a Gson-serialised object or a stream to a fresh file; delete a directory tree;
 * build a configured POST connection; and load a DownloadData back from a JSON info file. Every
 * write path goes through checkFile, which creates missing parent directories and replaces any
 * existing file with an empty one before writing. Most I/O failures are logged and surface as null
 * or false; buildConnection instead throws IOException.
 */
package cn.cc.android.sdk.util;

import android.text.TextUtils;

import cn.cc.android.sdk.impl.DownloadData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileUtils {

    private static final String LOG_TAG = "FileUtils";

    // -------------------------------------------------------------------------
    // Read methods
    // -------------------------------------------------------------------------
    public static String read(File file) {
        // Returns null for a null or missing file or for a read error. The stream is closed by
        // readStreamToByteArray.
        String string = null;
        if (null != file && file.exists()) {
            try {
                string = read(new FileInputStream(file));
            } catch (IOException e) {
                Logger.w(LOG_TAG, "IOException occurred while read");
            }
        }
        return string;
    }

    public static String read(InputStream inputStream) {
        byte[] bytes = readStreamToByteArray(inputStream);
        // Decodes with the platform default charset. Null bytes, which signal a read error, give
        // null.
        return null == bytes ? null : new String(bytes);
    }

    /**
     * Reads to the end of the stream in 8096-byte chunks and closes the given stream in every
     * case, so callers must not reuse it. On an error the bytes read so far are dropped and null
     * is returned.
     */
    public static byte[] readStreamToByteArray(InputStream inputStream) {
        BufferedInputStream bufferedInput = null;
        ByteArrayOutputStream outputStream = null;
        try {
            bufferedInput = new BufferedInputStream(inputStream);
            outputStream = new ByteArrayOutputStream();
            byte[] array = new byte[8096];
            int bytesRead = -1;
            while (-1 != (bytesRead = bufferedInput.read(array, 0, array.length))) {
                outputStream.write(array, 0, bytesRead);
            }
            return outputStream.toByteArray();
        } catch (IOException e) {
            Logger.w(LOG_TAG, "IOException occurred while read stream to byte array", e);
        } finally {
            try {
                // The raw stream is closed before its buffered wrapper; closing a
                // ByteArrayOutputStream has no effect, so toByteArray's result stays valid.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (bufferedInput != null) {
                    bufferedInput.close();
                }
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (IOException pE) {
                Logger.w(LOG_TAG, "IOException occurred while close output stream", pE);
            }
        }
        return null;
    }

    // -------------------------------------------------------------------------
    // Store methods
    // -------------------------------------------------------------------------
    public static boolean writeToFile(Object object, File file) {
        // Serialises the object with a new Gson instance and writes the resulting JSON text as
        // UTF-8 through the String overload.
        Gson gson = new Gson();
        String string = gson.toJson(object);
        return writeToFile(string, file);
    }

    public static boolean writeToFile(String value, File file) {
        boolean flag = false;
        // checkFile has already deleted any existing file, so a failed write leaves an empty or
        // partial file instead of the old content.
        if (checkFile(file)) {
            PrintWriter printWriter = null;
            try {
                printWriter = new PrintWriter(file, "UTF-8");
                printWriter.write(value);
                flag = true;
            } catch (IOException e) {
                Logger.w(LOG_TAG, "IOException occurred while write string to file", e);
            } finally {
                if (null != printWriter) {
                    printWriter.flush();
                    printWriter.close();
                }
            }
        }
        return flag;
    }

    /**
     * Copies the stream into the file and closes the stream either way. Returns true only when
     * both the copy and the closing succeed.
     */
    public static boolean writeToFile(InputStream inputStream, File file) {
        boolean flag = false;
        if (checkFile(file)) {
            BufferedOutputStream outputStream = null;
            BufferedInputStream bufferedInput = null;
            try {
                byte[] buffer = new byte[8096];
                int byteCount = 0;
                bufferedInput = new BufferedInputStream(inputStream);
                outputStream = new BufferedOutputStream(new FileOutputStream(file));
                while ((byteCount = bufferedInput.read(buffer, 0, buffer.length)) != -1) {
                    outputStream.write(buffer, 0, byteCount);

                }
                flag = true;
            } catch (Exception e) {
                Logger.w(LOG_TAG, "exception occurred while download file", e);
            } finally {
                try {
                    if (null != inputStream) {
                        inputStream.close();
                    }
                    if (null != bufferedInput) {
                        bufferedInput.close();
                    }
                    if (null != outputStream) {
                        outputStream.flush();
                        outputStream.close();
                    }
                } catch (IOException e) {
                    // A flush or close failure reverts success, since buffered bytes may not have
                    // reached the file.
                    flag = false;
                    Logger.w(LOG_TAG, "exception occurred while download file", e);
                }
            }
        }
        return flag;
    }

    /**
     * Prepares an empty target file: creates missing parent directories, deletes any existing
     * file, then creates a new one. Returns false for a null path or when any step fails.
     */
    private static boolean checkFile(File file) {
        boolean flag = false;
        try {
            if (file == null) {
                Logger.w(LOG_TAG, "The file path was null!");
            } else {
                if (!file.getParentFile().exists()) {
                    boolean result = file.getParentFile().mkdirs();
                    if (!result) {
                        Logger.w(LOG_TAG, "Make dirs failed,file=" + file.getParentFile());
                        return flag;
                    }
                }
                if (file.exists()) {
                    boolean result = file.delete();
                    if (!result) {
                        Logger.w(LOG_TAG, "Delete file failed,file=" + file);
                        return flag;
                    }
                }
                flag = file.createNewFile();
            }
        } catch (IOException e) {
            Logger.w(LOG_TAG, "exception occurred while check file", e);
        }
        return flag;
    }

    // -------------------------------------------------------------------------
    // Delete methods
    // -------------------------------------------------------------------------
    public static boolean deleteDirectory(File dir) {
        // Deletes depth first, children before the directory itself, and stops at the first child
        // that cannot be deleted. A plain file is simply deleted.
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            for (File child : children) {
                Logger.i(LOG_TAG, "file=" + child);
                boolean success = deleteDirectory(child);
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    // -------------------------------------------------------------------------
    // HttpURLConnection methods
    // -------------------------------------------------------------------------
    public static HttpURLConnection buildConnection(String url) throws IOException {
        // Returns an unconnected connection set up for a POST with a body: 10 s connect timeout,
        // 1,000,000 ms (about 16.7 min) read timeout, caches off.
        URL remoteURL = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) remoteURL.openConnection();
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setUseCaches(false);
        conn.setConnectTimeout(10 * 1000);//10 seconds
        conn.setReadTimeout(1000000);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setAllowUserInteraction(false);
        return conn;
    }

    // -------------------------------------------------------------------------
    // Download data methods
    // -------------------------------------------------------------------------
    public static DownloadData getDownloadData(File infoFile) {
        DownloadData data = null;
        // Returns null for a missing or empty info file. The JSON must match DownloadData's fields
        // as Gson maps them.
        if (!infoFile.exists()) {
            Logger.w(LOG_TAG, "InfoFile not exist,file=" + infoFile);
        } else {
            String jsonString = read(infoFile);
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new Gson();
                data = gson.fromJson(jsonString, new TypeToken<DownloadData>() {
                }.getType());
            }
        }
        return data;
    }

}
