/*
 * Round-trips a signed token through TokenBuilder and TokenParser and checks the verify rules.
 * build makes a token with fixed fields, three attributes (a long, a string and a byte array) and
 * a caller-chosen expiry, then signs it with SECRET. verify is called before parse. A wrong secret
 * fails with SCTokenInvalidException, and a past expiry fails with SCTokenExpiredException.
 */
package com.vallavo.sc.sysop.sctoken2.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.vallavo.sc.sysop.sctoken2.Token;
import com.vallavo.sc.sysop.sctoken2.exception.SCTokenExpiredException;
import com.vallavo.sc.sysop.sctoken2.exception.SCTokenInvalidException;
import com.vallavo.sc.sysop.sctoken2.model.Attribute;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TokenCodecTest {
    private static final String SECRET = "s3cret";

    private static byte[] build(long expiredTimestamp) {
        Token token = new Token(7, 1700000000, "live.example", 0, expiredTimestamp);
        TokenBuilder builder = new TokenBuilder(token, SECRET);
        List<Attribute> entries = Arrays.asList(new Attribute("uid", 42L), new Attribute("nick", "ann"),
                new Attribute("sig", new byte[] {1, 2, 3}));
        // The attributes' total lengths are summed into a short and passed to setEntries together
        // with the entries.
        short entriesExtra = 0;
        for (Attribute a : entries) {
            entriesExtra += a.getTotalLength();
        }
        builder.setEntries(entries, entriesExtra);
        return builder.toBytes();
    }

    @Test
    public void builtTokenVerifiesAndParsesBack() {
        byte[] data = build(System.currentTimeMillis() + 3_600_000L);
        TokenParser parser = new TokenParser();
        parser.verify(data, SECRET);
        Token parsed = parser.parse(data);
        assertEquals(7, parsed.getAppId());
        assertEquals(1700000000, parsed.getIssueTime());
        assertEquals("live.example", parsed.getDomain());
        assertArrayEquals("ann".getBytes(StandardCharsets.UTF_8), parsed.getEntries().get("nick"));
        // The long 42 comes back as its 8 raw bytes, not as a number.
        assertEquals(8, parsed.getEntries().get("uid").length);
        assertArrayEquals(new byte[] {1, 2, 3}, parsed.getEntries().get("sig"));
    }

    @Test(expected = SCTokenInvalidException.class)
    public void otherSecretIsRejected() {
        new TokenParser().verify(build(System.currentTimeMillis() + 3_600_000L), "other");
    }

    @Test(expected = SCTokenExpiredException.class)
    public void expiredTokenIsRejectedBeforeTheSignature() {
        // The secret here is also wrong, so getting the expired exception rather than the invalid
        // one shows that expiry is checked first.
        new TokenParser().verify(build(System.currentTimeMillis() - 1000L), "other");
    }
}
