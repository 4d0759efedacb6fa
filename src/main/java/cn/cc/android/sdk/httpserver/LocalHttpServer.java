/*
 * Runs a local HTTP server that sits between the player and either a remote stream host or
 * playlist and segment files on device storage. getLocalUrl rewrites a source URL or file path to
 * point at this server, and for remote sources it records the remote scheme and authority in
 * mRemoteAddress. serve then uses the request path to choose between proxying to that remote
 * address and reading from storage. Playlists are relayed as text with CRLF line endings. Segments
 * are relayed as bytes, and .tse segments are XOR-decoded with a key that setVideo builds, so
 * setVideo must run before any .tse request is served.
 */
package cn.cc.android.sdk.httpserver;

import cn.cc.android.sdk.util.Logger;
import cn.cc.android.sdk.util.Utils;
import cn.cc.android.sdk.util.Video;

import fi.iki.elonen.NanoHTTPD;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;

public class LocalHttpServer extends NanoHTTPD {

    private final String LOG_TAG = getClass().getSimpleName();

    private final static String FILE_TYPE_M3U8 = ".m3u8";
    private final static String FILE_TYPE_TSE = ".tse";
    private final static String FILE_TYPE_M3U8E = ".m3u8e";
    private final static String CONTENT_TYPE_M3U8 = "application/x-mpegURL";

    public final static String LOCAL_IP_ADDRESS = "127.0.0.1";
    /**
     * Static, so it is shared by all instances and overwritten with this server's listening port
     * on every getLocalUrl call.
     */
    public static int LOCAL_PORT;

    private Video mVideo;
    /**
     * Built by createKey and read by decrypt for .tse content; it stays null until setVideo is
     * called.
     */
    private String mKey;
    /**
     * Scheme plus authority of the last online URL passed to getLocalUrl; serveForOnline puts it
     * in front of each request path.
     */
    private String mRemoteAddress;

    public LocalHttpServer(String hostname, int port) {
        super(hostname, port);
    }

    public String getLocalUrl(String remoteUrl) {
        LOCAL_PORT = getListeningPort();
        // Any source whose lowercased text begins with "http" (https included) is treated as
        // remote; everything else is taken as a local file path.
        if (remoteUrl.toLowerCase().startsWith("http")) {
            return getLocalUrlForOnline(remoteUrl);
        } else
            return getLocalUrlForOffline(remoteUrl);
    }

    private String getLocalUrlForOnline(String remoteUrl) {
        //提取出形如 http://host:port 的地址，方便之后访问remote的地址参数
        URI uri = URI.create(remoteUrl);
        this.mRemoteAddress = uri.getScheme() + "://" + uri.getRawAuthority();
        String remoteHost = uri.getHost();
        int remotePort = uri.getPort();
        String localUrl;
        // With an explicit port, "host:port" is replaced as a unit; without one, only the host
        // text is replaced and the local port is inserted after it. String.replace swaps every
        // occurrence, so the same text appearing elsewhere in the URL is rewritten too.
        if (remotePort != -1) {
            localUrl = remoteUrl.replace(remoteHost + ":" + remotePort, LOCAL_IP_ADDRESS + ":" + LOCAL_PORT);
        } else {
            localUrl = remoteUrl.replace(remoteHost, LOCAL_IP_ADDRESS + ":" + LOCAL_PORT);
        }
        return localUrl;
    }

    private String getLocalUrlForOffline(String filePath) {
        return "http://" + LOCAL_IP_ADDRESS + ":" + LOCAL_PORT + filePath;
    }

    /**
     * Routing uses the request path alone: a URI that begins with any storage directory is served
     * from disk, and anything else is proxied.
     */
    @Override
    public Response serve(IHTTPSession session) {
        //直播源
        if (isOnlineSource(session.getUri())) {
            return serveForOnline(session);
        } else {//本地源
            return serveForOffline(session);
        }
    }

    public Response serveForOnline(IHTTPSession session) {

        HttpURLConnection connection = null;
        try {
            // The request path is replayed against the remote host that getLocalUrl recorded.
            URL url = new URL(mRemoteAddress + session.getUri());

            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.connect();

            int statusCode = connection.getResponseCode();
            if (HttpURLConnection.HTTP_OK == statusCode) {
                boolean isM3U8 = session.getUri().endsWith(FILE_TYPE_M3U8);
                boolean isM3U8E = session.getUri().endsWith(FILE_TYPE_M3U8E);
                boolean isTSE = session.getUri().endsWith(FILE_TYPE_TSE);
                String contentType = connection.getContentType();
                // Both .m3u8 and .m3u8e playlists are read fully as text and relayed with only
                // line endings changed; the remote content type is passed through.
                if (isM3U8 || isM3U8E) {
                    String contentPliesList = parseM3U8(connection.getInputStream());
                    return new Response(Response.Status.OK, contentType, contentPliesList);
                } else {
                    BufferedInputStream bufferedInputStream;
                    // Every non-playlist body is buffered fully in memory, and only .tse bodies
                    // are XOR-decoded.
                    if (isTSE) {
                        bufferedInputStream = parseTS(connection.getInputStream(), true);
                    } else {
                        bufferedInputStream = parseTS(connection.getInputStream(), false);
                    }
                    return new Response(Response.Status.OK, contentType, bufferedInputStream);
                }
            } else {
                Logger.e(LOG_TAG, "Serve for online getStatusCode:" + statusCode);
            }
        } catch (Exception e) {
            Logger.e(LOG_TAG, "Serve for online exception:", e);
        } finally {
            // Disconnecting here does not cut off the response, because both branches above have
            // already read the whole body into memory.
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Returns null when the remote status is not 200 or any step throws.
        return null;
    }

    public Response serveForOffline(IHTTPSession session) {
        Response response = null;
        File file = new File(session.getUri());
        // A file is served only if it exists and its canonical path lies inside a storage
        // directory; otherwise null is returned.
        if (!file.exists() || !isInStorageDirectories(file)) return response;

        try {
            boolean isM3U8 = session.getUri().endsWith(FILE_TYPE_M3U8);
            boolean isM3U8E = session.getUri().endsWith(FILE_TYPE_M3U8E);
            boolean isTSE = session.getUri().endsWith(FILE_TYPE_TSE);
            if (isM3U8 || isM3U8E) {
                String contentPliesList = parseM3U8(new FileInputStream(file));
                response = new Response(Response.Status.OK, CONTENT_TYPE_M3U8, contentPliesList);
            } else {
                BufferedInputStream bufferedInputStream;
                if (isTSE) {
                    bufferedInputStream = new BufferedInputStream(parseTS(new FileInputStream(file), true));
                } else {
                    // Plain segments are streamed straight from the file without reading the whole
                    // body first.
                    bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
                }
                response = new Response(Response.Status.OK, CONTENT_TYPE_M3U8, bufferedInputStream);
            }
        } catch (IOException e) {
            Logger.e(LOG_TAG, "Serve for offline exception:", e);
        }

        return response;

    }

    private String parseM3U8(InputStream inputStream) throws IOException {

        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        // Lines are rejoined with CRLF whatever the original endings were, so the result always
        // ends with a line break; the reader uses the platform default charset.
        String LINE_SEPARATOR = "\r\n";
        StringBuilder response = new StringBuilder();

        while ((line = br.readLine()) != null) {
            response.append(line).append(LINE_SEPARATOR);
        }

        br.close();
        return response.toString();
    }

    /**
     * Reads the stream to its end in 8096-byte chunks, so the whole segment sits in memory. It
     * closes the input and returns a new stream over the bytes, decoded when isTSE is set.
     */
    private BufferedInputStream parseTS(InputStream inputStream, boolean isTSE) throws IOException {

        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffers = new byte[8096];
        int len;

        while ((len = bufferedInputStream.read(buffers, 0, buffers.length)) != -1) {
            bos.write(buffers, 0, len);
        }
        buffers = bos.toByteArray();
        if (isTSE) {
            decrypt(mKey, buffers);
        }
        bufferedInputStream.close();
        bos.flush();
        bos.close();
        return new BufferedInputStream(new ByteArrayInputStream(buffers));
    }

    /**
     * 判断当前播放源是否是直播源
     *
     * @param currentSource 当前播放源
     * @return
     */
    private boolean isOnlineSource(String currentSource) {
        boolean isOnlineSource = true;
        // An empty storage list makes every source count as online.
        ArrayList<String> paths = Utils.getStorageDirectories();
        for (String path : paths) {
            if (currentSource.startsWith(path)) {
                isOnlineSource = false;
                break;
            }
        }
        return isOnlineSource;
    }

    private boolean isInStorageDirectories(File file) {
        try {
            String filePath = file.getCanonicalPath();
            for (String path : Utils.getStorageDirectories()) {
                String basePath = new File(path).getCanonicalPath();
                // Adding the separator stops a sibling such as /sdcard1 from matching the base
                // /sdcard, and the equals check still allows the base itself. Canonical paths
                // resolve ".." segments before the comparison.
                String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
                if (filePath.equals(basePath) || filePath.startsWith(prefix)) {
                    return true;
                }
            }
        } catch (IOException e) {
            Logger.e(LOG_TAG, "Resolve offline path exception:", e);
        }
        return false;
    }

    private void createKey() {
        // Key text is publisherId|entryId|renditionId of the current video.
        StringBuilder builder = new StringBuilder(mVideo.getPublisherId());
        builder.append("|").append(mVideo.getEntryId());
        builder.append("|").append(mVideo.getRenditionId());
        mKey = builder.toString();
    }

    /**
     * XORs each byte in place with the key's bytes, repeated cyclically. With a 5-byte key, source
     * byte 7 is combined with key byte 7 % 5 = 2. Running it twice restores the input. The key
     * bytes come from String.getBytes in the platform default charset.
     */
    private void decrypt(String key, byte[] source) {
        byte[] bytes = key.getBytes();
        int length = bytes.length;
        for (int i = 0; i < source.length; i++) {
            source[i] ^= bytes[i % length];
        }
    }

    /**
     * Must be called before any .tse segment is served, because it builds the decoding key.
     */
    public void setVideo(Video video) {
        mVideo = video;
        createKey();
    }

}
