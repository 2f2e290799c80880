// Stand-in for AndroidPicker's DatePicker (cn.addapp.pickers), which no registry here serves: a
// dialog with year, month and day wheels in a range, a cancel and a submit button; submit reports
// the picked date as zero-padded strings.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private final Activity activity;
    private Dialog dialog;
    private NumberPicker yearView, monthView, dayView;
    private int[] start = {1900, 1, 1}, end = {Calendar.getInstance().get(Calendar.YEAR), 12, 31}, selected;
    private String[] labels = {"年", "月", "日"};
    private CharSequence cancelText = "取消", submitText = "确定";
    private int cancelTextColor = 0xFF333333, submitTextColor = 0xFF333333, cancelTextSize = 14, submitTextSize = 14;
    private int textSize = 16, selectedTextColor = 0xFF000000, unSelectedTextColor = 0xFF999999, lineColor, topHeight = 40;
    private boolean canLoop = true, wheelModeEnable, weightEnable;
    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;

    public DatePicker(Activity activity) {
        this.activity = activity;
    }

    public void setCanLoop(boolean canLoop) { this.canLoop = canLoop; }

    public void setWheelModeEnable(boolean wheelModeEnable) { this.wheelModeEnable = wheelModeEnable; }

    public void setWeightEnable(boolean weightEnable) { this.weightEnable = weightEnable; }

    public void setTextSize(int textSize) { this.textSize = textSize; }

    public void setRangeStart(int year, int month, int day) { start = new int[]{year, month, day}; }

    public void setRangeEnd(int year, int month, int day) { end = new int[]{year, month, day}; }

    public void setSelectedItem(int year, int month, int day) {
        selected = new int[]{year, month, day};
        if (yearView != null) {
            yearView.setValue(year);
            monthView.setValue(month);
            updateDays();
            dayView.setValue(Math.min(day, dayView.getMaxValue()));
        }
    }

    /** Units shown after each wheel; null shows none. */
    public void setLabel(String year, String month, String day) { labels = new String[]{year, month, day}; }

    public void setCancelTextColor(int color) { cancelTextColor = color; }

    public void setCancelTextSize(int size) { cancelTextSize = size; }

    public void setCancelText(CharSequence text) { cancelText = text; }

    public void setSubmitTextColor(int color) { submitTextColor = color; }

    public void setSubmitTextSize(int size) { submitTextSize = size; }

    public void setSubmitText(CharSequence text) { submitText = text; }

    public void setSelectedTextColor(int color) { selectedTextColor = color; }

    public void setUnSelectedTextColor(int color) { unSelectedTextColor = color; }

    /** Height of the button bar in dp. */
    public void setTopHeight(int height) { topHeight = height; }

    public void setLineColor(int color) { lineColor = color; }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) { onDatePickListener = listener; }

    public void setOnWheelListener(OnWheelListener listener) { onWheelListener = listener; }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.setContentView(makeView());
            if (dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }

    private View makeView() {
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout top = new LinearLayout(activity);
        top.addView(button(cancelText, cancelTextColor, cancelTextSize, false), new LinearLayout.LayoutParams(0, -1, 1));
        top.addView(button(submitText, submitTextColor, submitTextSize, true), new LinearLayout.LayoutParams(0, -1, 1));
        root.addView(top, new LinearLayout.LayoutParams(-1, (int) (topHeight * density)));
        View line = new View(activity);
        line.setBackgroundColor(lineColor);
        root.addView(line, new LinearLayout.LayoutParams(-1, 1));
        LinearLayout wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        yearView = wheel(wheels, start[0], end[0], 0);
        monthView = wheel(wheels, 1, 12, 1);
        dayView = wheel(wheels, 1, 31, 2);
        root.addView(wheels);
        int[] initial = selected != null ? selected : start;
        setSelectedItem(initial[0], initial[1], initial[2]);
        return root;
    }

    private TextView button(CharSequence text, int color, int size, final boolean submit) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(size);
        view.setGravity(submit ? Gravity.CENTER_VERTICAL | Gravity.END : Gravity.CENTER_VERTICAL);
        view.setPadding(32, 0, 32, 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (submit && onDatePickListener != null) {
                    onDatePickListener.onDatePicked(String.valueOf(yearView.getValue()),
                            pad(monthView.getValue()), pad(dayView.getValue()));
                }
            }
        });
        return view;
    }

    private NumberPicker wheel(LinearLayout parent, int min, int max, final int which) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setWrapSelectorWheel(canLoop);
        // In this stub, text colour and size reach the wheels only on API 29 and later, because
        // NumberPicker gains setTextColor and setTextSize only there, and unSelectedTextColor only
        // colours the labels. The picker library's own wheels draw with the set colours and size
        // on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(selectedTextColor);
            picker.setTextSize(textSize * activity.getResources().getDisplayMetrics().scaledDensity);
        }
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker view, int oldValue, int newValue) {
                if (which < 2) updateDays();
                if (onWheelListener == null) return;
                String value = which == 0 ? String.valueOf(newValue) : pad(newValue);
                int index = newValue - view.getMinValue();
                if (which == 0) onWheelListener.onYearWheeled(index, value);
                else if (which == 1) onWheelListener.onMonthWheeled(index, value);
                else onWheelListener.onDayWheeled(index, value);
            }
        });
        parent.addView(picker, new LinearLayout.LayoutParams(weightEnable ? 0 : -2, -2, weightEnable ? 1 : 0));
        if (labels[which] != null) {
            TextView label = new TextView(activity);
            label.setText(labels[which]);
            label.setTextColor(unSelectedTextColor);
            parent.addView(label);
        }
        return picker;
    }

    /** Keeps month and day within the range and the month's length. */
    private void updateDays() {
        int year = yearView.getValue();
        monthView.setMinValue(year == start[0] ? start[1] : 1);
        monthView.setMaxValue(year == end[0] ? end[1] : 12);
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthView.getValue() - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean first = year == start[0] && monthView.getValue() == start[1];
        boolean last = year == end[0] && monthView.getValue() == end[1];
        dayView.setMinValue(first ? start[2] : 1);
        dayView.setMaxValue(last ? Math.min(end[2], days) : days);
    }

    private static String pad(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
