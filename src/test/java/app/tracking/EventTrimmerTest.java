package app.tracking;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;

public class EventTrimmerTest {

    @Test
    public void dropsTheOldestEventsPastTheThreshold() throws Exception {
        JSONArray kept = EventTrimmer.trim(new JSONArray("[1,2,3]"), 2);
        assertEquals("[2,3]", kept.toString());
    }
}
