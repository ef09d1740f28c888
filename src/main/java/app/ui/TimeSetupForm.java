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
	private Command label3;

	/** Поле минут. */
	private TextField label;
	/** Поле часов. */
	private TextField FrameDecoder;
	/** Поле дней. */
	private TextField Playfield;

	/** Единственный экземпляр. */
	private static TimeSetupForm busy;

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

		this.append(this.Playfield = new TextField(
			StringDecoder.decode(""), "", 3, TextField.NUMERIC)
		);

		this.append(this.FrameDecoder = new TextField(
			StringDecoder.decode(""), "", 3, TextField.NUMERIC)
		);

		this.append(this.label = new TextField(
			StringDecoder.decode(""), "", 3, TextField.NUMERIC)
		);

		this.addCommand(this.label3 = new Command(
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
		if(busy == null)
			busy = new TimeSetupForm();
		return busy;
	}

	/**
	 * Обработчик команд.
	 * @see Displayable#addCommand(Command)
	 * @see CommandListener#commandAction(Command, Displayable)
	 */
	public final void commandAction(Command command, Displayable screen)
	{
		if(command == this.label3)
		{
			// Входные данные.
			int days = 0;
			int hours = 0;
			int minutes = 0;

			try
			{
				days = Integer.parseInt(this.Playfield.getString());
			}
			catch(Exception e)
			{
			}

			try
			{
				hours = Integer.parseInt(this.FrameDecoder.getString());
			}
			catch(Exception e)
			{
			}

			try
			{
				minutes = Integer.parseInt(this.label.getString());
			}
			catch(Exception e)
			{
			}

			// Длительность в миллисекундах.
			TimeSpanForm.durationMillis =
				((days * 24 + hours) * 60L + minutes) * 60L * 1000L;
		}

		Display.getDisplay(GameMidlet.instance).setCurrent(Screens.getMain());
		((Canvas) Screens.getMain()).setFullScreenMode(true);
	}

	/** Заполнить поля текущей длительностью и отобразить форму. */
	public final void reset()
	{
		// Необходимые данные.
		long seconds = TimeSpanForm.durationMillis / 1000;

		this.label.setString(String.valueOf((seconds / 60) % 60));
		this.FrameDecoder.setString(String.valueOf((seconds / 60 / 60) % 24));
		this.Playfield.setString(String.valueOf((seconds / 60 / 60) / 24));

		Display.getDisplay(GameMidlet.instance).setCurrent(this);
	}

	public static void cinitclone()
	{
	}

	public static void clears()
	{
		busy = null;
	}
}
