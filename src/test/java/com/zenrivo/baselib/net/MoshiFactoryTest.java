/*
 * Reads and writes a small Reply type with the Moshi from MoshiFactory. A Date field travels as a
 * bare epoch-millisecond number both ways, and a Void field skips whatever JSON it meets and reads
 * as null.
 */
package com.zenrivo.baselib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.squareup.moshi.JsonAdapter;

import java.io.IOException;
import java.util.Date;

import org.junit.Test;

/** The app's Moshi (MoshiFactory) with the converters of baselib/common/converter. */
public class MoshiFactoryTest {
    static class Reply {
        Date time;
        Void result;
    }

    private final JsonAdapter<Reply> adapter = MoshiFactory.createMoshi().adapter(Reply.class);

    @Test
    public void dateTravelsAsEpochMillisBothWays() throws IOException {
        Reply reply = adapter.fromJson("{\"time\":1546300800123}");
        assertEquals(new Date(1546300800123L), reply.time);
        // The null result field is left out when writing, so only time appears.
        assertEquals("{\"time\":1546300800123}", adapter.toJson(reply));
    }

    @Test
    public void voidResultIsReadAsNull() throws IOException {
        assertNull(adapter.fromJson("{\"result\":{\"id\":7,\"name\":\"x\"}}").result);
        assertNull(adapter.fromJson("{\"result\":\"done\"}").result);
    }
}
