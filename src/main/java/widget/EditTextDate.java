/*
 * Button-based date fields that show a day/month/year date and open a DatePickerDialog when
 * tapped. The date is held in three int fields, starting at today's date. Every path that changes
 * the date through setDate or the dialog ends in draw(), which rewrites the button text.
 */
package widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class EditTextDate extends Button  implements View.OnClickListener{

		
	// months are kept 1-based (January = 1)
	int years=0,months=0,days=0;
	
	/**
	 * The plain setters below change the fields without calling draw(), so the text only updates
	 * on the next setDate or dialog pick.
	 */
	public int getYears() {
		return years;
	}



	public void setYears(int years) {
		this.years = years;
	}



	public int getMonths() {
		return months;
	}



	public void setMonths(int months) {
		this.months = months;
	}



	public int getDays() {
		return days;
	}



	public void setDays(int days) {
		this.days = days;
	}



	public EditTextDate(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}


	
	public EditTextDate(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}



	public EditTextDate(Context pContext) {
		super(pContext);
		init();
	}
	
	private void init()
	{
		setOnClickListener(this);
		final Calendar newCalendar = Calendar.getInstance();
		years = newCalendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to keep the 1-based rule: March gives 2,
		// which is stored as 3.
		months = newCalendar.get(Calendar.MONTH) + 1;
		days = newCalendar.get(Calendar.DAY_OF_MONTH);
		setDate(days,months,years);
	}
	
	private void draw()
	{
		// Numbers are not zero-padded, so day 5 of month 3 shows as "5/3/" followed by the year.
		setText(String.valueOf(days) + "/" + String.valueOf(months) + "/" + String.valueOf(years));
	}
	public void setDate(int nDay,int nMonth,int nYear)
	{
		days = nDay;
		months = nMonth;
		years = nYear;
		draw();
	}
	
	public void setDate(Date date)
	{
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		days = c.get(Calendar.DAY_OF_MONTH);
		months = c.get(Calendar.MONTH) + 1;
		years = c.get(Calendar.YEAR);
		draw();
	}
	

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The dialog opens on the stored date; its month argument is 0-based, so months-1 is
		// passed (3 becomes 2), and the month it returns gets +1 again in onDateSet.
		DatePickerDialog dlgDatePicker = new DatePickerDialog(
				getContext(), 
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
						days = selectedday;
						months = selectedmonth+1;
						years = selectedyear;
						draw();
					}
				},years,months-1,days);
		dlgDatePicker.show();
	}

}
