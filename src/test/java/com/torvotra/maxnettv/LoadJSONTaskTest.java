/*
 * Runs LoadJSONTask against a local FeedServer and records what reaches its listener: one
 * "name|canal|flag" string per entry, or "error". load clears the record, starts the task and
 * pumps the main looper until the record is non-empty, so each call waits for one outcome.
 */
package com.torvotra.maxnettv;

import static org.junit.Assert.assertEquals;

import com.torvotra.maxnettv.model.AndroidVersion;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoadJSONTaskTest {

    /**
     * Started in the constructor, hence its throws clause, and stopped after each test.
     */
    private final FeedServer server = new FeedServer();
    private final List<String> results = new ArrayList<>();

    public LoadJSONTaskTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void load(String path) throws InterruptedException {
        results.clear();
        new LoadJSONTask(new LoadJSONTask.Listener() {
            @Override
            public void onLoaded(List<AndroidVersion> androidList) {
                for (AndroidVersion entry : androidList) {
                    results.add(entry.getName() + "|" + entry.getCanal() + "|" + entry.getFlag());
                }
            }

            @Override
            public void onError() {
                results.add("error");
            }
        }).execute(server.url(path));
        // An onLoaded with an empty list would add nothing, so this wait would end in the timeout.
        FeedServer.waitFor(() -> !results.isEmpty());
    }

    @Test
    public void handsTheEntriesToTheListenerInOrder() throws Exception {
        server.feeds.put("/key", "{\"channelslist\":[{\"name\":\"Um\",\"canal\":\"http://x/1\",\"flag\":\"http://x/1.png\"},"
                + "{\"name\":\"Dois\",\"canal\":\"off\",\"flag\":\"http://x/2.png\"}]}");
        load("/key");
        assertEquals("[Um|http://x/1|http://x/1.png, Dois|off|http://x/2.png]", results.toString());
    }

    @Test
    public void failedLoadOrOtherBodyEndsInError() throws Exception {
        // No feed is stored at /missing, so the server answers 404 and the task reports an error.
        load("/missing");
        assertEquals("[error]", results.toString());

        // A 200 whose body is HTML does not parse into a Response, so the listener again gets only
        // onError.
        server.feeds.put("/html", "<html>not found</html>");
        load("/html");
        assertEquals("[error]", results.toString());
    }
}
