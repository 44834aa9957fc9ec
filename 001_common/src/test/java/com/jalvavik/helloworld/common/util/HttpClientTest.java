/*
 * Checks HttpClient's GET, form POST, redirect following and multipart upload against a loopback
 * HttpServer that echoes back what it received. The server and its url are static: they are
 * started once before all tests and stopped after them, so every test talks to the same server. A
 * temporary folder supplies the upload file.
 */
package com.jalvavik.helloworld.common.util;

import static org.assertj.core.api.Assertions.assertThat;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.util.EntityUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.util.StreamUtils;

public class HttpClientTest {
    private static HttpServer server;
    private static String url;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // 回显: 方法|Cookie|请求体; /moved 以 302 转到 /
    @BeforeClass
    public static void start() throws IOException {
        // Port 0 lets the system choose a free port; the real port is read back after start to
        // build url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = StreamUtils.copyToByteArray(exchange.getRequestBody());
            if ("/moved".equals(exchange.getRequestURI().getPath())) {
                exchange.getResponseHeaders().add("Location", "/");
                // Length -1 sends no body. The Location points back to the echo path, so the
                // client's follow-up request shows up in the echo.
                exchange.sendResponseHeaders(302, -1);
            } else {
                // A request without a Cookie header echoes the text null in the middle part,
                // because getFirst returns null.
                byte[] out = (exchange.getRequestMethod() + "|" + exchange.getRequestHeaders().getFirst("Cookie")
                        + "|" + new String(body, "UTF-8")).getBytes("UTF-8");
                // The length is counted in bytes, not characters, so multibyte UTF-8 bodies are
                // sized correctly.
                exchange.sendResponseHeaders(200, out.length);
                exchange.getResponseBody().write(out);
            }
            // Closing the exchange on both branches completes each response.
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    /**
     * Reads the whole entity as UTF-8, then closes the response in finally so it is closed even if
     * reading throws.
     */
    private static String body(CloseableHttpResponse response) throws IOException {
        try {
            return EntityUtils.toString(response.getEntity(), "UTF-8");
        } finally {
            HttpClient.closeResponse(response);
        }
    }

    @Test
    public void getCarriesCookie() throws Exception {
        HttpClient.addCookie("sid", "42", "127.0.0.1", "/");
        assertThat(body(HttpClient.get(url + "/"))).isEqualTo("GET|sid=42|");
    }

    @Test
    public void postSendsFormAndFollowsRedirect() throws Exception {
        assertThat(body(HttpClient.post(url + "/", "a=1&b=2"))).startsWith("POST|").endsWith("|a=1&b=2");
        // After the 302 the follow-up arrives as a GET with an empty body, so the form is not sent
        // again.
        assertThat(body(HttpClient.post(url + "/moved", "a=1"))).startsWith("GET|").endsWith("|");
    }

    @Test
    public void uploadSendsFileNameAndParameters() throws Exception {
        File file = folder.newFile("note.txt");
        Files.write(file.toPath(), "hello file".getBytes("UTF-8"));

        // The multipart body must carry the file content, the file name both as the part's
        // filename attribute and as a separate field named filename, and each form pair as its own
        // part.
        String body = body(HttpClient.upload(url + "/", file, "a=1&b=2"));
        // The [\s\S]* pattern spans the rest of the part headers; the blank line of CRLF CRLF
        // separates them from the value, which ends with CRLF.
        assertThat(body).startsWith("POST|").contains("hello file", "filename=\"note.txt\"")
                .containsPattern("name=\"filename\"[\\s\\S]*\r\n\r\nnote.txt\r\n")
                .containsPattern("name=\"a\"[\\s\\S]*\r\n\r\n1\r\n").containsPattern("name=\"b\"[\\s\\S]*\r\n\r\n2\r\n");
    }
}
