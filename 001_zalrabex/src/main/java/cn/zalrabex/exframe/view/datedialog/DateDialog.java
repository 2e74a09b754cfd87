/*
 * Shows a year/month/day picker dialog. The earliest year is 1920, and the latest date is
 * whichever is later: today or the initial date. The change listeners keep the month and day
 * limits in line with the chosen year and month, and copy each picker's value into the selected
 * fields that the getters return. setOnConfirmListener must be called before the dialog is first
 * created, because onCreate attaches the confirm click only if a listener is already there.
 */
package cn.zalrabex.exframe.view.datedialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import cn.zalrabex.baseframe.R;

import java.lang.reflect.Field;
import java.util.Calendar;

/**
 *
 * 功能：日历控件对话框
 *
 */
public class DateDialog extends Dialog {

    private NumberPicker yearPicker, monthPicker, dayPicker;
    private int selectedYear, selectedMonth, selectedDay;
    private int maxYear, maxMonth, maxDay;
    /**
     * Expected as {year, month 1-12, day}; null means start at today.
     */
    private int[] initialDate;
    private DialogInterface.OnClickListener confirmListener;

    public DateDialog(Context context, int[] initialDate) {
        super(context, R.style.generalThirdDialog);
        this.initialDate = initialDate;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.zalrabex.color.R.layout.third_date_dialog);

        yearPicker = (NumberPicker) findViewById(cn.zalrabex.color.R.id.third_date_dialog_number_year);
        monthPicker = (NumberPicker) findViewById(cn.zalrabex.color.R.id.third_date_dialog_number_month);
        dayPicker = (NumberPicker) findViewById(cn.zalrabex.color.R.id.third_date_dialog_number_day);
        
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change by scrolling only.
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        
        // 获得当前时间
        Calendar cal = Calendar.getInstance();
        maxYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so adding 1 matches the 1-12 range used throughout.
        maxMonth = cal.get(Calendar.MONTH) + 1;
        maxDay = cal.get(Calendar.DAY_OF_MONTH);

        // Pushes the upper bound out to the initial date when that date is later than today. For
        // example, with today at month 3 day 10 and an initial date in the same year at month 5
        // day 1, the bound becomes month 5 day 1.
        if (initialDate != null) {
            if (initialDate[0] > maxYear) {
                maxYear = initialDate[0];
                maxMonth = initialDate[1];
                maxDay = initialDate[2];
            } else if (initialDate[0] == maxYear) {
                if (initialDate[1] > maxMonth) {
                    maxMonth = initialDate[1];
                    maxDay = initialDate[2];
                } else if (initialDate[1] == maxMonth) {
                    if (initialDate[2] > maxDay) {
                        maxDay = initialDate[2];
                    }
                }
            }
        }

        // 选择最近时间
        selectedYear = initialDate != null ? initialDate[0] : maxYear;
        selectedMonth = initialDate != null ? initialDate[1] : maxMonth;
        selectedDay = initialDate != null ? initialDate[2] : maxDay;

        // An initial date before 1920 is still passed to setValue here, so NumberPicker decides
        // what is shown.
        yearPicker.setMinValue(1920);// 最小值
        yearPicker.setMaxValue(maxYear);// 最大值
        yearPicker.setValue(selectedYear); // 初始值
        // Order matters here: the month limit is reset before the month is read back, and the day
        // limit uses that fresh month. This works because NumberPicker pulls its value down when
        // the max drops below it. Moving from December 31 of an earlier year to maxYear with
        // limits of month 3 day 10 gives month 3, day 10.
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker np, int oldValue, int newValue) {
                selectedYear = yearPicker.getValue();
                monthPicker.setMaxValue(selectedYear == maxYear ? maxMonth : 12);
                selectedMonth = monthPicker.getValue();
                dayPicker.setMaxValue(
                        selectedYear == maxYear && selectedMonth == maxMonth ? maxDay : daysInMonth(selectedYear, selectedMonth));
                selectedDay = dayPicker.getValue();
            }
        });

        monthPicker.setMinValue(1);
        // Sets the same limits as the listeners, worked out once for the starting selection.
        monthPicker.setMaxValue(selectedYear == maxYear ? maxMonth : 12);
        monthPicker.setValue(selectedMonth);
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedMonth = monthPicker.getValue();
                dayPicker.setMaxValue(selectedYear == maxYear && selectedMonth == maxMonth ? maxDay : daysInMonth(selectedYear,
                        selectedMonth));
                selectedDay = dayPicker.getValue();
            }
        });

        dayPicker.setMinValue(1);
        // Outside the maximum year and month, the day limit is the real month length, so February
        // of a non-leap year stops at 28.
        dayPicker.setMaxValue(
                selectedYear == maxYear && selectedMonth == maxMonth ? maxDay : daysInMonth(selectedYear, selectedMonth));
        dayPicker.setValue(selectedDay);
        dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedDay = dayPicker.getValue();
            }
        });

        // Done after the values are set up; it only changes how the pickers look.
        removeSelectionDivider(yearPicker); // 去除分割线
        removeSelectionDivider(monthPicker); // 去除分割线
        removeSelectionDivider(dayPicker); // 去除分割线

        View confirmView = findViewById(cn.zalrabex.color.R.id.third_date_dialog_confirm);
        // The listener is checked only at creation time, so setting it after the first show has no
        // effect on this button.
        if (confirmListener != null && confirmView != null) {
            confirmView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Called before dismiss, so the listener can read the selected getters while
                    // the dialog is still open.
                    confirmListener.onClick(DateDialog.this, DialogInterface.BUTTON_POSITIVE);
                    dismiss();
                }
            });
        }
        View closeView = findViewById(cn.zalrabex.color.R.id.third_date_dialog_close);
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * 根据年份和月份获取该月天数
     */
    private int daysInMonth(int year, int month) {
        // Any month value not listed, including 2, falls to the leap-year rule: 2000 gives 29,
        // 1900 gives 28, and 1996 gives 29.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return year % 4 == 0 && year % 100 != 0 || year % 400 == 0 ? 29 : 28;
        }
    }

    /**
     * 添加确定事件
     */
    public void setOnConfirmListener(DialogInterface.OnClickListener confirmListener) {
        // Must be called before the dialog is first shown, because onCreate reads it only once.
        this.confirmListener = confirmListener;
    }

    public int getSelectedYear() {
        return selectedYear;
    }

    public int getSelectedMonth() {
        return selectedMonth;
    }

    public int getSelectedDay() {
        return selectedDay;
    }

    /**
     * 去除Picker分割线
     */
    private void removeSelectionDivider(NumberPicker picker) {
        // Finds NumberPicker's private divider drawable by name through reflection. If no such
        // field exists, the loop ends and nothing changes; a failed set is only printed.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if ("mSelectionDivider".equals(pf.getName())) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(Color.TRANSPARENT));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
