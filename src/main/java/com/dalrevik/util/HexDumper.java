package com.dalrevik.util;

/**
 * Hex text for byte arrays: toHexString writes two upper-case digits per byte with nothing
 * between them ("55AA01"), fromHexString reads that back, and format gives a dump for the logs.
 */
public class HexDumper {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    public static String toHexString(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(DIGITS[(b >> 4) & 0x0f]).append(DIGITS[b & 0x0f]);
        }
        return sb.toString();
    }

    public static byte[] fromHexString(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }

    /** Lines of up to 16 bytes, each starting with its offset: "0000: 55 55 55 12 20". */
    public static String format(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (i % 16 == 0) {
                sb.append(i == 0 ? "" : "\n").append(String.format("%04X:", i));
            }
            sb.append(' ').append(DIGITS[(data[i] >> 4) & 0x0f]).append(DIGITS[data[i] & 0x0f]);
        }
        return sb.toString();
    }
}
