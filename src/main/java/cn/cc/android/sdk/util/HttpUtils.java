/*
 * Sends a form-encoded POST to a fixed base URL plus the given path and returns the body of a 200
 * response parsed as a JSONObject. Every other outcome, including caught JSON or IO errors, yields
 * null, and the client is closed on every path.
 */
package cn.cc.android.sdk.util;

import android.net.http.AndroidHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
    private static final String LOG_TAG = HttpUtils.class.getSimpleName();

    public static JSONObject doPostRequest(String path, List<NameValuePair> postData) {
        HttpPost post = null;
        AndroidHttpClient client = null;
        HttpResponse response;
        try {
            client = AndroidHttpClient.newInstance("getDownloadUrl");
            post = new HttpPost(getAbsoluteUrl(path));
            // A null postData becomes an empty list, so an empty form body is sent instead of
            // failing in the entity constructor.
            if (postData == null) postData = new ArrayList<NameValuePair>();
            HttpEntity entity = new UrlEncodedFormEntity(postData, HTTP.UTF_8);
            post.setEntity(entity);
            response = client.execute(post);

            /* Checking response */
            if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                HttpEntity httpEntity = response.getEntity();
                if (httpEntity != null) {
                    try {
                        InputStream in = httpEntity.getContent();
                        String json = FileUtils.read(in);
                        if (json != null) return new JSONObject(json);
                    } finally {
                        // This runs even when reading or parsing throws, so the entity stream is
                        // released before the outer finally aborts the request.
                        httpEntity.consumeContent();
                    }
                }
            }
        } catch (JSONException ex) {
            Logger.w(LOG_TAG, "JSONException occurred while do post request:", ex);
        } catch (IOException ex) {
            Logger.w(LOG_TAG, "IOException occurred while do post request:", ex);
        } finally {
            // Release the connection.
            if (post != null) post.abort();
            if (null != client) client.close();
        }

        // Reached on a non-200 status, a missing entity, a null body text, or a caught
        // JSONException or IOException.
        return null;
    }

    /**
     * The path is appended as is, so a leading slash in relativeUrl would give a double slash
     * after the base.
     */
    public static String getAbsoluteUrl(String relativeUrl) {
        return "https://api.alpha.upload-service.example/" + relativeUrl;
    }
}
