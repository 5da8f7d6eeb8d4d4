package cn.com.dordanor.gj;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Robolectric, with the server stand-in running and the app pointed at it before any app class loads. */
public class AppRunner extends RobolectricTestRunner {
    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        StubServer.start();
    }
}
