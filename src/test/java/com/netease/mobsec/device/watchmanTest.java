package com.netease.mobsec.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class watchmanTest {

    @Test
    public void answersEmptyUntilACallMadeTheCoreThenKeepsOneDeviceId() {
        watchman.core = null;
        assertEquals("", watchman.GetDeviceID());
        assertEquals("", watchman.getToken("api"));

        String localId = watchman.getLocalID(RuntimeEnvironment.getApplication());

        assertFalse(localId.isEmpty());
        assertEquals(localId, watchman.GetDeviceID());
    }
}
