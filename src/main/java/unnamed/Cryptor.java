package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the program's own settings, licence and online data. Each Cryptor holds a key; its
 * text is AES-GCM under that key with a fresh nonce, written as "CRY1:" and Base64. decrypt()
 * returns null for any text this scheme with the same key did not write.
 */
public final class Cryptor {

    private static final String PREFIX = "CRY1:";
    private static final SecureRandom random = new SecureRandom();
    private final SecretKeySpec key;

    public Cryptor(String key) {
        this.key = new SecretKeySpec(Arrays.copyOf(digest("SHA-256", key == null ? "" : key), 16), "AES");
    }

    /** Settings, licence and periodic table constants: bound to this user's home folder. */
    public static Cryptor getHomeKeyCryptor() {
        return new Cryptor("constants|" + System.getProperty("user.home"));
    }

    /** The settings file: bound to this user's home folder, apart from the constants key. */
    public static Cryptor getHomeAltCryptor() {
        return new Cryptor("settings|" + System.getProperty("user.home"));
    }

    /** Data exchanged with the program's online services. */
    public static Cryptor getSecondaryCryptor() {
        return new Cryptor("relay");
    }

    /** Bundled resources. */
    public static Cryptor getTertiaryCryptor() {
        return new Cryptor("resources");
    }

    public String encrypt(String text) {
        try {
            byte[] nonce = new byte[12];
            random.nextBytes(nonce);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, nonce));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[nonce.length + sealed.length];
            System.arraycopy(nonce, 0, out, 0, nonce.length);
            System.arraycopy(sealed, 0, out, nonce.length, sealed.length);
            return PREFIX + java.util.Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Returns null when the text is not one this Cryptor wrote. */
    public String decrypt(String text) {
        if (text == null || !text.trim().startsWith(PREFIX)) {
            return null;
        }
        try {
            byte[] in = java.util.Base64.getDecoder().decode(text.trim().substring(PREFIX.length()));
            if (in.length < 28) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, in, 0, 12));
            return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    public static String md5Hex(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest("MD5", text)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
