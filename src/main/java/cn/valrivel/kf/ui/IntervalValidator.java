/*
 * JFace input validator that returns null for an acceptable integer and an error message
 * otherwise.
 */
package cn.valrivel.kf.ui;

import org.eclipse.jface.dialogs.IInputValidator;

final class IntervalValidator implements IInputValidator {
  private int min;
  private int max;
  private int step;

  public IntervalValidator(SettingsDialog dialog, int min, int max, int step)
  {
    this.min = min;
    this.max = max;
    this.step = step;
  }

  public final String isValid(String newText) {
    int value = 0;
    try {
      value = Integer.valueOf(newText).intValue();
    } catch (NumberFormatException e) {
      return "请输入数值";
    }

    // The value must lie in min..max and be a multiple of step. With 600, 36000, 600: 1200 passes,
    // 900 fails the step check, and 36600 fails the range check.
    if ((value >= min) && (value <= max) && (value % step == 0)) {
      return null;
    }
    String s = "请输入" + min + " - " + max + "的整数";
    // The multiple hint is added only when step exceeds 1.
    if (step > 1) {
      s = s + "。且为" + step + "的整数倍";
    }
    return s + "！";
  }
}
