package com.bigkoo.pickerview.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The calendar days from the start date to the end date, both included, one wheel row each,
 * shown as "12月17日 周四". Only the dates count: the times of day of start and end are left to the
 * hour and minute wheels.
 */
public class DateWheelAdapter<T> implements WheelAdapter<T> {

    private final Calendar startDay;
    private final int count;

    public DateWheelAdapter(Calendar start, Calendar end) {
        startDay = dayOf(start);
        Calendar endDay = dayOf(end);
        int days = 0;
        Calendar day = (Calendar) startDay.clone();
        while (day.before(endDay)) {
            day.add(Calendar.DAY_OF_YEAR, 1);
            days++;
        }
        count = days + 1;
    }

    private static Calendar dayOf(Calendar calendar) {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return day;
    }

    /**
     * Sets the year, month and day of the given calendar to the row's date and returns it.
     */
    public Calendar getDateAt(Calendar calendar, int index) {
        Calendar day = (Calendar) startDay.clone();
        day.add(Calendar.DAY_OF_YEAR, index);
        calendar.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        return calendar;
    }

    @Override
    public int getItemsCount() {
        return count;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getItem(int index) {
        if (index < 0 || index >= count) {
            return (T) "";
        }
        Calendar day = getDateAt(Calendar.getInstance(), index);
        return (T) new SimpleDateFormat("M月d日 E", Locale.CHINA).format(day.getTime());
    }

    @Override
    public int indexOf(T o) {
        for (int i = 0; i < count; i++) {
            if (getItem(i).equals(o)) {
                return i;
            }
        }
        return -1;
    }
}
