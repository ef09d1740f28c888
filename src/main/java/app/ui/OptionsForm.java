/*
 * A settings screen that loads the static Settings values into text fields and choice groups, lets
 * the user edit them, and writes them back. The constructor reads Settings once. On the OK command
 * every numeric field is parsed, all values are stored, the interval is raised to its minimum,
 * Settings is saved and a message is shown before returning to the main screen. A parse failure
 * shows an error alert instead. Changing the insert group adds or removes the limit field and flag
 * group, so they appear only while its second option is selected.
 */
package app.ui;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class OptionsForm extends Form implements CommandListener, ItemStateListener
{
	private final Command okCommand;
	private final ChoiceGroup insertGroup;
	private final ChoiceGroup optionsGroup;
	private final ChoiceGroup flagGroup;
	private final TextField timeoutField;
	private final TextField agentField;
	private final TextField addressField;
	private final TextField serverField;
	private final TextField intervalField;
	/**
	 * Sized from Settings.delays so index i of both arrays refers to the same delay, which the
	 * save loop relies on.
	 */
	private final TextField[] delayFields = new TextField[Settings.delays.length];
	private final TextField countField;
	private final TextField limitField;

	public OptionsForm()
	{
		super(StringDecoder.decode(""));
		// Created before the mode check so it exists even when hidden, ready for itemStateChanged
		// to insert it; three characters allow values up to 999.
		this.limitField = new TextField(StringDecoder.decode(""), String.valueOf(Settings.limit), 3, TextField.NUMERIC);
		this.flagGroup = new ChoiceGroup(StringDecoder.decode(""), Choice.EXCLUSIVE, new String[]
		{	StringDecoder.decode(""),
			StringDecoder.decode("")}, null);
		// Default value built from the platform name and the application version info
		if(Settings.userAgent == null)
		{
			// Filled only when null, so a stored empty string is kept; the platform name part is
			// added only when that name is non-empty.
			Settings.userAgent = new StringBuffer().append(Platform.get().name.length() > 0 ? new StringBuffer().append(StringDecoder.decode("")).append(Platform.get().name).append("").toString() : StringDecoder.decode("")).append(StringDecoder.decode("")).append(GameMidlet.token).append(StringDecoder.decode("")).append(GameMidlet.level).append(StringDecoder.decode("")).toString();
		}
		this.append(this.insertGroup = new ChoiceGroup(StringDecoder.decode(""), Choice.EXCLUSIVE, new String[]
		{	StringDecoder.decode(""),
			StringDecoder.decode("")}, null));
		
		// The limit field and the flag group are only shown when not in automatic mode
		if(!Settings.automatic)
		{
			this.append(this.limitField);
			this.append(this.flagGroup);
		}
		
		for(int i = 0; i < this.delayFields.length; ++i)
		{
			// Labels are numbered from 1, so delayFields[0] gets the number 1.
			this.append(this.delayFields[i] = new TextField(StringDecoder.decode("") + (i + 1) + "", String.valueOf(Settings.delays[i]), 9, TextField.NUMERIC));
		}
		
		this.append(this.countField = new TextField(StringDecoder.decode(""), String.valueOf(Settings.count), 3, TextField.NUMERIC));
		this.append(this.timeoutField = new TextField(StringDecoder.decode(""), String.valueOf(Settings.timeout), 9, TextField.NUMERIC));
		this.append(this.optionsGroup = new ChoiceGroup(StringDecoder.decode(""), Choice.MULTIPLE, new String[]
		{	StringDecoder.decode(""),
			StringDecoder.decode(""),	
			StringDecoder.decode("")}, null));
		this.append(this.addressField = new TextField(StringDecoder.decode(""), Settings.address, 1024, TextField.ANY));
		this.append(this.agentField = new TextField(StringDecoder.decode(""), Settings.userAgent, 1024, TextField.ANY));
		this.append(this.serverField = new TextField(StringDecoder.decode(""), Settings.server, 1024, TextField.ANY));
		this.append(this.intervalField = new TextField(StringDecoder.decode(""), String.valueOf(Settings.interval), 5, TextField.NUMERIC));
		this.append(StringDecoder.decode(""));
		
		this.addCommand(this.okCommand = new Command(StringDecoder.decode(""), Command.OK, 0));
		this.addCommand(new Command(StringDecoder.decode(""), Command.CANCEL, 1));
		
		this.setCommandListener(this);
		this.setItemStateListener(this);
		
		// Index 0 stands for automatic mode, index 1 for the mode that shows the limit and flag
		// items.
		this.insertGroup.setSelectedIndex(Settings.automatic ? 0 : 1, true);
		this.flagGroup.setSelectedIndex(Settings.flag ? 0 : 1, true);
		// The indices 0, 1 and 2 map to status, clock and hints, in the same order commandAction
		// reads them back.
		this.optionsGroup.setSelectedIndex(0, Settings.showStatus);
		this.optionsGroup.setSelectedIndex(1, Settings.showClock);
		this.optionsGroup.setSelectedIndex(2, Settings.showHints);
	}//OptionsForm//

	public final void show()
	{
		Display.getDisplay(GameMidlet.instance).setCurrent(this);
	}//show//

	public final void commandAction(final Command command, final Displayable displayable)
	{
		if(command == this.okCommand)
		{
			try
			{
				// Parsed even while the field is hidden, since it keeps its text. Values are
				// assigned one by one, so a failure at a later field leaves the earlier Settings
				// fields changed but unsaved.
				Settings.limit = Integer.parseInt(this.limitField.getString().trim());
				
				for(int i = 0; i < this.delayFields.length; ++i)
				{
					Settings.delays[i] = Integer.parseInt(this.delayFields[i].getString().trim());
				}
				
				Settings.count = Integer.parseInt(this.countField.getString().trim());
				Settings.interval = Integer.parseInt(this.intervalField.getString().trim());
				Settings.timeout = Integer.parseInt(this.timeoutField.getString().trim());
				
				Settings.automatic = this.insertGroup.isSelected(0);
				Settings.flag = this.flagGroup.isSelected(0);
				Settings.showStatus = this.optionsGroup.isSelected(0);
				Settings.showClock = this.optionsGroup.isSelected(1);
				Settings.showHints = this.optionsGroup.isSelected(2);
				Settings.userAgent = this.agentField.getString().trim();
				Settings.address = this.addressField.getString().trim();
				Settings.server = this.serverField.getString().trim();
				
				// Enforce the minimum interval
				if(Settings.interval < 6000L)
				{
					Settings.interval = 6000L;
				}
				Settings.save();
				Messages.show(StringDecoder.decode(""));
			}
			catch(NumberFormatException e)
			{
				// Returning skips the switch to the main screen, so after the alert is dismissed
				// the form is shown again with the user's input intact.
				Display.getDisplay(GameMidlet.instance).setCurrent(new Alert(StringDecoder.decode(""), StringDecoder.decode(""), null, AlertType.ERROR));
				return;
			}
		}
		// Reached by Cancel and by a successful OK.
		Display.getDisplay(GameMidlet.instance).setCurrent(Screens.getMain());
	}//commandAction//

	public final void itemStateChanged(final Item item)
	{
		if(item == this.insertGroup)
		{
			if(this.insertGroup.isSelected(1))
			{
				if(this.indexOf(this.limitField) == -1)
				{
					// Inserted directly after the insert group, and the flag group follows it at
					// the next position.
					this.insert(this.indexOf(this.insertGroup)+1, this.limitField);
				}
				if(this.indexOf(this.flagGroup) == -1)
				{
					this.insert(this.indexOf(this.insertGroup)+2, this.flagGroup);
					return;
				}
			}
			else
			{
				int i, i1;
				// The flag group is removed first, and the limit field's index is looked up only
				// afterwards, because each deletion shifts the positions of later items.
				if((i=this.indexOf(this.flagGroup)) != -1)
				{
					this.delete(i);
				}
				if((i1=this.indexOf(this.limitField)) != -1)
				{
					this.delete(i1);
				}
			}
		}
	}//itemStateChanged//
	
	/**
	 * Scans the form's items by identity and returns -1 when the item is not currently appended.
	 */
	private int indexOf(final Item item)
	{
		for(int i=0; i<this.size(); ++i)
		{
			if(this.get(i) == item)
			{
				return i;
			}
		}
		
		return -1;
	}//indexOf//
}//class OptionsForm//
