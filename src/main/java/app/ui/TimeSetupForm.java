/*
 * Lets the user enter a duration as days, hours and minutes and stores it as milliseconds in
 * TimeSpanForm.durationMillis. getInstance() builds one shared form on first use, and clears()
 * drops it, so the next getInstance() builds a fresh one. reset() splits the stored duration back
 * into the three fields before showing the form. OK recombines the fields into the stored
 * duration, and either command then returns to the main screen in full-screen mode.
 */
package app.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class TimeSetupForm extends Form
implements CommandListener
{
	/** Команда ok. */
	private Command okCommand;

	/** Поле минут. */
	private TextField minutesField;
	/** Поле часов. */
	private TextField hoursField;
	/** Поле дней. */
	private TextField daysField;

	/** Единственный экземпляр. */
	private static TimeSetupForm instance;

	static
	{
		Static.regClass(39);
		cinitclone();
	}

	/**
	 * Конструктор.
	 */
	public TimeSetupForm()
	{
		super(StringDecoder.decode(""));

		this.append(this.daysField = new TextField(
			StringDecoder.decode(""), "", 3, TextField.NUMERIC)
		);

		this.append(this.hoursField = new TextField(
			StringDecoder.decode(""), "", 3, TextField.NUMERIC)
		);

		this.append(this.minutesField = new TextField(
			StringDecoder.decode(""), "", 3, TextField.NUMERIC)
		);

		this.addCommand(this.okCommand = new Command(
			StringDecoder.decode(""), Command.OK, 0)
		);

		this.addCommand(
			new Command(StringDecoder.decode(""), Command.EXIT, 0)
		);

		this.setCommandListener(this);
	}

	/**
	 * Вернуть единственный экземпляр.
	 * @return единственный экземпляр
	 */
	public static TimeSetupForm getInstance()
	{
		if(instance == null)
			instance = new TimeSetupForm();
		return instance;
	}

	/**
	 * Обработчик команд.
	 * @see Displayable#addCommand(Command)
	 * @see CommandListener#commandAction(Command, Displayable)
	 */
	public final void commandAction(Command command, Displayable screen)
	{
		if(command == this.okCommand)
		{
			// Входные данные.
			int days = 0;
			int hours = 0;
			int minutes = 0;

			// Each field is parsed on its own, so empty or non-numeric text leaves only that part
			// at 0 while the other parts still count.
			try
			{
				days = Integer.parseInt(this.daysField.getString());
			}
			catch(Exception e)
			{
			}

			try
			{
				hours = Integer.parseInt(this.hoursField.getString());
			}
			catch(Exception e)
			{
			}

			// In the sum below, days * 24 + hours is int arithmetic. With three digits per field
			// it is at most 999 * 24 + 999 = 24975, and the 60L factor makes the rest long.
			try
			{
				minutes = Integer.parseInt(this.minutesField.getString());
			}
			catch(Exception e)
			{
			}

			// Длительность в миллисекундах.
			TimeSpanForm.durationMillis =
				((days * 24 + hours) * 60L + minutes) * 60L * 1000L;
		}

		// This also runs for Exit, which leaves the stored duration unchanged. The cast assumes
		// the main screen is a Canvas, or it throws ClassCastException.
		Display.getDisplay(GameMidlet.instance).setCurrent(Screens.getMain());
		((Canvas) Screens.getMain()).setFullScreenMode(true);
	}

	/** Заполнить поля текущей длительностью и отобразить форму. */
	public final void reset()
	{
		// Необходимые данные.
		long seconds = TimeSpanForm.durationMillis / 1000;

		// For 95,400,000 ms, seconds is 95400, giving minutes 1590 % 60 = 30, hours 26 % 24 = 2
		// and days 26 / 24 = 1, the same as an entry of 1 day, 2 hours and 30 minutes.
		this.minutesField.setString(String.valueOf((seconds / 60) % 60));
		this.hoursField.setString(String.valueOf((seconds / 60 / 60) % 24));
		// Days has no upper bound here, so 1000 or more days is longer text than the
		// three-character field allows, and TextField rejects it with IllegalArgumentException.
		this.daysField.setString(String.valueOf((seconds / 60 / 60) / 24));

		Display.getDisplay(GameMidlet.instance).setCurrent(this);
	}

	public static void cinitclone()
	{
	}

	public static void clears()
	{
		// The next getInstance() call builds a new form with fresh fields and commands.
		instance = null;
	}
}
