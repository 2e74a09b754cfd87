package cn.zalrabex.statistics.db.helper;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.zalrabex.statistics.db.TcNote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * deleteData removes only the rows of the block last read, so an event stored while an upload is
 * on its way is not lost when that upload is accepted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StaticsAgentTest {

    @Test
    public void storesReadsAndDeletesOnlyTheBlockRead() {
        StaticsAgent.init(RuntimeEnvironment.getApplication());
        StaticsAgent.storeData(new TcNote(null, "01_01", "{}", "2024-01-01 10:00:00"));
        StaticsAgent.storeData(new TcNote(null, "03_01", "{\"appId\":\"7\"}", "2024-01-01 10:00:05"));

        List<TcNote> block = StaticsAgent.getDataBlock();
        assertEquals(2, block.size());
        assertEquals("01_01", block.get(0).getFirstCloumn());
        assertEquals("{\"appId\":\"7\"}", block.get(1).getSecondCloumn());
        assertEquals("2024-01-01 10:00:05", block.get(1).getThirdCloumn());

        StaticsAgent.storeData(new TcNote(null, "05_01", "{}", "2024-01-01 10:00:09"));
        StaticsAgent.deleteData();

        List<TcNote> left = StaticsAgent.getDataBlock();
        assertEquals(1, left.size());
        assertEquals("05_01", left.get(0).getFirstCloumn());
    }
}
