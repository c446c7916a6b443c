package testsupport;

import com.valdatix.ndia2018.ApplicationClass;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The app object of every run (robolectric.properties): the app's own, and Robolectric's hook at
 * the end of each test, where {@link AppHarness#tearDown()} ends what the test started.
 */
public class HarnessApplication extends ApplicationClass implements TestLifecycleApplication {

	@Override
	public void beforeTest(Method method) {
	}

	@Override
	public void prepareTest(Object test) {
	}

	@Override
	public void afterTest(Method method) {
		AppHarness.tearDown();
	}
}
