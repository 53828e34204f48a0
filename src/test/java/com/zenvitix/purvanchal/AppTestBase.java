package com.zenvitix.purvanchal;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenvitix.purvanchal.Models.SmartUser;
import com.zenvitix.purvanchal.Utils.SessionManage;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stub.StandInServer;

/** Starts the stand-in server for each test, as the start command does, and drives the app's screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String MOBILE = "9000000001", PASSWORD = "secret1";
    protected StandInServer server;
    protected Application app;
    private HttpServer fixedReply;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The support library's broadcast manager outlives Robolectric's reset of each test's application.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        server = StandInServer.start();
    }

    @After
    public void stopServers() {
        server.stop();
        if (fixedReply != null) fixedReply.stop(0);
    }

    /** Points the proxy at a server that answers every request with this body, as a failing server would. */
    protected void everyReplyIs(String body) throws Exception {
        fixedReply = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        fixedReply.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        fixedReply.start();
        System.setProperty("http.proxyPort", String.valueOf(fixedReply.getAddress().getPort()));
    }

    /** The seed data's user and district as the session holds them after a login; USERID 0 keeps only the district. */
    protected void session(int userId) {
        SessionManage.setUserSession(app, new SmartUser(userId, "GKP", "Gorakhpur", "http://www.cityguide.example/know/gorakhpur",
                1, "VENDOR", "", userId == 0 ? "" : "Ravi Kumar", userId == 0 ? "" : MOBILE, userId == 0 ? "" : "ravi@mail.example", ""));
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(app, screen));
    }

    /** Opens the screen of the given class that the given one started, with the intent the app built. */
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return launch(screen, started(from, screen));
    }

    /** The last intent the given screen (or the app) started for a screen of the given class. */
    protected static Intent started(Activity from, Class<? extends Activity> screen) {
        return started(from, next -> next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName()));
    }

    /** The last intent the given screen (or the app) started that matches. */
    protected static Intent started(Activity from, Predicate<Intent> wanted) {
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null
                || (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (wanted.test(next)) return next;
        }
        throw new AssertionError("the screen was not started");
    }

    /** Opens Add_Photo from the form's photo field and hands the form back the file name it returns. */
    protected static void photoUploaded(Activity form, int field, String fileName) {
        form.findViewById(field).performClick();
        shadowOf(form).receiveResult(started(form, Add_Photo.class), Activity.RESULT_OK, new Intent().putExtra("FILEURL", fileName));
    }

    /** Runs the main looper until the condition holds, while the app's requests go on in the background. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForToast(String text) throws InterruptedException {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** The error the form shows on the field. */
    protected static String error(Activity screen, int field) {
        return ((EditText) screen.findViewById(field)).getError().toString();
    }

    /** Answers the latest dialog's question with its positive button. */
    protected static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    protected static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Lays the list out as the screen would and returns how many rows it shows. */
    protected static int shownRows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildCount();
    }

    /** Lays the list out and returns the view of one row. */
    protected static View row(RecyclerView list, int position) {
        shownRows(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
