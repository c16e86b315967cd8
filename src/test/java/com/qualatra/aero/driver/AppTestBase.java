package com.qualatra.aero.driver;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qualatra.aero.cache.AreaBeanCacheManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.xutils.db.DbManagerImpl;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Runs each test with the stand-in backend on this machine, reached through the JVM proxy settings. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    /**
     * Robolectric starts the application anew for each test, but static caches outlive it: clear them so
     * that the next test begins as a fresh install (xUtils' open databases, the area cache).
     */
    @After
    public void stopServer() throws Exception {
        server.stop();
        Field daoMap = DbManagerImpl.class.getDeclaredField("DAO_MAP");
        daoMap.setAccessible(true);
        ((Map<?, ?>) daoMap.get(null)).clear();
        Field areas = AreaBeanCacheManager.class.getDeclaredField("instance");
        areas.setAccessible(true);
        areas.set(null, null);
    }

    /** Lets the main looper run until the condition holds (answers arrive on it), or fails after 10 s. */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
