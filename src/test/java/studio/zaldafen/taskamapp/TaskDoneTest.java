/*
 * Runs one HTTPS TaskServer for the whole class and stores the token it accepts as flutter.token
 * before each test, so the app's update requests are accepted and recorded. Tests mark a task done
 * from the pop-up's task_btn_4 or by starting ProccressActivity as the notification actions do,
 * then poll the server for the recorded status.
 */
package studio.zaldafen.taskamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import taskserver.TaskServer;

/**
 * Marking a task done, against the task server stand-in that the build's hosts file and
 * truststore put behind the app's server address.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskDoneTest {

    static TaskServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Listens on loopback at 443, the default HTTPS port, with the keystore path and password
        // taken from system properties; token-1 is the only token accepted, the one that
        // storeToken writes.
        server = new TaskServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443),
                System.getProperty("task.server.keystore"), System.getProperty("task.server.password"), "token-1");
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void storeToken() {
        RuntimeEnvironment.getApplication().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                .edit().putString("flutter.token", "token-1").commit();
    }

    static String awaitStatus(String taskId, int tries) throws InterruptedException {
        // Polls every 50 ms and idles the main looper each round so Volley can deliver its
        // response; 200 tries wait about 10 s and 20 about 1 s, stopping as soon as a status
        // shows.
        for (int i = 0; i < tries && server.status(taskId) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return server.status(taskId);
    }

    /**
     * result true means done, and result1 carries the task id, as on the notification's action
     * intents.
     */
    static void process(boolean result, String taskId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProccressActivity.class)
                .putExtra("result", result).putExtra("result1", taskId);
        Robolectric.buildActivity(ProccressActivity.class, intent).setup();
    }

    @Test
    public void doneButtonFinishesAndMarksTheTaskDone() throws Exception {
        BaseActivty activity = TaskBottomSheetTest.launch();
        TaskBottomSheetTest.sheet(activity).getView().findViewById(R.id.task_btn_4).performClick();
        // The activity must finish at once; the request completes afterwards and is seen only
        // through the server.
        assertTrue(activity.isFinishing());
        assertEquals("done", awaitStatus("42", 200));
    }

    @Test
    public void notificationDoneMarksTheTaskDone() throws Exception {
        // Ids differ per test because the server and its recorded statuses last for the whole
        // class.
        process(true, "77");
        assertEquals("done", awaitStatus("77", 200));
    }

    @Test
    public void notificationCancelSendsNothing() throws Exception {
        process(false, "78");
        // Cancel must send no update: after about 1 s, nothing is recorded for task 78.
        assertNull(awaitStatus("78", 20));
    }
}
