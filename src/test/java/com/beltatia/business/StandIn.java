package com.beltatia.business;

import android.os.Looper;

import com.beltatia.business.Bean.LoginInfoBean;
import com.beltatia.business.HttpView.HttpUtil;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.Tools.JsonUtils;
import com.beltatia.business.Tools.SPStorage;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import stub.server.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test side of the backend stand-in: starts it, waits for its answers on the main looper, reads an inbox. */
public final class StandIn {
    private StandIn() {
    }

    /** Starts the stand-in (once per JVM) and points the app's server setting at it. */
    public static String start() {
        try {
            return Backend.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the network threads work and runs what they post to the main looper until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("condition not met on the main looper within 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Waits until the app's requests in flight are answered and their callbacks have run, then ends the countdowns
     * the code screens leave ticking: a test calls it when it ends, so that no late answer or tick reaches the next
     * test. A tick that comes while Robolectric sets the next test up lays out its label with no application there,
     * and that test fails.
     */
    public static void settle() {
        try {
            Field okhttp = OkHttpUtil.class.getDeclaredField("client");
            okhttp.setAccessible(true);
            Dispatcher calls = ((OkHttpClient) okhttp.get(null)).dispatcher();
            Field loopj = HttpUtil.class.getDeclaredField("client");
            loopj.setAccessible(true);
            ThreadPoolExecutor posts = (ThreadPoolExecutor) ((AsyncHttpClient) loopj.get(null)).getThreadPool();
            idleUntil(() -> calls.runningCallsCount() == 0 && posts.getActiveCount() == 0);
            while (stopCountdowns()) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Interrupts the app's threads that sleep before their next countdown tick; each then ends without posting it.
     * Returns whether there was one: a tick posted just before still starts the next one when the looper runs it.
     */
    private static boolean stopCountdowns() throws InterruptedException {
        Thread.sleep(50);
        List<Thread> ticking = new ArrayList<>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            StackTraceElement[] stack = thread.getValue();
            if (stack.length > 0 && stack[0].getClassName().equals(Thread.class.getName()) && stack[0].getMethodName().startsWith("sleep")
                    && Arrays.stream(stack).anyMatch(frame -> frame.getClassName().startsWith("com.beltatia.business."))) {
                ticking.add(thread.getKey());
            }
        }
        for (Thread thread : ticking) {
            thread.interrupt();
            thread.join();
        }
        return !ticking.isEmpty();
    }

    /** The stand-in answers the next request under the path that carries the parameter (name=value, or "" for any) with a 500. */
    public static void failNext(String path, String with) {
        call("POST", "/stub/outage", "path=" + path + "&with=" + with + "&times=1", null);
    }

    /** The verification code the stand-in sent to an account, as the phone or mailbox receives it. */
    public static String inboxCode(String account) {
        String body = get("/stub/inbox?account=" + account);
        return body.replaceAll(".*\"code\":\"(\\d+)\".*", "$1");
    }

    static String get(String path) {
        return call("GET", path, "", null);
    }

    /** A request to the stand-in from outside the app (form-encoded body, optional token); returns the body. */
    public static String call(String method, String path, String form, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(start() + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) {
                c.setRequestProperty("Authorization", token);
            }
            if (!form.isEmpty()) {
                c.setDoOutput(true);
                c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a new phone account (login password abc123) and returns its number. */
    public static String newAccount() {
        String phone = "137" + (10000000 + (int) (Math.random() * 89999999));
        call("POST", "/v1/codes", "account=" + phone + "&action=reg&type=1", null);
        call("POST", "/v1/users", "way=tel&tel=" + phone + "&password=abc123&verify=" + inboxCode(phone) + "&type=1&invitecode=", null);
        return phone;
    }

    /** A token for the account, from the stand-in's login. */
    public static String token(String account, String password) {
        return call("POST", "/v1/tokens", "type=1&account=" + account + "&password=" + password, null)
                .replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
    }

    /** Signs an account in as the login screen leaves it: the token and the profile stored; returns the token. */
    public static String signIn(String account, String password) {
        String token = token(account, password);
        String info = JsonUtils.getJsonValue(call("GET", "/v1/users/my?type=info", "", token), "info");
        SPStorage storage = new SPStorage(RuntimeEnvironment.getApplication());
        storage.saveBean(new Gson().fromJson(info, LoginInfoBean.class));
        storage.saveTOKEN(token);
        OkHttpUtil.addHeadToken(token, "1");
        return token;
    }

    /** One server answer, as the app's callback receives it. */
    public static final class Answer implements OkHttpUtil.OnNetWorkSuccess {
        public volatile String success;
        public volatile String fail;

        @Override
        public void onSuccess(String data) {
            success = data;
        }

        @Override
        public void onFail(String data) {
            fail = data;
        }

        /** Waits for the answer and returns it. */
        public Answer await() {
            idleUntil(() -> success != null || fail != null);
            return this;
        }
    }
}
