/*
 * Wraps one Apache HttpClient, built once when the class loads, for GET, form POST and multipart
 * upload requests. Every request runs through the same public HttpClientContext and the same
 * cookie store, so cookies from responses or from addCookie carry over to later calls on any
 * thread. Callers receive the open response and must release it, for example with closeResponse.
 * printResponse writes the status, headers and body to standard output.
 */
package com.jalvavik.helloworld.common.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Consts;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultConnectionKeepAliveStrategy;
import org.apache.http.impl.client.DefaultRedirectStrategy;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.CharsetUtils;
import org.apache.http.util.EntityUtils;

public class HttpClient {
    /**
     * Charset used for both form encoding and multipart encoding.
     */
    private static String CHARSET = "UTF-8";
    /**
     * Timeouts are in milliseconds: 120 s to connect, 60 s of socket inactivity and 60 s waiting
     * for a pooled connection; cookies are parsed under strict standard rules.
     */
    private static RequestConfig requestConfig = RequestConfig.custom().setCookieSpec("standard-strict")
            .setConnectTimeout(120 * 1000).setSocketTimeout(60 * 1000).setConnectionRequestTimeout(60 * 1000).build();
    /**
     * Shared by all requests; addCookie writes here.
     */
    private static CookieStore cookieStore = new BasicCookieStore();
    /**
     * Passed to every execute call, so state the client records in it carries over between
     * requests.
     */
    public static HttpClientContext context = HttpClientContext.create();
    private static CloseableHttpClient httpClient = HttpClientBuilder.create()
            .setKeepAliveStrategy(new DefaultConnectionKeepAliveStrategy())
            .setRedirectStrategy(new DefaultRedirectStrategy(){
                @Override
                public boolean isRedirected(HttpRequest request, HttpResponse response, HttpContext context) throws ProtocolException {
                    // Codes 301 and 302 are always followed, including for POST, where the default
                    // strategy does not redirect; every other status keeps the default decision.
                    boolean redirected = super.isRedirected(request, response, context);
                    int statusCode = response.getStatusLine().getStatusCode();
                    if(statusCode == HttpStatus.SC_MOVED_PERMANENTLY || statusCode == HttpStatus.SC_MOVED_TEMPORARILY) {
                        return true;
                    }
                    return redirected;
                }
            })
            .setDefaultRequestConfig(requestConfig)
            .setDefaultCookieStore(cookieStore)
            .build();

    public static CloseableHttpResponse get(String url) throws Exception {
        HttpGet httpGet = new HttpGet(url);

        // The caller owns the response and must close it so the connection can be reused.
        CloseableHttpResponse response = httpClient.execute(httpGet, context);

        return response;
    }

    public static CloseableHttpResponse post(String url, String parameters) throws Exception {
        HttpPost httpPost = new HttpPost(url);

        // 请求参数设置
        List<NameValuePair> nvps = toNameValuePairList(parameters);
        // Pairs are URL-encoded in UTF-8.
        httpPost.setEntity(new UrlEncodedFormEntity(nvps, CHARSET));

        // 发送请求
        CloseableHttpResponse response = httpClient.execute(httpPost,context);

        return response;
    }

    private static List<NameValuePair> toNameValuePairList(String parameters) {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // Each piece is split at its first "=" only, so values may contain "=": "a=1&b=x=y" gives
        // a=1 and b=x=y. parameters must be non-null.
        String[] paramArr = parameters.split("&");
        for (String param : paramArr) {
            int index = param.indexOf("=");
            // The loop stops at the first piece without "=", so "a=1&flag&b=2" yields only a=1,
            // and an empty string yields no pairs.
            if (index == -1) {
                break;
            }
            String key = param.substring(0, index);
            // The pre-increment moves past the "=" so it is not part of the value.
            String value = param.substring(++index, param.length());
            nvps.add(new BasicNameValuePair(key, value));
        }
        return nvps;
    }

    public static void closeResponse(CloseableHttpResponse resp) {
        // A null response is ignored, and close errors are printed rather than thrown.
        if (null != resp) {
            try {
                resp.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static CloseableHttpResponse upload(String url, File file, String parameters) throws Exception {
        HttpPost httpPost = new HttpPost(url);

        // 获取上传文件
        FileBody fileBody = new FileBody(file);
        // The file name is sent as a separate "filename" text part as well as being the file
        // part's own filename.
        StringBody fileName = new StringBody(file.getName(), ContentType.create("text/plain", Consts.UTF_8));

        // Browser-compatible mode writes only the headers a browser would send for each part.
        MultipartEntityBuilder builder = MultipartEntityBuilder.create().setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
                .addPart("filename", fileName).addPart("file", fileBody).setCharset(CharsetUtils.get(CHARSET));
        // 请求参数设置
        for (NameValuePair nvp : toNameValuePairList(parameters)) {
            // Extra parameters are parsed as in post and added as UTF-8 text parts.
            builder.addPart(nvp.getName(), new StringBody(nvp.getValue(), ContentType.create("text/plain", Consts.UTF_8)));
        }
        httpPost.setEntity(builder.build());

        // 服务器响应
        CloseableHttpResponse response = httpClient.execute(httpPost,context);

        return response;
    }

    public static void addCookie(String name, String value, String domain, String path) {
        // The cookie is sent on later requests whose domain and path match it under the strict
        // cookie rules.
        BasicClientCookie cookie = new BasicClientCookie(name, value);
        cookie.setDomain(domain);
        cookie.setPath(path);
        cookieStore.addCookie(cookie);
    }

    public static void printResponse(HttpResponse response) throws IOException {
        HttpEntity entity = response.getEntity();
        System.out.println("\r\n=========================================================");
        System.out.println("status = ");
        System.out.println(response.getStatusLine());
        System.out.println("headers = ");
        HeaderIterator headerIterator = response.headerIterator();
        while (headerIterator.hasNext()) {
            System.out.println(headerIterator.next());
        }
        if (null != entity) {
            System.out.println("entity = ");
            // EntityUtils.toString consumes the body, so a non-repeatable entity cannot be read
            // again afterwards.
            System.out.println(EntityUtils.toString(entity));
        }
        System.out.println("=========================================================\r\n");
    }
}
