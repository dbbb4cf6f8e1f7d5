/*
 * Button-based time fields that show hours:minutes and open a 24-hour TimePickerDialog when
 * tapped. They start at the current time. setTime and the dialog callback both store the two
 * fields and then call draw(); getTime turns them back into a Date.
 */
package widget;

import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class EditTextTime extends Button  implements View.OnClickListener{
			
	int hours=0,minutes=0;
	
	
	public int getHours() {
		return hours;
	}



	/**
	 * Like setMinutes, this changes the field without redrawing the button text.
	 */
	public void setHours(int hours) {
		this.hours = hours;
	}



	public int getMinutes() {
		return minutes;
	}



	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}

	public EditTextTime(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public EditTextTime(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public EditTextTime(Context pContext) {
		super(pContext);
		init();
	}
	
	private void init()
	{
		setOnClickListener(this);
		final Calendar newCalendar = Calendar.getInstance();
		hours = newCalendar.get(Calendar.HOUR_OF_DAY);
		minutes = newCalendar.get(Calendar.MINUTE);
		draw();
	}
	
	private void draw()
	{
		// Minutes are not padded: 9 hours and 5 minutes show as "9:5".
		setText(String.valueOf(hours) + ":" + String.valueOf(minutes));
	}
	public void setTime(int nHour,int nMinute)
	{
		hours	= nHour;
		minutes = nMinute;
		draw();
	}
	
	public void setTime(Date date)
	{
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		hours = c.get(Calendar.HOUR_OF_DAY);
		minutes = c.get(Calendar.MINUTE);
		draw();
	}
	
	/**
	 * Starts from the current moment and overwrites only the hour and the minute, so the result
	 * carries today's date and the current seconds and milliseconds.
	 */
	public Date getTime()
	{
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY,hours);
		c.set(Calendar.MINUTE,minutes);
		return c.getTime();
	}


	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		TimePickerDialog dlgTimePicker = new TimePickerDialog(
				getContext(), 
				new TimePickerDialog.OnTimeSetListener() {
				
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						hours = hourOfDay;
						minutes = minute;
						draw();
					}
				}, 
				hours, minutes, true);
		dlgTimePicker.show();
	}

}
