/*
 * Builds and streams a multipart/form-data POST with one text part per entry of the args map,
 * followed by a single file part, and reports the running byte count to a progress listener after
 * each write. getTotalBytes builds the part strings and computes the exact body length, and it
 * must be called before post, which reads those cached fields to set fixed-length streaming.
 * cancel only sets a flag; post checks it between writes and returns null once it is set.
 */
package cn.cc.android.sdk.util;

import cn.cc.android.sdk.callback.ProgressListener;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Multipart {
    private static String BOUNDARY = "--upload-java-sdk";
    private static String TWO_HYPHENS = "--";
    private static String LINE_END = "\r\n";
    private static String BOUNDARY_LINE = TWO_HYPHENS + BOUNDARY + LINE_END;
    /**
     * The leading CRLF ends the file bytes, and the trailing "--" marks the closing delimiter; its
     * length is 2 + 2 + 17 + 2 = 23.
     */
    private static String END_LINE = LINE_END + TWO_HYPHENS + BOUNDARY + TWO_HYPHENS;

    private String url;
    private File file;
    /**
     * This is 0 and mNormalParts is null until getTotalBytes runs.
     */
    private long mTotalBytes;
    private List<String> mNormalParts;
    private String mFilePartHeader;
    private Map<String, String> mArgs;
    private ProgressListener mProgressListener;
    /**
     * This is a running sum that is never reset, so every notification passes the total written so
     * far.
     */
    private long mTransferedBytes = 0;
    private boolean isCancelled = false;

    public Multipart(String url, Map<String, String> args, File file, ProgressListener progressListener) {
        this.url = url;
        this.file = file;
        mArgs = args;
        mProgressListener = progressListener;
    }

    public long getTotalBytes() throws IOException {
        mNormalParts = buildNormalParts();
        mFilePartHeader = buildFilePartHeader(this.file);
        mTotalBytes = calcRequestLength(mNormalParts, mFilePartHeader);
        return mTotalBytes;
    }

    public HttpURLConnection post() throws IOException {
        HttpURLConnection conn = null;
        if (!isCancelled) {
            conn = FileUtils.buildConnection(this.url);
            // The declared length must equal the bytes written exactly; it comes from
            // getTotalBytes.
            conn.setFixedLengthStreamingMode((int) mTotalBytes);
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
            writeRequest(conn, mNormalParts, mFilePartHeader);
            // A cancel that arrives during writing still returns null, even though the connection
            // was opened and partly written.
            if (isCancelled) conn = null;
        }
        return conn;
    }

    private List<String> buildNormalParts() {
        try {
            List<String> parts = new ArrayList<String>();
            for (Map.Entry<String, String> entry : mArgs.entrySet()) {
                String part = BOUNDARY_LINE
                        + "Content-Disposition: form-data; charset=utf-8; name=\"" + entry.getKey()
                        + "\"" + LINE_END
                        + LINE_END
                        + new String(entry.getValue().toString().getBytes("utf-8"), "iso-8859-1")
                        + LINE_END;
                parts.add(part);
            }
            return  parts;
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }


    private String buildFilePartHeader(File file) throws UnsupportedEncodingException {
        // URL-encoding keeps the filename ASCII, so the header's length() matches the bytes
        // written.
        String fileName = URLEncoder.encode(file.getName(), "UTF-8");

        StringBuilder builder = new StringBuilder(BOUNDARY_LINE);
        builder.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"" + LINE_END);
        builder.append("Content-Type: application/octet-stream" + LINE_END + LINE_END);

        return builder.toString();
    }


    /**
     * For example, one 80-char arg part, a 110-char file header and a 1000-byte file give 80 + 110
     * + 1000 + 23 = 1213.
     */
    private long calcRequestLength(List<String> normalParts, String filePartHeader) {
        long requestLength = 0;
        for (String part : normalParts) {
            requestLength += part.length();
        }
        requestLength += filePartHeader.length();
        requestLength += file.length();
        requestLength += END_LINE.length();
        return requestLength;
    }

    private void writeRequest(HttpURLConnection conn, List<String> normalParts, String filePartHeader) throws IOException {
        DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
        for (String part : normalParts) {
            dos.writeBytes(part);
            notifyTransferedBytes(part.length());
        }
        dos.writeBytes(filePartHeader);
        notifyTransferedBytes(filePartHeader.length());
        // If cancel arrived before this point, the file and the closing delimiter are not written.
        if (!isCancelled) {
            writeFile(dos);
            dos.writeBytes(END_LINE);
            notifyTransferedBytes(END_LINE.length());
            dos.flush();
        }
    }


    private void writeFile(DataOutputStream dos) throws FileNotFoundException, IOException {
        FileInputStream fis = new FileInputStream(file);
        try {
            copyStream(fis, dos);
        } finally {
            fis.close();
        }
    }


    private void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8096];
        while (true) {
            int readCount = in.read(buffer);
            if (readCount == -1) {
                break;
            }
            out.write(buffer, 0, readCount);
            notifyTransferedBytes(readCount);
            // The flag is checked only after each chunk has been written and reported, so one
            // whole chunk can still go out after cancel.
            if (isCancelled) {
                break;
            }
        }
    }


    /**
     * The listener must be non-null, because it is called on every write.
     */
    private void notifyTransferedBytes(int count) {
        mTransferedBytes += count;
        mProgressListener.transferred(mTransferedBytes);
    }

    public void cancel() {
        isCancelled = true;
    }
}
