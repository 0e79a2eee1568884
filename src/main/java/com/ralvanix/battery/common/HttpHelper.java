/*
 * Performs one blocking HTTP request per call with the Apache HttpClient. Each call builds a fresh
 * client from createHttpClient and runs either a POST with the stored byte body or a GET of the
 * stored URL. It then shuts that client's connection manager down in finally, so no connection
 * outlives the call. Only a 200 status yields data; any other status or an exception yields null,
 * and on an exception the error is printed and the request aborted.
 */
package com.ralvanix.battery.common;

import android.content.Context;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpHelper {
    /**
     * The URL, body and context are fixed at construction, so each instance targets one endpoint.
     */
    private String url;

    private byte[] postBody = null;
    private Context context = null;

    public HttpHelper(Context context,String url,byte[] body) {
        this.context = context;
        this.url = url;
        this.postBody = body;
    }

    /**
     * http on port 80 and https on port 443 (the platform's trusted certificates and host name
     * check) are registered. Connect, read and pool waits are 45 s each, with at most 2 connections.
     */
    public static synchronized HttpClient createHttpClient(Context context) {
        final BasicHttpParams params = new BasicHttpParams();
        // HTTP/1.1 with a UTF-8 content charset, and Expect: 100-continue is off, so a body is
        // sent without waiting for an interim reply.
        HttpProtocolParams.setVersion(params,HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params,"UTF-8");
        HttpProtocolParams.setUseExpectContinue(params,false);
        ConnManagerParams.setTimeout(params,45000);
        ConnManagerParams.setMaxTotalConnections(params,2);

        HttpConnectionParams.setConnectionTimeout(params,45000);
        HttpConnectionParams.setSoTimeout(params,45000);

        final SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http",PlainSocketFactory.getSocketFactory(),80));
        registry.register(new Scheme("https",SSLSocketFactory.getSocketFactory(),443));

        ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(
                params,registry);

        return new DefaultHttpClient(manager,params);
    }

    /**
     * Returns the whole response body as bytes for a 200 reply, else null. With a null body the
     * POST is sent without an entity.
     */
    public byte[] post() {
        byte[] result = null;

        HttpPost httpPost = new HttpPost(url);
        if(postBody != null) {
           httpPost.setEntity(new ByteArrayEntity(postBody));
        }

        HttpClient httpClient = createHttpClient(context);
        try {
            HttpResponse httpResponse = httpClient.execute(httpPost);
            if(httpResponse.getStatusLine().getStatusCode() == 200) {
                final HttpEntity entity = httpResponse.getEntity();
                result = EntityUtils.toByteArray(entity);
                entity.consumeContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
            httpPost.abort();
        } finally {
            // Runs on success and failure alike, closing all connections this call's client
            // opened.
            httpClient.getConnectionManager().shutdown();
        }

        return result;
    }

    /**
     * Decodes a 200 reply body as UTF-8, buffering the entity first. A 200 with no entity still
     * returns null.
     */
    public String get() {
        String strResult = null;

        HttpGet httpGet = new HttpGet(url);

        HttpClient httpClient = createHttpClient(context);
        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            if(httpResponse.getStatusLine().getStatusCode() == 200) {
                final HttpEntity entity = httpResponse.getEntity();
                if(entity != null) {
                    strResult = EntityUtils.toString(new BufferedHttpEntity(entity),"UTF-8");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            httpGet.abort();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        return strResult;
    }
}
