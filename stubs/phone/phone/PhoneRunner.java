/*
 * Part of the phone stand-in (the start): Robolectric's runner. It starts the cloud stand-in
 * first, so that the app's setting points at it, and leaves the cloud to the JVM's own class
 * loader so that the app and the tests talk to one cloud.
 */
package phone;

import cloud.Cloud;

import java.io.IOException;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class PhoneRunner extends RobolectricTestRunner {
    public PhoneRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // the phone runs the services that the app binds, as the system does
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            Cloud.shared();
        } catch (IOException e) {
            throw new InitializationError(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("cloud")
                .doNotAcquirePackage("phone.io")
                .build();
    }
}
