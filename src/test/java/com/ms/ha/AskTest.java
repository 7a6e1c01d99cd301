/*
 * Checks the question form that MainActivity shows at grid position 11 against a local
 * StandInServer that records each question it receives. Each test fills name, email, subject and
 * question, clicks submit, and waits for a toast. It then checks the toast text, which fields were
 * cleared, and what the server recorded. The server starts before the screen opens, and after each
 * test it is stopped and the proxy properties are cleared, so a later test never routes through a
 * dead port.
 */
package com.ms.ha;

import android.widget.EditText;

import com.ms.ha.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import server.StandInServer;

import static com.ms.ha.Screens.idleUntil;
import static com.ms.ha.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AskTest {

    /**
     * Each test gets a fresh root directory for the server, which JUnit deletes after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private MainActivity ask;

    @Before
    public void openAsk() throws Exception {
        // The server must be up before open(11), because serve also sets the HTTP and HTTPS
        // proxies and the SSL socket factory that the screen's request goes through.
        server = Screens.serve(folder.getRoot());
        ask = open(11);
    }

    @After
    public void stopServer() {
        server.stop();
        Screens.noProxy();
    }

    private EditText field(int id) {
        return (EditText) ask.findViewById(id);
    }

    private void submit(String subject, String question) throws Exception {
        field(R.id.et_name).setText("Ahmed");
        field(R.id.et_email).setText("ahmed@example.com");
        field(R.id.et_subject).setText(subject);
        field(R.id.et_qeuestion).setText(question);
        ask.findViewById(R.id.btn_submit).performClick();
        // Submission finishes off the main thread, and both the success and the failure paths end
        // in a toast, so waiting for any toast (up to 20 seconds) marks the end of a submit.
        idleUntil(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void aQuestionIsSentToTheAskServiceAndThanked() throws Exception {
        submit("Ihram", "When do I enter Ihram?");

        assertEquals("Thank you for submitting the question.", ShadowToast.getTextOfLatestToast());
        assertEquals("", field(R.id.et_subject).getText().toString());
        assertEquals("", field(R.id.et_qeuestion).getText().toString());
        assertEquals(1, server.questions().size());
        String sent = server.questions().get(0);
        for (String part : new String[]{"\"subject\":\"Ihram\"", "\"message\":\"When do I enter Ihram?\"",
                "\"email\":\"ahmed@example.com\"", "\"name\":\"Ahmed\""}) {
            // Each key/value pair is checked on its own, so the order of fields in the JSON body
            // doesn't matter.
            assertTrue(sent, sent.contains(part));
        }
    }

    @Test
    public void anEmptyFieldSendsNothing() throws Exception {
        // A subject of only spaces must count as missing, just like the empty question below.
        submit("  ", "When do I enter Ihram?");
        assertEquals("Input Field is Missing", ShadowToast.getTextOfLatestToast());
        // Without this reset, the second submit's wait would return at once on the first toast,
        // and its assertion would read the old toast.
        ShadowToast.reset();
        submit("Ihram", "");
        assertEquals("Input Field is Missing", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.questions().size());
    }

    @Test
    public void anUnreachableServiceKeepsTheQuestion() throws Exception {
        // Binding port 0 and closing the socket leaves a port with no listener, so the proxied
        // request fails to connect.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        Screens.proxyTo(closed.getLocalPort());

        submit("Ihram", "When do I enter Ihram?");

        assertEquals("Not submitted.", ShadowToast.getTextOfLatestToast());
        assertEquals("Ihram", field(R.id.et_subject).getText().toString());
        assertEquals("When do I enter Ihram?", field(R.id.et_qeuestion).getText().toString());
    }
}
