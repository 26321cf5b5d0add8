package com.dh.app.widget.patternlockview.newpatternlockview;

import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

/**
 * Utilities for serializing the pattern (to a string or a byte array)
 */
public class PatternSerializer {

  private static String encodeBase64(byte[] data) {
    // NO_WRAP keeps the output on one line; the DEFAULT decode accepts it.
    return Base64.encodeToString(data, Base64.NO_WRAP);
  }

  private static byte[] decodeBase64(String input) {
    return Base64.decode(input, Base64.DEFAULT);
  }

  /**
   * One byte per cell: row * patternSize + column. For example, row 2, column 1 on a 3 grid gives
   * 7. Bytes are signed, so only indexes up to 127 survive.
   */
  public static byte[] toBytes(List<PatternView.Cell> pattern, int patternSize) {
    byte[] res = new byte[pattern.size()];
    for (int i = 0; i < res.length; i++) {
      final PatternView.Cell cell = pattern.get(i);
      res[i] = (byte) (cell.getRow() * patternSize + cell.getColumn());
    }
    return res;
  }

  public static List<PatternView.Cell> toDots(byte[] bytes, int patternSize) {
    final List<PatternView.Cell> res = new ArrayList<PatternView.Cell>();
    for (byte b : bytes) {
      // Inverse of toBytes: 7 / 3 = 2, 7 % 3 = 1. patternSize must match the one used to encode.
      res.add(PatternView.Cell.of(b / patternSize, b % patternSize));
    }
    return res;
  }

  public static String serializeWithStride(List<PatternView.Cell> pattern, int patternSize) {
    return encodeBase64(toBytes(pattern, patternSize));
  }

  public static String serialize(List<PatternView.Cell> pattern) {
    // Stride 3, for a 3x3 grid.
    return serializeWithStride(pattern, 3);
  }

  /**
   * Converts the pattern into a string of numbers (0 - 8):
   *
   * <pre>
   * | 0,0 | 0,1 | 0,2 |
   * | 1,0 | 1,1 | 1,2 |
   * | 2,0 | 2,1 | 2,2 |
   * </pre>
   *
   * becomes
   *
   * <pre>
   * | 0   | 1   | 2   |
   * | 3   | 4   | 5   |
   * | 6   | 7   | 8   |
   * </pre>
   *
   * @param pattern The pattern.
   * @return The pattern in digits, one per cell, or an empty string if the pattern is null.
   */
  public static String toDigitString(List<PatternView.Cell> pattern) {
    if (null == pattern) {
      return "";
    }

    final int size;
    final StringBuilder stringBuilder;

    size = pattern.size();
    stringBuilder = new StringBuilder();

    for (int i = 0; i < size; i++) {
      final PatternView.Cell cell = pattern.get(i);
      // Stride is fixed at 3, so digits match serialize() but not serializeWithStride with other
      // sizes.
      stringBuilder.append(cell.getRow() * 3 + cell.getColumn());
    }

    return stringBuilder.toString();
  }

  public static List<PatternView.Cell> deserialize(String pattern, int patternSize) {
    return toDots(decodeBase64(pattern), patternSize);
  }

}
