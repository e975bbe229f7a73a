// The device's stand-in (the host Android can't be had here): the entry point of stubs/start.
// It runs device.Phone, whose one JUnit method is the phone session, under Robolectric (the host)
// through JUnitCore. Phone is not named like a test, so surefire never runs it.
package device;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Start {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
            System.out.println("device stopped: " + failure.getMessage());
        }
        System.out.flush();
        // The app's HTTP client keeps threads alive; the session is over.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
