package com.ralvanix.battery.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.MessageNano;
import com.ralvanix.battery.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class MessagesTest {

    @Test
    public void configResponseRoundTripsAndSkipsUnknownFields() throws Exception {
        ConfigResponse out = new ConfigResponse();
        out.entries = new ConfigEntry[] {entry("notification", "false"), entry("k", "v")};
        out.adConfigs = new AdConfig[] {ad(7, 4, 2, 1, "fb-id"), ad(3, 2, 3, 2, "admob-id")};
        out.boostCharging = true;
        out.boostChargingStart = 22;
        out.boostChargingEnd = 6;
        // Above the int range, so it round-trips only as a 64-bit field.
        out.serverTime = 1500000000000L;
        out.showLikeEndOverride = 5;
        byte[] bytes = MessageNano.toByteArray(out);
        // An unknown field 15 (varint 1) in front of the known ones.
        byte[] withUnknown = new byte[bytes.length + 2];
        // Tag byte: field 15 shifted past the three wire-type bits with wire type 0 (varint), 15
        // << 3 = 120. The next byte is the value 1.
        withUnknown[0] = (byte) (15 << 3);
        withUnknown[1] = 1;
        System.arraycopy(bytes, 0, withUnknown, 2, bytes.length);

        // mergeFrom has to skip the unknown field and still read every known field after it.
        ConfigResponse in = MessageNano.mergeFrom(new ConfigResponse(), withUnknown);
        assertEquals(2, in.entries.length);
        assertEquals("notification", in.entries[0].key);
        assertEquals("false", in.entries[0].value);
        assertEquals("v", in.entries[1].value);
        assertEquals(2, in.adConfigs.length);
        assertEquals(7, in.adConfigs[0].position);
        assertEquals(4, in.adConfigs[0].style);
        assertEquals(2, in.adConfigs[0].partner);
        assertEquals(1, in.adConfigs[0].priority);
        assertEquals("fb-id", in.adConfigs[0].tag);
        assertEquals("admob-id", in.adConfigs[1].tag);
        assertTrue(in.boostCharging);
        assertEquals(22, in.boostChargingStart);
        assertEquals(6, in.boostChargingEnd);
        assertEquals(1500000000000L, in.serverTime);
        assertEquals(5, in.showLikeEndOverride);
        // An empty reply still gives empty arrays, which ConfigFetchThread reads .length of.
        ConfigResponse empty = MessageNano.mergeFrom(new ConfigResponse(), new byte[0]);
        assertEquals(0, empty.entries.length);
        assertEquals(0, empty.adConfigs.length);
    }

    @Test
    public void nullStringsAreSentAsUnset() throws Exception {
        ConfigRequest request = new ConfigRequest();
        request.packageName = "com.example";
        // The round trip must turn each null string into the empty default, as the asserts below
        // check.
        request.channel = null;
        request.versionName = null;
        request.requestSource = 1;
        // Nested messages set here must come back non-null, or the reads of back.settings and
        // back.deviceInfo would throw.
        request.settings = new SettingsInfo();
        request.settings.boostCharging = true;
        request.deviceInfo = new ClientDevice();
        request.deviceInfo.country = "US";
        request.deviceInfo.androidId = null;

        ConfigRequest back = MessageNano.mergeFrom(new ConfigRequest(), MessageNano.toByteArray(request));
        assertEquals("com.example", back.packageName);
        assertEquals("", back.channel);
        assertEquals("", back.versionName);
        assertEquals(1, back.requestSource);
        assertTrue(back.settings.boostCharging);
        assertEquals("US", back.deviceInfo.country);
        assertEquals("", back.deviceInfo.androidId);
    }

    private static ConfigEntry entry(String key, String value) {
        ConfigEntry e = new ConfigEntry();
        e.key = key;
        e.value = value;
        return e;
    }

    private static AdConfig ad(int position, int style, int partner, int priority, String tag) {
        AdConfig a = new AdConfig();
        a.position = position;
        a.style = style;
        a.partner = partner;
        a.priority = priority;
        a.tag = tag;
        return a;
    }
}
