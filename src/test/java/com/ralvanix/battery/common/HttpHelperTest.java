package com.ralvanix.battery.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralvanix.battery.AppTestRunner;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;

@RunWith(AppTestRunner.class)
public class HttpHelperTest {

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port. A backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Echoes the POST body back reversed; /missing answers 404.
        server.createContext("/echo", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            byte[] bytes = body.toByteArray();
            byte[] reply = new byte[bytes.length];
            // The reply is reversed so the test proves it got the server's bytes, not its own
            // request.
            for (int i = 0; i < bytes.length; i++) reply[i] = bytes[bytes.length - 1 - i];
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.createContext("/missing", exchange -> {
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops at once and frees the port before the next test starts.
        server.stop(0);
    }

    @Test
    public void postReturnsTheReplyOnlyOn200() {
        byte[] reply = new HttpHelper(RuntimeEnvironment.getApplication(), base + "/echo", new byte[] {1, 2, 3}).post();
        assertArrayEquals(new byte[] {3, 2, 1}, reply);
        // Any status other than 200 gives null. This holds for post and for get with a null body.
        assertNull(new HttpHelper(RuntimeEnvironment.getApplication(), base + "/missing", new byte[] {1}).post());
        assertEquals(null, new HttpHelper(RuntimeEnvironment.getApplication(), base + "/missing", null).get());
    }
}
