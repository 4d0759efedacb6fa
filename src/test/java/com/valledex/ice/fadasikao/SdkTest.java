/*
 * Drives the bundled video SDK through SDKClient against answers registered per host and path in
 * StubServer. It covers video API calls, parsing of transcoding information, resumable HLS
 * downloads, multipart uploads with a kept task list, the local HTTP server that serves downloads
 * and proxies remote playlists, image caching and ad selection. Each test stores its client in the
 * client field, and releaseClient releases it afterwards. Results go into concurrent maps and
 * lists because SDK callbacks can arrive off the test thread. waitFor idles the main looper until
 * the expected callbacks or recorded requests are there.
 */
package com.valledex.ice.fadasikao;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.valledex.ice.fadasikao.base.BaseApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.cc.android.sdk.DownloadManager;
import cn.cc.android.sdk.SDKClient;
import cn.cc.android.sdk.VideoManager;
import cn.cc.android.sdk.callback.DownloadListener;
import cn.cc.android.sdk.callback.ResponseListener;
import cn.cc.android.sdk.callback.UploadListener;
import cn.cc.android.sdk.httpserver.LocalHttpServer;
import cn.cc.android.sdk.impl.ADManager;
import cn.cc.android.sdk.impl.DownloadData;
import cn.cc.android.sdk.impl.DownloadTask;
import cn.cc.android.sdk.impl.ImageManager;
import cn.cc.android.sdk.impl.PlayerProperty.OwnAD;
import cn.cc.android.sdk.impl.TransCodingInformation;
import cn.cc.android.sdk.impl.UploadData;
import cn.cc.android.sdk.impl.UploadTask;
import cn.cc.android.sdk.util.Utils;
import cn.cc.android.sdk.util.Video;
import cn.cc.android.sdk.util.VideoData;
import cn.cc.android.sdk.view.ImageADView;
import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bundled video SDK (cn.cc.android.sdk) against the server stand-in, through SDKClient as a caller uses it. */
public class SdkTest extends AppTestCase {
    /**
     * Two hosts are used: VS for the video API and its HLS files, and UP for uploads; the download
     * test shows that UP also answers the download's information lookup.
     */
    private static final String VS = "api.alpha.video-sdk.example", UP = "api.alpha.upload-service.example";
    /**
     * Base of every rendition URL in TI; the download test answers its playlist and segments under
     * /hls/v1/.
     */
    private static final String HLS = "http://" + VS + "/hls/v1/";
    /** An entries/json answer: HD and smooth are finished (smooth only encrypted), standard is still transcoding. */
    private static final String TI = "{\"title\":\"Tea\",\"entries\":[{\"id\":\"v1\",\"title\":\"Tea\",\"renditions\":["
            + "{\"id\":\"r3\",\"name\":\"ANDROID_HD\",\"status\":\"FINISHED\",\"urls\":{\"m3u8\":{\"url\":\"" + HLS + "hd.m3u8\"}}},"
            + "{\"id\":\"r1\",\"name\":\"ANDROID_SMOOTH\",\"status\":\"FINISHED\",\"urls\":{\"m3u8e\":{\"url\":\"" + HLS + "sd.m3u8e\"}}},"
            + "{\"id\":\"r2\",\"name\":\"ANDROID_STANDARD\",\"status\":\"PROCESSING\",\"urls\":{}}],"
            + "\"thumbnails\":[{\"publisher_id\":\"pub7\",\"file_size\":900,\"url\":\"http://" + VS + "/t/big.png\"},"
            + "{\"publisher_id\":\"pub7\",\"file_size\":100,\"url\":\"http://" + VS + "/t/small.png\"}]}]}";
    /**
     * One plain .ts segment and one .tse segment; with the playlist, a download has three files,
     * so progress moves in thirds (33, 66, 100), as the download test expects.
     */
    private static final String PLAYLIST = "#EXTM3U\n#EXTINF:10,\ns0.ts\n#EXTINF:10,\ns1.tse\n#EXT-X-ENDLIST\n";

    private SDKClient client;

    @After
    public void releaseClient() {
        // client is null when a test failed before creating one.
        if (client != null) {
            client.release();
        }
    }

    private static Context app() {
        return BaseApplication.getInstance();
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** XOR with the video key "publisher|entry|rendition", as LocalHttpServer decrypts a .tse segment. */
    private static byte[] encrypt(String plain, String key) {
        // XOR is its own inverse, so the same loop both encrypts and decrypts. Byte i uses key
        // byte i mod key length, e.g. with the ten-character key pub7|v1|r3, byte 12 uses key byte
        // 2. The keys here are ASCII, so character and byte counts agree.
        byte[] data = bytes(plain);
        for (int i = 0; i < data.length; i++) {
            data[i] ^= key.getBytes()[i % key.length()];
        }
        return data;
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // A non-200 answer is returned as text such as HTTP 500, so tests can compare statuses and
        // bodies the same way.
        if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
            return "HTTP " + c.getResponseCode();
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static List<String> paths() {
        // Paths of the recorded requests, in recorded order, which the tests compare as whole
        // lists.
        List<String> paths = new ArrayList<>();
        for (StubServer.Request r : StubServer.requests()) {
            paths.add(r.path);
        }
        return paths;
    }

    private static ResponseListener into(Map<String, String> got, String name) {
        // Stores the success text, or failed followed by the exception message, under name; the
        // map is concurrent because the SDK may call back from its own threads.
        return new ResponseListener() {
            @Override
            public void onSuccess(String result) {
                got.put(name, result);
            }

            @Override
            public void onFailure(Throwable throwable) {
                got.put(name, "failed " + throwable.getMessage());
            }
        };
    }

    /** Records what a download or an upload tells its listener. */
    private static class Events extends CopyOnWriteArrayList<String> implements DownloadListener, UploadListener {
        /**
         * Events is a CopyOnWriteArrayList so SDK threads can add entries while the test reads
         * them; uploads report success through the JSONObject overload, recorded as done plus the
         * server's answer.
         */
        @Override
        public void onSuccess() {
            add("done");
        }

        @Override
        public void onSuccess(JSONObject result) {
            add("done " + result);
        }

        @Override
        public void onFailure(Exception e) {
            add("failed " + e.getMessage());
        }

        @Override
        public void onProgressChanged(int progress) {
            // Progress 66 is recorded as 66% and status 3 as status 3, and the tests compare these
            // as text.
            add(progress + "%");
        }

        @Override
        public void onStatusChanged(int status) {
            add("status " + status);
        }
    }

    /** The README example, as written there. */
    static SDKClient readmeExample(Context context, File movie) {
        SDKClient client = SDKClient.getInstance(context, "your-token");
        // the first 20 videos of every category
        client.getVideoManager().list(0, 20, null, new ResponseListener() {
            @Override
            public void onSuccess(String result) {
                Log.i("videos", result);
            }

            @Override
            public void onFailure(Throwable throwable) {
                Log.w("videos", "list failed", throwable);
            }
        });
        // upload a local file, and keep a video for offline play (a download resumes after a restart)
        client.getUploadManager().upload(new UploadData("My video", "made with the app", movie));
        File storage = new File(Environment.getExternalStorageDirectory(), "videos");
        // A download first looks up the video's information; that is the /entries/json request
        // readmeExampleRuns waits for.
        client.getDownloaderManager(storage).download(new DownloadData("video-id", "ANDROID_HD"));
        return client; // client.release() when done
    }

    /**
     * No answers are registered, so the test only checks that the three requests the example
     * causes were sent, with its token and video id.
     */
    @Test
    public void readmeExampleRuns() throws Exception {
        File movie = new File(app().getFilesDir(), "movie.mp4");
        Files.write(movie.toPath(), bytes("frames"));
        client = readmeExample(app(), movie);
        waitFor(() -> StubServer.last("/entries/list") != null && StubServer.last("/entries/upload") != null
                && StubServer.last("/entries/json") != null);
        assertEquals("your-token", StubServer.last("/entries/list").params.get("token"));
        assertEquals("video-id", StubServer.last("/entries/json").params.get("entry_id"));
    }

    @Test
    public void videoApiSendsTokenAndHandsBodyOrError() {
        // /players/getConfigurations and /entries/deactivate get no prepared answer.
        StubServer.answer(VS, "/entries/get", "{\"id\":\"v1\",\"title\":\"Tea\"}");
        // An answer carrying an error key reaches the listener as a failure whose message is the
        // whole body.
        StubServer.answer(VS, "/entries/list", "{\"error\":\"bad category\"}");
        StubServer.answer(VS, "/entries/update", "{\"id\":\"v1\"}");
        StubServer.answer(VS, "/entries/activate", "{}");
        StubServer.answer(VS, "/players/all", "[{\"id\":\"p1\"}]");
        client = SDKClient.getInstance(app(), "tok1");
        VideoManager videos = client.getVideoManager();
        Map<String, String> got = new ConcurrentHashMap<>();
        videos.get("v1", into(got, "get"));
        videos.list(20, 10, "c3", into(got, "list"));
        // The null description is left out of the entry JSON that is sent, as the update assertion
        // shows.
        videos.update("v1", "Tea 2", null, new String[]{"green"}, into(got, "update"));
        VideoData noId = new VideoData();
        noId.setTitle("lost");
        // A VideoData without an id sends nothing and never calls back, so got has no noId entry
        // and only one update request is recorded.
        videos.update(noId, into(got, "noId"));
        // activate and deactivate take no listener, so the wait checks for their recorded requests
        // instead.
        videos.activate("v1");
        videos.deactivate("v1");
        videos.getPlayer("p1", into(got, "player"));
        videos.getAllPlayers(into(got, "players"));
        // Five callbacks are expected: get, list, update, player and players.
        waitFor(() -> got.size() == 5 && StubServer.last("/entries/activate") != null && StubServer.last("/entries/deactivate") != null);

        assertEquals("{\"id\":\"v1\",\"title\":\"Tea\"}", got.get("get"));
        assertEquals("failed {\"error\":\"bad category\"}", got.get("list"));
        assertEquals("{\"id\":\"v1\"}", got.get("update"));
        // getPlayer asks /players/getConfigurations, which has no prepared answer, so it fails.
        assertTrue(got.get("player").startsWith("failed"));
        assertEquals("[{\"id\":\"p1\"}]", got.get("players"));
        assertNull(got.get("noId"));
        // Every call, whatever its endpoint, is a POST carrying the client's token.
        for (StubServer.Request r : StubServer.requests()) {
            assertEquals(r.path, "POST", r.method);
            assertEquals(r.path, "tok1", r.params.get("token"));
        }
        Map<String, String> list = StubServer.last("/entries/list").params;
        // list(20, 10, "c3") is sent as start, max and category_id.
        assertEquals(Arrays.asList("20", "10", "c3"), Arrays.asList(list.get("start"), list.get("max"), list.get("category_id")));
        assertEquals("{\"id\":\"v1\",\"title\":\"Tea 2\",\"tags\":[\"green\"]}", StubServer.last("/entries/update").params.get("entry"));
        assertEquals(1, paths().stream().filter("/entries/update"::equals).count());
        assertEquals("v1", StubServer.last("/entries/activate").params.get("id"));
        assertEquals("p1", StubServer.last("/players/getConfigurations").params.get("id"));
    }

    @Test
    public void transcodingInformationGivesDefinitionsAndUrls() {
        StubServer.answer(VS, "/entries/json", TI);
        client = SDKClient.getInstance(app(), "tok1");
        Map<String, String> got = new ConcurrentHashMap<>();
        client.getVideoManager().json("v1", into(got, "json"));
        waitFor(() -> got.containsKey("json"));
        Map<String, String> sent = StubServer.last("/entries/json").params;
        // json() asks for the ANDROID types, with use_segment false and the entry id.
        assertEquals("[\"ANDROID\"]|false|v1", sent.get("types") + "|" + sent.get("use_segment") + "|" + sent.get("entry_id"));

        TransCodingInformation info = Utils.parseTIFromJson(got.get("json"));
        assertEquals("Tea", info.getTitle());
        // Only the two FINISHED renditions count, SMOOTH before HD although the answer lists HD
        // first; the PROCESSING one is left out.
        assertArrayEquals(new String[]{"ANDROID_SMOOTH", "ANDROID_HD"}, info.getDefinitionArrayEN(app()));
        assertArrayEquals(new String[]{"流畅", "高清"}, info.getDefinitionArray(app()));
        // getDefinitionEN maps a localized label back to its rendition name.
        assertEquals("ANDROID_HD", info.getDefinitionEN(app(), "高清"));
        // With no definition given, getUrl returns the HD URL and makes HD the current definition.
        assertEquals(HLS + "hd.m3u8", info.getUrl());
        assertEquals("ANDROID_HD", info.getCurrentDefinition());
        // Asking for STANDARD, which is still processing, gives the SMOOTH URL and makes SMOOTH
        // current.
        assertEquals(HLS + "sd.m3u8e", info.getUrl("ANDROID_STANDARD"));
        assertEquals("ANDROID_SMOOTH", info.getCurrentDefinition());
        assertEquals("r3", info.getRenditionId("ANDROID_HD"));
        // Finds the rendition by the file name at the end of its URL.
        assertEquals("r1", info.getRenditionIdFromUrl("sd.m3u8e"));
        assertEquals("pub7|v1", info.getPublisherId() + "|" + info.getEntryId());
        // Thumbnails are told apart by file_size: the one of size 100 is small, the one of size
        // 900 is big.
        assertEquals("http://" + VS + "/t/small.png", info.getSmallThumbnailUrl());
        assertEquals("http://" + VS + "/t/big.png", info.getBigThumbnailUrl());
        assertNull(Utils.parseTIFromJson("{\"entries\":[{\"id\":\"ad9\",\"renditions\":[]}]}").getUrl()); // nothing transcoded yet
    }

    @Test
    public void downloadFetchesPlaylistAndSegmentsThenResumesFromInfoFile() throws Exception {
        // The download's information lookup goes to the upload host, so TI is answered there.
        StubServer.answer(UP, "/entries/json", TI);
        StubServer.answer(VS, "/hls/v1/hd.m3u8", bytes(PLAYLIST), "application/x-mpegURL");
        // s1.tse gets no answer, so the download fails at its second segment.
        StubServer.answer(VS, "/hls/v1/s0.ts", bytes("segment 0"), "video/mp2t");
        File storage = new File(Environment.getExternalStorageDirectory(), "videos");
        // Files go into a folder named after the video id and definition inside the storage
        // folder.
        File folder = new File(storage, "v1_ANDROID_HD");
        client = SDKClient.getInstance(app(), "tok1");
        DownloadManager downloads = client.getDownloaderManager(storage);
        DownloadData data = new DownloadData("v1", "ANDROID_HD");
        Events events = new Events();
        data.setDownloadListener(events);
        DownloadTask task = downloads.download(data);
        // s1.tse is not there yet: the download stops at it, after four tries
        waitFor(() -> task.getDownloadStatus() == 6);
        // progress is read when the main looper delivers it, so the first report may already count the playlist too
        assertEquals(Arrays.asList("status 0", "66%", "failed Download failed"), Arrays.asList(events.get(0), events.get(2), events.get(3)));
        // Exactly four events arrive: status 0, a first progress of 33% or 66%, then 66%, then the
        // failure.
        assertTrue(events.size() == 4 && Arrays.asList("33%", "66%").contains(events.get(1)));
        StubServer.Request json = StubServer.last("/entries/json");
        // The download's lookup sends use_segment 0, where json() sent false.
        assertEquals(UP + " tok1 v1 0", json.host + " " + json.params.get("token") + " " + json.params.get("entry_id")
                + " " + json.params.get("use_segment"));
        // The stored playlist has CRLF line ends.
        assertEquals(PLAYLIST.replace("\n", "\r\n"), new String(Files.readAllBytes(new File(folder, "hd.m3u8").toPath())));
        assertEquals("segment 0", new String(Files.readAllBytes(new File(folder, "s0.ts").toPath())));
        assertEquals(4, paths().stream().filter("/hls/v1/s1.tse"::equals).count());
        downloads.stop(task);
        // stop reports status 3, the same status the new client reads back below.
        assertEquals("status 3", events.get(events.size() - 1));

        // a new client reads the task back from its info file, and downloadAll fetches only what is missing
        client.release();
        // Clearing after release leaves only the resumed download's requests in paths().
        StubServer.clear();
        StubServer.answer(VS, "/hls/v1/s1.tse", bytes("segment 1"), "video/mp2t");
        client = SDKClient.getInstance(app(), "tok1");
        downloads = client.getDownloaderManager(storage);
        // The stopped task is read back from its info file with its title, status 3 and progress
        // 66 kept.
        assertEquals(1, downloads.getTaskList().size());
        DownloadTask kept = downloads.getTaskList().get(0);
        assertEquals("v1 ANDROID_HD Tea 3 66", kept.getVideoId() + " " + kept.getDefinition() + " " + kept.getTitle()
                + " " + kept.getDownloadStatus() + " " + kept.getProgress());
        downloads.downloadAll();
        DownloadTask resumed = downloads.getTaskList().get(0);
        // Status 4 marks the finished download, at 100%.
        waitFor(() -> resumed.getDownloadStatus() == 4);
        assertEquals(100, resumed.getProgress());
        // Only the missing segment is fetched: there is no information lookup, no playlist request
        // and no s0.ts request.
        assertEquals(Arrays.asList("/hls/v1/s1.tse"), paths());
        assertEquals("segment 1", new String(Files.readAllBytes(new File(folder, "s1.tse").toPath())));

        // cancel drops the task from the list and deletes its folder along with the files.
        downloads.cancel(resumed);
        assertTrue(downloads.getTaskList().isEmpty());
        assertFalse(folder.exists());
    }

    @Test
    public void uploadSendsMultipartWithProgressAndKeepsTaskList() throws Exception {
        StubServer.answer(UP, "/entries/upload", "{\"id\":\"e5\"}");
        File movie = new File(app().getFilesDir(), "movie.mp4");
        // 20000 bytes make the upload report several progress steps, so more than four events
        // arrive.
        byte[] frames = new byte[20000];
        Arrays.fill(frames, (byte) 'f');
        Files.write(movie.toPath(), frames);
        client = SDKClient.getInstance(app(), "tok1");
        // The arguments are title, description, tags, category, activated and file, as the entry
        // JSON below shows.
        UploadData data = new UploadData("Tea", "green tea", new String[]{"tea"}, "c3", true, movie);
        Events events = new Events();
        data.setUploadListener(events);
        UploadTask task = client.getUploadManager().upload(data);
        waitFor(() -> task.getUploadStatus() == 4);
        assertEquals("status 0", events.get(0));
        // The last two events are 100% and done with the server's answer.
        assertEquals("100%", events.get(events.size() - 2));
        assertTrue(events.size() > 4);
        assertEquals("done {\"id\":\"e5\"}", events.get(events.size() - 1));
        // ISO-8859-1 maps each byte to one character, so the file's bytes appear unchanged in the
        // body text.
        String body = new String(StubServer.last("/entries/upload").body, StandardCharsets.ISO_8859_1);
        // The multipart body has a token part, a part with the entry JSON, and the file part with
        // its file name and octet-stream type.
        assertTrue(body.contains("name=\"token\"\r\n\r\ntok1\r\n"));
        assertTrue(body.contains("\r\n\r\n{\"title\":\"Tea\",\"description\":\"green tea\",\"category\":\"c3\",\"tags\":[\"tea\"],\"activated\":true}\r\n"));
        assertTrue(body.contains("name=\"file\"; filename=\"movie.mp4\"\r\nContent-Type: application/octet-stream\r\n\r\n" + new String(frames, StandardCharsets.ISO_8859_1) + "\r\n"));
        // getTotalBytes counts the whole request body, multipart framing included, not just the
        // file size.
        assertEquals(task.getTotalBytes(), StubServer.last("/entries/upload").body.length);

        // the task list is kept: a new client has the finished task and does not send it again
        client.release();
        // The new client reads back the finished task with status 4 and its data.
        client = SDKClient.getInstance(app(), "tok1");
        List<UploadTask> kept = client.getUploadManager().getTaskList();
        assertEquals(1, kept.size());
        assertEquals(4, kept.get(0).getUploadStatus());
        assertEquals("Tea", kept.get(0).getUploadData().getTitle());
    }

    @Test
    public void uploadReportsServerErrorAndMissingFile() throws Exception {
        // The error answer makes this upload fail, with the body as its message.
        StubServer.answer(UP, "/entries/upload", "{\"error\":\"quota\"}");
        File movie = new File(app().getFilesDir(), "movie.mp4");
        Files.write(movie.toPath(), bytes("frames"));
        client = SDKClient.getInstance(app(), "tok1");
        Events refused = new Events(), missing = new Events();
        UploadData data = new UploadData("Tea", "", movie);
        data.setUploadListener(refused);
        UploadTask task = client.getUploadManager().upload(data);
        // gone.mp4 is never written, so this upload fails before sending anything.
        UploadData gone = new UploadData("Gone", "", new File(app().getFilesDir(), "gone.mp4"));
        gone.setUploadListener(missing);
        UploadTask lost = client.getUploadManager().upload(gone);
        waitFor(() -> task.getUploadStatus() == 6 && lost.getUploadStatus() == 6);
        assertEquals("failed {\"error\":\"quota\"}", refused.get(refused.size() - 1));
        assertTrue(missing.get(missing.size() - 1).startsWith("failed The start file isn't exist"));
        // Only the refused upload reached the server.
        assertEquals(1, paths().size());
    }

    @Test
    public void localServerServesDownloadDecryptedAndProxiesRemotePlaylist() throws Exception {
        TransCodingInformation info = Utils.parseTIFromJson(TI);
        // Calling getUrl("ANDROID_HD") makes HD current, so the Video built below refers to
        // rendition r3, and its key is pub7|v1|r3: publisher, entry and rendition joined by '|'.
        info.getUrl("ANDROID_HD");
        String key = "pub7|v1|r3";
        // The same folder layout that a download of v1 in HD creates.
        File folder = new File(Environment.getExternalStorageDirectory(), "videos/v1_ANDROID_HD");
        folder.mkdirs();
        Files.write(new File(folder, "hd.m3u8").toPath(), bytes(PLAYLIST));
        Files.write(new File(folder, "s0.ts").toPath(), bytes("plain segment"));
        // Only the .tse file is stored encrypted; the playlist and the .ts file are plain.
        Files.write(new File(folder, "s1.tse").toPath(), encrypt("secret segment", key));
        StubServer.answer(VS, "/live/v2/index.m3u8", bytes("#EXTM3U\nlive.tse\n"), "application/x-mpegURL");
        StubServer.answer(VS, "/live/v2/live.tse", encrypt("live segment", key), "video/mp2t");
        client = SDKClient.getInstance(app(), "tok1");
        LocalHttpServer server = SDKClient.getLocalHttpServer();
        // The server takes the key for .tse segments from this video.
        server.setVideo(new Video(info, 0));

        String playlist = server.getLocalUrl(new File(folder, "hd.m3u8").getAbsolutePath());
        assertTrue(playlist, playlist.startsWith("http://127.0.0.1:" + server.getListeningPort() + "/"));
        // The playlist is served with CRLF line ends.
        assertEquals(PLAYLIST.replace("\n", "\r\n"), fetch(playlist));
        // Segment URLs are resolved against the playlist's folder, as a player would resolve them.
        String base = playlist.substring(0, playlist.lastIndexOf('/') + 1);
        assertEquals("plain segment", fetch(base + "s0.ts"));
        // The .tse segment is decrypted on the way out, while the .ts one is sent as stored.
        assertEquals("secret segment", fetch(base + "s1.tse"));
        // a path that leaves the storage folder is not served
        assertEquals("HTTP 500", fetch(base + "../../../../../../../etc/hostname"));

        // A remote URL keeps its path but moves to the local server, which fetches the content
        // from the remote host.
        String remote = server.getLocalUrl("http://" + VS + "/live/v2/index.m3u8");
        assertEquals("http://127.0.0.1:" + server.getListeningPort() + "/live/v2/index.m3u8", remote);
        assertEquals("#EXTM3U\r\nlive.tse\r\n", fetch(remote));
        // The remote .tse segment is proxied and decrypted with the same key.
        assertEquals("live segment", fetch(remote.replace("index.m3u8", "live.tse")));
        // Only these two requests reached StubServer; serving the local files made no requests.
        assertEquals(Arrays.asList("/live/v2/index.m3u8", "/live/v2/live.tse"), paths());
    }

    @Test
    public void imagesComeFromMemoryThenDiskCache() {
        String url = "http://" + VS + "/t/small.png";
        // The image bytes are served with an image/png content type.
        StubServer.answer(VS, "/t/small.png", Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", Base64.DEFAULT), "image/png");
        client = SDKClient.getInstance(app(), "tok1");
        ImageManager images = ImageManager.getInstance(app());
        ImageView first = new ImageView(app());
        images.getBitmap(first, url);
        // The disk cache is a thumb folder under the external cache directory, and the cached file
        // name ends in .0.
        File thumbs = new File(app().getExternalCacheDir(), "thumb");
        // Waits until the view shows the image and exactly one cache file exists; idleFor moves
        // the main looper's clock on by 100 ms on each pass.
        for (long end = System.currentTimeMillis() + 5000; !(first.getDrawable() != null && thumbs.list((d, n) -> n.endsWith(".0")).length == 1); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue("image not loaded", System.currentTimeMillis() < end);
        }
        ImageView fromMemory = new ImageView(app());
        // The second view is filled at once, from memory.
        images.getBitmap(fromMemory, url);
        assertNotNull(fromMemory.getDrawable());

        // After release, a fresh instance still fills the view at once, and the single recorded
        // request shows that the image came from the disk cache.
        images.release();
        ImageView fromDisk = new ImageView(app());
        ImageManager.getInstance(app()).getBitmap(fromDisk, url);
        assertNotNull(fromDisk.getDrawable());
        assertEquals(1, paths().size());
    }

    @Test
    public void adManagerPicksAdPerPosition() {
        StubServer.answer(VS, "/entries/json", TI);
        client = SDKClient.getInstance(app(), "tok1");
        // Three own ads: a picture before play, a picture on pause, and the video ad ad9 after
        // play.
        OwnAD[] own = new Gson().fromJson("[{\"position\":\"pre\",\"type\":\"pic\",\"link\":\"http://ad/pre\"},"
                + "{\"position\":\"pause\",\"type\":\"pic\",\"link\":\"http://ad/pause\"},"
                + "{\"position\":\"post\",\"type\":\"video\",\"entry_id\":\"ad9\",\"link\":\"http://ad/post\"}]", OwnAD[].class);
        // Construction looks up the video ad's information through the video manager, so the test
        // waits for that answer to arrive.
        ADManager ads = new ADManager(app(), own, client.getVideoManager());
        waitFor(() -> ads.getVideoList().size() == 1);
        assertEquals("ad9", StubServer.last("/entries/json").params.get("entry_id"));
        assertEquals("pub7", ads.getVideoList().get(0).getPublisherId());
        assertTrue(ads.hasAD(ADManager.POSITION_PRE) && ads.hasAD(ADManager.POSITION_PAUSE));
        // hasAD does not report the post video ad here.
        assertFalse(ads.hasAD(ADManager.POSITION_POST));

        ImageADView view = new ImageADView(app());
        int[] completed = {0};
        view.setCompletionListener(() -> completed[0]++);
        // The pre picture is shown with its link as the content description; a click hides it and
        // calls the completion listener once.
        ads.showAD(ADManager.POSITION_PRE, view);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("http://ad/pre", view.getContentDescription());
        view.performClick();
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(1, completed[0]);
        // Once the picture pre ad has played, showAD for pre completes at once without showing it.
        ads.setPicPreADPlayed(true);
        ads.showAD(ADManager.POSITION_PRE, view);
        assertEquals(2, completed[0]);
        ads.showAD(ADManager.POSITION_PAUSE, view);
        assertEquals("http://ad/pause", view.getContentDescription());
        // A click on the pause ad does not call the completion listener, so the count stays at 2.
        view.performClick();
        assertEquals(2, completed[0]);
        // The post position completes at once and leaves the view hidden.
        ads.showAD(ADManager.POSITION_POST, view);
        assertEquals(3, completed[0]);
        assertEquals(View.GONE, view.getVisibility());
    }
}
