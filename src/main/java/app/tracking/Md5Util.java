/*
 * Computes MD5 digests of strings and renders them as hexadecimal text. md5Hex returns an empty
 * string for null input or when no digest could be made, so it never returns null.
 */
package app.tracking;

import java.security.MessageDigest;

final class Md5Util {

    static String md5Hex(String text) {
        if (text == null) return "";
        // getBytes uses the platform default charset, so the digest of non-ASCII text depends on
        // it.
        byte[] hash = md5(text.getBytes());
        if(hash == null) return "";
        try {
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < hash.length; i++) {
                hexString.append(Integer.toHexString(0xFF & hash[i]));
            }
            return hexString.toString();
        } catch (Exception e) {
            Logger.error(e+" while creating hex string from md5 hash: "+e.getMessage());
        }
        return "";
    }


    static byte[] md5(byte[] text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(text);
            return md.digest();
        } catch (Exception e) {
            Logger.error(e+" when creating md5 hash: "+e.getMessage());
            // Returns null instead of throwing; md5Hex turns that into an empty string.
            return null;
        }
    }


}
