/*
 * Checks Cryptor round trips: text encrypted by one factory's cryptor decrypts only through a
 * cryptor from that same factory, while other keys, foreign text, null and altered text all
 * decrypt to null. md5Hex is checked against the well-known digest of "abc".
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AppCryptorTest {

    @Test
    public void decodesWhatItWroteUnderTheSameKeyOnly() {
        String settings = "<settings><bonds_length value=\"14.4\"/></settings>";
        String sealed = Cryptor.getHomeAltCryptor().encrypt(settings);
        assertNotEquals(settings, sealed);
        assertEquals(settings, Cryptor.getHomeAltCryptor().decrypt(sealed));
        assertNull(Cryptor.getHomeKeyCryptor().decrypt(sealed));
        assertNull(new Cryptor("other").decrypt(sealed));
    }

    @Test
    public void refusesTextItDidNotWrite() {
        Cryptor cryptor = Cryptor.getSecondaryCryptor();
        assertNull(cryptor.decrypt("<license/>"));
        assertNull(cryptor.decrypt(null));
        String sealed = cryptor.encrypt("relay data");
        int i = sealed.length() / 2;
        // Swaps the middle character for 'A', or for 'B' when it already is 'A', so exactly one
        // character always changes.
        String tampered = sealed.substring(0, i) + (sealed.charAt(i) == 'A' ? 'B' : 'A') + sealed.substring(i + 1);
        assertNull(cryptor.decrypt(tampered));
    }

    @Test
    public void md5HexMatchesTheKnownDigest() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Cryptor.md5Hex("abc"));
    }
}
