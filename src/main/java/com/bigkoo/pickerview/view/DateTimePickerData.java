/*
 * Works out which values the date, am/pm, hour and minute wheels may offer so that a picked time
 * stays between the start and end Calendars from PickerOptions, and turns the wheel positions back
 * into a Calendar. The caller fills the date wheel; after any change, onDateChanged, onAmPmChanged
 * and onHourChanged must run in that order, since each rebuilds the next wheel from the ones
 * before it and from selectDateIndex, which onDateChanged records. The hour and minute wheels keep
 * their first value as the view tag, and later steps add the wheel position to it to get the real
 * number.
 */
package com.bigkoo.pickerview.view;

import android.text.TextUtils;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.adapter.DateWheelAdapter;
import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Arrays;
import java.util.Calendar;

class DateTimePickerData {

    private final WheelView dateView;
    private final WheelView ampmView;
    private final WheelView hourView;
    private final WheelView minuteView;
    /**
     * Set only by onDateChanged and read by the two later steps to tell whether the first or last
     * date row is chosen.
     */
    private int selectDateIndex;

    Calendar initDate;
    Calendar startDate;
    Calendar endDate;

    int initHour;
    int startHour;
    int endHour;
    int initMinute;
    int startMinute;
    int endMinute;


    public DateTimePickerData(PickerOptions mPickerOptions, WheelView dateView, WheelView ampmView, WheelView hourView, WheelView minuteView) {
        initDate = mPickerOptions.date;
        startDate = mPickerOptions.startDate;
        endDate = mPickerOptions.endDate;

        // HOUR_OF_DAY runs 0 to 23, so the branches below split each day into halves by comparing
        // with 12.
        initHour = initDate.get(Calendar.HOUR_OF_DAY);
        startHour = startDate.get(Calendar.HOUR_OF_DAY);
        endHour = endDate.get(Calendar.HOUR_OF_DAY);

        initMinute = initDate.get(Calendar.MINUTE);
        startMinute = startDate.get(Calendar.MINUTE);
        endMinute = endDate.get(Calendar.MINUTE);

        this.dateView = dateView;
        this.ampmView = ampmView;
        this.hourView = hourView;
        this.minuteView = minuteView;
    }

    /**
     * 设置第一面中的ampm范围
     */
    void onDateChanged(int dayIndex) {
        //如果只有一天的数据
        if (dateView.getAdapter().getItemsCount() == 1) {
            //自然日的当天的小时中，结束小时小于12，说明都是上午
            if (endHour < 12) {
                // With a single date row, both bounds fall on the same day, e.g. start 09:30 and
                // end 11:00 give endHour 11, so only the AM label is offered.
                ampmView.setAdapter(new ArrayWheelAdapter<>(Arrays.asList("上午")));
            }
            //自然日的当天的小时中，开始小时大于等于12，说明都是下午
            else if (startHour >= 12) {
                ampmView.setAdapter(new ArrayWheelAdapter<>(Arrays.asList("下午")));
            }
            //自然日的当天的小时中，结束小时大于等于12，说明有上午有下午
            else {
                // e.g. start 09:00 and end 15:00 on the same day span both halves.
                ampmView.setAdapter(new ArrayWheelAdapter<>(Arrays.asList("上午", "下午")));
            }
        } else {
            //判断是不是第一面，更改上午/下午部分
            if (dayIndex == 0) {
                //自然日的当天的小时中，开始小时大于等于12，说明都是下午
                if (startHour >= 12) {
                    // On the first of several rows only the start bound applies, because the end
                    // lies on a later day.
                    ampmView.setAdapter(new ArrayWheelAdapter<>(Arrays.asList("下午")));
                }
                //自然日的当天的小时中，开始小时小于12，说明有上午有下午
                else {
                    ampmView.setAdapter(new ArrayWheelAdapter<>(Arrays.asList("上午", "下午")));
                }
            }
            //判断是不是最后一面，更改上午/下午部分
            else if (dayIndex == dateView.getItemsCount() - 1) {
                //自然日的当天的小时中，结束小时小于12，说明都是上午
                if (endHour < 12) {
                    ampmView.setAdapter(new ArrayWheelAdapter<>(Arrays.asList("上午")));
                }
                //自然日的当天的小时中，结束小时大于等于12，说明有上午有下午
                else {
                    ampmView.setAdapter(new ArrayWheelAdapter<>(Arrays.asList("上午", "下午")));
                }
            }
            //不是最后一天/第一天，说明有上午有下午
            else {
                ampmView.setAdapter(new ArrayWheelAdapter<>(Arrays.asList("上午", "下午")));
            }
        }

        // Stored before the clamp below, which keeps the old position if it still fits and
        // otherwise moves to the last item, e.g. position 1 in a one-label list becomes 0.
        selectDateIndex = dayIndex;
        //处理划过之后选中项不在范围内的问题
        ampmView.setCurrentItem(Math.max(0, Math.min(ampmView.getCurrentItem(), ampmView.getItemsCount() - 1)));
    }


    /**
     * 设置第二面(小时)中的小时范围
     */
    void onAmPmChanged(int ampmIndex) {
        //日历选面只有一天的情况
        if (dateView.getAdapter().getItemsCount() == 1) {
            //自然日的当天的小时中，结束小时小于12，说明都是上午
            if (endHour < 12) {
                // All-AM day: hours map directly, e.g. 8 to 11.
                setWheelNumRange(hourView, startHour, endHour);
            }
            //自然日的当天的小时中，开始小时大于等于12，说明都是下午
            else if (startHour >= 12) {
                // All-PM day: the wheel shows 12-hour values, e.g. 13 to 17 becomes 1 to 5.
                setWheelNumRange(hourView, startHour - 12, endHour - 12);
            }
            //当天剩余时间跨上午/下午
            else {
               // The label is compared rather than the index, because a one-label list holds PM at
               // index 0.
               if(TextUtils.equals((String)ampmView.getAdapter().getItem(ampmIndex),"上午")){
                   setWheelNumRange(hourView,startHour,11);
               }else {
                   // The PM half starts at 0, which stands for 12 o'clock, and ends at endHour
                   // minus 12.
                   setWheelNumRange(hourView,0,endHour-12);
               }
            }
        } else {
            //点击了第一面
            if (selectDateIndex == 0) {
                //Picker的第一面整体在下午
                if (startHour >= 12) {
                    // e.g. startHour 14 gives 2 to 11.
                    setWheelNumRange(hourView, startHour - 12, 11);
                } else {
                    //当天剩余时间跨上午/下午
                    if(TextUtils.equals((String)ampmView.getAdapter().getItem(ampmIndex),"上午")){
                        setWheelNumRange(hourView,startHour,11);
                    }else {
                        setWheelNumRange(hourView,0,11);
                    }
                }
            }
            //点击了倒数第一面
            else if (selectDateIndex == dateView.getAdapter().getItemsCount() - 1) {
                //最后一面整体在上午
                if (endHour < 12) {
                    // e.g. endHour 10 gives 0 to 10.
                    setWheelNumRange(hourView, 0, endHour);
                } else {
                    //当天剩余时间跨上午/下午
                    if(TextUtils.equals((String)ampmView.getAdapter().getItem(ampmIndex),"上午")){
                        setWheelNumRange(hourView,0,11);
                    }else {
                        setWheelNumRange(hourView,0,endHour-12);
                    }
                }
            }
            //其他行
            else {
                // Middle days offer every hour of the half.
                setWheelNumRange(hourView, 0, 11);
            }
        }
        hourView.setCurrentItem(Math.max(0, Math.min(hourView.getCurrentItem(), hourView.getItemsCount() - 1)));
    }

    /**
     * The tag stores the first value so that position plus tag recovers it, e.g. range 3 to 11 at
     * position 2 means 5.
     */
    private void setWheelNumRange(WheelView wheelView, int start, int end) {
        wheelView.setAdapter(new NumericWheelAdapter(start, end));
        wheelView.setTag(start);
    }


    /**
     * 设置第二/三面的分钟范围
     */
    void onHourChanged(int hourIndex) {
        // Only when the whole range falls inside one hour of one day do both minute bounds apply,
        // e.g. 10:15 to 10:45 gives 15 to 45.
        if (dateView.getAdapter().getItemsCount() == 1 && hourView.getAdapter().getItemsCount() == 1) {
            setWheelNumRange(minuteView, startMinute, endMinute);
        } else {
            // On the first date, the row for startHour gets minutes starting at startMinute. On the
            // last date, the row for endHour gets minutes ending at endMinute.
            int hour = hourIndex + (int) hourView.getTag();
            // The am/pm wheel's current item is read here, not an argument; e.g. tag 1, index 2
            // and PM give hour 3 + 12 = 15, which is compared with the 24-hour bounds.
            if (TextUtils.equals((String) ampmView.getAdapter().getItem(ampmView.getCurrentItem()), "下午")) {
                hour += 12;
            }
            if (selectDateIndex == 0 && hour == startHour) {
                setWheelNumRange(minuteView, startMinute, 59);
            } else if (selectDateIndex == dateView.getAdapter().getItemsCount() - 1 && hour == endHour) {
                setWheelNumRange(minuteView, 0, endMinute);
            } else {
                setWheelNumRange(minuteView, 0, 59);
            }
        }
        minuteView.setCurrentItem(Math.max(0, Math.min(minuteView.getCurrentItem(), minuteView.getItemsCount() - 1)));
    }

    public Calendar getTime() {
        Calendar calendar = Calendar.getInstance();

        // The selected row's date comes from the date adapter, which is passed the fresh Calendar.
        Calendar selectedDate = ((DateWheelAdapter)dateView.getAdapter()).getDateAt(calendar, dateView.getCurrentItem());

        String ampm = (String) ampmView.getAdapter().getItem(ampmView.getCurrentItem());
        // Same decoding as onHourChanged, e.g. tag 0, position 3 and PM give 15.
        int hour = hourView.getCurrentItem() + (int) hourView.getTag();
        if (TextUtils.equals(ampm, "下午")) {
            hour += 12;
        }

        // The minute tag holds the minute range start, e.g. range 15 to 45 at position 5 gives 20.
        int minute = minuteView.getCurrentItem() + (int) minuteView.getTag();

        // HOUR_OF_DAY takes the 24-hour value, which is why the PM offset was added above.
        selectedDate.set(Calendar.HOUR_OF_DAY, hour);
        selectedDate.set(Calendar.MINUTE, minute);

        return selectedDate;
    }

}
