/*
 * Checks under Robolectric that SaveFile.saveSQ logs the list it saves exactly once under the tag
 * "saved", joined by commas with no spaces, such as "a,b,c"; ShadowLog captures the
 * android.util.Log calls so the test can read them back.
 */
package com.meldetor.organicchemistryflashcards;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SaveFileTest {

    @Test
    public void saveSQLogsTheListCommaSeparated() {
        new SaveFile().saveSQ(new ArrayList<>(Arrays.asList("a", "b", "c")), "savedSQ.txt");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("saved");
        assertEquals(1, logs.size());
        assertEquals("a,b,c", logs.get(0).msg);
    }
}
