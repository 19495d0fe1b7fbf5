/*
 * Part of the phone stand-in: the app's task, as the system keeps it. Once finished and removed,
 * the system knows it no more, so removing it again fails as on a phone.
 */
package phone;

import android.app.ActivityManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppTask;

@Implements(ActivityManager.AppTask.class)
public class Task extends ShadowAppTask {
    @Implementation
    @Override
    protected void finishAndRemoveTask() {
        if (isFinishedAndRemoved()) {
            throw new IllegalArgumentException("Unable to find task");
        }
        super.finishAndRemoveTask();
    }
}
