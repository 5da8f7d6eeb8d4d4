package cn.com.dordanor.gj.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

/**
 * Request signing, file encoding and number checks.
 */
public class Utils {

    /** @return the MD5 of the UTF-8 text as 32 lower-case hex digits */
    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** @return the file's bytes as Base64 text (no line breaks) */
    public static String encodeBase64File(String path) throws Exception {
        File file = new File(path);
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }
    }

    /** @return true for 11 digits starting with 1 */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && Pattern.compile("^1\\d{10}$").matcher(mobiles).matches();
    }
}
