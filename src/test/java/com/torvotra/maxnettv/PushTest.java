/*
 * Tests MyFirebaseMessagingService by calling onMessageReceived directly on a Robolectric-built
 * service, then inspecting the shadow NotificationManager. A message with a notification part
 * should post a notification titled "Max Net TV" with the body as its text and a content intent
 * for MainActivity. A message with only data should post nothing.
 */
package com.torvotra.maxnettv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final NotificationManager notifications = (NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void notificationPayloadPostsNotificationThatOpensMain() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("k", "v"),
                new RemoteMessage.Notification("Novo canal no ar")));

        // getNotification(0) finds a notification posted with id 0 and no tag, so the service is
        // expected to post under that id.
        Notification posted = shadowOf(notifications).getNotification(0);
        assertEquals("Max Net TV", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Novo canal no ar", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dataOnlyMessagePostsNothing() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The notification part is null and only the data map is present.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("k", "v"), null));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
