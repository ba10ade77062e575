package com.me.snorefree;

import static org.junit.Assert.assertEquals;

import com.me.snorefree.util.DateConvertUtils;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

/** Runs code of the build under Robolectric until the application class compiles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BuildSmokeTest {
    @Test
    public void convertsDatesInTheGivenZone() {
        LocalDateTime epoch = DateConvertUtils.asLocalDateTime(new Date(0), ZoneId.of("UTC"));
        assertEquals(LocalDateTime.of(1970, 1, 1, 0, 0), epoch);
    }
}
