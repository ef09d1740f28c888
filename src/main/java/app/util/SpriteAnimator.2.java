package app.util;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Image;

public final class SpriteAnimator extends BaseScreen implements CommandListener {

	private boolean toggled = false;

	/** Whether the login form is open */
	private boolean formOpen = false;

	public static Image Playfield;

	public static boolean option;

	/** Text entered in the input box */
	private String about = "";

	public final void handleEvent(int command, Object data) {
		switch (command) {
		case 1002:
			// Open the form with the user name field focused
			formOpen = true;
			PasswordConfirmInput.focused = false;
			ExtraInput.focused = false;
			PasswordInput.focused = false;
			UserNameInput.focused = true;
			activeComponent = UserNameInput.component;
			softCommand = new Entry(Texts.backLabel, this, 10021, null);
			return;

		case 1003:
			try {
				GameMidlet.instance.platformRequest(SD.d(""));
				return;
			} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
				return;
			}

		case 1004: {
			// Build the options menu
			EntryList items = new EntryList();
			int setting = Settings.get(SD.d(""));
			if (!ScreenManager.settingLocked) {
				if (setting == 1) {
					items.addElement(new Entry(Texts.disableLabel, this, 10041, null));
				} else {
					items.addElement(new Entry(Texts.enableLabel, this, 10042, null));
				}
			}
			items.addElement(new Entry(Texts.exitLabel, this, 1006, null));
			if (ScreenManager.current == this) {
				items.addElement(new Entry(Texts.resetLabel, this, 1009, null));
			}
			ScreenManager.optionsMenu.show(items);
			return;
		}

		case 1005:
			ScreenManager.showDialog(Texts.toggleTitle,
					new Entry(SD.d(""), this, 3000, null),
					new Entry(SD.d(""), this, 3001, null));
			return;

		case 1006: // Quit
			ScreenManager.showDialog(Texts.exitPrompt,
					new Entry(Texts.yesLabel, this, 10061, null),
					new Entry(Texts.noLabel, ScreenManager.getDismissListener(), 8882, null));
			return;

		case 1009:
			Settings.reset();
			return;

		case 2000:
			// Keep the entered credentials only when both are filled in
			if (!UserNameInput.getText().equals("") && !PasswordInput.getText().equals("")) {
				Account.userName = UserNameInput.getText();
				Account.password = PasswordInput.getText();
			}
			ScreenManager.loader.start();
			return;

		case 2001:
			if (toggled) {
				toggled = false;
				return;
			}
			toggled = true;
			return;

		case 2002: {
			// Validate the registration form
			if (UserNameInput.getText().equals("")) {
				ScreenManager.showAlert(Texts.emptyInputError);
				break;
			}
			char[] chars = UserNameInput.getText().toCharArray();
			for (int index = 0; index < chars.length; index++) {
				if (!TextUtil.isValidChar(chars[index])) {
					ScreenManager.showAlert(Texts.invalidCharError);
					return;
				}
			}
			if (PasswordInput.getText().equals("")) {
				ScreenManager.showAlert(Texts.emptyPasswordError);
				break;
			}
			if (PasswordConfirmInput.getText().equals("")) {
				ScreenManager.showAlert(Texts.emptyConfirmError);
				break;
			}
			PasswordConfirmInput.getText().equals("");
			if (UserNameInput.getText().length() < 5) {
				ScreenManager.showAlert(Texts.shortNameError);
				break;
			}
			if (!PasswordInput.getText().equals(PasswordConfirmInput.getText())) {
				ScreenManager.showAlert(Texts.passwordMismatchError);
				break;
			}
			if (!ExtraInput.getText().equals("")) {
				ScreenManager.confirmDialog.show(new StringBuffer()
						.append(Texts.confirmNameParts[0])
						.append(" ")
						.append(UserNameInput.getText())
						.append("")
						.append(Texts.confirmNameParts[1])
						.toString(),
						new Entry(Texts.yesLabel, this, 4000, null),
						(Entry) null,
						new Entry(Texts.noLabel, ScreenManager.dismissListener, 8882, null));
				ScreenManager.activePopup = ScreenManager.confirmDialog;
				return;
			}
			ScreenManager.showDialog(SD.d(""),
					new Entry(Texts.okLabel, this, 4001, null),
					new Entry(Texts.noLabel, ScreenManager.dismissListener, 8882, null));
			break;
		}

		case 2003:
			GameMidlet.launchUrl(SD.d(""));
			return;

		case 2004:
			ScreenManager.inputBox.show(Texts.inputTitle,
					new Entry(Texts.proceedLabel, this, 20041, null), 0);
			return;

		case 2005:
			ScreenManager.showDialog(SD.d(""),
					new Entry(Texts.proceedLabel, this, 20052, null),
					new Entry(Texts.noLabel, ScreenManager.dismissListener, 8882, null));
			return;

		case 3000:
			setOption(false);
			ScreenManager.closePopup();
			return;

		case 3001:
			setOption(true);
			ScreenManager.closePopup();
			return;

		case 4000:
			register(UserNameInput.getText());
			return;

		case 4001:
			register(UserNameInput.getText());
			break;

		case 10021:
			formOpen = false;
			PasswordConfirmInput.focused = false;
			PasswordInput.focused = false;
			UserNameInput.focused = true;
			activeComponent = UserNameInput.component;
			softCommand = baseCommand;
			return;

		case 10041:
			Settings.put(SD.d(""), 0);
			ScreenManager.showNotice(Texts.settingChangedMessage, 8885, null);
			return;

		case 10042:
			Settings.put(SD.d(""), 1);
			ScreenManager.showNotice(Texts.settingChangedMessage, 8885, null);
			return;

		case 10051:
			Settings.put(SD.d(""), 1);
			BackgroundService.enabled = true;
			return;

		case 10052:
			Settings.put(SD.d(""), 2);
			BackgroundService.enabled = false;
			return;

		case 10061: // Quit application
			ScreenManager.closePopup();
			Settings.put(SD.d(""), -1);
			GameMidlet.instance.notifyDestroyed();
			return;

		case 20041:
			about = ScreenManager.inputBox.textField.getText().toString();
			ScreenManager.closePopup();
			if (about.equals("")) {
				ScreenManager.showAlert(Texts.emptyInputError);
				return;
			}
			ScreenManager.showDialog(Texts.confirmSendTitle,
					new Entry(Texts.sendLabel, this, 200421, null),
					new Entry(Texts.noLabel, this, 200422, null));
			return;

		case 20051:
			BackgroundService.getInstance().start();
			return;

		case 20052:
			GameMidlet.launchUrl(SD.d(""));
			return;

		case 200421: {
			ScreenManager.closePopup();
			String text = about;
			GameMidlet.state = ServerList.values[0];
			ScreenManager.showStatus(Texts.connectingMessage);
			ScreenManager.update();
			ScreenManager.showStatus(Texts.sendingMessage);
			Sender.getInstance().send(text);
			return;
		}

		case 200422:
			ScreenManager.showAlert(Texts.format(Texts.declinedTemplate, about));
			return;

		default:
			break;
		}

		// Commands from 20000 on pick an entry of the server list
		if (command >= 20000 && command < 20000 + ServerList.order.length) {
			int key = ServerList.order[command - 20000];
			ScreenManager.optionsMenu.visible = false;
			GameMidlet.state = ServerList.values[key];
			GameMidlet.code = ServerList.labels[key];
			GameMidlet.url = ServerList.urls[key];
			Settings.put(SD.d(""), ServerList.order[key]);
			applySelection();
		}
	}
}
