/*
 * Edits two whole numbers, a day count and an hour count, kept in the static fields
 * TimeSpanForm.days and TimeSpanForm.hours. The constructor fills both fields from those statics,
 * so the form shows what they held when it was built, not when restore() later shows it again. On
 * OK the texts are parsed back into the statics and a message is shown. If parsing fails, an error
 * alert appears and the form stays current. Exit, and OK after a successful parse, both end on the
 * main screen.
 */
package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class DurationForm extends Form
implements CommandListener
{
	/** Команда ok. */
	private final Command okCommand;
	/** Первое поле ввода. */
	private final TextField daysField;
	/** Второе поле ввода. */
	private final TextField hoursField;

	/** Конструктор. */
	public DurationForm()
	{
		super(StringDecoder.decode(""));

		// Up to ten digits fit here, so an entry such as 9999999999 is beyond int range and makes
		// parseInt fail on OK.
		this.append(this.daysField = new TextField(
			StringDecoder.decode(""),
			String.valueOf(TimeSpanForm.days), 10, TextField.NUMERIC)
		);

		this.append(this.hoursField = new TextField(
			StringDecoder.decode(""),
			String.valueOf(TimeSpanForm.hours), 10, TextField.NUMERIC)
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
	 * Обработчик команд.
	 * @see Displayable#addCommand(Command)
	 * @see CommandListener#commandAction(Command, Displayable)
	 */
	public final void commandAction(Command command, Displayable screen)
	{
		if(command == this.okCommand)
		{
			ByteArrayOutputStream fis =
				new ByteArrayOutputStream();
			DataOutputStream fos = new DataOutputStream(fis);
			try
			{
				// Days is stored before hours is parsed, so when only the hours text fails, the
				// new day count is already kept while the alert shows.
				TimeSpanForm.days =
					Integer.parseInt(this.daysField.getString());

				TimeSpanForm.hours =
					Integer.parseInt(this.hoursField.getString());

				Messages.show(
					StringDecoder.decode(""));
			}
			catch(Exception e)
			{
				// Ошибка: показываем сообщение и остаёмся на форме.
				Display.getDisplay(GameMidlet.instance).setCurrent(
					new Alert(
						StringDecoder.decode(""),
						StringDecoder.decode(""),
						(Image) null, AlertType.ERROR
					)
				);
				// Returning skips the switch to the main screen below, so after the alert the form
				// is current again for correction, and the finally block still runs.
				return;
			}
			finally
			{
				try
				{
					fos.close();
					fis.close();
				}
				catch(IOException e)
				{
				}
			}
		}

		Display.getDisplay(GameMidlet.instance).setCurrent(Screens.getMain());
	}

	/** Отобразить форму. */
	public final void restore()
	{
		Display.getDisplay(GameMidlet.instance).setCurrent(this);
	}
}
